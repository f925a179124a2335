/*
 * Hosts one fragment container and routes navigation through it: pushFragments adds or replaces
 * the fragment shown there, while onBackPressed first lets a BaseFragment consume the press and
 * otherwise pops the back stack or finishes the activity. The fragment in the container, looked up
 * by its id on each read, is the state every method works on. Connectivity callbacks go to that
 * fragment. The home-screen exit needs a second back press within two seconds before the task is
 * sent to the background.
 */
package com.mibevo.eapproval.view

import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionSet

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment
import com.mibevo.eapproval.view.login.login.forgot.ForgotFragment

abstract class FragmentBaseActivity : BaseActivity() {

    /**
     * Milliseconds of the last home-screen back press; it starts at 0, so the first press always
     * shows the hint.
     */
    private var time: Long = 0

    /**
     * Recomputed on every read, so after a pop it gives whatever the container holds at that
     * moment, or null when it is empty.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.activity_dashboard_fl_fragment_container)

    /**
     * Exactly two animation ids means enter and pop-exit; otherwise a default slide is chosen by
     * isBottomUpAnim. Exit and pop-enter are always 0.
     */
    fun pushFragments(fragment: Fragment, removeTo: String?, shouldAnimate: Boolean, isReplace: Boolean, isBottomUpAnim: Boolean, vararg animations: Int) {
        hideSoftKeyboard()
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (shouldAnimate) {
            if (animations.size == 2) {
                transaction.setCustomAnimations(animations[0], 0,
                    0, animations[1])
            } else {
                if (isBottomUpAnim) {
                    transaction.setCustomAnimations(R.anim.slide_to_top, 0, 0, R.anim.slide_to_top_end)
                } else {
                    transaction.setCustomAnimations(R.anim.slide_in, 0, 0, R.anim.slide_out)
                }
            }
        }
        // Pauses the fragment on screen; with an add it stays in the container under the new one,
        // and popFragmentOrFinishActivity resumes the top fragment after a pop.
        if (currentFragment != null) {
            currentFragment!!.onPause()
        }

        // A replace is not put on the back stack, so back cannot return to the replaced fragment.
        // An add is recorded under the fragment's simple class name, which is the name removeTo
        // can later pop to.
        if (isReplace) {
            transaction.replace(R.id.activity_dashboard_fl_fragment_container,
                fragment, fragment.javaClass.simpleName)
        } else {
            transaction.add(R.id.activity_dashboard_fl_fragment_container,
                fragment, fragment.javaClass.simpleName)
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        // Pops every entry from removeTo up to the top, removeTo included; it is queued before the
        // commit below, so the new fragment lands on the trimmed stack.
        if (removeTo != null) {
            supportFragmentManager.popBackStack(removeTo, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        // commit throws IllegalStateException after the activity has saved its state; the
        // exception is logged and the fragment is not shown.
        try {
            transaction.commit()

        } catch (e: IllegalStateException) {
            Crashlytics.logException(e)
        }
    }

    private fun popFragmentOrFinishActivity() {
        // At one entry or fewer, only a SubmissionFragment or ForgotFragment is popped and the
        // fragment below it resumed; any other fragment finishes the activity.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            if (currentFragment is SubmissionFragment || currentFragment is ForgotFragment) {
                supportFragmentManager.popBackStackImmediate()
                try {
                    currentFragment!!.onResume()
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }
            } else {
                finish()
            }
        } else {
            // popBackStackImmediate runs the pop now, so currentFragment already names the
            // fragment underneath when onResume is called.
            supportFragmentManager.popBackStackImmediate()
            try {
                currentFragment!!.onResume()
            } catch (e: Exception) {
                Crashlytics.logException(e)
            }

        }
        hideSoftKeyboard()
    }

    protected fun backPressOnHomeScreen() {
        // Example: a press at 10000 ms stores 10000 and shows the hint; a press at 11500 is within
        // 2000 ms and sends the task back, while one at 12500 shows the hint again.
        if (time + 2000 < System.currentTimeMillis()) {
            time = System.currentTimeMillis()
            showMessage(getString(R.string.key_press_again_to_exit))
        } else {
            // Keeps the activity alive in the background rather than finishing it.
            moveTaskToBack(true)
        }
    }

    override fun internetWorking() {
        try {
            // If the container is empty or holds something other than a BaseFragment, the cast
            // throws, and the exception is logged and ignored.
            val baseFragment: BaseFragment = currentFragment as BaseFragment
            baseFragment.onInternetConnected()
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    override fun onBackPressed() {
        // The fragment returns true to consume the press and false to let the stack pop or the
        // activity close; if the container holds no BaseFragment, the press does nothing.
        if (currentFragment is BaseFragment) {
            val baseFragment = currentFragment as BaseFragment
            if (!baseFragment.onBackPressed()) {
                try {
                    popFragmentOrFinishActivity()
                } catch (e: IllegalStateException) {
                    Crashlytics.logException(e)
                }

            }
        }
    }

    inner class DetailsTransition/**
     * Constructor for the transition. This transition is as the name implies, a TransitionSet,
     * and its child transitions are described here:
     * - ChangeBounds: This is where the heavy lifting is done for the view resizing, etc.
     * - ChangeTransform: Transforms scale and rotation, so we can proportionally match the size and
     * orientation of the views between the two screens.
     * - ChangeImageTransform: Same as ChangeTransform but for ImageViews, so the scale of the images
     * match.
     */
        : TransitionSet() {
        init {
            // All three transitions run at the same time rather than one after another.
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            addTransition(ChangeBounds())
                .addTransition(ChangeTransform())
                .addTransition(ChangeImageTransform())
        }
    }
}

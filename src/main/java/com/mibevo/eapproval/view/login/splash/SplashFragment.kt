/*
 * Shows the splash logo and, each time the fragment resumes, routes the user once the host
 * activity's customSleep, given DURATION, calls back wakeUp. The access token and REMEMBER_ME flag
 * in SharedPreferenceManager then pick a path: launch DashboardActivity and finish the host, or
 * call setClear and push LoginFragment. On both paths the logo then slides up, fades and is
 * hidden. ivImgLogo is lateinit, so initViews must bind it before wakeUp runs.
 */
package com.mibevo.eapproval.view.login.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.BaseActivity
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.login.login.LoginFragment

class SplashFragment : BaseFragment() {

    private lateinit var ivImgLogo: ImageView

    override fun initViews(rootView: View) {
        ivImgLogo = rootView.findViewById(R.id.fragment_login_iv_img_logo)
    }

    private fun moveToLandingScreen() {
        fragmentBaseActivity?.customSleep(DURATION, object : BaseActivity.SleepListener {
            override fun wakeUp() {
                // A stored token with "remember me" goes straight to the dashboard; otherwise start over at login
                var newLaunch = true
                // Both checks must pass: a non-empty token with REMEMBER_ME false still takes the
                // login path.
                if (!SharedPreferenceManager.getInstance(fragmentBaseActivity!!)
                        .getString("KEY_PRIVATE_ACCESS_TOKEN", "").isNullOrEmpty()
                    && SharedPreferenceManager.getInstance(fragmentBaseActivity!!).getBoolean(
                        "REMEMBER_ME", false)) {
                    DashboardActivity().launchActivity(fragmentBaseActivity!!)
                    fragmentBaseActivity!!.finish()
                    // Clearing the flag skips the login branch after the host has been finished.
                    newLaunch = false
                }
                if (newLaunch) {
                    SharedPreferenceManager.getInstance(fragmentBaseActivity!!).setClear()
                    fragmentBaseActivity?.pushFragments(
                        LoginFragment.getInstance(), null,
                        true, true, true, 0
                    )
                }
                // Runs on both paths, moving the logo up 1500 pixels over 1000 ms while alpha
                // drops to 0.2.
                ivImgLogo.animate()
                        .translationY(-1500f).setDuration(LOGO_DURATION.toLong()).alpha(0.2f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                // The animation stops at alpha 0.2, so GONE is what removes the
                                // logo.
                                ivImgLogo.visibility = View.GONE
                            }
                        })
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment starts the wait and routing again.
        moveToLandingScreen()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_splash
    }

    companion object {
        /**
         * Both are in milliseconds: LOGO_DURATION sets the logo animation and DURATION is passed
         * to customSleep.
         */
        const val LOGO_DURATION = 1000
        const val DURATION = 2500

        fun getInstance(): SplashFragment {
            return SplashFragment()
        }
    }

}

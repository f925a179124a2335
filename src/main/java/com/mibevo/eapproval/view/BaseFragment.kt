/*
 * Base fragment that inflates a layout chosen by the subclass, then resolves its host activity and
 * toolbar in onActivityCreated before calling initViews. The BaseViews calls are forwarded to the
 * host, preferring fragmentBaseActivity when it was resolved and otherwise casting the host to
 * BaseActivity. setScreenTitle acts only on the toolbar found at that step, so it does nothing
 * before onActivityCreated. The theme helpers and hideSoftKeyBoard need a FragmentBaseActivity
 * host.
 */
package com.mibevo.eapproval.view

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.util.SharedPreferenceManager

abstract class BaseFragment : Fragment(), BaseViews {

    protected var baseActivity: BaseActivity? = null
    var fragmentBaseActivity: FragmentBaseActivity? = null
        protected set
    protected var mToolbar: Toolbar? = null

    /**
     * Same check as in the presenter: a missing flag counts as offline, and the check-internet
     * snackbar is shown through the host. context!! requires the fragment to be attached.
     */
    protected val isInternetConnectionAvailable: Boolean
        get() {
            val connectionAvailable = SharedPreferenceManager.getInstance(context!!)
                .getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false)
            if (!connectionAvailable) {
                showSnackBar(R.string.key_check_internet)
            }
            return connectionAvailable
        }

    /**
     * Inflated by onCreateView without attaching it to the container, because the fragment manager
     * adds the view itself.
     */
    protected abstract fun getLayoutResourceId(): Int

    /**
     * Runs after the host and toolbar are resolved, so subclasses can use them here.
     */
    protected abstract fun initViews(rootView: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResourceId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            // If the host is not a FragmentBaseActivity, the first cast throws before baseActivity
            // is assigned; the exception is only logged.
            fragmentBaseActivity = activity as FragmentBaseActivity
            baseActivity = activity as BaseActivity
        } catch (e: ClassCastException) {
            // The passed class is not of same parent. no worry
            Crashlytics.logException(e)
        }

        // Uses the FragmentBaseActivity toolbar when there is one, otherwise the host's toolbar
        // through a BaseActivity cast.
        if (fragmentBaseActivity?.getToolbar() != null) {
            mToolbar = fragmentBaseActivity!!.getToolbar()
        } else {
            mToolbar = (activity as BaseActivity).getToolbar()
        }
        // view is null when onCreateView returned no view, and then initViews is skipped.
        view?.let {
            initViews(it)
        }
    }

    protected fun changeDrawableColor(imageView: ImageView, color: Int) {
        imageView.setColorFilter(ContextCompat.getColor(context!!, color), PorterDuff.Mode.SRC_IN)
    }


    /**
     * Blanks the toolbar's own title and writes to the custom title view inside it. A null colour
     * means white, so setScreenTitle("Requests", null) shows "Requests" in colorWhite.
     */
    protected fun setScreenTitle(title: String, color: Int?) {
        if (mToolbar != null) {
            mToolbar!!.title = ""
            val tvTitle = mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_screen_title)
            tvTitle.setVisibility(View.VISIBLE)
            tvTitle.setText(title)
            tvTitle.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    color ?: R.color.colorWhite
                )
            )
        }
    }

    /**
     * Like the other forwarders below, this one goes to fragmentBaseActivity if it was resolved,
     * else to the host cast as BaseActivity.
     */
    override fun showSnackBar(message: Int) {
        if (fragmentBaseActivity != null)
            fragmentBaseActivity!!.showSnackBar(message)
        else
            (activity as BaseActivity).showSnackBar(message)
    }

    override fun showMessage(message: String) {
        if (fragmentBaseActivity != null)
            fragmentBaseActivity!!.showMessage(message)
        else
            (activity as BaseActivity).showMessage(message)
    }

    override fun showProgressDialog() {
        if (fragmentBaseActivity != null)
            fragmentBaseActivity!!.showProgressDialog()
        else
            (activity as BaseActivity).showProgressDialog()
    }

    /**
     * Only the close call is wrapped, so a failed host cast while closing is logged instead of
     * thrown.
     */
    override fun closeProgressDialog() {
        try {
            if (fragmentBaseActivity != null)
                fragmentBaseActivity!!.closeProgressDialog()
            else
                (activity as BaseActivity).closeProgressDialog()
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    override fun onTokenExpired() {
        (fragmentBaseActivity ?: activity as BaseActivity).onTokenExpired()
    }

    protected fun hideSoftKeyBoard() {
        fragmentBaseActivity!!.hideSoftKeyboard()
    }


    /**
     * The default reports the back press as not consumed.
     */
    open fun onBackPressed(): Boolean {
        return false
    }

    open fun onInternetConnected() {
        Log.i("Internet Working")
    }

    /**
     * Both theme helpers set the status bar to colorPrimaryDark. This one also makes the toolbar
     * dark, while makeNormalTheme makes it white with a gray title.
     */
    protected fun makePrimaryDarkTheme() {
        fragmentBaseActivity!!.window.statusBarColor =
            ContextCompat.getColor(fragmentBaseActivity!!, R.color.colorPrimaryDark)
        if (mToolbar != null)
            mToolbar!!.setBackgroundColor(
                ContextCompat.getColor(
                    fragmentBaseActivity!!,
                    R.color.colorPrimaryDark
                )
            )
    }

    protected fun makeNormalTheme() {
        fragmentBaseActivity!!.window.statusBarColor =
            ContextCompat.getColor(fragmentBaseActivity!!, R.color.colorPrimaryDark)
        if (mToolbar != null) {
            mToolbar!!.setBackgroundColor(ContextCompat.getColor(fragmentBaseActivity!!, R.color.colorWhite))
            val tvTitle = mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_screen_title)
            tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.colorGrayTitle))
        }
    }
}

/*
 * Shows a brand screen inside a child container: once the activity is created, a BrandFragment is
 * added through the child fragment manager with shared-element and fade transitions. The host must
 * be a FragmentBaseActivity, because the push casts it to that type.
 */
package com.mibevo.eapproval.view.home.brand.submission

import android.os.Bundle
import android.transition.Fade
import android.view.View
import androidx.fragment.app.Fragment
import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.view.BaseActivity
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.FragmentBaseActivity
import com.mibevo.eapproval.view.home.brand.BrandFragment

class BrandSelectionFragment : BaseFragment() {
    companion object {
        fun getInstance(): BrandSelectionFragment {
            return BrandSelectionFragment()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_brand_selection
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before the push, which dereferences baseActivity with !!.
        baseActivity = activity as BaseActivity
        pushFragmentsWithSharedView(BrandFragment.getInstance())
    }

    override fun initViews(rootView: View) {
    }

    fun pushFragmentsWithSharedView(fragment: Fragment) {
        baseActivity!!.hideSoftKeyboard()
        val fragmentManager = childFragmentManager
        // The same DetailsTransition type drives shared elements both on entry and on return.
        fragment.sharedElementEnterTransition = (baseActivity as FragmentBaseActivity).DetailsTransition()
        fragment.enterTransition = Fade()
        fragment.sharedElementReturnTransition = (baseActivity as FragmentBaseActivity).DetailsTransition()
        val transaction = fragmentManager.beginTransaction()
        // The class simple name is both the tag and the back-stack entry name, so the fragment can
        // be found or popped by its class.
        transaction.add(R.id.fragment_brand_selection_fl_fragment_container, fragment, fragment.javaClass.simpleName)
        transaction.addToBackStack(fragment.javaClass.simpleName)
        try {
            // commit throws IllegalStateException once the host state is saved; the exception is
            // logged instead, and the fragment is not added.
            transaction.commit()
        } catch (e: IllegalStateException) {
            Crashlytics.logException(e)
        }
    }
}

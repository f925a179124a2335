/*
 * Shows one screen chosen by the SCREEN extra of its launching intent. It makes the toolbar and
 * its left icon visible, then pushes the matching fragment into the container inherited from
 * FragmentBaseActivity.
 */
package com.mibevo.eapproval.view

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.mibevo.eapproval.R
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.AssignAdhocUserFragment
import com.mibevo.eapproval.view.home.brand.submission.filter.FilterFragment
import com.mibevo.eapproval.view.home.profile.changepassword.ChangePasswordFragment

import io.swagger.client.model.ApprovallistRequest
import io.swagger.client.model.Filter

open class TaskActivity : FragmentBaseActivity() {

    private var screenId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)


        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar!!.findViewById<View>(R.id.toolbar_iv_left)?.visibility = View.VISIBLE
        mToolbar!!.visibility = View.VISIBLE

        // A missing SCREEN extra or an unknown value leaves the container empty.
        screenId = intent.getStringExtra(SCREEN)
        screenId?.let {
            // Each branch adds to the back stack, leaving one entry, so a back press the fragment
            // does not consume finishes the activity.
            when (screenId) {
                "CHANGE_PASSWORD" -> {
                    // Only this screen animates; no animation ids are passed and isBottomUpAnim is
                    // false, so it uses the default side slide.
                    pushFragments(ChangePasswordFragment.getInstance(), null, true, false, false)
                }
                "BAND_FILTER" -> {
                    // Both extras must be present with these types; if one is missing, the
                    // non-null cast throws.
                    val mApprovalListRequest = intent.getSerializableExtra("SUBMISSION_REQUEST") as ApprovallistRequest
                    val mFilter = intent.getSerializableExtra("SUBMISSION_FILTER") as Filter
                    pushFragments(FilterFragment.getInstance(mApprovalListRequest, mFilter), null, false, false, false)
                }
                "ASSIGN_ADHOC_USER" -> {
                    // A missing BRAND or SUBMISSION extra arrives as -1.
                    pushFragments(AssignAdhocUserFragment.getInstance(intent.getIntExtra("BRAND",-1),intent.getIntExtra("SUBMISSION",-1))
                        ,null , false , false , false)
                }
            }
        }

    }

    companion object {
        const val SCREEN = "SCREEN"
    }

}

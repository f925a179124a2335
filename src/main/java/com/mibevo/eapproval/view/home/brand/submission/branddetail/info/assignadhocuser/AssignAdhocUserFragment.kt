/*
 * Shows the adhoc users that can be assigned to one submission and lets the user tick and assign
 * them, or open a screen to add a new one. The presenter owns the user list. The adapter is built
 * on the very list that getAdhocUsers returns, so when the presenter refills it and calls
 * updateList, the adapter only needs a notify. A broadcast receiver registered in initViews and
 * removed in onDestroyView reloads the list whenever the refresh action is sent, and closeScreen
 * sends that same action before going back.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser

import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.AdhocUserUpdate
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.AssignAdhocUserContract.AssignAdhocUserContractPresenter
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.AssignAdhocUserContract.AssignAdhocUserContractView
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.addadhocuser.AddAdhocUserFragment
import com.mibevo.eapproval.view.home.brand.submission.filter.FilterOptionAdapter

class AssignAdhocUserFragment : BaseFragment(), View.OnClickListener, AssignAdhocUserContractView, AdhocUserUpdate.UpdateListener{
    private lateinit var mAdhocUsersAdapter: FilterOptionAdapter
    private lateinit var mPresenter: AssignAdhocUserContractPresenter
    private lateinit var rvAdhocUsers: AppRecyclerView
    private lateinit var llEmptyContainer: LinearLayout
    private var updateReceiver: AdhocUserUpdate? = null

    companion object {
        const val ASSIGN_ADHOC_USER = "ASSIGN_ADHOC_USER"
        /**
         * Brand and submission ids travel in the arguments under BRAND and SUBMISSION, and
         * initViews and moveToAddAdhocUserScreen read them back, so both keys must be set.
         */
        fun getInstance(brandId: Int, submissionId: Int): AssignAdhocUserFragment{
            val fragment = AssignAdhocUserFragment()
            val bundle = Bundle()
            bundle.putInt("BRAND", brandId)
            bundle.putInt("SUBMISSION", submissionId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews(rootView: View) {
        updateReceiver = AdhocUserUpdate(this)
        // Registered here and unregistered in onDestroyView, so each view creation pairs one
        // register with one unregister.
        fragmentBaseActivity!!.registerReceiver(updateReceiver, IntentFilter("com.img.eapproval.REFRESH_BROADCAST"))
        rootView.findViewById<AppTextView>(R.id.fragment_assign_adhoc_use_tv_assign_btn).setOnClickListener(this)
        llEmptyContainer = rootView.findViewById(R.id.fragment_assign_adhoc_use_ll_empty_container)
        mPresenter = AssignAdhocUserPresenter(activity!!, this)
        // The ids are injected before getAdhocUsers below, because that call builds its request
        // from them; otherwise the presenter would send its default of 0.
        mPresenter.injectBrandId(arguments!!.getInt("BRAND"))
        mPresenter.injectSubmissionId(arguments!!.getInt("SUBMISSION"))
        rvAdhocUsers = rootView.findViewById(R.id.fragment_assign_adhoc_user_rv_adhoc_user_list)
        rvAdhocUsers.layoutManager = LinearLayoutManager(fragmentBaseActivity!!)
        // getAdhocUsers starts the first load and returns the presenter's list at once, while it
        // is still empty; the adapter keeps that same list and sees the users once onResponse
        // fills it.
        mAdhocUsersAdapter = FilterOptionAdapter(fragmentBaseActivity!!, mPresenter.getAdhocUsers(), null, null)
        rvAdhocUsers.adapter = mAdhocUsersAdapter
        mAdhocUsersAdapter.mCheckAll = false
    }

    override fun onResume() {
        super.onResume()
        setScreenTitle(getString(R.string.assign_adhoc_user), R.color.colorGrayTitle)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setImageDrawable(ContextCompat.getDrawable(fragmentBaseActivity!!, R.drawable.ic_back_white))
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setColorFilter(ContextCompat.getColor(context!!, R.color.colorGrayTitle), PorterDuff.Mode.SRC_IN)
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).visibility = View.VISIBLE
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).text = activity!!.getString(R.string.add_new_user)
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).setOnClickListener(this)
    }

    override fun updateList(){
        mAdhocUsersAdapter.notifyDataSetChanged()
        // With items, the list and the assign button are shown; with none, the empty container
        // replaces both, so nothing can be assigned.
        if(mAdhocUsersAdapter.itemCount > 0){
            llEmptyContainer.visibility = View.GONE
            rvAdhocUsers.visibility = View.VISIBLE
            view!!.findViewById<AppTextView>(R.id.fragment_assign_adhoc_use_tv_assign_btn).visibility = View.VISIBLE
        }else{
            llEmptyContainer.visibility = View.VISIBLE
            rvAdhocUsers.visibility = View.GONE
            view!!.findViewById<AppTextView>(R.id.fragment_assign_adhoc_use_tv_assign_btn).visibility = View.GONE
        }
    }

    override fun onRefreshBroadcast() {
        // The returned list is ignored because it is the same one the adapter already holds; only
        // the reload matters.
        mPresenter.getAdhocUsers()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_assign_adhoc_user
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.fragment_assign_adhoc_use_tv_assign_btn -> mPresenter.assignAdhocUsers()
            R.id.toolbar_tv_action -> moveToAddAdhocUserScreen()
            R.id.toolbar_iv_left -> fragmentBaseActivity!!.onBackPressed()
        }
    }

    override fun closeScreen() {
        // Broadcasts the refresh action with SCREEN_REFRESH set so that registered screens can
        // reload before this one is popped.
        val intent = Intent("com.img.eapproval.REFRESH_BROADCAST")
        intent.putExtra("SCREEN_REFRESH", true)
        fragmentBaseActivity!!.sendBroadcast(intent)
        fragmentBaseActivity!!.onBackPressed()
    }

    private fun moveToAddAdhocUserScreen(){
        // Only the brand id is passed on; the add screen does not receive the submission id.
        fragmentBaseActivity!!.pushFragments(AddAdhocUserFragment.getInstance(arguments!!.getInt("BRAND")),null,true,false,false)
    }

    override fun onDestroyView() {
        fragmentBaseActivity!!.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }
}

/*
 * Shows a submission's history as a paged, sectioned list and reloads it when a refresh broadcast
 * arrives. initViews wires the parts in order: the receiver, the presenter with the submission ID,
 * then the list, whose load-more calls go to the presenter. The adapter is built on the list the
 * presenter returns, which is the presenter's own list. The presenter fills that list in place,
 * and the fragment calls updateList to show the new rows and toggle the empty view.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.history

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.AnimationItem

import io.swagger.client.model.Filter

class HistoryFragment : BaseFragment(), HistoryContract.HistoryContractView, UpdateReceiver.UpdateListener {


    private var sectionHeaders: List<SectionHeader>? = null
    private lateinit var mPresenter: HistoryContract.HistoryContractPresenter
    private var adapterRecycler: HistoryHeaderAdapter? = null
    private lateinit var rvHistory: AppRecyclerView
    private lateinit var llEmptyContainer: LinearLayout
    private lateinit var updateReceiver: UpdateReceiver


    override fun initViews(rootView: View) {
        updateReceiver = UpdateReceiver(this)
        // Paired with the unregister in onDestroyView. The other tabs' actions send this
        // broadcast, so the history reloads after them.
        activity!!.registerReceiver(updateReceiver, IntentFilter("com.img.eapproval.REFRESH_BROADCAST"))
        // Read from the key that getInstance writes; with no arguments this is null and the
        // request carries no ID.
        val submissionId = arguments?.getInt("SUBMISSION")
        mPresenter = HistoryPresenter(activity!!, this)
        // Must come before the first submissionHistory call, which puts the ID into the request.
        mPresenter.injectSubmissionId(submissionId)
        llEmptyContainer = rootView.findViewById(R.id.fragment_list_ll_empty_container)
        rvHistory = rootView.findViewById(R.id.fragment_list_rv_items)
        rvHistory.layoutManager = LinearLayoutManager(activity!!)
        rvHistory.setLoadMoreListener(mPresenter)
        sectionHeaders = ArrayList()
        // Passing true sends the first-page request; the list returned is the one the response
        // will fill.
        adapterRecycler = HistoryHeaderAdapter(activity!!, mPresenter.submissionHistory(true))
        rvHistory.adapter = adapterRecycler
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_list
    }

    override fun onDestroyView() {
        activity!!.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    override fun onRefreshBroadcast() {
        // Setting page 1 first makes the response clear the old rows instead of appending to them.
        mPresenter.reset()
        mPresenter.submissionHistory(true)
    }

    override fun onUpdateListener(filter: Filter) {
    }

    override fun animateList() {
        runLayoutAnimation()
    }

    /**
     * Called on every new load to update RecyclerView
     */
    override fun updateList() {
        adapterRecycler?.notifyDataSetChanged()
        adapterRecycler?.updateList()
        // Clears the list's loading state, also on the end-of-data and offline paths from
        // onLoadMore.
        rvHistory.setLoading(false)
        if (adapterRecycler!!.itemCount > 0) {
            llEmptyContainer.visibility = View.GONE
        } else {
            llEmptyContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Animation for RecyclerView item on load
     */
    private fun runLayoutAnimation() {
        // Skipped when the fragment is no longer attached, since the animation is loaded from the
        // activity.
        if (activity != null) {
            val item = AnimationItem("Slide from bottom", R.anim.layout_animation_from_bottom)
            val controller = AnimationUtils.loadLayoutAnimation(activity!!, item.resourceId)
            rvHistory.layoutAnimation = controller
            adapterRecycler?.notifyDataSetChanged()
            rvHistory.scheduleLayoutAnimation()
        }
    }

    companion object {
        fun getInstance(submissionId: Int): HistoryFragment {
            val historyFragment = HistoryFragment()
            val bundle = Bundle()
            bundle.putSerializable("SUBMISSION", submissionId)
            historyFragment.arguments = bundle
            return historyFragment
        }
    }
}

/*
 * Shows the paged notification list and keeps it current, handing all loading to a
 * NotificationPresenter. initViews registers two broadcast receivers on the host activity and
 * wires swipe-to-refresh, the read-all button and the recycler view's load-more to the presenter.
 * It also builds the adapter from the list the presenter returns. The presenter calls back into
 * updateList when a reply arrives and into updateNotificationBadge after marking all as read.
 */
package com.mibevo.eapproval.view.home.notification

import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.NotificationCount
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseFragment

import io.swagger.client.model.Filter

class NotificationFragment : BaseFragment(), NotificationContract.NotificationContractView, View.OnClickListener, UpdateReceiver.UpdateListener, SwipeRefreshLayout.OnRefreshListener, NotificationCount.NotificationCountListener {

    /**
     * Registered for REFRESH_BROADCAST in initViews and unregistered in onDestroy;
     * notificationCount is paired the same way for NOTIFICATION_BROADCAST.
     */
    private lateinit var updateReceiver: UpdateReceiver
    private lateinit var notificationCount: NotificationCount
    private lateinit var mPresenter: NotificationContract.NotificationContractPresenter
    private lateinit var mNotificationAdapter: NotificationAdapter
    private lateinit var llEmptyContainer: LinearLayout
    private lateinit var llListContainer: LinearLayout
    private lateinit var srlRefresh: SwipeRefreshLayout
    private lateinit var rvNotification: AppRecyclerView

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_notification
    }

    /**
     * Registers the broadcast receivers and binds the views of the [rootView] given in parameters
     *
     */
    override fun initViews(rootView: View) {
        updateReceiver = UpdateReceiver(this)
        activity!!.registerReceiver(updateReceiver, IntentFilter("com.img.eapproval.REFRESH_BROADCAST"))

        notificationCount = NotificationCount(this)
        activity!!.registerReceiver(notificationCount, IntentFilter("com.img.eapproval.NOTIFICATION_BROADCAST"))

        srlRefresh = rootView.findViewById(R.id.fragment_notification_refresh_layout)
        srlRefresh.setOnRefreshListener(this)

        rootView.findViewById<LinearLayout>(R.id.fragment_notification_ll_read_all).setOnClickListener(this)

        llEmptyContainer = rootView.findViewById(R.id.fragment_notification_ll_empty_container)
        llListContainer = rootView.findViewById(R.id.fragment_notification_ll_list_container)

        // Created before the recycler setup below, since it serves as both the load-more listener
        // and the source of the adapter's list.
        mPresenter = NotificationPresenter(activity!!, this)
        rvNotification = rootView.findViewById(R.id.fragment_notification_rv_notification_list)
        rvNotification.layoutManager = LinearLayoutManager(fragmentBaseActivity!!)
        rvNotification.setLoadMoreListener(mPresenter)
        // Passing true sends the first page request at once when online; the returned list is the
        // presenter's own, which it clears and fills in place before calling updateList.
        mNotificationAdapter = NotificationAdapter(mPresenter.getNotificationList(true), activity!!)
        rvNotification.adapter = mNotificationAdapter
    }

    override fun onRefresh() {
        mPresenter.refreshList()
    }

    override fun onUpdateListener(filter: Filter) {

    }

    override fun onNotificationCount() {
        mPresenter.refreshList()
    }

    /**
     * Only the read-all layout gets this listener, so the view is not checked.
     */
    override fun onClick(view: View?) {
        mPresenter.markAsAllRead()
    }

    override fun onDestroy() {
        // Undoes both registrations made in initViews on the same activity.
        activity!!.unregisterReceiver(updateReceiver)
        activity!!.unregisterReceiver(notificationCount)
        super.onDestroy()
    }

    override fun onRefreshBroadcast() {
        mPresenter.refreshList()
    }

    override fun updateNotificationBadge() {
        if (activity != null) {
            // Uses the same action updateReceiver is registered for in initViews; the null check
            // skips sending when no activity is attached as the reply arrives.
            val intent = Intent("com.img.eapproval.REFRESH_BROADCAST")
            intent.putExtra("SCREEN_REFRESH", true)
            activity!!.sendBroadcast(intent)
        }
    }

    override fun updateList() {
        // Runs after every reply and after a load-more that sends no request, so both the swipe
        // spinner and the recycler's loading state end here.
        srlRefresh.isRefreshing = false
        mNotificationAdapter.notifyDataSetChanged()
        rvNotification.setLoading(false)
        // For example, a refresh that returns no items leaves a count of 0, so the empty container
        // replaces the list.
        if (mNotificationAdapter.itemCount > 0) {
            llEmptyContainer.visibility = View.GONE
            llListContainer.visibility = View.VISIBLE
        } else {
            llListContainer.visibility = View.GONE
            llEmptyContainer.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        makeNormalTheme()
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.GONE
    }

    companion object {
        fun getInstance(): NotificationFragment {
            return NotificationFragment()
        }
    }
}

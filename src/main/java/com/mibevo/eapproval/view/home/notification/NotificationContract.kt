/*
 * Defines how the notification view and presenter talk. The presenter returns, marks read and
 * refreshes the list, and also takes load-more events from AppRecyclerView. The view redraws the
 * list and the badge.
 */
package com.mibevo.eapproval.view.home.notification

import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseViews

import io.swagger.client.model.NotificationItem

interface NotificationContract {

    interface NotificationContractView : BaseViews {
        fun updateList()

        fun updateNotificationBadge()
    }

    interface NotificationContractPresenter : AppRecyclerView.OnLoadMoreListener {
        fun getNotificationList(callAPI: Boolean): List<NotificationItem>

        fun markAsAllRead()

        fun refreshList()
    }
}

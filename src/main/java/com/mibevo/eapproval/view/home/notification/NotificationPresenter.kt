/*
 * Loads notifications ten per page through UserApi into one list that the view's adapter is built
 * from. page holds the state: 1 means the next reply replaces the list, higher values append, and
 * -1 means an empty page was seen, so load-more stops. refreshList and a successful markAsAllRead
 * reset it to 1, and onLoadMore advances it. onResponse handles each success reply and ends in
 * updateList.
 */
package com.mibevo.eapproval.view.home.notification

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.UserApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.NotificationItem
import io.swagger.client.model.NotificationList
import io.swagger.client.model.SubmissionRequest

class NotificationPresenter(mContext: Context, val mView: NotificationContract.NotificationContractView) : ApiBasePresenter(mContext, mView), NotificationContract.NotificationContractPresenter, Response.Listener<BaseModel<NotificationList>> {


    private val mNotification = ArrayList<NotificationItem>()

    private var page = 1

    override fun getNotificationList(callAPI: Boolean): List<NotificationItem> {
        // Offline, or with callAPI false, no request is sent and the current list is returned as
        // is.
        if (isInternetConnectionAvailable() && callAPI) {
            val request = SubmissionRequest()
            request.pageNo = page
            request.pageSize = 10
            val uApi = UserApi()
            // This presenter is passed for both listener arguments, so success replies arrive in
            // onResponse.
            uApi.getPushNotifications(token, request, this, this)
        }
        return mNotification
    }

    override fun onResponse(response: BaseModel<NotificationList>?) {
        // Clear before the empty check, so a refresh that returns no items also empties the list
        if (page == 1) {
            mNotification.clear()
        }
        // Trace: page 2 succeeds with 0 items, so page becomes -1 and later onLoadMore calls only
        // updateList until refreshList sets page back to 1.
        if (response!!.status == ApiStatusCodes.STATUS_SUCCESS && response.response.data.isEmpty()) {
            // An empty page marks the end of data.
            page = -1
        }
        mView.closeProgressDialog()
        if (response.status != ApiStatusCodes.STATUS_SUCCESS) {
            mView.showMessage(response.message!!)
            // Ends the refresh and load-more states, and shows the list as it now is.
            mView.updateList()
        } else {
            val data = response.response.data!!
            mNotification.addAll(data)
            mView.updateList()

        }
    }

    override fun refreshList() {
        page = 1
        getNotificationList(true)
    }

    override fun markAsAllRead() {
        if (isInternetConnectionAvailable()) {
            mView.showProgressDialog()
            val uApi = UserApi()
            uApi.markAllSubmissionAsRead(token, Response.Listener<BaseModel<AuthToken>> { response ->
                if (response.status != ApiStatusCodes.STATUS_SUCCESS) {
                    mView.closeProgressDialog()
                    mView.showMessage(response.message!!)
                } else {
                    // The stored count is zeroed before reloading from page 1; the progress dialog
                    // stays open until onResponse closes it.
                    sharedPreferences.setInt("NOTIFICATION_COUNT", 0)
                    mView.updateNotificationBadge()
                    page = 1
                    getNotificationList(true)
                }
            }, this)
        }
    }

    override fun onLoadMore() {
        // Offline no request is sent, so the page is not advanced and is asked for on the next try.
        if (page > 0 && isInternetConnectionAvailable()) {
            page += 1
            getNotificationList(true)
        } else {
            mView.updateList()
        }
    }


}

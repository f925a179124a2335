/*
 * Loads a submission's messages page by page from the brand API into one list kept across calls,
 * and fetches the receivers for the add-message popup. submissionMessage sends a request for the
 * current page and returns the shared list at once; the list is filled later in onResponse, which
 * then asks the view to refresh. onLoadMore moves to the next page, and reset returns to page 1.
 * Requests carry submission id 0 unless injectSubmissionId is called first.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.Messages
import io.swagger.client.model.MessagesData
import io.swagger.client.model.Receiver
import io.swagger.client.model.SubmissionRequest

class MessagePresenter(mContext: Context, val mView: MessageContract.MessageContractView) : ApiBasePresenter(mContext, mView),
        MessageContract.MessageContractPresenter, Response.Listener<BaseModel<MessagesData>> {

    /**
     * The same list instance is returned on every call, so the view sees what onResponse adds
     * later without calling again.
     */
    private var mMessages: ArrayList<Messages> = ArrayList()
    /**
     * One-based page number; -1 marks that an empty page came back and stops onLoadMore.
     */
    private var page = 1
    private var mSubmissionId: Int? = 0

    override fun injectSubmissionId(submissionId: Int?) {
        mSubmissionId = submissionId
    }

    /**
     * Returns the list as it stands now; a request sent here changes it only later, in onResponse.
     * With callAPI false or no connection, nothing is sent.
     */
    override fun submissionMessage(callAPI: Boolean): ArrayList<Messages> {
        if (isInternetConnectionAvailable() && callAPI) {
            val request = SubmissionRequest()
            request.submissionId = mSubmissionId
            request.pageNo = page
            // Ten per page, so page 3 asks for messages 21 to 30.
            request.pageSize = 10
            request.messageTypeId = 2
            request.isMessageUnRead = true
            BrandApi().submissionMessages(token, request, this, this)
        }
        return mMessages
    }

    override fun reset() {
        // Only the counter resets; the list is cleared when the next page-1 response arrives.
        page = 1
    }

    override fun getMessageReceivers() {
        if (isInternetConnectionAvailable()) {
            mView.showProgressDialog()
            val request = SubmissionRequest()
            request.submissionId = mSubmissionId
            // Success passes the receivers and submission id to the view's popup; any other status
            // shows the server message. The progress dialog is closed in both cases.
            BrandApi().messageReceiverList(token, request, Response.Listener<BaseModel<Receiver>> { response ->
                mView.closeProgressDialog()
                if (response.status == ApiStatusCodes.STATUS_SUCCESS) {
                    mView.displayAddMessagePopUp(response.response.data, mSubmissionId)
                } else {
                    mView.showMessage(response.message!!)
                }
            }, this)
        }
    }

    override fun onLoadMore() {
        // After an empty page (page -1), or offline, no request is sent and the page is not
        // advanced; the view just refreshes.
        if (page > 0 && isInternetConnectionAvailable()) {
            page++
            submissionMessage(true)
        } else {
            mView.updateList()
        }
    }

    override fun onResponse(response: BaseModel<MessagesData>?) {
        // The first page replaces earlier contents, an empty one too; later pages append.
        if (page == 1) {
            mMessages.clear()
        }
        // Set after the clear, so an empty response skips only the animation.
        if (response!!.response.data.isEmpty()) {
            page = -1
        }
        mView.closeProgressDialog()
        if (response.status != ApiStatusCodes.STATUS_SUCCESS) {
            mView.showMessage(response.message!!)
        } else {
            // Pages are appended in arrival order; fetching the same page twice adds its messages
            // twice.
            mMessages.addAll(response.response.data)
            mView.updateList()
        }
        if (page == 1) {
            mView.animateList()
        }
    }
}

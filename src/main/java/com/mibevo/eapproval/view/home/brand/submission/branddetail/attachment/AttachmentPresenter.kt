/*
 * Loads a submission's attachments ten per page through BrandApi into one list that the view
 * reads, and deletes single attachments. page drives the flow: submissionAttachment requests the
 * current page, onResponse and parseResponse fill mAttachment, and onLoadMore advances page before
 * asking again. injectSubmissionId should come first, since every request carries mSubmissionId.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.Attachments
import io.swagger.client.model.AttachmentsData
import io.swagger.client.model.AuthToken
import io.swagger.client.model.SubmissionRequest

class AttachmentPresenter(mContext: Context, val mView: AttachmentContract.AttachmentContractView) :
        ApiBasePresenter(mContext, mView),
        AttachmentContract.AttachmentContractPresenter,
        Response.Listener<BaseModel<AttachmentsData>> {

    /**
     * Page to request next: 1 for the first page, and -1 once a page came back empty, which stops
     * onLoadMore from asking for more.
     */
    private var page: Int = 1
    private var mAttachment = ArrayList<Attachments>()
    private var mSubmissionId: Int? = 0

    override fun injectSubmissionId(submissionId: Int?) {
        mSubmissionId = submissionId
    }

    /**
     * Returns the shared list at once, before any reply arrives; the request runs asynchronously
     * and its items are added to this same list in parseResponse.
     */
    override fun submissionAttachment(callAPI: Boolean): ArrayList<Attachments> {
        if (isInternetConnectionAvailable() && callAPI) {
            val request = SubmissionRequest().also { request ->
                request.submissionId = mSubmissionId
                request.pageNo = page
                request.pageSize = 10
            }
            BrandApi().submissionAttachments(token, request, this, this)
        }

        return mAttachment
    }

    /**
     * Leaves mAttachment as it is; the old items go only when the page-1 reply arrives and
     * parseResponse clears the list.
     */
    override fun reset() {
        page = 1
    }

    override fun onLoadMore() {
        // After an empty page, page is -1, so only the view is refreshed and no request is sent;
        // so too offline, where the page is not advanced and is asked for on the next try.
        if (page > 0 && isInternetConnectionAvailable()) {
            page += 1
            submissionAttachment(true)
        } else {
            mView.updateList()
        }
    }

    override fun deleteAttachment(id: Int) {
        if (isInternetConnectionAvailable()) {
            mView.showProgressDialog()

            val request = SubmissionRequest().also { request ->
                request.attachmentId = id
            }

            BrandApi().deleteAttachmentDetail(token, request, object : Response.Listener<BaseModel<AuthToken>> {
                override fun onResponse(model: BaseModel<AuthToken>?) {
                    mView.closeProgressDialog()
                    if (model != null && model.status == ApiStatusCodes.STATUS_SUCCESS) {
                        // After a successful delete the list is rebuilt from the first page, so
                        // pages loaded earlier are dropped.
                        page = 1
                        mAttachment.clear()
                        submissionAttachment(true)
                    }
                    // Shown on success and failure alike.
                    mView.showMessage(model?.message!!)
                }
            }, this)
        }
    }

    override fun onResponse(response: BaseModel<AttachmentsData>?) {
        mView.closeProgressDialog()

        if (response != null && response.status == ApiStatusCodes.STATUS_SUCCESS) {
            parseResponse(response)
        } else {
            mView.showMessage(response?.message!!)
            mView.updateList()
        }
    }

    private fun parseResponse(response: BaseModel<AttachmentsData>) {

        val responseList = response.response?.data ?: throw NullPointerException()

        // Only the first page replaces the list, an empty one too; later pages append to it.
        if (page == 1) {
            mAttachment.clear()
        }

        // For example, pages 1 and 2 return ten items each and page 3 none: page becomes -1,
        // twenty items stay, and onLoadMore then only refreshes the view.
        if (responseList.isEmpty()) {
            page = -1
        }

        response.response!!.data?.let {
            for (item in it) {
                mAttachment.add(item)
            }
        }

        mView.updateList()

        // Checked after the empty-page case, so a first page with no items sets page to -1 and
        // skips the animation.
        if (page == 1) {
            mView.animateList()
        }
    }
}

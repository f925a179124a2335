/*
 * Loads a submission's history page by page, ten entries per request, and keeps every loaded page
 * as sections in one list that it returns to the view. page holds the paging state: 1 for the
 * first request, raised by each load-more, and -1 once an empty page shows there is no more data.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.history

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.SubmissionHistory
import io.swagger.client.model.SubmissionHistoryItem
import io.swagger.client.model.SubmissionRequest

class HistoryPresenter(
    mContext: Context, val mView: HistoryContract.HistoryContractView
) : ApiBasePresenter(mContext, mView), HistoryContract.HistoryContractPresenter,
    Response.Listener<BaseModel<SubmissionHistory>> {

    private var mHistories: MutableList<SectionHeader> = mutableListOf()
    private var mSubmissionId: Int? = 0
    private var page: Int = 1

    override fun injectSubmissionId(submissionId: Int?) {
        mSubmissionId = submissionId
    }

    override fun submissionHistory(callAPI: Boolean): List<SectionHeader> {
        if (isInternetConnectionAvailable() && callAPI) {
            val request = SubmissionRequest()
            request.submissionId = mSubmissionId
            request.pageSize = 10
            request.pageNo = page
            BrandApi().submissionHistory(token, request, this, this)
        }
        // Returns the same list instance on every call, whether or not a request was sent.
        return mHistories
    }

    override fun reset() {
        page = 1
    }

    override fun onResponse(response: BaseModel<SubmissionHistory>?) {
        mView.closeProgressDialog()
        // A first-page response replaces everything loaded before, an empty one too.
        if (page == 1) {
            mHistories.clear()
        }
        if (response?.response?.data?.isEmpty() == true) {
            // Marks the end; onLoadMore then sends nothing until reset sets page back to 1.
            page = -1
        }
        when (response?.status) {
            ApiStatusCodes.STATUS_SUCCESS -> parseResponse(response)
            else -> {
                mView.showMessage(response!!.message)
            }
        }
        // Checked after parsing, so an empty first page, which set page to -1, is not animated.
        if (page == 1) {
            mView.animateList()
        }
    }

    private fun parseResponse(response: BaseModel<SubmissionHistory>) {
        response.run {
            this.response?.data?.forEach {
                val items = mutableListOf<SubmissionHistoryItem>()
                it.submissionHistory.forEach { subItem ->
                    items.add(subItem!!)
                }
                // The index is the list's size before adding, so sections are numbered 0, 1, 2
                // across all pages in arrival order.
                mHistories.add(SectionHeader(items, it.createdDate, mHistories.size))
            }
        }
        mView.updateList()
    }

    override fun onLoadMore() {
        // Offline no request is sent, so the page is not advanced and is asked for on the next try.
        if (page > 0 && isInternetConnectionAvailable()) {
            page += 1
            submissionHistory(true)
        } else {
            // Still updates the view so that it clears the list's loading state.
            mView.updateList()
        }
    }
}

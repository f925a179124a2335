/*
 * Loads a brand's submissions a page at a time, along with the filter and the status counts that
 * go with that list. A fetched or injected filter fills the shared ApprovallistRequest.
 * getSubmission then sets brand, sort and paging on it and sends it, and onResponse fills the
 * single list that getSubmission always returns. The page counter decides whether a response
 * replaces or extends that list. injectBrand must run before any request, and a filter must be
 * fetched or injected before filterParam is read.
 */
package com.mibevo.eapproval.view.home.brand.submission

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.ApprovallistRequest
import io.swagger.client.model.BrandApproval
import io.swagger.client.model.BrandApprovalItem
import io.swagger.client.model.BrandItem
import io.swagger.client.model.CountRequest
import io.swagger.client.model.Filter
import io.swagger.client.model.FilterData
import io.swagger.client.model.SubmissionCount

/**
 * Serves as the Volley success listener for the list request, and is passed as the second listener
 * of every BrandApi call.
 */
class SubmissionPresenter(mContext: Context, val mView: SubmissionContract.BrandDetailContractView) : ApiBasePresenter(mContext, mView), Response.Listener<BaseModel<BrandApproval>>,
        SubmissionContract.BrandDetailContractPresenter {

    /**
     * Set only by injectBrand, so reading it earlier throws UninitializedPropertyAccessException
     * in getSubmission, getSubmissionCount and getSubmissionFilters.
     */
    private lateinit var mBrandItem: BrandItem
    private var mFilter: Filter? = null
    /**
     * Keeps the filter fields between calls, but getSubmission overwrites brand, sort, page,
     * archive flag and page size on every send.
     */
    private var submissionRequest:ApprovallistRequest = ApprovallistRequest()
    /**
     * The same instance is returned by every getSubmission call and is filled in place by
     * onResponse, so callers holding it see later pages.
     */
    private val mBrand = ArrayList<BrandApprovalItem>()
    /**
     * At 1 the next response replaces the list, and above 1 it appends.
     */
    private var page = 1

    override fun injectBrand(brandItem: BrandItem) {
        mBrandItem = brandItem
    }

    override fun getSubmission(callAPI: Boolean): ArrayList<BrandApprovalItem> {
        if (!isInternetConnectionAvailable()) {
            mView.updateList()
        } else {
            if (callAPI) {
                // The dialog appears only on a first load, so loading more pages keeps the current
                // rows visible.
                if (mBrand.isEmpty()) mView.showProgressDialog()
                submissionRequest.brandId = mBrandItem.brandId.toLong()
                submissionRequest.sortBy = ""
                submissionRequest.isIsSortDesc = true
                submissionRequest.currentPage = page.toLong()
                submissionRequest.isIsArchive = false
                submissionRequest.pageSize = 20
                BrandApi().approvallist(token, submissionRequest, this, this)
            }
        }
        // Returned before any response arrives; offline, or with callAPI false, it is the list as
        // it stands.
        return mBrand
    }

    override fun injectUpdatedFilter(filter: Filter) {
        page = 1
        this.mFilter = filter
        // Rebuilds only the request's filter lists; the list itself is reloaded on the next
        // getSubmission.
        createRequest()
    }

    /**
     * Turns the filter's selected entries into id lists. For example, three companies with none
     * selected send all three ids, while one selected sends only that one.
     */
    private fun createRequest() {
        val properties = ArrayList<Int>()
        mFilter!!.properties?.let { list ->
            for (x in list) {
                if (x.selected) properties.add(x.propertyId)
            }
        }
        submissionRequest.propertyIds = properties

        val users = ArrayList<Int>()
        mFilter!!.users?.let { list ->
            for (x in list) {
                if (x.selected) users.add(x.id)
            }
        }
        submissionRequest.createdUserId = users

        val companies = ArrayList<Int>()
        mFilter!!.company?.let { list ->
            for (x in list) {
                if (x.selected) companies.add(x.id)
            }
        }
        // No company selected: request all companies
        if (companies.isEmpty()) {
           mFilter!!.company?.let { list ->
               for(x in list) {
                   companies.add(x.id)
               }
           }
        }
        submissionRequest.companies = companies


        val status = ArrayList<String>()
        submissionRequest.statusList?.clear()
        mFilter!!.status?.let { list ->
            for (x in list) {
                if (x.selected) {
                    status.add(x.id)
                }
            }
        }
        submissionRequest.statusList = status

        val stageStatus = ArrayList<Int>()
        submissionRequest.stageStatus?.clear()

        val sections = ArrayList<Int>()
        submissionRequest.sections?.clear()

        mFilter!!.stages?.let { list ->
            for (x in list) {
                if (x.selected) stageStatus.add(x.stageId)
                // Sections are gathered from every stage whether or not the stage is selected, so
                // a selected section under an unselected stage still counts.
                x.sections?.let { sect ->
                    for (y in sect) {
                        if (y.selected) sections.add(y.id)
                    }
                }
            }
        }
        submissionRequest.sections = sections
        submissionRequest.stageStatus = stageStatus
    }

    override fun pushFilterParam(approvalListRequest: ApprovallistRequest) {
        page = 1
        // Replaces the whole request object, while brand and paging are set again on the next
        // send.
        submissionRequest = approvalListRequest
    }

    /**
     * Throws if no filter has been fetched or injected yet.
     */
    override val filterParam: Filter get() {
        return this.mFilter!!
    }

    override fun refreshList() {
        page = 1
        getSubmission(true)
        getSubmissionCount()

    }

    override val requestParam: ApprovallistRequest get() {
        return this.submissionRequest
    }

    override fun getSubmissionCount() {
        if (isInternetConnectionAvailable()) {
            val countRequest = CountRequest()
            countRequest.brandId = mBrandItem.brandId
            BrandApi().submissionStatusCount(token, countRequest, object : Response.Listener<BaseModel<SubmissionCount>>{
                override fun onResponse(model: BaseModel<SubmissionCount>) {
                    // This response also closes the progress dialog, so whichever of the count and
                    // list responses arrives first dismisses it.
                    mView.closeProgressDialog()
                    if (model.status != ApiStatusCodes.STATUS_SUCCESS) {
                        mView.showMessage(model.message!!)
                    } else {
                        mView.displayCounts(model.response)
                    }
                }

            }, this)
        }
    }

    override fun getSubmissionFilters() {
        if(isInternetConnectionAvailable()){
            val countRequest = CountRequest()
            countRequest.brandId = mBrandItem.brandId
            BrandApi().filters(token, countRequest,object: Response.Listener<BaseModel<FilterData>> {
                override fun onResponse(model: BaseModel<FilterData>) {
                    mView.closeProgressDialog()
                    if (model.status != ApiStatusCodes.STATUS_SUCCESS) {
                        mView.showMessage(model.message!!)
                    } else {
                        // The fetched filter replaces any earlier selections, and every company id
                        // is then sent, matching the rule that no selection means all companies.
                        mFilter = model.response.data
                        val companies = ArrayList<Int>()
                        mFilter!!.company?.let { list ->
                            for (x in list) {
                                companies.add(x.id)
                            }
                        }
                        submissionRequest.companies = companies
                        // Loads the list at whatever page is current; the page is not reset here.
                        getSubmission(true)
                    }
                }

            }, this)
        }
    }

    /**
     * The page is advanced before the request, so onResponse sees a page above 1 and appends
     * instead of replacing. Offline no request is sent, so the page is not advanced and is asked
     * for on the next try.
     */
    override fun onLoadMore() {
        if (page > 0 && isInternetConnectionAvailable()) {
            page += 1
            getSubmission(true)
        }else{
            // With no connection, or with the page at zero or below, no request is sent and the
            // view just redraws the current list.
            mView.updateList()

        }
    }

    override fun onResponse(response: BaseModel<BrandApproval>?) {
        mView.closeProgressDialog()

        // A missing body or missing data leaves the list untouched; only the dialog is closed.
        if (response == null || response.response?.data == null) return

        // Clearing comes before the status check, so a failed first page leaves the list empty and
        // only the message is shown.
        if(page == 1) mBrand.clear()
        if (response.status != ApiStatusCodes.STATUS_SUCCESS) {
            mView.showMessage(response.message!!)
        } else {
            mBrand.addAll(response.response.data)
            mView.updateList()
        }

        // Runs for any first-page response that passed the null check, including a failed one.
        if (page == 1) mView.animateList()
    }
}

package com.mibevo.eapproval.view.home.brand.submission

import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseViews
import io.swagger.client.model.ApprovallistRequest
import io.swagger.client.model.BrandApprovalItem
import io.swagger.client.model.BrandItem
import io.swagger.client.model.Filter
import io.swagger.client.model.SubmissionCount
import java.util.ArrayList

/**
 * Interface where present all the methods to be override in further for Submission Detail.
 */
interface SubmissionContract {

    /**
     * View side of the submission list screen, driven by the presenter below.
     */
    interface BrandDetailContractView : BaseViews {

        /**
         * This method will perform the animation on the list.
         */
        fun animateList()

        /**
         * This method will display summary list.
         *
         * @param submissionCount SubmissionCount.
         */
        fun displayCounts(submissionCount: SubmissionCount?)

        /**
         * This method will update list in Adapter.
         */
        fun updateList()
    }

    /**
     * The presenter is also the list's load-more listener, so it handles paging of the
     * submissions.
     */
    interface BrandDetailContractPresenter : AppRecyclerView.OnLoadMoreListener {

        /**
         * Method for injecting brand Info for device detail
         *
         * @param brandItem BrandItem
         */
        fun injectBrand(brandItem: BrandItem)


        /**
         * Filter Injection for brand detail screen
         *
         * @param filter Filter object
         */
        fun injectUpdatedFilter(filter: Filter)


        /**
         * Returns the submission list.
         *
         * @param callAPI whether the submission API should be called
         * @return the submissions
         */
        fun getSubmission(callAPI: Boolean): ArrayList<BrandApprovalItem>

        /**
         * This method will return filter param.
         *
         * @return [Filter]
         */
        val filterParam: Filter

        /**
         * This method will push filter param.
         */
        fun pushFilterParam(approvalListRequest: ApprovallistRequest)

        /**
         * This method will return request param.
         *
         * @return [ApprovallistRequest]
         */
        val requestParam: ApprovallistRequest

        /**
         * Fetches the filter options available for submissions.
         */
        fun getSubmissionFilters()

        /**
         * This method will fetch submission count for summary of the list.
         */
        fun getSubmissionCount()

        /**
         * Refresh the list after some data update filtration
         */
        fun refreshList()
    }

}

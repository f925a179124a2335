package com.mibevo.eapproval.view.home.brand.submission.branddetail.history

import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseViews

/**
 * Contract between the history list screen and its presenter, which also serves as the list's
 * load-more listener.
 */
interface HistoryContract {
    interface HistoryContractView : BaseViews {
        fun animateList()
        fun updateList()
    }

    interface HistoryContractPresenter : AppRecyclerView.OnLoadMoreListener {
        /**
         * Pass Submission ID
         */
        fun injectSubmissionId(submissionId: Int?)

        /**
         * To get History
         */
        fun submissionHistory(callAPI: Boolean): List<SectionHeader>

        /**
         * Starts paging again from the first page.
         */
        fun reset()
    }
}

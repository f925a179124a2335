package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseViews

import io.swagger.client.model.Attachments

/**
 * Contract between the attachment list screen and its presenter, which also serves as the list's
 * load-more listener.
 */
interface AttachmentContract {

    interface AttachmentContractView : BaseViews {
        /**
         * Called after every page, the last empty one included, so the list leaves its loading
         * state.
         */
        fun updateList()

        fun animateList()
    }

    interface AttachmentContractPresenter : AppRecyclerView.OnLoadMoreListener {
        /**
         * Sets the id that every request sends. Call this before submissionAttachment.
         */
        fun injectSubmissionId(submissionId: Int?)

        /**
         * Callers keep the first returned list as the adapter's data. Later pages land in that
         * same list and are followed by updateList.
         */
        fun submissionAttachment(callAPI: Boolean): ArrayList<Attachments>

        /**
         * Starts paging again from the first page.
         */
        fun reset()

        fun deleteAttachment(id: Int)
    }
}

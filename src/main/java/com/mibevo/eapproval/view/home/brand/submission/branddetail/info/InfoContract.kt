/*
 * Defines how the submission info screen and its presenter talk to each other. The view receives a
 * loaded SubmissionDetail or a request to close. The presenter holds the submission id and runs
 * detail fetches and status actions for it.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info

import com.mibevo.eapproval.view.BaseViews

import io.swagger.client.model.SubmissionDetail

/**
 * Info Contract, interface between view and presenter
 */
interface InfoContract {

    interface InfoContractView : BaseViews {

        fun displayInfo(detailModel: SubmissionDetail)
        fun closeScreen()
    }

    interface InfoContractPresenter {

        fun injectSubmissionId(submissionId: Int?)

        fun sendEmail(status : Int,brandId : Int?)
        fun submissionId(): Int
        fun submissionDetail()

        fun submitApproval()

        fun setReminder(reminderDateTime: String?, status : Int,brandId : Int)

        fun submissionChangeStatus(statusType: Any?)
    }
}

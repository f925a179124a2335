/*
 * Pairs the presenter that loads, selects and assigns adhoc users for one brand submission with
 * the view that refreshes the list and closes.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser

import com.mibevo.eapproval.view.BaseViews

import io.swagger.client.model.User

interface AssignAdhocUserContract {
    interface AssignAdhocUserContractPresenter{
        fun injectBrandId(brandId: Int)
        fun injectSubmissionId(submissionId: Int)
        fun getAdhocUsers(): ArrayList<User>
        fun assignAdhocUsers()
    }

    interface AssignAdhocUserContractView : BaseViews{
        fun closeScreen()
        fun updateList()
    }
}

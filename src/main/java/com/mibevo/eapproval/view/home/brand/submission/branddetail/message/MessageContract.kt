/*
 * Pairs the message list screen with its presenter. The presenter is given the submission id,
 * returns the list it fills, loads more on scroll as the recycler's load-more listener, and
 * fetches receivers for the add-message popup the view shows.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.BaseViews

import io.swagger.client.model.Messages
import io.swagger.client.model.User

interface MessageContract {

    interface MessageContractView : BaseViews {
        fun updateList()
        fun displayAddMessagePopUp(users: List<User>,mSubmissionId:Int?)
        fun animateList()
    }

    interface MessageContractPresenter : AppRecyclerView.OnLoadMoreListener {
        fun injectSubmissionId(submissionId: Int?)
        fun submissionMessage(callAPI: Boolean): List<Messages>
        fun getMessageReceivers()
        fun reset()
    }

}

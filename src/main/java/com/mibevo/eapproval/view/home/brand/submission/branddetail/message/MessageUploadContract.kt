/*
 * Defines the presenter action that posts a message with a title, description, selected users and
 * a private flag.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import io.swagger.client.model.User

interface MessageUploadContract {
    interface MessageUploadDownloadContractPresenter {
        fun onPostMessageClick(title: String, description: String, users: List<User>, privateActive: Boolean)
    }
}

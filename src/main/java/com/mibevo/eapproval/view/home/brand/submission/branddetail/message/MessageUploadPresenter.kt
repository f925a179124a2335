/*
 * Posts a message on a submission, first uploading an attached file through the inherited media
 * upload flow when one is selected. onPostMessageClick stores the inputs and then either starts
 * the upload or saves at once; after an upload, the onAllFileUploaded callback calls saveMessage,
 * which sends the text, selected receivers and any uploaded file references. The server's reply
 * closes the progress dialog and then either refreshes the view's list or shows the error.
 * saveMessage reads lateinit fields that only onPostMessageClick sets, so it must not run before a
 * click.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.app.Activity

import com.android.volley.Response
import com.mibevo.eapproval.R
import com.mibevo.eapproval.azure.AzureStateListener
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.submission.MediaContract
import com.mibevo.eapproval.view.home.brand.submission.MediaPresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.Attachments
import io.swagger.client.model.AuthToken
import io.swagger.client.model.UploadRequest
import io.swagger.client.model.User

class MessageUploadPresenter(private var activity: Activity, private val mView: MediaContract.MediaContractView, private val mSubmissionId: Int?, private val uploadScreen: Int, fragment: BaseFragment?) :
        MediaPresenter(activity, mView, fragment), MessageUploadContract.MessageUploadDownloadContractPresenter, AzureStateListener,
        Response.Listener<BaseModel<AuthToken>> {

    private lateinit var mMessage: String
    private lateinit var mDescription: String
    private lateinit var mUsers: List<User>
    private var mPrivateActive: Boolean? = false

    companion object {
        /**
         * Only this uploadScreen value makes onAllFileUploaded save a message; with any other
         * value nothing follows a finished upload.
         */
        const val MESSAGE_SCREEN = 1
    }

    init {
        // Sets the inherited listener to this presenter, whose onAllFileUploaded and
        // onFileUploadFailed handle the outcome of an upload.
        this.azureStateListener = this
    }

    override fun onPostMessageClick(title: String, description: String, users: List<User>, privateActive: Boolean) {
        // When offline, nothing is stored, no dialog is shown and nothing is sent.
        if (isInternetConnectionAvailable()) {
            // The title is kept as mDescription and the description as mMessage; saveMessage sends
            // mMessage as the message text and mDescription only with an attachment.
            mDescription = title
            mMessage = description
            mUsers = users
            mPrivateActive = privateActive

            mView.showProgressDialog()
            if (mSelectFile != null) {
                preFileUpload()
            } else {
                saveMessage()
            }
        }
    }

    private fun saveMessage() {
        val request = UploadRequest()
        request.submissionId = mSubmissionId
        request.message = mMessage
        request.isPrivateAllowed = mPrivateActive

        val receiverIds = ArrayList<Int>()
        // Only users marked selected become receivers; if none are marked, an empty id list is
        // sent.
        for (user in mUsers) {
            if (user.selected) {
                receiverIds.add(user.userId)
            }
        }
        request.selectedReceiverIds = receiverIds

        // An attachment is added only when an upload produced a file: one per message, plus a
        // thumbnail guid when azurePdfThumbFile is set.
        if (azureImageFile != null) {
            val attachments = ArrayList<Attachments>()
            val attach = Attachments()

            attach.fileName = azureImageFile!!.fileGuid
            attach.actualFileName = mSelectFile!!.name
            if (azurePdfThumbFile != null) {
                attach.thumbPDFUrl = azurePdfThumbFile!!.fileGuid
            }
            attachments.add(attach)
            request.attachments = attachments

            request.description = mDescription
        }

        BrandApi().saveMessage(token, request, this, this)
    }

    /**
     * Handles the save reply: a success status asks the view to reload its list, and any other
     * status shows the server's message.
     */
    override fun onResponse(response: BaseModel<AuthToken>?) {
        // Clear the uploaded file
        azureImageFile = null

        mView.closeProgressDialog()
        if (response?.status == ApiStatusCodes.STATUS_SUCCESS) {
            mView.refreshList()
        } else {
            mView.showMessage(response!!.message!!)
        }
    }

    override fun onAllFileUploaded() {
        when (uploadScreen) {
            MESSAGE_SCREEN -> saveMessage()
        }
    }

    override fun onFileUploadFailed() {
        // Closes the dialog and shows a generic retry message; saveMessage is not called, so
        // nothing is posted.
        val message = activity.getString(R.string.error_something_went_wrong_try_again_later)
        mView.closeProgressDialog()
        mView.showMessage(message)
    }
}

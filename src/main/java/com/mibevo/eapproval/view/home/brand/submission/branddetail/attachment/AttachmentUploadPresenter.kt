/*
 * Validates an attachment entry and saves it on a submission through BrandApi, either as a URL or
 * as a file uploaded first through MediaPresenter. With a picked file, preFileUpload starts the
 * upload and the AzureStateListener callbacks registered in init continue the flow:
 * onAllFileUploaded calls saveAttachment, which reads azureImageFile and azurePdfThumbFile.
 * onResponse clears azureImageFile and then has the view refresh its list or shows the error.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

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

class AttachmentUploadPresenter(private var activity: Activity,
                                private val mView: MediaContract.MediaContractView,
                                private val mSubmissionId: Int?,
                                private val uploadScreen: Int,
                                fragment: BaseFragment) : MediaPresenter(activity, mView, fragment),
        AttachmentUploadContract.AttachmentUploadDownloadContractPresenter,
        AzureStateListener,
        Response.Listener<BaseModel<AuthToken>> {

    companion object {
        /**
         * Only this uploadScreen value makes onAllFileUploaded save the record; with any other
         * value a finished upload is not saved.
         */
        const val ATTACHMENT_SCREEN = 1
    }

    /**
     * Both are set in onUploadAttachmentClick before any save starts, so saveAttachment can read
     * them.
     */
    private lateinit var mUrl: String
    private lateinit var mDescription: String

    init {
        azureStateListener = this
    }


    override fun onUploadAttachmentClick(fileUrl: String, description: String, isApprovalActive: Boolean) {
        // A URL, a picked file or a camera output must be present, and then a description; when
        // offline, this method does nothing further.
        if (fileUrl.isEmpty() && mSelectFile == null
                && mCameraOutput == null) {
            mView.showMessage(activity.getString(R.string.please_upload_a_file_or_add_URL))
        } else if (description.isEmpty()) {
            mView.showMessage(activity.getString(R.string.please_enter_the_description))
        } else if (isInternetConnectionAvailable()) {
            mDescription = description
            mUrl = fileUrl

            mView.showProgressDialog()

            // Only a picked file goes through the upload; otherwise the record is saved at once.
            if (mSelectFile != null) {
                preFileUpload()
            } else {
                saveAttachment()
            }
        }
    }

    private fun saveAttachment() {

        val request = UploadRequest().apply {
            submissionId = mSubmissionId

            description = mDescription
            // A non-empty URL wins over an uploaded file, so the file is then not attached.
            if (mUrl.isNotEmpty()) {
                url = mUrl
            } else if (azureImageFile != null) {
                val attachments = ArrayList<Attachments>()
                attachments.add(Attachments().apply {
                    // The record stores the upload's guid as the file name and the picked file's
                    // own name beside it.
                    fileName = azureImageFile!!.fileGuid
                    actualFileName = mSelectFile!!.name
                    azurePdfThumbFile?.apply {
                        thumbPDFUrl = fileGuid
                    }
                })
                this.attachments = attachments
            }
        }

        BrandApi().uploadAttachmentsDetail(token, request, this, this)
    }

    override fun onResponse(response: BaseModel<AuthToken>?) {

        // Cleared on every reply, success or not, so a later save cannot reuse this uploaded file.
        azureImageFile = null

        mView.closeProgressDialog()

        if (response != null && response.status == ApiStatusCodes.STATUS_SUCCESS) {
            mView.refreshList()

        } else {
            mView.showMessage(response?.message ?: activity.getString(R.string.error_something_went_wrong_try_again_later))
        }
    }

    override fun onAllFileUploaded() {
        when (uploadScreen) {
            ATTACHMENT_SCREEN -> saveAttachment()
        }
    }

    override fun onFileUploadFailed() {
        mView.closeProgressDialog()
        mView.showMessage(activity.getString(R.string.error_something_went_wrong_try_again_later))
    }
}

/*
 * Declares the call an upload screen makes with a file URL, description and approval flag.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

interface AttachmentUploadContract {

    interface AttachmentUploadDownloadContractPresenter {
        fun onUploadAttachmentClick(fileUrl: String, description: String,
                                    isApprovalActive: Boolean)
    }
}

/*
 * Forwards a tap on an attachment's delete control to the create/edit activity, passing only the
 * bound attachment's id to its onFileDeleteClick.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.view.View
import android.widget.LinearLayout

import io.swagger.client.model.Attachments

class AttachmentDeleteClickListener(private val attachment: Attachments,
                                    private val activity: CreateEditSubmissionActivity,
                                    private val llAttachment: LinearLayout) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onFileDeleteClick(attachment.attachmentId)
    }

}

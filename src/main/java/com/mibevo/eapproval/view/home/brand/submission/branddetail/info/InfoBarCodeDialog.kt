/*
 * Shows a full-screen dialog with a barcode image built from the submission id's decimal text, so
 * id 42 is encoded from "42". The constructor builds the view with the same window setup as the
 * assigned-users dialog, and any failure, including in barcode generation, is only logged to
 * Crashlytics.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.ImageView

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.AppUtils

class InfoBarCodeDialog(context: Context, submissionId: Int) : Dialog(context) {

    init {
        createView(submissionId)
    }

    private fun createView(submissionId: Int) {
        try {
            setContentView(R.layout.dialog_qr_code)

            window?.let {
                it.attributes.windowAnimations = R.style.PopupWindowAnimation
                val wmlp = WindowManager.LayoutParams()
                wmlp.copyFrom(it.attributes)
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wmlp.height = WindowManager.LayoutParams.MATCH_PARENT

                it.attributes = wmlp
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
            // Both a touch outside and the close icon dismiss the dialog.
            setCanceledOnTouchOutside(true)

            findViewById<ImageView>(R.id.dialog_qr_code_iv_close).setOnClickListener { dismiss() }

            findViewById<ImageView>(R.id.dialog_qr_code_iv_qr_code).setImageBitmap(AppUtils().getBarCode(submissionId.toString()))

        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }
}

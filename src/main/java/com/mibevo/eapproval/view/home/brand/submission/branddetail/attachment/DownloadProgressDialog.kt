package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import android.app.Dialog
import android.content.Context
import android.view.WindowManager

import com.crashlytics.android.Crashlytics
import com.dortaren.customlibrary.RingProgressBar
import com.mibevo.eapproval.R

/**
 * Full-screen dialog with a transparent background that shows download progress as a ring.
 */
class DownloadProgressDialog(context: Context) : Dialog(context) {

    private lateinit var cpbFileProgress: RingProgressBar

    init {
        createView()
    }

    private fun createView() {
        // Layout or window errors are logged to Crashlytics instead of being thrown out of the
        // constructor.
        try {
            // set the layout to the dialog
            setContentView(R.layout.dialog_progress_download)

            // set the height of the dialog to the screen height and the width to the width of the screen
            val window = window
            if (window != null) {
                window.attributes.windowAnimations = R.style.PopupWindowAnimation
                val layoutParams = WindowManager.LayoutParams()
                // Copying the current attributes keeps the animation set above; only width and
                // height are overridden.
                layoutParams.copyFrom(window.attributes)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                // A transparent background lets the layout draw the whole screen without the
                // default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }

            // allows the dialog to be canceled if the user touched outside the dialog
            setCanceledOnTouchOutside(true)

            cpbFileProgress = findViewById(R.id.dialog_progress_download_cpb_file_progress)

        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    fun setProgress(value: Int) {
        cpbFileProgress.progress = value
    }
}

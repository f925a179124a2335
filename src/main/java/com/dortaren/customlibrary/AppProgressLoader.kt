/*
 * Shows a non-cancellable dialog whose layout holds a ProgressWheel, which starts spinning before
 * the dialog appears; exceptions from showing the window are logged, not thrown.
 */
package com.dortaren.customlibrary

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.ViewGroup

class AppProgressLoader(context: Context) : Dialog(context, R.style.AppProgressLoader) {

    public override fun show() {
        setTitle("")
        setCancelable(false)
        setOnCancelListener(null)
        // Each call to show inflates the layout again and replaces the dialog's content.
        val layout = layoutInflater.inflate(R.layout.app_progress_loader, null)

        val progress_bar: ProgressWheel = layout.findViewById<ProgressWheel>(android.R.id.progress)
        setContentView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        progress_bar.spin()

        try {
            super.show()
        } catch (e: Exception) {
            Log.i(e.toString(), "")
        }

    }

}

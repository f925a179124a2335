/*
 * Shows an image full screen in a dialog and closes the dialog when the image is tapped. If
 * visibleUrl is non-empty, that image is displayed first with the caller's options, and url is
 * loaded into the same view 500 ms later, replacing it. Otherwise url is loaded at once. Both
 * loads of url use memory and disk caching, EXIF orientation and RGB_565 bitmaps. If the loader is
 * null, nothing is loaded.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import com.crashlytics.android.Crashlytics
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.mibevo.eapproval.R

class ImageZoomDialog(context: Context, url: String, private val visibleUrl: String, private val mOptions: DisplayImageOptions?, private val mImageLoader: ImageLoader?) : Dialog(context) {

    init {
        createView(url)
    }

    private fun createView(url: String) {
        try {
            setContentView(R.layout.dialog_image_zoom)
            window?.run {
                // The animation is set on the current attributes before they are copied, so the
                // copy assigned below keeps it.
                attributes.windowAnimations = R.style.PopupWindowAnimation
                val wmlp = WindowManager.LayoutParams()
                wmlp.copyFrom(this.attributes)
                wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT
                wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT
                this.attributes = wmlp
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            setCanceledOnTouchOutside(true)
            //Set Image
            val imageView = findViewById<ImageView>(R.id.dialog_image_zoom_iv_expanded_image)
            if (visibleUrl.isNotEmpty()) {
                mImageLoader?.displayImage(visibleUrl, imageView, mOptions)
                try {
                    // Handler() binds to the calling thread's looper, so the dialog must be built
                    // on a thread that has one, normally the main thread.
                    Handler().postDelayed({
                        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a
                        // 1000×1000 image takes about 2 MB rather than 4 MB.
                        mImageLoader?.displayImage(url, imageView, DisplayImageOptions.Builder()
                                .cacheInMemory(true)
                                .cacheOnDisk(true)
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .build())
                    }, 500)
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }
            } else {
                mImageLoader?.displayImage(url, imageView, DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build())
            }
            // This looks up the same view as imageView, so a tap anywhere on the image closes the
            // dialog.
            findViewById<ImageView>(R.id.dialog_image_zoom_iv_expanded_image).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    dismiss()
                }
            })
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

}

/*
 * Shows a full-screen, bottom-anchored dialog that lists document files found through the device's
 * MediaStore so the user can pick one. At construction the dialog inflates its layout, hides the
 * done button and fills a list from getFiles. getFiles queries the external files collection once
 * per extension string resource and appends every matching path to one shared list. FilesAdapter
 * renders that list; a tapped row reports its path to the presenter and then calls onDialogDismiss
 * on this dialog, which closes it. Any exception while building the view is logged to Crashlytics
 * and leaves the dialog only partly set up.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.app.Dialog
import android.content.Context
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.view.home.brand.submission.DialogListener
import com.mibevo.eapproval.view.home.brand.submission.MediaContract

import java.io.File

class FileExplorerDialog(context: Context, val listener: MediaContract.MediaContractPresenter) : Dialog(context), View.OnClickListener,DialogListener {
    /**
     * FilesAdapter calls this after a row is picked; the option id is ignored, so any string
     * closes the dialog.
     */
    override fun onDialogDismiss(optionItemId: String) {
        dismiss()
    }

    /**
     * Runs in the constructor, so the MediaStore queries run synchronously on the constructing
     * thread, before the caller shows the dialog.
     */
    init {
        createView()
    }

    private fun createView() {
        try {
            setContentView(R.layout.dialog_items)
            // If the dialog has no window, the styling below is skipped and the layout still
            // loads.
            window?.run {
                setWindowAnimations(R.style.SlideAnimationBottomToTop)
                val wmlp = WindowManager.LayoutParams()
                // Copying the current attributes first means only gravity, width and height change;
                // the animation stays.
                wmlp.copyFrom(this.attributes)
                wmlp.gravity = Gravity.BOTTOM
                wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT
                wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT
                this.attributes = wmlp
                setBackgroundDrawableResource(android.R.color.transparent)
            }
            setCanceledOnTouchOutside(true)
            //Close Button
            val closeButton = findViewById<ImageView>(R.id.dialog_item_iv_close)
            closeButton.setOnClickListener(this)
            //Done Button
            findViewById<AppButton>(R.id.dialog_doc_tv_done).visibility=View.GONE
            //File list
            val categoryList = findViewById<AppRecyclerView>(R.id.dialog_item_rv_filters)
            categoryList.layoutManager = LinearLayoutManager(context)
            // The dialog passes itself as the DialogListener so that a row tap can close it.
            categoryList.adapter = FilesAdapter(listener,getFiles(),this)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    /**
     * Only the close icon is registered with this listener, so the clicked view is not checked.
     */
    override fun onClick(v: View?) {
        dismiss()
    }


    /**
     * Files are grouped by extension in the order of the calls below; no sort order is passed, so
     * order within a group is whatever each query returns.
     */
    private fun getFiles(): List<MediaModel> {
        val arrayList = ArrayList<MediaModel>()
        makeList(context.resources.getString(R.string.pdf),arrayList)
        makeList(context.resources.getString(R.string.text),arrayList)
        makeList(context.resources.getString(R.string.doc),arrayList)
        makeList(context.resources.getString(R.string.docx),arrayList)
        makeList(context.resources.getString(R.string.ppt),arrayList)
        makeList(context.resources.getString(R.string.pptx),arrayList)
        makeList(context.resources.getString(R.string.xls),arrayList)
        makeList(context.resources.getString(R.string.xlsx),arrayList)
        makeList(context.resources.getString(R.string.zip),arrayList)
        return arrayList
    }

    /**
     * Appends one MediaModel per row whose MIME type equals the one MimeTypeMap maps from
     * extension; for example, an extension "pdf" maps to "application/pdf".
     */
    private fun makeList(extension:String,arrayList: ArrayList<MediaModel>) {
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE)

        val mimeTypeMap = MimeTypeMap.getSingleton()
        val cr = context.contentResolver
        // The volume name passed to getContentUri comes from a string resource.
        val uri = MediaStore.Files.getContentUri(context.resources.getString(R.string.external))
        val selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
        val mimeType = mimeTypeMap.getMimeTypeFromExtension(extension)
        // No cursor means no files of this type; the other types are still listed.
        val cursor = cr.query(uri, projection, selectionMimeType, arrayOf<String?>(mimeType), null) ?: return


        // On an empty cursor isAfterLast is already true, so the loop adds nothing.
        cursor.moveToFirst()
        while (!cursor.isAfterLast()) {

            // Index 1 is DATA in the projection order above, so this holds the full path.
            // The second argument keeps only the last path segment.
            val path = cursor.getString(1)
            arrayList.add(MediaModel(path, File(path).name))

            cursor.moveToNext()
        }
        // The cursor is closed only after every row has been copied into the list.
        cursor.close()
    }
}

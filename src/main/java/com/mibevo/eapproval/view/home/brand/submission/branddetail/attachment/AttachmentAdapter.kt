package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.dortaren.customlibrary.ReadMoreTextView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.TimeUtils
import com.mibevo.eapproval.view.home.brand.submission.branddetail.ImageZoomDialog
import com.mibevo.eapproval.view.home.brand.submission.branddetail.MenuDialog

import io.swagger.client.model.Attachments

/**
 * Binds each attachment of a submission to a row. The list is the presenter's own list and is only
 * read by index, so changes show up after the owner calls notifyDataSetChanged.
 *
 * @param mActivity The hosting activity, used for the menu and zoom dialogs.
 * @param mAttachments The attachments to display.
 * @param mMenuListener Receives the menu's delete (optionTwo) and download (dataSet) choices.
 */
class AttachmentAdapter(private val mActivity: FragmentActivity,
                        private val mAttachments: ArrayList<Attachments>,
                        private val mMenuListener: MenuDialog.MenuDialogListener) : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

    private val displayImageOptions: DisplayImageOptions
    private val mImageLoader: ImageLoader?
    private val timeUtil: TimeUtils = TimeUtils()

    init {
        // The placeholder shows while loading, for rows without an image, and when loading fails.
        displayImageOptions = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_brand_place_holder)
                .showImageOnLoading(R.drawable.ic_brand_place_holder)
                .showImageOnFail(R.drawable.ic_brand_place_holder)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true).build()
        mImageLoader = ImageLoader.getInstance()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_attachment, parent, false)
        return AttachmentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mAttachments.size
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val attachment = mAttachments[position]
        holder.mAttachment = attachment

        // A link attachment has no file, so its url stands in for the name.
        holder.tvFileName.text = if (attachment.fileName != null) {
            attachment.actualFileName ?: attachment.fileName
        } else {
            attachment.url
        }

        // createdDate is read as UTC "yyyy-MM-dd'T'HH:mm:ss'Z'" and shown in local time, e.g.
        // "Tue, 06 Feb at 09:15AM", as on the edit screen.
        holder.tvFileTime.text = timeUtil
                .convertUtcToLocal(attachment.createdDate, TimeUtils.DATE_ATTACHMENT, TimeUtils.UTC_DATE_EXCLUDE_MILI_FORMAT)
                .replace("/", "at")
                .replace("am", "AM")
                .replace("pm", "PM")

        if (attachment.description.isNullOrEmpty()) {
            holder.tvDescription.visibility = View.GONE
        } else {
            holder.tvDescription.visibility = View.VISIBLE
            holder.tvDescription.text = attachment.description
        }

        // A null uri shows the placeholder (showImageForEmptyUri).
        mImageLoader?.displayImage(getThumbUrl(attachment), holder.ivThumb, displayImageOptions)
    }

    /**
     * Ids equal positions, so they identify rows, not attachments.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The file's address: partialDownloadLink followed by fileName, the same link MenuDialog
     * downloads. Null for a link attachment.
     */
    private fun getFileUrl(attachment: Attachments): String? {
        return if (attachment.fileName != null) attachment.partialDownloadLink + attachment.fileName else null
    }

    /**
     * An image shows itself. A PDF shows the page image uploaded beside it, which sits under
     * "thumbs/" next to the documents (AzureContainer.containerThumbs). Anything else has none.
     */
    private fun getThumbUrl(attachment: Attachments): String? {
        return when {
            isImage(attachment) -> getFileUrl(attachment)
            attachment.fileName != null && !attachment.thumbPDFUrl.isNullOrEmpty() ->
                attachment.partialDownloadLink + "thumbs/" + attachment.thumbPDFUrl
            else -> null
        }
    }

    /**
     * Tells an image by the extension of its stored name, so "1a2b.png" is an image and
     * "1a2b.pdf" is not. A link attachment is never an image.
     */
    private fun isImage(attachment: Attachments): Boolean {
        val name = attachment.fileName ?: return false
        val extension = name.substring(name.lastIndexOf(".") + 1).lowercase()
        return IMAGE_EXTENSIONS.contains(extension)
    }

    inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var mAttachment: Attachments? = null
        internal val tvFileName: AppTextView = itemView.findViewById(R.id.item_attachment_tv_file_name)
        internal val tvFileTime: AppTextView = itemView.findViewById(R.id.item_attachment_tv_file_time)
        internal val tvDescription: ReadMoreTextView = itemView.findViewById(R.id.item_attachment_tv_file_description)
        internal val ivThumb: ImageView = itemView.findViewById(R.id.item_attachment_iv_thumb)

        init {
            ivThumb.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.item_attachment_iv_menu).setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // mAttachment is set on every bind before a click can arrive.
            val attachment = mAttachment ?: return
            when (view.id) {
                R.id.item_attachment_iv_menu -> {
                    // The menu needs the attachment for its delete and download options.
                    val menuDialog = MenuDialog(mActivity, MenuDialog.MENU_ATTACHMENT_SCREEN, mMenuListener)
                    menuDialog.injectAttachment(attachment)
                    menuDialog.show()
                }
                R.id.item_attachment_iv_thumb -> {
                    // Only images open the zoom; the row already shows the full image, so there
                    // is no quick image to show first.
                    if (isImage(attachment)) {
                        ImageZoomDialog(mActivity, getFileUrl(attachment)!!, "", displayImageOptions, mImageLoader).show()
                    }
                }
            }
        }
    }

    companion object {
        private val IMAGE_EXTENSIONS = arrayOf("jpg", "jpeg", "png", "gif", "bmp", "webp")
    }
}

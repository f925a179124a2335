/*
 * Shows a submission's messages in a RecyclerView list, where each row gets the sender's name and
 * creation date, the message body rendered from HTML, and a sender photo loaded through the shared
 * Universal Image Loader instance. The adapter holds the list it is given and never copies or
 * changes it, so the owner updates the rows by changing that list and notifying. Each row holder
 * keeps the message it was last bound to, and tapping the receivers icon opens a dialog listing
 * that message's receivers.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.Crashlytics
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.SharedPreferenceManager

import io.swagger.client.model.Messages

class MessageAdapter(private val mContext: Context, private val mMessages: List<Messages>) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
    private val displayImageOptions: DisplayImageOptions
    private val mImageLoader: ImageLoader?
    private val sharedPreferenceManager: SharedPreferenceManager

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, so RecyclerView reuses a holder only for the position
     * it was created for, and each row inflates its own layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Images are cached in memory and on disk and decoded as RGB_565. The view is reset before
     * each load, so a row shows the placeholder while loading rather than an earlier photo.
     */
    init {
        displayImageOptions = DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.ic_brand_place_holder)
                .showImageOnLoading(R.drawable.ic_brand_place_holder)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true).build()
        sharedPreferenceManager = SharedPreferenceManager.getInstance(mContext)
        mImageLoader = ImageLoader.getInstance()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mMessages.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.mMessage = mMessages[position]
        holder.tvUserNameDate.text = mMessages[position].firstName + " " + mMessages[position].lastName + ", " + mMessages[position].createdDate
        // API 24 and up use the compact HTML mode, while older releases fall back to the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvDescription.text = Html.fromHtml(mMessages[position].message, Html.FROM_HTML_MODE_COMPACT)
        } else {
            holder.tvDescription.text = Html.fromHtml(mMessages[position].message)
        }
        // A null or empty photo URI shows the brand placeholder, as set in the options above.
        mImageLoader?.displayImage(mMessages[position].photo, holder.ivUserPic, displayImageOptions)
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var mMessage: Messages? = null
        private val tvFileName: AppTextView
        internal var tvUserNameDate: AppTextView
        internal var tvDescription: AppTextView
        private val ivUser: ImageView
        internal var ivUserPic: ImageView

        init {
            tvUserNameDate = itemView.findViewById(R.id.item_message_tv_user_name_date)
            tvDescription = itemView.findViewById(R.id.item_message_tv_description)
            ivUser = itemView.findViewById(R.id.item_message_iv_user)
            ivUserPic = itemView.findViewById(R.id.item_message_iv_user_pic)
            tvFileName = itemView.findViewById(R.id.item_message_tv_file_name)
            // The photo and the receivers icon are always shown, and the file name and the
            // attachment image below are always hidden in this list.
            ivUserPic.visibility = View.VISIBLE
            ivUser.visibility = View.VISIBLE
            tvFileName.visibility = View.GONE
            // This only hides the separate attachment view.
            val ivAttachmentImage = itemView.findViewById<ImageView>(R.id.item_message_iv_attachment_image)
            ivAttachmentImage.visibility = View.GONE
            ivUser.setImageResource(R.drawable.ic_receivers)
            // Only the receivers icon gets a click listener; the sender photo has none.
            itemView.findViewById<ImageView>(R.id.item_message_iv_user).setOnClickListener(this)
        }


        override fun onClick(v: View) {
            try {
                // mMessage is set on every bind before a click can arrive. Only
                // IndexOutOfBoundsException is caught and logged; anything else propagates.
                MessageReceiverDialog(mContext, mMessage!!.messageReceiver).show()
            } catch (e: IndexOutOfBoundsException) {
                Crashlytics.logException(e)
            }

        }
    }
}

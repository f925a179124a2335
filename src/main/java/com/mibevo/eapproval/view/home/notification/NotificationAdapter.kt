/*
 * Lists notifications, showing each message, its creation time converted from UTC to local, and a
 * background that marks whether it has been read. Tapping a row that has a submission id marks it
 * read in the list, redraws that row and opens LicenceActivity for the submission. Rows without an
 * id ignore the tap. context is captured in onCreateViewHolder and used in onBindViewHolder.
 */
package com.mibevo.eapproval.view.home.notification

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.TimeUtils
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity

import io.swagger.client.model.NotificationItem

class NotificationAdapter(private val mNotifications: List<NotificationItem>, private val activity: Activity)
    : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    private var mTimeUtils = TimeUtils()
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(itemView)
    }

    override fun getItemCount() = mNotifications.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {

        holder.tvMessage.text = mNotifications[position].getMessage()

        // The parsed time is formatted as "dd MMM yyyy / HH:mm", and the slash becomes "at", so
        // the text reads day, month and year, then "at", then hour and minute.
        holder.tvDate.text = mTimeUtils
                .convertUtcToLocal(mNotifications[position].getCreatedDate(), "dd MMM yyyy / HH:mm", "yyyy-MM-dd'T'HH:mm:ss'Z'")
                .replace("/", "at")

        // Read rows are white and unread rows use the divider colour.
        if (mNotifications[position].getIsRead()) {
            holder.llItemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        } else {
            holder.llItemRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider_3))
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for
     * another position.
     */
    override fun getItemViewType(position: Int) = position

    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var tvMessage = itemView.findViewById<AppTextView>(R.id.item_notification_tv_message)
        var tvDate = itemView.findViewById<AppTextView>(R.id.item_notification_tv_date)
        var llItemRoot = itemView.findViewById<LinearLayout>(R.id.item_notification_ll_root)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            try {
                // Only notifications linked to a submission respond to taps.
                if (mNotifications[adapterPosition].getSubmissionID() != null) {
                    // Mark it as read
                    if (!mNotifications[adapterPosition].getIsRead()) {
                        // This changes only the item in the list, and no request is sent from
                        // here.
                        mNotifications[adapterPosition].setIsRead(true)
                        notifyItemChanged(adapterPosition)
                    }

                    // An empty string is passed as the second argument.
                    LicenceActivity.launchActivity(activity, "", mNotifications[adapterPosition].getSubmissionID())
                }

            } catch (e: ArrayIndexOutOfBoundsException) {
                Crashlytics.logException(e)
            }
        }
    }
}

/*
 * Shows a full-screen dialog that lists either users (name and email) or properties (name only) in
 * a RecyclerView. The constructor builds the whole view at once. It sets the title from
 * optionItemId and hands both lists to MessageReceiverAdapter, which picks its rows by whether the
 * user list is null, not by optionItemId. Callers pass a null user list to get property rows. Any
 * exception while building is logged to Crashlytics and swallowed, so the dialog can still open
 * partly built.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.SharedPreferenceManager

import io.swagger.client.model.Property
import io.swagger.client.model.User

class InfoAssignedAdhocUsersDialog(context: Context, private val assignedAdhocUsers: List<User>?,
                                   private val properties: List<Property>?, private val optionItemId: String) : Dialog(context) {

    init {
        createView()
    }

    private fun createView() {
        try {
            setContentView(R.layout.dialog_message_recivers)

            // Copying the current attributes into a fresh LayoutParams keeps the animation set
            // just above, so only width and height change; the transparent background replaces the
            // default dialog frame.
            window?.let {
                it.attributes.windowAnimations = R.style.PopupWindowAnimation
                val wmlp = WindowManager.LayoutParams()
                wmlp.copyFrom(it.attributes)
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wmlp.height = WindowManager.LayoutParams.MATCH_PARENT

                it.attributes = wmlp
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }

            setCanceledOnTouchOutside(true)
            findViewById<ImageView>(R.id.dialog_all_item_checked_iv_close).setOnClickListener { dismiss() }
            // This only picks the title. Any value other than DIALOG_PROPERTY, including
            // DIALOG_ADHOC, gets the ad hoc title.
            if (optionItemId == DIALOG_PROPERTY) {
                findViewById<AppTextView>(R.id.dialog_all_item_checked_tv_title).text = context.getString(R.string.property_)
            } else {
                findViewById<AppTextView>(R.id.dialog_all_item_checked_tv_title).text = context.getString(R.string.adhoc_assigned_users)
            }
            val messageReceiverRv = findViewById<AppRecyclerView>(R.id.dialog_message_receiver_rv_message_receiver)
            messageReceiverRv.layoutManager = LinearLayoutManager(context)
            // Both lists go to the adapter unchanged, so optionItemId only affects the title and
            // never which rows appear.
            messageReceiverRv.adapter = MessageReceiverAdapter(context, assignedAdhocUsers, properties)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    class MessageReceiverAdapter(val context: Context, private val mUsers: List<User>?, private val mProperties: List<Property>?) : RecyclerView.Adapter<MessageReceiverAdapter.ItemViewHolder>() {

        private var sharedPreferenceManager: SharedPreferenceManager = SharedPreferenceManager.getInstance(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {

            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_receiver, parent, false))
        }

        /**
         * A non-null user list wins even when properties are also given: 3 users and 5 properties
         * gives 3 rows. The property list must be non-null whenever users are null.
         */
        override fun getItemCount(): Int {
            return mUsers?.size ?: mProperties!!.size // item count get according to which detail screen it is opened
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

            // Rows are filled from the same list getItemCount chose, and email visibility is set
            // in both branches so no bind keeps an earlier state.
            if (mUsers != null) {
                holder.tvName!!.text = mUsers[position].name
                holder.tvEmail!!.text = mUsers[position].email
                holder.tvEmail!!.visibility = View.VISIBLE
            } else {
                holder.tvEmail!!.visibility = View.GONE
                holder.tvName!!.text = mProperties!![position].propertyName
            }
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Each position is its own view type, so a holder is only ever reused for the same row and
         * onCreateViewHolder runs once per row.
         */
        override fun getItemViewType(position: Int): Int {
            return position
        }


        /**
         * Looks up the two text views once per holder; onBindViewHolder asserts both are non-null.
         */
        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvName: AppTextView? = null
            var tvEmail: AppTextView? = null

            init {

                tvName = itemView.findViewById(R.id.item_message_receiver_tv_name)
                tvEmail = itemView.findViewById(R.id.item_message_receiver_tv_email)

            }
        }

    }

    companion object {

        /**
         * Callers must pass this constant itself as optionItemId, because the dialog compares
         * against its exact string value.
         */
        const val DIALOG_PROPERTY = "DIALOG_PROPERY"
        const val DIALOG_ADHOC = "DIALOG_ADHOC"
    }
}

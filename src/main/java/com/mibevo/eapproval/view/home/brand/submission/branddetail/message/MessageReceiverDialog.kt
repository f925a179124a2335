/*
 * Shows a full-screen dialog with a transparent background and a close icon, listing each
 * receiver's name and email in a vertical list. The content is built once, in init, from the list
 * given to the constructor; any exception while building is logged to Crashlytics, and the dialog
 * keeps whatever was set up before it. The nested adapter binds receivers by position into holders
 * that look up the two text views.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.SharedPreferenceManager

import io.swagger.client.model.Receiver

class MessageReceiverDialog(context: Context, receivers: List<Receiver>) : Dialog(context) {

    init {
        createView(receivers)
    }

    private fun createView(receivers: List<Receiver>) {
        try {
            setContentView(R.layout.dialog_message_recivers)
            val window = window
            if (window != null) {
                // The animation style is set on the current attributes before they are copied, so
                // the copy keeps it.
                window.attributes.windowAnimations = R.style.PopupWindowAnimation
                val layoutParams = WindowManager.LayoutParams()
                // copyFrom keeps the window's other settings; only width and height are then
                // changed so the dialog fills the screen.
                layoutParams.copyFrom(window.attributes)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                // A transparent background lets the layout's own background show instead of the
                // default dialog frame.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            setCanceledOnTouchOutside(true)

            val ivClose = findViewById<ImageView>(R.id.dialog_all_item_checked_iv_close)
            ivClose.setOnClickListener { dismiss() }

            val rvUsers = findViewById<AppRecyclerView>(R.id.dialog_message_receiver_rv_message_receiver)
            rvUsers.layoutManager = LinearLayoutManager(context)
            rvUsers.adapter = MessageReceiverAdapter(context, receivers)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    class MessageReceiverAdapter(val context: Context, private val mReceivers: List<Receiver>) : androidx.recyclerview.widget.RecyclerView.Adapter<MessageReceiverAdapter.ReceiverViewHolder>() {
        private var mSharedPreferenceManager: SharedPreferenceManager = SharedPreferenceManager.getInstance(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiverViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout
                    .item_message_receiver, parent, false)

            return ReceiverViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mReceivers.size
        }

        override fun onBindViewHolder(holder: ReceiverViewHolder, position: Int) {
            // position runs from 0 to getItemCount() minus 1, so the index stays inside
            // mReceivers.
            holder.tvName!!.text = mReceivers[position].name
            holder.tvEmail!!.text = mReceivers[position].email
        }

        override fun getItemId(position: Int): Long {
            // Ids are positions, not receiver identities, so the same receiver at another index
            // gets another id.
            return position.toLong()
        }

        override fun getItemViewType(position: Int): Int {
            // Each position is its own view type, so a holder is recycled only for the same
            // position; ten receivers give ten types.
            return position
        }

        inner class ReceiverViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
            /**
             * Nullable because findViewById returns null when the id is missing from the item
             * layout; onBindViewHolder dereferences both with !!.
             */
            var tvName: AppTextView? = itemView.findViewById(R.id.item_message_receiver_tv_name)
            var tvEmail: AppTextView? = itemView.findViewById(R.id.item_message_receiver_tv_email)
        }
    }

}

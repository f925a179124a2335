/*
 * Broadcast receiver that calls the optional listener's onNotificationCount for every non-null
 * intent it receives, without reading any of the intent's extras.
 */
package com.mibevo.eapproval.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class NotificationCount(private val mListener: NotificationCountListener?) : BroadcastReceiver() {

    override fun onReceive(context: Context, data: Intent?) {
        if (mListener != null && data != null) {
            mListener.onNotificationCount()
        }
    }

    interface NotificationCountListener {
        fun onNotificationCount()
    }
}

/*
 * Broadcast receiver that calls the optional listener's onRefreshBroadcast whenever a non-null
 * intent arrives, ignoring the intent's contents.
 */
package com.mibevo.eapproval.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AdhocUserUpdate(private val mListener: UpdateListener?) : BroadcastReceiver() {

    override fun onReceive(context: Context, data: Intent?) {
        if (mListener != null && data != null) {
            mListener.onRefreshBroadcast()
        }
    }

    interface UpdateListener {
        fun onRefreshBroadcast()
    }
}

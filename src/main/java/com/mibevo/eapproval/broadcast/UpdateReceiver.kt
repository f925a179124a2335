/*
 * Broadcast receiver that routes each non-null intent to one of two listener callbacks: a refresh,
 * or a filter update carrying the Filter stored under FILTER_RESET.
 */
package com.mibevo.eapproval.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import io.swagger.client.model.Filter

class UpdateReceiver(private val mListener: UpdateListener?) : BroadcastReceiver() {

    override fun onReceive(context: Context, data: Intent?) {
        if (mListener != null && data != null) {
            // A missing SCREEN_REFRESH extra counts as false, so such intents take the filter
            // path.
            if (data.getBooleanExtra("SCREEN_REFRESH", false)) {
                mListener.onRefreshBroadcast()
            } else {
                mListener.onUpdateListener(data.getSerializableExtra("FILTER_RESET") as Filter)
            }
        }
    }

    interface UpdateListener {
        fun onUpdateListener(filter: Filter)
        fun onRefreshBroadcast()
    }
}

/*
 * Broadcast receiver that reads the active network on each broadcast, stores whether it is
 * connected in shared preferences, and calls the callback only when a connection is present.
 */
package com.mibevo.eapproval.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import com.mibevo.eapproval.util.SharedPreferenceManager

class ConnectivityReceiver (private val callback: InternetStateListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = cm.activeNetworkInfo
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        // The flag is written in both cases, so losing the connection stores false even though the
        // callback is not called.
        SharedPreferenceManager.getInstance(context).setBoolean("IS_NETWORK_CONNECTION_AVAILABLE", isConnected)
        if (isConnected){
            callback.internetWorking()
        }
    }

    interface InternetStateListener{
        fun internetWorking()
    }
}

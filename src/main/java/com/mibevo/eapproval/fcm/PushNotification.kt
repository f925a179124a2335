/*
 * Receives Firebase Cloud Messaging events for the app. For a data message, parsePush first raises
 * the NOTIFICATION_COUNT preference by one. If the app is in the foreground, it also broadcasts
 * REFRESH_BROADCAST with SCREEN_REFRESH set. It then builds a NotificationItem that createPush
 * shows through NotificationUtils, with a tap intent that opens LoginActivity. A refreshed token
 * is stored in shared preferences together with a true FCM_TOKEN_UPDATE flag.
 */
package com.mibevo.eapproval.fcm

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.util.Log

import com.crashlytics.android.Crashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.login.LoginActivity

import io.swagger.client.model.NotificationItem

import org.json.JSONException

/**
 * this class represents push notification
 */
class PushNotification: FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i("From: " + remoteMessage.from!!, "")
        // Messages with an empty data map are ignored here, so a notification-only payload never
        // reaches parsePush.
        if (remoteMessage.data.isNotEmpty()) {
            Log.i("Data Payload: " + remoteMessage.data.toString(), "")
            try {
                parsePush(remoteMessage.data)
            } catch (e: JSONException) {
                Crashlytics.logException(e)
            }

        }
    }

    override fun onNewToken(refreshedToken: String) {
        super.onNewToken(refreshedToken)
        Log.i("FCM token refreshed", "")
        val pref = SharedPreferenceManager.getInstance(applicationContext)
        pref.setString("FCM_TOKEN", refreshedToken)
        pref.setBoolean("FCM_TOKEN_UPDATE", true)

    }

    /**
     * parse push notification
     */
    private fun parsePush(response: Map<String, String>) {

        val pref = SharedPreferenceManager.getInstance(this)
        // The count rises once per data message, even when the message text is empty and no
        // notification is shown.
        val notificationCount = pref.getInt("NOTIFICATION_COUNT")
        pref.setInt("NOTIFICATION_COUNT", notificationCount + 1)

        if (!isAppInBackground(this)) {
            val intent = Intent(Constants.REFRESH_BROADCAST)
            intent.putExtra(Constants.SCREEN_REFRESH, true)
            sendBroadcast(intent)
        }

        val notificationItem = NotificationItem()
        // A missing key leaves its field null, while a key that is present must hold a decimal
        // integer for toInt.
        notificationItem.unreadNotificationCount = response["unreadNotificationCount"]?.toInt()
        notificationItem.id = response["id"]?.toInt()
        notificationItem.message = response["message"]
        try {
            createPush(notificationItem)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    private fun createPush( notificationData: NotificationItem) {
        try {
            val notificationUtil = NotificationUtils(applicationContext)
            val resultIntent = Intent(applicationContext, LoginActivity::class.java)
            // The item goes into the intent as Serializable.
            resultIntent.putExtra(Constants.BUNDLE_NOTIFICATION_DATA,  notificationData)
            // Together these flags start LoginActivity as the root of a new task and clear the
            // task's existing activities.
            resultIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            notificationUtil.showNotificationMessage(notificationData, resultIntent)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    companion object {

        /**
         * Method checks if the app is in background or not
         */
        fun isAppInBackground(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Returns true when no process with foreground importance lists this package. For
            // example, if the app's process is only visible or cached, the first filter removes it
            // and the app counts as in the background.
            return am.runningAppProcesses
                .filter { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }
                .filter { it.pkgList.contains(context.packageName) }
                .isEmpty()
        }
    }
}

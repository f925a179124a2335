/*
 * Builds and posts one system notification for a push message that carries text.
 * showNotificationMessage drops items whose message is null or empty. It wraps the caller's intent
 * in a PendingIntent and passes a new builder to createPushNotification. That method adds the app
 * name, icons, default sound and the message as both short and expanded text. On Android O and
 * later it registers the CHANNEL_ID channel before posting, and any exception while building or
 * posting is logged to Crashlytics rather than thrown to the caller.
 */
package com.mibevo.eapproval.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R

import io.swagger.client.model.NotificationItem

import java.util.Random

/**
 * this class is to show the notification
 */
class NotificationUtils( private val mContext: Context) {

    /**
     * displays a notification for the push message, if it has a message
     *
     * @param notificationData notification data from push
     * @param intent intent opened when the notification is tapped
     */
    fun showNotificationMessage(notificationData: NotificationItem, intent: Intent) {
        if (TextUtils.isEmpty(notificationData.message)) return
        // A random request code usually gives each tap intent its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not replace the extras of a notification already on screen.
        val resultPendingIntent = PendingIntent.getActivity(
            mContext, Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val mBuilder = NotificationCompat.Builder(mContext, CHANNEL_ID)
        createPushNotification(mBuilder, notificationData, resultPendingIntent)

    }

    /**
     * show push notification
     * @param mBuilder Notification Objects
     * @param notificationData Push notification Data
     */
    private fun createPushNotification( mBuilder: NotificationCompat.Builder, notificationData: NotificationItem, resultPendingIntent: PendingIntent) {
        val notification: Notification?
        try {
            notification = mBuilder.setSmallIcon(R.mipmap.ic_launcher_round).setTicker(mContext.getString(R.string.app_name)).setShowWhen(true)
                .setAutoCancel(true).setContentTitle(mContext.getString(R.string.app_name))
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationData.message))
                .setContentIntent(resultPendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_launcher_round))
                .setContentText(notificationData.message).build()
            val notificationManager = mContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // From API 26 a notification only shows on a registered channel, and here the channel
            // id is also its visible name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
                notificationChannel.setShowBadge(true)
                notificationManager.createNotificationChannel(notificationChannel)
            }
            // A random id makes each message appear as a new notification instead of replacing the
            // previous one.
            notificationManager.notify(Random().nextInt(), notification)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    companion object {

        const val CHANNEL_ID = "com.img.eapproval"
    }
}

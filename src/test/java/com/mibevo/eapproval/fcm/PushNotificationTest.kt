/*
 * Hands data messages to the PushNotification service and follows each posted notification's
 * content intent through the login screen, the dashboard and the submission screen. push() builds
 * a fresh service, delivers a message that carries an id, a text and an unread count of "3", then
 * finds the one notification with that text and returns the intent its PendingIntent holds.
 * badge() reads the dashboard's counter, so the tests can check the stored count and the badge
 * move together. The tests cover a remembered session, a tap followed by sign-in, separate intents
 * per notification, and storing a new device token.
 */
package com.mibevo.eapproval.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.google.firebase.messaging.RemoteMessage
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import com.mibevo.eapproval.view.login.LoginActivity
import com.mibevo.eapproval.view.login.login.LoginScreen
import io.swagger.client.model.NotificationItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push raises the count, refreshes the open screens and posts a notification whose tap opens the submission. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @get:Rule val server = TestHost.Server()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /** Google's push service delivers a data message; returns the intent the posted notification opens. */
    private fun push(id: String, message: String): Intent {
        // A new service per push, built with create() so its onCreate has run before the message
        // arrives.
        val service = Robolectric.buildService(PushNotification::class.java).create().get()
        // The payload's unreadNotificationCount of "3" is what the stored NOTIFICATION_COUNT and
        // the badge are expected to show afterwards.
        service.onMessageReceived(RemoteMessage("sender", mapOf("id" to id, "message" to message, "unreadNotificationCount" to "3")))
        TestHost.idle()
        // single fails if no notification, or more than one, carries this text, so each push
        // within a test needs a distinct message.
        val notification = notifications().single { shadowOf(it).contentText == message }
        return shadowOf(notification.contentIntent).savedIntent
    }

    private fun badge(dashboard: DashboardActivity) = dashboard.findViewById<TextView>(R.id.notifications_badge).text.toString()

    @Test
    fun pushRaisesTheCountAndItsTapOpensTheSubmission() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        // With REMEMBER_ME set, the login screen the tap opens finishes by itself and no
        // credentials are entered.
        TestHost.preferences().setBoolean("REMEMBER_ME", true)
        val open = Home.open(R.id.action_brand)
        // The server holds two unread notifications before the push, so "3" below can only come
        // from the push.
        assertEquals("2", badge(open))
        val tap = push("1001", "Brenda Hale sent you a message on submission 1001")
        assertEquals(3, TestHost.preferences().getInt("NOTIFICATION_COUNT"))
        assertEquals("3", badge(open))

        // The tap always goes through LoginActivity first.
        assertEquals(LoginActivity::class.java.name, tap.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, tap).setup().get()
        TestHost.idleUntil { login.isFinishing }
        // The dashboard is started with the intent the login screen sent on, so the notification
        // data it carried reaches the dashboard.
        val dashboard = Home.open(R.id.action_brand, shadowOf(login).nextStartedActivity)
        val detail = Detail.started(dashboard)
        assertEquals(1001, detail.getIntExtra("BRAND_APPROVAL", 0))
        // Opening it reads its notification on the server, and the open dashboard's badge follows.
        Robolectric.buildActivity(LicenceActivity::class.java, detail).setup()
        // Opening submission 1001 marks its notification read, so the count drops from 3 to 1; it
        // is awaited because the change lands asynchronously.
        TestHost.idleUntil { TestHost.preferences().getInt("NOTIFICATION_COUNT") == 1 }
        // One more idle lets the badge catch up with the new preference value.
        TestHost.idle()
        assertEquals("1", badge(dashboard))
    }

    @Test
    fun tapWithoutARememberedSessionOpensTheSubmissionAfterSignIn() {
        // No one is signed in, so this tap leads to a login form that needs credentials.
        val tap = push("1004", "Submission 1004 needs your attention")
        val login = LoginScreen.open(tap)
        LoginScreen.signIn(login, "licensee.user@example.com", "User@123")
        TestHost.idleUntil { login.isFinishing }
        val dashboard = shadowOf(login).nextStartedActivity
        assertEquals(1004, (dashboard.getSerializableExtra("BUNDLE_NOTIFICATION_DATA") as NotificationItem).id)
    }

    @Test
    fun eachNotificationOpensItsOwnSubmission() {
        push("1001", "First")
        push("1004", "Second")
        // Reads the NotificationItem back from each posted notification's own intent.
        val items = notifications().map { shadowOf(it.contentIntent).savedIntent.getSerializableExtra("BUNDLE_NOTIFICATION_DATA") as NotificationItem }
        // Compared as sets, so posting order does not matter; the result would be {1004} if both
        // notifications held the same extras.
        assertEquals(setOf(1001, 1004), items.map { it.id }.toSet())
    }

    @Test
    fun newDeviceTokenIsStored() {
        Robolectric.buildService(PushNotification::class.java).create().get().onNewToken("device-token-2")
        assertEquals("device-token-2", TestHost.preferences().getString("FCM_TOKEN", ""))
    }
}

/*
 * Checks the info tab's data and actions against the stub server, signing in as whichever role the
 * action needs. The actions are submit for approval, status change, reminders, the QR code, ad-hoc
 * users and properties. Many checks read the server back through history and notifications.
 * Reading notifications signs in as another user and replaces the session, so those reads come
 * last in a test. The Utc rule fixes the zone that the shown times are formatted in.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail.click
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The info tab shows the submission as the server holds it, and its actions work. */
@RunWith(RobolectricTestRunner::class)
class InfoFragmentTest {

    /**
     * Provides the stub server each test signs in against.
     */
    @get:Rule val server = TestHost.Server()
    /**
     * Timestamps are compared as fixed text, so the zone is pinned to UTC.
     */
    @get:Rule val utc = TestHost.Utc()

    /** The licensee admin opens the submission and taps "submit for approval", confirmed. */
    private fun submitForApproval(submissionId: Int): LicenceActivity {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val activity = Detail.open(submissionId)
        val submit = activity.findViewById<View>(R.id.fragment_info_btn_submit_approval)
        TestHost.idleUntil { submit.visibility == View.VISIBLE }
        click(submit)
        click(TestHost.dialog().findViewById(R.id.dialog_choice_tv_confirm))
        return activity
    }

    @Test
    fun licenseeSubmitsForApproval() {
        // Submission 1004 has already been submitted once, so its history records a re-submission.
        val activity = submitForApproval(1004)
        val submit = activity.findViewById<View>(R.id.fragment_info_btn_submit_approval)
        val state = activity.findViewById<TextView>(R.id.fragment_info_tv_state)
        TestHost.idleUntil { state.text.toString() == "Awaiting approval" && submit.visibility == View.GONE }
        assertEquals("The submission has been sent for approval", TestHost.toast())
        // The update broadcast with its refresh flag tells other screens to reload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.any {
            it.action == "com.img.eapproval.UPDATE_BROADCAST" && it.getBooleanExtra("SCREEN_REFRESH", false) })
        assertEquals("Re-submitted for approval", Detail.history(1004).first())
        // Signing in as the brand admin replaces the session, so this read comes after every check
        // that uses the licensee's session.
        assertTrue(Detail.notificationsOf("brand.admin@example.com", "Brand@123").first().contains("awaiting your approval"))
    }

    @Test
    fun approverChangesTheStatusAndRemindsTheLicensee() {
        // Only the brand admin is shown the change-status button, so the test waits for it to
        // appear.
        TestHost.signIn("brand.admin@example.com", "Brand@123")
        val activity = Detail.open(1001)
        val change = activity.findViewById<View>(R.id.fragment_info_btn_change_status)
        TestHost.idleUntil { change.visibility == View.VISIBLE }
        // the server's six-digit fraction (10:15:00.750000) is below a second
        assertEquals("02-May-2025, 10:15:00", activity.findViewById<TextView>(R.id.fragment_info_tv_submitted_on).text.toString())
        click(change)
        val list = (TestHost.dialog() as AlertDialog).listView
        assertEquals(listOf("Approve", "Conditionally approve", "Reject", "Ask to resubmit", "Put on hold", "Cancel submission"),
            (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Position 4 is "Put on hold" in the list just asserted, which counts Approve as 0.
        list.performItemClick(null, 4, 4)
        val state = activity.findViewById<TextView>(R.id.fragment_info_tv_state)
        TestHost.idleUntil { state.text.toString() == "On hold" }
        click(activity.findViewById(R.id.fragment_info_btn_licensee_reminder))
        TestHost.idleUntil { TestHost.toast() == "A reminder has been sent to the licensee" }
        // History is newest first, so the reminder precedes the status change.
        assertEquals(listOf("Licensee reminded", "On hold"), Detail.history(1001).take(2))
        assertTrue(Detail.notificationsOf("licensee.admin@example.com", "Licensee@123").take(2).let {
            // Notifications are newest first as well: the reminder, then the on-hold notice.
            it[0].startsWith("Reminder from Starlight Studios") && it[1].contains("on hold") })
    }

    @Test
    fun reminderIsSetForTheChosenDayThenCancelled() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val activity = Detail.open(1001)
        val reminder = activity.findViewById<Button>(R.id.fragment_info_btn_reminder)
        TestHost.idleUntil { activity.findViewById<View>(R.id.fragment_info_ll_content).visibility == View.VISIBLE }
        // The licensee reminder is not shown to the licensee admin.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_info_btn_licensee_reminder).visibility)
        click(reminder)
        // Confirming the picker keeps its default day, so the reminder is set for today.
        click((TestHost.dialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        TestHost.idleUntil { reminder.text.toString() == "Cancel reminder" }
        assertTrue(TestHost.toast()!!.startsWith("Reminder set for"))
        click(reminder)
        TestHost.idleUntil { reminder.text.toString() == "Set reminder" }
        assertEquals("The reminder has been cancelled", TestHost.toast())
        // Cancel and set both appear in history, the cancel first.
        assertEquals(listOf("Reminder cancelled", "Reminder set"), Detail.history(1001).take(2))
        // today's reminder is due at once
        assertEquals("Reminder: submission 1001 \"Starlight plush bear\" needs your attention",
            Detail.notificationsOf("licensee.admin@example.com", "Licensee@123")[0])
    }

    @Test
    fun dialogsShowTheQrCodeAdhocUsersAndProperties() {
        TestHost.signIn("brand.admin@example.com", "Brand@123")
        val activity = Detail.open(1001)
        val adhoc = activity.findViewById<View>(R.id.fragment_info_btn_adhoc_users)
        TestHost.idleUntil { adhoc.visibility == View.VISIBLE }
        click(activity.findViewById(R.id.fragment_info_btn_qr_code))
        // The QR image is read back as pixels and decoded to check it carries the submission id.
        val bitmap = (TestHost.dialog().findViewById<ImageView>(R.id.dialog_qr_code_iv_qr_code).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertEquals("1001", QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text)
        click(adhoc)
        assertEquals(listOf("Assigned ad-hoc users", "Ada Reyes", "adhoc.reviewer@example.com"), TestHost.texts(TestHost.dialog().window!!.decorView))
        click(activity.findViewById(R.id.fragment_info_btn_properties))
        assertEquals("Property", TestHost.texts(TestHost.dialog().window!!.decorView)[0])
        // The properties dialog shows its heading and two further texts.
        assertEquals(2, TestHost.texts(TestHost.dialog().window!!.decorView).size - 1)
    }

    @Test
    fun refusalsAndOfflineAreShown() {
        // Submission 1005 lacks a category, so the server refuses the submission.
        val submit = submitForApproval(1005).findViewById<View>(R.id.fragment_info_btn_submit_approval)
        TestHost.idleUntil { TestHost.toast() == "Please enter Category" }
        // After a refusal the button stays shown and no update broadcast is sent.
        assertTrue(submit.isShown && shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.none {
            it.action == "com.img.eapproval.UPDATE_BROADCAST" })
        // With the flag false the screen treats the device as offline.
        TestHost.preferences().setBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false)
        Detail.open(1001)
        // Offline, the screen opens without showing the loader.
        assertTrue(!TestHost.loaderShown())
        TestHost.signIn("licensee.user@example.com", "User@123")
        val hidden = Detail.open(1001)
        // A user without access sees the screen close, with a message saying why.
        TestHost.idleUntil { hidden.isFinishing }
        assertEquals("You do not have access to this submission", TestHost.toast())
    }
}

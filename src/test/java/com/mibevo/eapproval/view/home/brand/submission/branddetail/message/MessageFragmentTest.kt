/*
 * Drives the submission detail's messages tab under Robolectric against a stub server. Each test
 * signs in as one role, opens submission 1001 on tab 1 and waits for the message list. It then
 * works the receiver dialog and the new-message form, posts a message with a photo, and checks the
 * result three ways: the refreshed list, direct BrandApi reads of messages and attachments, and
 * other users' notifications. The helpers depend on call order: open sets activity and list, which
 * shown, compose, write and the row lookups all read afterwards.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dortaren.customlibrary.editor.AREditor
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail.click
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import io.swagger.client.api.BrandApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messages tab lists a submission's messages, who got them, and sends new ones. */
@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {

    /**
     * The row counts, receiver names and attachment descriptions asserted below all depend on the
     * data this server rule serves.
     */
    @get:Rule val server = TestHost.Server()
    private lateinit var activity: LicenceActivity
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        // Blob storage has to be running before any photo is posted, because the first test reads
        // the uploaded file back from it.
        TestHost.startBlobStorage()
    }

    /**
     * rows is the message count this user should see. Waiting for it keeps later row lookups off
     * an empty or half-loaded adapter. The licensee gets 2 and the brand admin 3.
     */
    private fun open(email: String, password: String, rows: Int) {
        TestHost.signIn(email, password)
        activity = Detail.open(1001)
        Detail.tab(activity, 1)
        list = activity.findViewById(R.id.fragment_message_rv_message_list)
        // The adapter is asserted non-null here, so this wait throws rather than spins if the tab
        // never attached one.
        TestHost.idleUntil { list.adapter!!.itemCount == rows }
    }

    /**
     * Gives the visible texts of one list row in view order. Row 0 is the newest, as the posted
     * message later shows up at index 0.
     */
    private fun shown(row: Int) = TestHost.texts(TestHost.rows(list)[row])

    /** The new-message form, once the receivers have come. */
    private fun compose(): Dialog {
        // The form appears only once its receivers have loaded, so waiting on the dialog's type
        // keeps receivers() from reading an empty layout.
        click(activity.findViewById(R.id.fragment_message_rv_add_message))
        TestHost.idleUntil { TestHost.dialog() is AddMessageDialog }
        return TestHost.dialog()
    }

    private fun receivers(form: Dialog) = TestHost.rows(form.findViewById<LinearLayout>(R.id.dialog_add_message_ll_message_receivers))

    private fun write(form: Dialog, text: String) {
        // The rich editor is the holder's first child. Its text is set and fully selected so the
        // toolbar button pressed below applies to all of it; the server check later finds that
        // text wrapped in bold markup.
        val editor = form.findViewById<RelativeLayout>(R.id.dialog_add_message_rl_editor).getChildAt(0) as AREditor
        editor.are.setText(text)
        editor.are.selectAll()
        // The toolbar is picked as the first child that is not an EditText, not by a fixed index.
        val toolbar = (0 until editor.childCount).map { editor.getChildAt(it) }.first { it !is EditText } as LinearLayout
        click(toolbar.getChildAt(0))
    }

    /** The submission's attachments as the signed-in user is shown them. */
    private fun attachments() = TestHost.fetch { t, l, e -> BrandApi().submissionAttachments(t, Detail.request(1001), l, e) }.response.data

    @Test
    fun messageWithAPhotoGoesToAllAndIsListed() {
        open("licensee.admin@example.com", "Licensee@123", 2)
        assertEquals(listOf("Brenda Hale, 06 May 2025 14:20", "Thanks, we are reviewing it with Ada."), shown(0).take(2))
        // The user icon on a row opens that message's receivers, listed as name then email for
        // each one.
        click(TestHost.rows(list)[0].findViewById(R.id.item_message_iv_user))
        assertEquals(listOf("Leo Martin", "licensee.admin@example.com", "Ada Reyes", "adhoc.reviewer@example.com"),
            TestHost.texts(TestHost.dialog().findViewById(R.id.dialog_message_receiver_rv_message_receiver)))
        val form = compose()
        assertEquals(listOf("Brenda Hale", "Ada Reyes", "Sam Carter"), receivers(form).map { TestHost.texts(it)[0] })
        // The private-message control is not shown to the licensee, so this user's message goes to
        // all three listed receivers.
        assertTrue(!form.findViewById<View>(R.id.dialog_add_message_v_private_message).isShown)
        form.findViewById<EditText>(R.id.dialog_add_message_et_title).setText("Side view")
        write(form, "New artwork attached")
        // Detail.takePhoto returns a camera result to the form through its file picker. The title
        // typed above becomes that file's description, as checked at 88.
        Detail.takePhoto(activity, form.findViewById(R.id.dialog_add_message_tv_file_picker))
        click(form.findViewById(R.id.dialog_add_message_btn_post_message))
        // The post has finished once the list grows from 2 to 3 rows.
        TestHost.idleUntil { list.adapter!!.itemCount == 3 }
        assertEquals("New artwork attached", shown(0)[1])
        assertTrue(TestHost.fetch { t, l, e -> BrandApi().submissionMessages(t, Detail.request(1001), l, e) }
            .response.data[0].message.contains("<b>New artwork attached</b>"))
        val file = attachments()[0]
        assertEquals("Side view", file.description)
        // The stored blob is found at the attachment's partial download link joined with its file
        // name.
        assertNotNull(TestHost.blob(file.partialDownloadLink + file.fileName))
        for ((email, password) in listOf("brand.admin@example.com" to "Brand@123", "adhoc.reviewer@example.com" to "Adhoc@123")) {
            assertEquals("Leo Martin sent you a message on submission 1001 \"Starlight plush bear\"", Detail.notificationsOf(email, password)[0])
        }
    }

    @Test
    fun privateMessageAndItsFileGoOnlyToTheChosenBrandUser() {
        open("brand.admin@example.com", "Brand@123", 3)
        val form = compose()
        // An empty post is refused with a toast. The form stays open for the steps below.
        click(form.findViewById(R.id.dialog_add_message_btn_post_message))
        assertEquals("Please enter a message", TestHost.toast())
        // Turning private on narrows the receivers from three to two, and the first of them is
        // then chosen.
        click(form.findViewById(R.id.dialog_add_message_v_private_message))
        assertEquals(listOf("Ada Reyes", "Sam Carter"), receivers(form).map { TestHost.texts(it)[0] })
        click(receivers(form)[0])
        form.findViewById<EditText>(R.id.dialog_add_message_et_title).setText("Reviewer notes")
        write(form, "Only for the reviewers")
        Detail.takePhoto(activity, form.findViewById(R.id.dialog_add_message_tv_file_picker))
        click(form.findViewById(R.id.dialog_add_message_btn_post_message))
        TestHost.idleUntil { list.adapter!!.itemCount == 4 }
        click(TestHost.rows(list)[0].findViewById(R.id.item_message_iv_user))
        assertEquals(listOf("Ada Reyes", "adhoc.reviewer@example.com"),
            TestHost.texts(TestHost.dialog().findViewById(R.id.dialog_message_receiver_rv_message_receiver)))
        assertEquals("Brenda Hale sent you a message on submission 1001 \"Starlight plush bear\"",
            Detail.notificationsOf("adhoc.reviewer@example.com", "Adhoc@123")[0])
        assertEquals("Reviewer notes", attachments()[0].description)
        // These numbers are the licensee's view. The count of 2 matches the two rows in the first
        // test, and the private file's description is missing from the list at 117 although the
        // fetch at 114 returned it.
        assertEquals(3, Detail.notificationsOf("licensee.admin@example.com", "Licensee@123").size)
        assertEquals(2, TestHost.fetch { t, l, e -> BrandApi().submissionMessages(t, Detail.request(1001), l, e) }.response.data.size)
        assertEquals(listOf("Mood board", "Front and back artwork"), attachments().map { it.description })
    }
}

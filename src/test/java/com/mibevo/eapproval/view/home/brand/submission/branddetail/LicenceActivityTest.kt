/*
 * Opens a seeded submission's detail screen through the same launch path the app uses, then checks
 * its tab strip, its title and the info content loaded from the stub server. It also checks the
 * edit action. That action starts the editor for a result and passes the submission to it.
 * Cancelling the editor leaves the screen's title untouched.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.app.Activity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.submission.createedit.CreateEditSubmissionActivity
import io.swagger.client.model.BrandItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A submission's detail opens with its four tabs, as a list row, notification, scan or push opens it. */
@RunWith(RobolectricTestRunner::class)
class LicenceActivityTest {

    /**
     * Provides the stub server the screen's API calls reach for each test.
     */
    @get:Rule val server = TestHost.Server()

    @Before
    fun setUp() {
        // The two tests need a session before opening the detail, since the screen loads the
        // submission with the signed-in user's token.
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
    }

    @Test
    fun opensTheSubmissionWithItsFourTabs() {
        val activity = Detail.open(1001)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Each tab carries a custom TextView, so the label and icon are read from that view rather
        // than from the tab's own text.
        val views = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView as TextView }
        assertEquals(listOf("Info", "Messages", "Attachments", "History"), views.map { it.text.toString() })
        // Index 1 of compoundDrawables is the top drawable (left, top, right, bottom), so each tab
        // shows its icon above its label.
        assertTrue(views.all { it.compoundDrawables[1] != null })
        val title = activity.findViewById<TextView>(R.id.toolbar_tv_screen_title)
        // The title comes from the server's reply, so the test waits for it before reading the
        // info content.
        TestHost.idleUntil { title.text.toString() == "Starlight plush bear" }
        assertTrue(TestHost.texts(activity.findViewById(R.id.fragment_info_ll_content)).containsAll(listOf("Ref. No. 1001",
            "Awaiting approval", "Starlight plush bear", "Product", "Acme Toys Ltd", "Concept / Design review", "SL-PB-001")))
    }

    @Test
    fun editOpensTheEditorAndClosingItKeepsTheTitle() {
        val activity = Detail.open(1001)
        val title = activity.findViewById<TextView>(R.id.toolbar_tv_screen_title)
        TestHost.idleUntil { title.text.toString() == "Starlight plush bear" }
        Detail.click(activity.findViewById(R.id.toolbar_tv_action))
        // The editor is started for a result, so it appears as the next activity started for
        // result, not as a plain start.
        val editor = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CreateEditSubmissionActivity::class.java.name, editor.intent.component!!.className)
        assertTrue(editor.intent.getBooleanExtra("SUBMISSION_EDIT_MODE", false))
        assertEquals(1001, (editor.intent.getSerializableExtra("BRAND") as BrandItem).submissionId)
        // A cancelled result hands back no data, so the title must keep its loaded value.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Starlight plush bear", title.text.toString())
    }
}

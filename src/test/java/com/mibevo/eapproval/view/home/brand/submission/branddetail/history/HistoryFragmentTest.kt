/*
 * Checks the history tab at index 3 of the detail. It checks the order of entries, newest first
 * under day headings. It checks that a page ends on a day boundary. It checks that an action on
 * the attachments tab shows up here. Entries are seeded through the attachments API or the UI. The
 * list's item count is then awaited and the rows' texts read via shown().
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.history

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail.click
import io.swagger.client.api.BrandApi
import io.swagger.client.model.UploadRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history tab shows who did what, grouped by day, newest first, a page of whole days at a time. */
@RunWith(RobolectricTestRunner::class)
class HistoryFragmentTest {

    /**
     * Provides the stub server that both history reads and seeded uploads reach.
     */
    @get:Rule val server = TestHost.Server()

    @Before
    fun setUp() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
    }

    /** Every row's texts, each row bound as the list binds it when scrolled to. */
    private fun shown(list: RecyclerView) = TestHost.bound(list).flatMap { TestHost.texts(it) }

    @Test
    fun entriesAreGroupedByDayNewestFirstAndAPageHoldsWholeDays() {
        // 12 entries: 10 to a page would split Friday's three
        for (i in 1..7) TestHost.fetch { t, l, e -> BrandApi().uploadAttachmentsDetail(t, UploadRequest().apply {
            submissionId = 1001; description = "Link $i"; url = "https://example.com/$i" }, l, e) }
        val activity = Detail.open(1001)
        Detail.tab(activity, 3)
        val list = activity.findViewById<RecyclerView>(R.id.fragment_list_rv_items)
        // 16 items are 12 entries and 4 day headings, since today's seven links share one. So all
        // 12 loaded, not a page of 10 that stops inside a day.
        TestHost.idleUntil { list.adapter!!.itemCount == 16 }
        // Index 0 is today's heading and index 1 the newest entry, the seventh link added.
        assertEquals("https://example.com/7", shown(list)[1])
        // Each entry renders as its name and a by/at line, and each day as one heading. So the
        // last 13 texts are the 5 seeded entries under their 3 days.
        assertEquals(listOf("Tuesday, 06 May 2025", "Thanks, we are reviewing it with Ada.", "Sent by Brenda Hale at 14:20",
            "Monday, 05 May 2025", "Ad-hoc users: Ada Reyes", "Assigned by Brenda Hale at 11:00",
            "Friday, 02 May 2025", "Submitted for approval at Concept / Design review", "Submitted for approval by Leo Martin at 10:15",
            "bear-artwork.png", "Uploaded by Leo Martin at 09:05", "Submission Starlight plush bear created", "Created by Leo Martin at 09:00"),
            shown(list).takeLast(13))
    }

    @Test
    fun anActionOnAnotherTabAppearsInIt() {
        val activity = Detail.open(1001)
        // The attachments tab is visited first, so its views exist when the test returns to it.
        Detail.tab(activity, 2)
        Detail.tab(activity, 3)
        val list = activity.findViewById<RecyclerView>(R.id.fragment_list_rv_items)
        // 8 items are the 5 seeded entries and their 3 day headings.
        TestHost.idleUntil { list.adapter!!.itemCount == 8 }
        Detail.tab(activity, 2)
        click(activity.findViewById(R.id.fragment_attachment_tv_add_file))
        TestHost.dialog().findViewById<EditText>(R.id.dialog_add_attachment_et_url).setText("https://example.com/spec")
        TestHost.dialog().findViewById<EditText>(R.id.dialog_add_attachment_iv_description).setText("Spec sheet")
        click(TestHost.dialog().findViewById(R.id.dialog_attachment_btn_upload))
        Detail.tab(activity, 3)
        // Two more items means the new link's entry and a heading for today.
        TestHost.idleUntil { list.adapter!!.itemCount == 10 }
        assertEquals("https://example.com/spec", shown(list)[1])
    }
}

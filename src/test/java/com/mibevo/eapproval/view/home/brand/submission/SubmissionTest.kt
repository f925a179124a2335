/*
 * Covers a brand's submission list: row fields and backgrounds, the eight counters in the header,
 * collapsing the header, opening a row, pull to refresh after a change on the server, and paging
 * in pages of 20. Rows and counters are read through the Home helpers and the local counts() and
 * background() helpers, which turn what is shown into strings and resource ids the tests compare.
 * The Utc rule is active for the whole class, since the rows show submission dates.
 */
package com.mibevo.eapproval.view.home.brand.submission

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import io.swagger.client.api.BrandApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.CreateSubmissionField
import io.swagger.client.model.CreateSubmissionRequest
import io.swagger.client.model.SubmissionRequest
import io.swagger.client.model.Value
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A brand's submissions, their counts header, refresh and paging. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SubmissionTest {

    @get:Rule val server = TestHost.Server()
    @get:Rule val utc = TestHost.Utc()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Joins the eight header counters in this order: total, awaiting approval, approved, rejected,
     * resubmit, cancelled, on hold, awaiting submissions. "5 1 1 1 1 0 0 1" therefore reads as
     * five in total, one each awaiting approval, approved, rejected and resubmit, none cancelled
     * or on hold, and one awaiting submissions.
     */
    private fun counts(fragment: SubmissionFragment) = listOf(R.id.fragment_brand_detail_tv_total_count,
        R.id.fragment_brand_detail_tv_awaiting_approval_submissions, R.id.fragment_brand_detail_tv_approved,
        R.id.fragment_brand_detail_tv_rejected_submissions, R.id.fragment_brand_detail_tv_re_submit_submissions,
        R.id.fragment_brand_detail_tv_cancelled_submissions, R.id.fragment_brand_detail_tv_on_hold,
        R.id.fragment_brand_detail_tv_awaiting_submissions).joinToString(" ") { text(fragment.view!!, it) }

    /**
     * The drawable resource the row's root background was inflated from, so the highlight can be
     * compared by id.
     */
    private fun background(row: View) =
        shadowOf(row.findViewById<View>(R.id.item_brand_detail_licence_ll_root).background).createdFromResId

    @Test
    fun rowsBadgesHighlightCountsAndTheHeaderCollapse() {
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        val fragment = Home.openBrand(activity, 0)
        assertEquals(listOf("1005", "1001", "1004", "1002", "1003"), Home.refs(fragment))
        // Row 1 holds submission 1001.
        val row = TestHost.rows(Home.list(fragment))[1]
        assertEquals(listOf("Starlight plush bear", "Product", "Concept", "Acme Toys Ltd", "02/05/2025", "Awaiting approval"),
            listOf(R.id.item_brand_detail_licence_tv_submission_name, R.id.item_brand_detail_licence_tv_type,
                R.id.item_brand_detail_licence_tv_stage, R.id.item_brand_detail_licence_tv_company,
                R.id.item_brand_detail_licence_tv_submitted_on, R.id.item_brand_detail_licence_tv_state).map { text(row, it) })
        // 1001 waits on the brand side's answer to this company admin; 1005 waits on this role itself
        assertEquals(R.drawable.cell_background_brand_detail_message, background(row))
        // Row 0, submission 1005, has the plain background.
        val own = TestHost.rows(Home.list(fragment))[0]
        assertEquals(R.drawable.cell_background_brand_detail, background(own))
        assertEquals("Awaiting submissions", text(own, R.id.item_brand_detail_licence_tv_state))

        // The counters show zeros until their own call returns, so they are awaited separately
        // from the rows.
        TestHost.idleUntil { counts(fragment) != "0 0 0 0 0 0 0 0" }
        assertEquals("5 1 1 1 1 0 0 1", counts(fragment))
        val header = fragment.view!!.findViewById<View>(R.id.fragment_brand_detail_lt_header)
        // The expand icon toggles the header, so two clicks restore it.
        activity.findViewById<View>(R.id.toolbar_iv_expand_action).performClick()
        assertEquals(View.GONE, header.visibility)
        activity.findViewById<View>(R.id.toolbar_iv_expand_action).performClick()
        assertEquals(View.VISIBLE, header.visibility)
        assertEquals(View.VISIBLE, fragment.view!!.findViewById<View>(R.id.fragment_brand_fb_create_submission).visibility)

        row.performClick()
        TestHost.idle()
        assertEquals(1001, Detail.started(activity).getIntExtra("BRAND_APPROVAL", 0))
        // After 1001 is opened, its row drops the message highlight and goes back to the plain
        // background.
        assertEquals(R.drawable.cell_background_brand_detail, background(TestHost.rows(Home.list(fragment))[1]))
    }

    @Test
    fun pullToRefreshShowsTheServersNewStateInTheRowsAndCounts() {
        // The brand admin signs in first only to keep its token; signing in the licensee admin
        // afterwards gives the app its own session.
        val brandAdmin = TestHost.signIn("brand.admin@example.com", "Brand@123")
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        val fragment = Home.openBrand(activity, 0)
        TestHost.idleUntil { counts(fragment) == "5 1 1 1 1 0 0 1" }
        val reject = SubmissionRequest().apply { submissionId = 1001; statusType = 3 }
        // The call is sent with the brand admin's token rather than the app's current one.
        assertEquals(200, TestHost.fetch<AuthToken>("Bearer ${brandAdmin.accessToken}") { t, ok, fail ->
            BrandApi().submissionApprovalStatus(t, reject, ok, fail) }.status)

        val refresh = fragment.view!!.findViewById<SwipeRefreshLayout>(R.id.fragment_brand_detail_refresh_layout)
        Home.pull(refresh)
        // Both conditions are awaited, since the spinner can stop before the counters are
        // refreshed. Rejecting 1001 moves one submission from awaiting approval to rejected, so
        // the counts go from "5 1 1 1 1 0 0 1" to "5 0 1 2 1 0 0 1".
        TestHost.idleUntil { !refresh.isRefreshing && counts(fragment) == "5 0 1 2 1 0 0 1" }
        assertEquals(listOf("1001", "1005", "1004", "1002", "1003"), Home.refs(fragment))
        assertEquals("Rejected", text(TestHost.rows(Home.list(fragment))[0], R.id.item_brand_detail_licence_tv_state))
    }

    /** Twenty drafts for Ocean Explorer besides its two rows, then its list with the first page of 20 in. */
    private fun oceanWithTwentyDrafts(): SubmissionFragment {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        fun field(id: Int, text: String) = CreateSubmissionField().apply {
            submissionFieldId = id
            values = listOf(Value().apply { value = text })
        }
        // Each save must answer 200; 20 drafts plus the brand's two existing rows make 22, one
        // more than a single page of 20 holds.
        repeat(20) { i ->
            val draft = CreateSubmissionRequest().apply {
                brandId = 2; submissionTypeId = 3; submissionName = "Draft $i"; setSKUnumber("S-$i")
                propertyId = listOf(4); fileName = "draft-$i.png"; data = listOf(field(221, "Toy"), field(222, "321"))
            }
            assertEquals(200, TestHost.fetch<AuthToken> { t, ok, fail -> BrandApi().savesubmission(t, draft, ok, fail) }.status)
        }
        // Index 1 is the brand the drafts were saved to.
        val fragment = Home.openBrand(Home.dashboard("licensee.admin@example.com", "Licensee@123"), 1)
        TestHost.idleUntil { Home.list(fragment).adapter!!.itemCount == 20 }
        return fragment
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPage() {
        val fragment = oceanWithTwentyDrafts()
        val list = Home.list(fragment)
        // The large scroll reaches the end of the first page, which asks for the second and brings
        // the total to 20 + 2 = 22.
        list.scrollBy(0, 100000)
        TestHost.idleUntil { list.adapter!!.itemCount == 22 }
        list.scrollBy(0, 100000)
        TestHost.idle()
        // The two older submissions come last, after the drafts.
        assertEquals(listOf("1009", "1008"), Home.refs(fragment).takeLast(2))
    }

    @Test
    fun aPageAskedForOfflineIsLoadedOnceOnline() {
        val list = Home.list(oceanWithTwentyDrafts())
        // Only the stored flag is changed, with no broadcast, so the scroll to the end happens
        // while the app believes it is offline.
        TestHost.preferences().setBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false)
        list.scrollBy(0, 100000)
        TestHost.idle()
        TestHost.preferences().setBoolean("IS_NETWORK_CONNECTION_AVAILABLE", true)
        // With the flag restored, scrolling to the end again brings in the missing page.
        Home.scrollToEndAgain(list, 100000)
        TestHost.idleUntil { list.adapter!!.itemCount == 22 }
    }
}

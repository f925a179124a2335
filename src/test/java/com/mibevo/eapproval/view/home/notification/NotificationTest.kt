/*
 * Exercises the dashboard's notifications tab against the test server. tab opens the tab and waits
 * for a given row count. list, read and badge read its views. messages posts messages through
 * BrandApi so a receiver has new notifications before a dashboard opens. The tests cover row text
 * and read state, opening a submission from a row, read all, the badge's cap, paging on scroll,
 * the empty state with pull to refresh, and error toasts. Each test runs under both rules. The row
 * date is checked as exact text.
 */
package com.mibevo.eapproval.view.home.notification

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import io.swagger.client.api.BrandApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.UploadRequest
import io.swagger.client.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications tab, its rows, paging, refresh, "read all" and the unread badge. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @get:Rule val server = TestHost.Server()
    @get:Rule val utc = TestHost.Utc()

    /** Opens the notifications tab; returns its fragment's view once [rows] rows are in. */
    private fun tab(activity: DashboardActivity, rows: Int): View {
        activity.findViewById<View>(R.id.action_notifications).performClick()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // The notifications page sits at index 2 of the pager. instantiateItem is how the test
        // reaches its fragment and view.
        val view = (pager.adapter!!.instantiateItem(pager, 2) as NotificationFragment).view!!
        TestHost.idleUntil { list(view).adapter!!.itemCount == rows }
        TestHost.idle()
        return view
    }

    private fun list(view: View) = view.findViewById<RecyclerView>(R.id.fragment_notification_rv_notification_list)

    /**
     * A row counts as read only when its root background is a ColorDrawable with colour int -1.
     * Any other colour means unread.
     */
    private fun read(row: View) = (row.findViewById<View>(R.id.item_notification_ll_root).background as ColorDrawable).color == -1

    private fun badge(activity: DashboardActivity) = activity.findViewById<TextView>(R.id.notifications_badge)

    private fun brandAdmin() = TestHost.signIn("brand.admin@example.com", "Brand@123")

    /** Messages from [sender] to [receiver] on submission 1001: each one a notification. */
    private fun messages(sender: User, receiver: Int, count: Int) {
        // Each pass is a separate saveMessage call on submission 1001, sent to the single receiver
        // id and authorised with the sender's bearer token. A count of 10 makes ten calls.
        repeat(count) { i ->
            val message = UploadRequest().apply { submissionId = 1001; message = "Note $i"; selectedReceiverIds = listOf(receiver) }
            TestHost.fetch<AuthToken>("Bearer ${sender.accessToken}") { t, ok, fail -> BrandApi().saveMessage(t, message, ok, fail) }
        }
    }

    @Test
    fun rowsShowReadStateATapOpensTheSubmissionAndReadAllClearsEverything() {
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        val view = tab(activity, 3)
        var rows = TestHost.rows(list(view))
        assertEquals("Brenda Hale sent you a message on submission 1001 \"Starlight plush bear\"",
            rows[0].findViewById<TextView>(R.id.item_notification_tv_message).text.toString())
        assertEquals("06 May 2025 at 14:20", rows[0].findViewById<TextView>(R.id.item_notification_tv_date).text.toString())
        // Of the three rows already there, the first and third are unread and the second is read.
        assertEquals(listOf(false, true, false), rows.map { read(it) })

        // Tapping a row opens that submission's detail with BRAND_APPROVAL 1001. The same row then
        // turns read, while the others keep their state.
        rows[0].performClick()
        TestHost.idle()
        assertEquals(1001, Detail.started(activity).getIntExtra("BRAND_APPROVAL", 0))
        assertEquals(listOf(true, true, false), TestHost.rows(list(view)).map { read(it) })

        // Read all hides the badge, marks every row read and stores 0 as the NOTIFICATION_COUNT
        // preference. Each effect is awaited separately.
        view.findViewById<View>(R.id.fragment_notification_ll_read_all).performClick()
        TestHost.idleUntil { badge(activity).visibility == View.GONE }
        TestHost.idleUntil { TestHost.rows(list(view)).all { read(it) } }
        assertEquals(0, TestHost.preferences().getInt("NOTIFICATION_COUNT"))
    }

    @Test
    fun moreThanNineShowsNineAndScrollingPagesUntilTheEnd() {
        // Ten messages to receiver 3 are posted before the dashboard opens. Any unread count above
        // nine shows as "9+".
        messages(brandAdmin(), 3, 10)
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        assertEquals("9+", badge(activity).text.toString())
        val list = list(tab(activity, 10))
        // Cleared after the first page of 10 is in, so only the requests made by scrolling are
        // counted.
        Home.requests.clear()
        list.scrollBy(0, 100000)
        // Scrolling to the bottom loads the next page. 10 rows become 13.
        TestHost.idleUntil { list.adapter!!.itemCount == 13 }
        TestHost.idle()
        list.scrollBy(0, 100000)
        // A second scroll to the end makes a second request, which brings nothing new.
        TestHost.idleUntil { Home.requests.size == 2 }
        Home.scrollToEndAgain(list, 100000)
        // Scrolling past the end once more makes no further request and leaves the 13 rows as they
        // are.
        assertEquals(2, Home.requests.size)
        assertEquals(13, list.adapter!!.itemCount)
    }

    @Test
    fun anEmptyListShowsTheEmptyStateUntilAPullBringsANewOne() {
        // The sender signs in before the dashboard does, so the sender's token is at hand while
        // the admin's tab is open.
        val sender = brandAdmin()
        val activity = Home.dashboard("admin@example.com", "Admin@123")
        // No rows, so the empty container shows and the list container is hidden.
        val view = tab(activity, 0)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fragment_notification_ll_empty_container).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fragment_notification_ll_list_container).visibility)
        // Posted after the tab has loaded, so the new row can only arrive through a pull.
        messages(sender, 1, 1)

        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.fragment_notification_refresh_layout)
        Home.pull(refresh)
        // Both conditions are awaited: the new row and the spinner stopping. The containers swap
        // back after that.
        TestHost.idleUntil { list(view).adapter!!.itemCount == 1 && !refresh.isRefreshing }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.fragment_notification_ll_list_container).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.fragment_notification_ll_empty_container).visibility)
    }

    @Test
    fun failedRepliesShowTheirMessageAndLeaveNoSpinnerOrLoader() {
        val view = tab(Home.dashboard("licensee.admin@example.com", "Licensee@123"), 3)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.fragment_notification_refresh_layout)
        // While the server refuses, the refused call's message comes back as a toast, for both the
        // pull and read all.
        TestHost.refusing("Notifications are unavailable") {
            assertEquals("Notifications are unavailable", TestHost.toastOf { Home.pull(refresh) })
            // The spinner must stop even though the refresh failed.
            assertFalse(refresh.isRefreshing)
            assertEquals("Notifications are unavailable",
                TestHost.toastOf { view.findViewById<View>(R.id.fragment_notification_ll_read_all).performClick() })
        }
        // Checked after the refusing block ends, so a loader left open by either failed call would
        // show up here.
        assertTrue(!TestHost.loaderShown())
    }

    @Test
    fun openingANotificationsSubmissionUpdatesTheBadge() {
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        // Two unread at sign-in, as the badge text shows.
        assertEquals("2", badge(activity).text.toString())
        TestHost.rows(list(tab(activity, 3)))[0].performClick()
        // The detail screen is built from the captured intent, because only a running detail
        // screen can bring the stored count down from 2 to 1. The badge then follows the stored
        // count.
        Robolectric.buildActivity(LicenceActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        TestHost.idleUntil { TestHost.preferences().getInt("NOTIFICATION_COUNT") == 1 }
        TestHost.idle()
        assertEquals("1", badge(activity).text.toString())
    }
}

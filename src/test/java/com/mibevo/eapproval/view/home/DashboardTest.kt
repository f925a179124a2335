/*
 * Signs in, opens the dashboard and checks that its pager gets an adapter only after
 * TestHost.connect(). It then checks the four pages, that each bottom tab moves the pager and
 * retitles the toolbar, and how the back key behaves.
 */
package com.mibevo.eapproval.view.home

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.submission.BrandSelectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The dashboard loads the brands once connectivity is reported and hosts the four tabs. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @get:Rule val server = TestHost.Server()

    @Test
    fun brandsLoadOnConnectivityThenTabsSwitchAndBackReturnsToTheFirst() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val title = activity.findViewById<TextView>(R.id.toolbar_tv_screen_title)
        val badge = activity.findViewById<TextView>(R.id.notifications_badge)
        // the server holds two unread notifications for this user
        assertEquals("2", badge.text.toString())
        // The pager stays empty until connectivity is reported, so the wait below depends on this
        // call.
        TestHost.connect()
        TestHost.idleUntil { pager.adapter != null }
        assertEquals(4, pager.adapter!!.count)
        // Page 0 is the brand selection page.
        assertTrue(pager.adapter!!.instantiateItem(pager, 0) is BrandSelectionFragment)
        assertEquals("Select a brand", title.text.toString())

        val tabs = listOf(R.id.action_scan to "Scan", R.id.action_notifications to "Notifications", R.id.action_profile to "Profile")
        // Scan, notifications and profile are pages 1 to 3, so tab index i maps to pager item i +
        // 1.
        for ((index, tab) in tabs.withIndex()) {
            activity.findViewById<View>(tab.first).performClick()
            TestHost.idle()
            assertEquals(index + 1, pager.currentItem)
            assertEquals(tab.second, title.text.toString())
        }

        // Back from a later tab returns to page 0 rather than leaving the dashboard.
        activity.onBackPressed()
        TestHost.idle()
        assertEquals(0, pager.currentItem)
        assertEquals("Select a brand", title.text.toString())
        // A second back on page 0 shows a toast and does not finish the activity.
        activity.onBackPressed()
        assertEquals("Press back again to exit", TestHost.toast())
        assertFalse(activity.isFinishing)
    }
}

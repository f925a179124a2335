/*
 * Covers the brand grid on the dashboard's first tab, using the Home helpers to sign in, open the
 * dashboard, wait for rows, pull to refresh and open a brand. A tall screen qualifier lets every
 * row be bound at once, and the paging test overrides it with a short screen so the grid can
 * scroll. The tests check grid contents and images, refreshing without doubled rows, opening a
 * brand's submissions and going back, a user with one brand going straight to its submissions,
 * paging that stops after an empty page, and a grid rebuilt offline.
 */
package com.mibevo.eapproval.view.home.brand

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

/** The brand grid, its refresh and paging, and choosing a brand. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class BrandTest {

    @get:Rule val server = TestHost.Server()

    /**
     * Brand names of the bound rows, in display order.
     */
    private fun names(grid: androidx.recyclerview.widget.RecyclerView) =
        TestHost.rows(grid).map { it.findViewById<TextView>(R.id.item_brand_tv_name).text.toString() }

    @Test
    fun gridShowsTheBrandsRefreshesAndChoosingOneOpensItsSubmissions() {
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        val grid = Home.grid(activity)
        assertEquals(listOf("Starlight Studios", "Ocean Explorer"), names(grid))
        // The first cell has an image drawable set.
        assertNotNull(TestHost.rows(grid)[0].findViewById<ImageView>(R.id.item_brand_iv_image).drawable)

        // The grid sits directly inside the SwipeRefreshLayout it refreshes with.
        val refresh = (grid.parent as SwipeRefreshLayout)
        Home.pull(refresh)
        TestHost.idleUntil { !refresh.isRefreshing }
        // The same two names after the refresh show the reload replaced the rows rather than
        // appending to them.
        assertEquals(listOf("Starlight Studios", "Ocean Explorer"), names(grid))

        // Index 1 is Ocean Explorer, whose submissions are 1009 and 1008, newest first.
        val submissions = Home.openBrand(activity, 1)
        assertEquals(listOf("1009", "1008"), Home.refs(submissions))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar_iv_left).visibility)

        activity.onBackPressed()
        TestHost.idle()
        // Any of the three states is accepted, because the fragment may still be on its way out.
        assertTrue(submissions.isRemoving || submissions.isDetached || !submissions.isAdded)
        assertEquals("Select a brand", activity.findViewById<TextView>(R.id.toolbar_tv_screen_title).text.toString())
        // the list's own filter and collapse icons leave with it
        for (icon in listOf(R.id.toolbar_iv_left_action, R.id.toolbar_iv_expand_action)) {
            assertEquals(View.GONE, activity.findViewById<View>(icon).visibility)
        }
    }

    @Test
    fun aUserWithOneBrandGoesStraightToItsSubmissions() {
        val activity = Home.dashboard("licensee.user@example.com", "User@123")
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val page = pager.adapter!!.instantiateItem(pager, 0) as SubmissionFragment
        assertEquals(listOf("1004", "1002"), Home.refs(Home.loaded(page)))
        assertEquals("Approvals", activity.findViewById<TextView>(R.id.toolbar_tv_screen_title).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar_iv_left).visibility)
        assertEquals(View.VISIBLE, page.view!!.findViewById<View>(R.id.fragment_brand_fb_create_submission).visibility)
    }

    /**
     * The user has three brands. Home.requests records paths only from its first access, which
     * here is clear(), so only calls made by the scrolling below are counted.
     */
    @Test
    @Config(qualifiers = "w320dp-h400dp")
    fun scrollingToTheEndAsksForTheNextPageUntilOneComesBackEmpty() {
        val activity = Home.dashboard("admin@example.com", "Admin@123")
        val grid = Home.grid(activity)
        TestHost.idleUntil { grid.adapter!!.itemCount == 3 }
        Home.requests.clear()
        grid.scrollBy(0, 2000)
        // The first scroll to the end asks for the next brand page.
        TestHost.idleUntil { Home.requests.any { it.endsWith("/Brand/Brands") } }
        TestHost.idle(500)
        // After that page came back empty, a second scroll to the end sends no further request, so
        // exactly one call is recorded and the count stays at 3.
        Home.scrollToEndAgain(grid, 2000)
        assertEquals(listOf("/api/Brand/Brands"), Home.requests.toList())
        assertEquals(3, grid.adapter!!.itemCount)
    }

    @Test
    fun theBrandScreenRebuiltOfflineAsksToCheckTheInternet() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        // Kept as an ActivityController so the same activity can be recreated later.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        TestHost.connect()
        TestHost.idleUntil { dashboard.get().findViewById<ViewPager>(R.id.viewpager).adapter != null }
        Home.grid(dashboard.get())
        val cm = dashboard.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi that is available but disconnected, reported through TestHost.connect() before the
        // rebuild.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false))
        TestHost.connect()
        // the rotated screen rebuilds the brand grid while offline
        val rebuilt = dashboard.recreate().get()
        // The snackbar is looked up again on each call, since it appears only after the rebuilt
        // grid finds the network gone; until then the safe calls give null.
        val snackbar = { rebuilt.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        TestHost.idleUntil { snackbar() != null }
        assertEquals(rebuilt.getString(R.string.key_check_internet), snackbar())
    }
}

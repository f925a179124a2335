package com.mibevo.eapproval.view.home

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.volley.RequestQueue
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.BrandFragment
import com.mibevo.eapproval.view.home.brand.submission.BrandSelectionFragment
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment
import io.swagger.client.ApiInvoker
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/** What the home-screen tests share: the dashboard and its tabs, the brand grid, a brand's submissions, a pull. */
object Home {

    /** Signs in and opens the dashboard. */
    fun dashboard(email: String, password: String): DashboardActivity {
        TestHost.signIn(email, password)
        return open()
    }

    /**
     * The dashboard of the signed-in user, started with [intent]: built, told it is online, and returned once its
     * pages exist, with [tab] tapped when one is given.
     */
    fun open(tab: Int? = null, intent: Intent? = null): DashboardActivity {
        withdrawConnectivity()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        TestHost.connect()
        TestHost.idleUntil { dashboard.findViewById<ViewPager>(R.id.viewpager).adapter != null }
        if (tab != null) {
            dashboard.findViewById<BottomNavigationView>(R.id.tabs).selectedItemId = tab
            TestHost.idle()
        }
        return dashboard
    }

    /**
     * On a device a new receiver hears the sticky connectivity broadcast after onCreate; Robolectric hands it over
     * inside registerReceiver, before the dashboard has its presenter. So it is withdrawn here and sent again by
     * TestHost.connect() once the dashboard is up.
     */
    private fun withdrawConnectivity() {
        val host = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        (ShadowInstrumentation::class.java.getDeclaredField("stickyIntents").apply { isAccessible = true }.get(host) as MutableMap<*, *>).clear()
    }

    /** The brand grid of the first tab, once the brands are in. */
    fun grid(activity: DashboardActivity): RecyclerView {
        val selection = activity.supportFragmentManager.fragments.filterIsInstance<BrandSelectionFragment>().single()
        TestHost.idleUntil { selection.childFragmentManager.fragments.any { it is BrandFragment } }
        val grid = selection.childFragmentManager.fragments.filterIsInstance<BrandFragment>().single()
            .view!!.findViewById<RecyclerView>(R.id.fragment_brand_rv_brand_list)
        TestHost.idleUntil { TestHost.rows(grid).isNotEmpty() }
        return grid
    }

    /** Taps the brand cell at [index] and returns the submission list it opens, once its rows are in. */
    fun openBrand(activity: DashboardActivity, index: Int): SubmissionFragment {
        TestHost.rows(grid(activity))[index].performClick()
        val selection = activity.supportFragmentManager.fragments.filterIsInstance<BrandSelectionFragment>().single()
        TestHost.idleUntil { selection.childFragmentManager.fragments.any { it is SubmissionFragment } }
        return loaded(selection.childFragmentManager.fragments.filterIsInstance<SubmissionFragment>().single())
    }

    /** Waits until the submission list shows its first rows. */
    fun loaded(fragment: SubmissionFragment): SubmissionFragment {
        TestHost.idleUntil { fragment.view != null && TestHost.rows(list(fragment)).isNotEmpty() }
        return fragment
    }

    fun list(fragment: SubmissionFragment): RecyclerView = fragment.view!!.findViewById(R.id.fragment_brand_rv_brand_list)

    /** The reference numbers of all the submission rows. */
    fun refs(fragment: SubmissionFragment) =
        TestHost.bound(list(fragment)).map { it.findViewById<TextView>(R.id.item_brand_detail_licence_tv_ref_no).text.toString() }

    /** Scrolls the list back and to its end again, and gives any request that starts time to finish. */
    fun scrollToEndAgain(list: RecyclerView, by: Int) {
        list.scrollBy(0, -by)
        list.scrollBy(0, by)
        Thread.sleep(300)
        TestHost.idle(500)
    }

    /** The user's pull on a SwipeRefreshLayout: the spinner shows and its listener runs. */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The paths of the requests the app's client finished since the last clear(). */
    val requests: MutableList<String> by lazy {
        val seen = java.util.Collections.synchronizedList(ArrayList<String>())
        val queue = ApiInvoker::class.java.getDeclaredField("mRequestQueue").apply { isAccessible = true }
        (queue.get(ApiInvoker.getInstance()) as RequestQueue)
            .addRequestFinishedListener<Any> { seen.add(java.net.URI(it.url).path) }
        seen
    }
}

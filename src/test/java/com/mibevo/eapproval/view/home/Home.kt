package com.mibevo.eapproval.view.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.android.volley.RequestQueue
import com.android.volley.Response
import android.widget.TextView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.brand.BrandFragment
import com.mibevo.eapproval.view.home.brand.submission.BrandSelectionFragment
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment
import io.swagger.client.ApiInvoker
import io.swagger.client.BaseModel
import org.robolectric.Robolectric

/** What the home-screen tests share: the dashboard after sign-in, a pull, the rows, fixtures. */
object Home {

    /** Signs in, opens the dashboard and reports connectivity; returns when its pages exist. */
    fun dashboard(email: String, password: String): DashboardActivity {
        TestHost.signIn(email, password)
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        TestHost.connect()
        TestHost.idleUntil { activity.findViewById<ViewPager>(R.id.viewpager).adapter != null }
        return activity
    }

    /** The brand grid of the first tab, once the brands are in. */
    fun grid(activity: DashboardActivity): RecyclerView {
        val selection = activity.supportFragmentManager.fragments.filterIsInstance<BrandSelectionFragment>().single()
        TestHost.idleUntil { selection.childFragmentManager.fragments.any { it is BrandFragment } }
        val grid = selection.childFragmentManager.fragments.filterIsInstance<BrandFragment>().single()
            .view!!.findViewById<RecyclerView>(R.id.fragment_brand_rv_brand_list)
        TestHost.idleUntil { rows(grid).isNotEmpty() }
        return grid
    }

    /** Taps the brand cell at [index] and returns the submission list it opens, once its rows are in. */
    fun openBrand(activity: DashboardActivity, index: Int): SubmissionFragment {
        rows(grid(activity))[index].performClick()
        val selection = activity.supportFragmentManager.fragments.filterIsInstance<BrandSelectionFragment>().single()
        TestHost.idleUntil { selection.childFragmentManager.fragments.any { it is SubmissionFragment } }
        return loaded(selection.childFragmentManager.fragments.filterIsInstance<SubmissionFragment>().single())
    }

    /** Waits until the submission list shows its first rows. */
    fun loaded(fragment: SubmissionFragment): SubmissionFragment {
        TestHost.idleUntil { fragment.view != null && rows(list(fragment)).isNotEmpty() }
        return fragment
    }

    fun list(fragment: SubmissionFragment): RecyclerView = fragment.view!!.findViewById(R.id.fragment_brand_rv_brand_list)

    /** Every row of a list as the adapter binds it, whether or not it is on screen now. */
    fun bound(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /** The reference numbers of all the submission rows. */
    fun refs(fragment: SubmissionFragment) =
        bound(list(fragment)).map { it.findViewById<TextView>(R.id.item_brand_detail_licence_tv_ref_no).text.toString() }

    /** The user's pull on a SwipeRefreshLayout: the spinner shows and its listener runs. */
    fun pull(layout: SwipeRefreshLayout) {
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The rows a list shows (the tests that read rows use a screen tall enough for all). */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** A request made with another session (a fixture); returns the server's reply. */
    fun <T> call(request: (Response.Listener<BaseModel<T>>, Response.ErrorListener) -> Unit): BaseModel<T> {
        var reply: BaseModel<T>? = null
        request({ reply = it }, { throw AssertionError("fixture request failed: $it") })
        TestHost.idleUntil { reply != null }
        return reply!!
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

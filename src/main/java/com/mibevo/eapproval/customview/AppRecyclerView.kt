/*
 * RecyclerView subclass that alternates visibility with an optional empty view according to the
 * adapter's item count, and fires a load-more callback when downward scrolling nears the end of
 * the data. A loading flag, raised when the callback fires and lowered by the caller through
 * setLoading(false), keeps further scrolls from requesting again until then.
 */
package com.mibevo.eapproval.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.Crashlytics

/**
 * Custom [RecyclerView] that toggles an empty view when the adapter has no items and reports
 * when more items should be loaded while scrolling.
 *
 */
class AppRecyclerView : RecyclerView {
    internal var emptyView: View? = null


    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var loading: Boolean = false
    private var progressBar: ProgressBar? = null

    /**
     * Shows emptyView and hides this list when the adapter has zero items, and does the reverse
     * otherwise; it does nothing until both are set. Only onChanged is overridden, so range
     * notifications such as item inserts leave visibility as it is.
     */
    private val emptyObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            val adapter = adapter
            val empty = emptyView
            if (adapter != null && empty != null) {
                if (adapter.itemCount == 0) {
                    empty.visibility = View.VISIBLE
                    visibility = View.GONE
                } else {
                    empty.visibility = View.GONE
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Default constructor
     *
     * @param context Context
     */
    constructor(context: Context) : super(context)

    /**
     * In case any attribute set to the RecyclerView can be mapped here
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * In case any style set to the RecyclerView can be mapped here
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    // Registers the empty-view observer on the adapter if it had no observers before the base
    // setAdapter registered its own
    override fun setAdapter(adapter: Adapter<*>?) {
        // Read before super.setAdapter, which registers the base class's own observer on the
        // adapter.
        val observed = adapter?.hasObservers() == true
        super.setAdapter(adapter)
        if (adapter != null && !observed) {
            adapter.registerAdapterDataObserver(emptyObserver)
        }
        // Checks at once so visibility matches the new adapter without waiting for a change
        // notification.
        emptyObserver.onChanged()
    }

    /**
     * A NullPointerException from the base call is logged to Crashlytics and swallowed.
     */
    override fun stopScroll() {
        try {
            super.stopScroll()
        } catch (e: NullPointerException) {
            Crashlytics.logException(e)
        }

    }

    /**
     * Each call adds another scroll listener, while only the latest load-more listener is kept.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = loadMoreListener
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // GridLayoutManager extends LinearLayoutManager, so grid layouts also take this
                // branch.
                if (layoutManager is LinearLayoutManager) {
                    val linearLayoutManager: LinearLayoutManager =
                        layoutManager as LinearLayoutManager
                    validateListScroll(dy, linearLayoutManager)
                } else {
                    val gridLayoutManager: GridLayoutManager = layoutManager as GridLayoutManager
                    validateGridListScroll(dy, gridLayoutManager)
                }
            }
        })
    }

    private fun validateGridListScroll(dy: Int, gridLayoutManager: GridLayoutManager) {
        if (dy > 0) {
            val visibleItemCount = gridLayoutManager.childCount
            val totalItemCount = gridLayoutManager.itemCount
            val firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition()
            // Fires once the last visible position is the second-to-last item or later: with 10
            // visible children, first visible position 5 and 16 items, 10 + 5 + 1 = 16 triggers.
            if (!loading && visibleItemCount + firstVisibleItemPosition + 1 >= totalItemCount) {
                // Raising the flag before the callback stops later scroll events from calling it
                // again before the load completes.
                setLoading(true)
                onLoadMoreListener?.onLoadMore()
            }
        }
    }

    private fun validateListScroll(dy: Int, linearLayoutManager: LinearLayoutManager) {
        if (dy > 0) {
            val visibleItemCount = linearLayoutManager.childCount
            val totalItemCount = linearLayoutManager.itemCount
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            if (!loading && visibleItemCount + firstVisibleItemPosition + 1 >= totalItemCount) {
                setLoading(true)
                onLoadMoreListener?.onLoadMore()
            }
        }
    }

    /**
     * Callers must pass false once loading finishes, or scrolling will never request more.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        val progressBar = this.progressBar
        if (progressBar != null) {
            if (loading) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }
    }

    fun interface OnLoadMoreListener{
        fun onLoadMore()
    }
}

package com.dortaren.customlibrary

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView for grids (or lists) that reports when the user scrolls down to the last row, so
 * the next page can be loaded. Works like AppRecyclerView's load-more, but the loading latch opens
 * again by itself whenever the adapter reports a change, so callers need not reset it.
 */
class CustomGridRecyclerView : RecyclerView {

    private var onLoadMoreListener: OnLoadMoreListener? = null
    private var loading: Boolean = false

    /**
     * Any change of the adapter's data means the requested page (or an empty answer) has arrived,
     * so the next scroll to the end may ask for more.
     */
    private val dataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            loading = false
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            loading = false
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            loading = false
        }
    }

    /**
     * Default constructor
     *
     * @param context Context
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor used by XML inflation
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                validateScroll(dy)
            }
        })
    }

    // The observer follows the adapter, so a null adapter (as during the brand explode
    // transition) or a re-set adapter keeps exactly one registration.
    override fun setAdapter(adapter: Adapter<*>?) {
        this.adapter?.unregisterAdapterDataObserver(dataObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        loading = false
    }

    /**
     * Replaces the listener told about scrolls to the end.
     */
    fun setLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        this.onLoadMoreListener = loadMoreListener
    }

    /**
     * Only downward scrolls count. GridLayoutManager is a LinearLayoutManager, so its counts are
     * in items: with 8 children shown from position 12 of 21 items, 8 + 12 + 1 = 21 fires once.
     */
    private fun validateScroll(dy: Int) {
        val layoutManager = layoutManager
        if (dy > 0 && layoutManager is LinearLayoutManager) {
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (!loading && visibleItemCount + firstVisibleItemPosition + 1 >= totalItemCount) {
                loading = true
                onLoadMoreListener?.onLoadMore()
            }
        }
    }

    fun interface OnLoadMoreListener {
        fun onLoadMore()
    }
}

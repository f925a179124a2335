package com.dortaren.customlibrary.sectionedrecyclerview

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter that shows each section's header followed by its children, for example
 * sections [A(a1, a2), B(b1)] as the rows A, a1, a2, B, b1. Positions are worked out from the
 * section list on every call, so items added to the same list objects show after any
 * notifyDataSetChanged.
 *
 * @param S   Section type.
 * @param C   Child item type.
 * @param SVH Holder of a section header row.
 * @param CVH Holder of a child row.
 * @param context Context of the list (subclasses keep it if they need it).
 * @param sectionItemList The sections to show.
 */
abstract class SectionRecyclerViewAdapter<S : Section<C>, C, SVH : RecyclerView.ViewHolder, CVH : RecyclerView.ViewHolder>(
        context: Context,
        sectionItemList: List<S>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var sectionItemList: List<S> = sectionItemList

    /**
     * Where a row belongs: its section, and its child index or -1 for the header row.
     */
    private class RowPosition(val section: Int, val child: Int)

    abstract fun onCreateSectionViewHolder(sectionViewGroup: ViewGroup, viewType: Int): SVH

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CVH

    abstract fun onBindSectionViewHolder(sectionViewHolder: SVH, sectionPosition: Int, sectionHeader: S)

    abstract fun onBindChildViewHolder(childViewHolder: CVH, sectionPosition: Int, childPosition: Int, child: C)

    /**
     * Shows the given sections (which may be the same list as before, grown) and redraws.
     */
    fun notifyDataChanged(sectionItemList: List<S>) {
        this.sectionItemList = sectionItemList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        var count = 0
        for (section in sectionItemList) {
            count += 1 + section.getChildItems().size
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if (rowPosition(position).child < 0) VIEW_TYPE_SECTION else VIEW_TYPE_CHILD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_SECTION)
            onCreateSectionViewHolder(parent, viewType)
        else
            onCreateChildViewHolder(parent, viewType)
    }

    // The holder's class was chosen by getItemViewType for this same position, so the casts hold.
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rowPosition(position)
        val section = sectionItemList[row.section]
        if (row.child < 0) {
            onBindSectionViewHolder(holder as SVH, row.section, section)
        } else {
            onBindChildViewHolder(holder as CVH, row.section, row.child, section.getChildItems()[row.child])
        }
    }

    private fun rowPosition(position: Int): RowPosition {
        var first = 0
        for ((index, section) in sectionItemList.withIndex()) {
            val size = section.getChildItems().size
            if (position == first) return RowPosition(index, -1)
            if (position <= first + size) return RowPosition(index, position - first - 1)
            first += size + 1
        }
        throw IndexOutOfBoundsException("Position $position, size $itemCount")
    }

    companion object {
        const val VIEW_TYPE_SECTION = 0
        const val VIEW_TYPE_CHILD = 1
    }
}

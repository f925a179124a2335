package com.dortaren.customlibrary.sectionedrecyclerview

/**
 * One section of a SectionRecyclerViewAdapter: a header row followed by its child rows.
 *
 * @param C Type of the child items.
 */
interface Section<C> {

    /**
     * The rows shown under this section's header, in order.
     */
    fun getChildItems(): List<C>
}

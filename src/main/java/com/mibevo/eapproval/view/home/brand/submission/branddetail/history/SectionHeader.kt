/*
 * Holds one history section: its header text, its items and its arrival index, which sets its sort
 * order.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.history

import com.dortaren.customlibrary.sectionedrecyclerview.Section

import io.swagger.client.model.SubmissionHistoryItem

class SectionHeader(childList: List<SubmissionHistoryItem>, sectionText: String, index: Int) : Section<SubmissionHistoryItem>, Comparable<SectionHeader> {

    private var childList: List<SubmissionHistoryItem>
    var sectionText: String
        internal set
    private var index: Int = 0

    init {
        this.childList = childList
        this.sectionText = sectionText
        this.index = index
    }

    override fun getChildItems(): List<SubmissionHistoryItem> {
        return childList
    }

    override fun compareTo(another: SectionHeader): Int {
        // Higher index comes first: 3 against 1 gives -1. Equal indices give 1, never 0.
        return if (index > another.index) {
            -1
        } else 1
    }
}

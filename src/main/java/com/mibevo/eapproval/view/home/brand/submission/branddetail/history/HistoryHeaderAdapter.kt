/*
 * Binds history sections to a two-level list: each SectionHeader becomes a header row showing its
 * text, and each SubmissionHistoryItem under it becomes a child row with a title, an
 * author-and-date line and a logo. The section list passed in is kept and handed back to the
 * library on updateList, so changes its owner makes to that list show up after that call. Logos
 * load through the shared image loader with options built once per adapter.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.history

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.dortaren.customlibrary.sectionedrecyclerview.SectionRecyclerViewAdapter
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView

import io.swagger.client.model.SubmissionHistoryItem

class HistoryHeaderAdapter(
    internal var context: Context,
    private val sectionHeaderItemList: List<SectionHeader>
) :
    SectionRecyclerViewAdapter<SectionHeader, SubmissionHistoryItem, HistoryHeaderAdapter.SectionViewHolder, HistoryHeaderAdapter.ChildViewHolder>(
        context,
        sectionHeaderItemList
    ) {
    private var mImageLoader: ImageLoader? = null
    /**
     * Memory and disk caching, a placeholder both for an empty URI and while loading, and
     * resetting the view before a load keep a recycled row from briefly showing another item's
     * logo.
     */
    private var mOptions: DisplayImageOptions? =
        DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.ic_brand_place_holder)
            .showImageOnLoading(R.drawable.ic_brand_place_holder).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build()

    init {
        mImageLoader = ImageLoader.getInstance()
    }


    override fun onCreateSectionViewHolder(
        sectionViewGroup: ViewGroup,
        viewType: Int
    ): SectionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_history_header, sectionViewGroup, false)
        return SectionViewHolder(view)
    }

    override fun onCreateChildViewHolder(
        childViewGroup: ViewGroup,
        viewType: Int
    ): HistoryHeaderAdapter.ChildViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_history_child, childViewGroup, false)
        return ChildViewHolder(view)
    }

    override fun onBindSectionViewHolder(
        sectionViewHolder: SectionViewHolder,
        sectionPosition: Int, sectionHeader: SectionHeader
    ) {
        // Adds a space after each comma, so "a,b" shows as "a, b".
        sectionViewHolder.name.text = sectionHeader.sectionText.replace(",",", ")
    }

    override fun onBindChildViewHolder(
        childViewHolder: HistoryHeaderAdapter.ChildViewHolder,
        sectionPosition: Int,
        childPosition: Int,
        child: SubmissionHistoryItem
    ) {
        // The title falls back in order: file name, then the description rendered as HTML, then
        // the item name.
        if (!child.actualFileName.isNullOrEmpty()) {
            childViewHolder.tvName.text = child.actualFileName
        } else if (!child.description.isNullOrEmpty()) {
            // The flagged fromHtml overload exists from API 24; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                childViewHolder.tvName.text =
                    Html.fromHtml(child.description.trim(), Html.FROM_HTML_MODE_COMPACT)
            } else {
                childViewHolder.tvName.text = Html.fromHtml(child.description.trim())
            }
        } else {
            childViewHolder.tvName.text = child.name
        }

        // Reads as the by text, the user name, the localized at string and the created date,
        // joined by single spaces.
        childViewHolder.tvUpdatedBy.text =
            "${child.by} ${child.userName} ${context.getString(R.string.at)} ${
                child.createdDate
            }"

        mImageLoader?.displayImage(child.logo, childViewHolder.ivLogo, mOptions)
    }

    /**
     * Pass update List to adapter
     */
    fun updateList() {
        // Hands the list given at construction back to the library; the presenter has filled that
        // list in place since then.
        notifyDataChanged(sectionHeaderItemList)
    }

    inner class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var name: TextView

        init {
            name = itemView.findViewById<TextView>(R.id.sectionHeader)
        }
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvName: AppTextView
        internal var tvUpdatedBy: AppTextView
        internal var ivLogo: ImageView

        init {
            tvName = itemView.findViewById(R.id.item_history_header_tv_name)
            tvUpdatedBy = itemView.findViewById(R.id.item_history_header_tv_updated_by)
            ivLogo = itemView.findViewById(R.id.item_history_header_iv_image)
        }
    }
}

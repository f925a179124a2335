/*
 * Binds a fixed list of brands to grid cells, each showing the brand name and an image loaded
 * through Universal Image Loader. A placeholder is shown while the image loads or when the image
 * address is empty. Each view holder keeps the brand it was last bound to, and a tap on the cell
 * passes that brand and the tapped view to the listener given to the constructor.
 */
package com.mibevo.eapproval.view.home.brand

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.crashlytics.android.Crashlytics
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView

import io.swagger.client.model.BrandItem

class BrandAdapter(private val mBrandList: List<BrandItem>, private val viewListener: BrandItemListener) : RecyclerView.Adapter<BrandAdapter.BrandViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; reading it before the first holder is created
     * throws.
     */
    private lateinit var context: Context

    private var mImageLoader: ImageLoader? = null
    /**
     * Images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel.
     * resetViewBeforeLoading stops a reused ImageView from showing an earlier brand's image while
     * the new one loads.
     */
    private var mOptions: DisplayImageOptions = DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.ic_brand_place_holder)
            .showImageOnLoading(R.drawable.ic_brand_place_holder)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
            .build()

    init {
        mImageLoader = ImageLoader.getInstance()
    }

    interface BrandItemListener {
        fun onBrandSelected(mBrand: BrandItem, gridView: View)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder {
        context = parent.context
        return BrandViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_brand, parent, false))
    }

    override fun getItemCount(): Int = mBrandList.size

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {

        holder.mBrand = mBrandList[position]
        holder.tvName.text = mBrandList[position].name
        mImageLoader?.displayImage(mBrandList[position].image, holder.ivBrandImage, mOptions)
    }

    /**
     * Ids are the positions themselves, so they are unique only within the current list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position reports its own view type, so RecyclerView recycles a holder only into the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class BrandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Null until the holder is first bound; onBindViewHolder sets it before the cell can be
         * tapped.
         */
        var mBrand: BrandItem? = null
        var tvName: AppTextView = itemView.findViewById(R.id.item_brand_tv_name)
        var ivBrandImage: ImageView = itemView.findViewById(R.id.item_brand_iv_image)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            try {
                viewListener.onBrandSelected(mBrand!!, v)
            } catch (e: IndexOutOfBoundsException) {
                Crashlytics.logException(e)
            }
        }
    }
}

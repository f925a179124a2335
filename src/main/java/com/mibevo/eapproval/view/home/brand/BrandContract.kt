/*
 * Pairs a brand view that only needs to redraw its list with a presenter that supplies brand
 * items, refreshes the list and receives load-more events from the grid.
 */
package com.mibevo.eapproval.view.home.brand

import com.dortaren.customlibrary.CustomGridRecyclerView
import com.mibevo.eapproval.view.BaseViews

import io.swagger.client.model.BrandItem

interface BrandContract {

    interface BrandContractView : BaseViews {
        fun updateList()
    }

    interface BrandContractPresenter : CustomGridRecyclerView.OnLoadMoreListener {

        fun brand(callApi: Boolean): ArrayList<BrandItem>
        fun isOneItem(): Boolean
        fun getBrand(): BrandItem
        fun refreshList()
    }
}

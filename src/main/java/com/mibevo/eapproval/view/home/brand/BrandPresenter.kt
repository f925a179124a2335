package com.mibevo.eapproval.view.home.brand

import com.android.volley.Response
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.Brand
import io.swagger.client.model.BrandItem

class BrandPresenter(mContext: android.content.Context, val brandListView: BrandContract.BrandContractView) : ApiBasePresenter(mContext, brandListView), BrandContract.BrandContractPresenter, Response.Listener<BaseModel<Brand>> {
    /**
     * Page number to request.
     */
    private var offset: Int = 1

    override fun brand(callAPI: Boolean): ArrayList<BrandItem> {
        // When offline, or when callAPI is false, the view updates immediately with the current
        // list.
        if (isInternetConnectionAvailable() && callAPI)
            BrandApi().brands(token, offset, 20, this, this)
        else
            brandListView.updateList()
        return mBrand
    }

    override fun getBrand(): BrandItem {
        // The list must be non-empty, or this throws IndexOutOfBoundsException.
        return mBrand[0]
    }

    override fun isOneItem(): Boolean {
        return mBrand.size == 1
    }

    override fun onLoadMore() {
        // The page is advanced before the request, so page 2 is fetched after page 1. Offline no
        // request is sent, so the page is not advanced and is asked for on the next try.
        if (offset > 0 && isInternetConnectionAvailable()) {
            offset++
            brand(true)
        } else {
            brandListView.updateList()
        }

    }

    override fun refreshList() {
        offset = 1
        brand(true)
    }

    override fun onResponse(response: BaseModel<Brand>) {
        brandListView.closeProgressDialog()

        // For page 1 the list is cleared before the status check, so a failed first page leaves it
        // empty, and an empty first page leaves no old brands.
        if(offset == 1)
            mBrand.clear()
        // An empty page ends the paging; a response without data (an error) does not.
        val data = response.response?.data
        if (data != null && data.isEmpty())
            offset = -1

        if(response.status != ApiStatusCodes.STATUS_SUCCESS)
            brandListView.showMessage(response.message ?: context.getString(R.string.error_something_went_wrong_try_again_later))
        else {
            mBrand.addAll(response.response!!.data)
            brandListView.updateList()
        }
    }

    private val mBrand: ArrayList<BrandItem> = ArrayList()
}

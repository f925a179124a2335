/*
 * Sends the logout request through UserApi and turns its response into either a shown message or
 * the view's logoutSuccess call.
 */
package com.mibevo.eapproval.view.home.profile

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.UserApi

class ProfilePresenter(
    mContext: Context,
    private val mProfileView: ProfileContract.ProfileContractView
) :
    ApiBasePresenter(mContext, mProfileView), ProfileContract.ProfileContractPresenter,
    Response.Listener<BaseModel<String>> {

    override fun onResponse(response: BaseModel<String>?) {
        // The progress dialog opened in logout is closed first, whatever the status.
        mProfileView.closeProgressDialog()
        if (response?.status != ApiStatusCodes.STATUS_SUCCESS) {
            mProfileView.showMessage(response?.message!!)
        } else {
            mProfileView.logoutSuccess()
        }
    }

    override fun logout() {
        // Without a connection nothing is sent and no progress dialog opens.
        if (isInternetConnectionAvailable()) {
            mProfileView.showProgressDialog()
            // This presenter is passed for both callback arguments of logOut; successful replies
            // come back to onResponse.
            UserApi().logOut(token, this, this)
        }
    }
}

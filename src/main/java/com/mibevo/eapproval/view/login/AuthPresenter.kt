/*
 * Requests a public access token with GuestUserApi's password grant when a connection is
 * available. When a response carries a body, its data is stored in shared preferences under
 * KEY_PUBLIC_ACCESS_TOKEN before the view is told of success.
 */
package com.mibevo.eapproval.view.login

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.GuestUserApi
import io.swagger.client.model.AuthToken

class AuthPresenter(mContext: Context, private val mView: AuthContract.AuthContractView)
    : ApiBasePresenter(mContext, mView), AuthContract.AuthContractPresenter, Response.Listener<BaseModel<AuthToken?>> {

    override fun onResponse(response: BaseModel<AuthToken?>) {
        // A response without a body leaves the stored token unchanged and does not notify the
        // view.
        if (response.response != null) {
            sharedPreferences.setString("KEY_PUBLIC_ACCESS_TOKEN", response.response!!.data)
            mView.onAccessTokenSuccess()
        }
    }

    override fun getAccessToken() {
        if (isInternetConnectionAvailable()) {
            val clientId = "YOUR_CLIENT_ID"
            val clientSecret = "YOUR_CLIENT_SECRET"
            val username = "YOUR_USERNAME"
            val password = "YOUR_PASSWORD"
            // "password" is the grant type, and this presenter serves as both callbacks.
            GuestUserApi().token(clientId, clientSecret, username, password, "password", this, this)
        }
    }

}

/*
 * Runs the forgot-password request: it validates the e-mail, then calls
 * GuestUserApi.forgotPassword with the current token and a ForgotRequest, and handles the reply in
 * onResponse. When validation fails or the token is empty while a connection exists, it asks
 * AuthPresenter for a new access token instead of sending. On success the view closes the screen
 * and then shows the server's data text. On other replies it shows the reply message, or a generic
 * string when the message is missing.
 */
package com.mibevo.eapproval.view.login.login.forgot

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.ApiBasePresenter
import com.mibevo.eapproval.view.login.AuthPresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.GuestUserApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.ForgotRequest

class ForgotPresenter(mContext: Context, private val mForgotView: ForgotContract.ForgotContractView) : ApiBasePresenter(mContext, mForgotView), ForgotContract.ForgotContractPresenter, Response.Listener<BaseModel<AuthToken>> {

    private var mContext: Context = mContext

    /**
     * Reports only the first failing rule, EMPTY before INVALID, and returns false in either case.
     */
    private fun validatingEmail(checks: Boolean, emailId: String): Boolean {
        var check = checks
        if (check) {
            when {
                emailId.isEmpty() -> {
                    mForgotView.onEmailError(Constants.EMPTY)
                    check = false
                }

                !AppUtils().isValidEmailAddress(emailId) -> {
                    mForgotView.onEmailError(Constants.INVALID)
                    check = false
                }
            }
        }
        return check
    }

    override fun onForgotClick(email: String) {
        val emailCheck = validatingEmail(true, email)
        // The progress dialog opens only when a request is actually sent; onResponse closes it.
        if (emailCheck && isInternetConnectionAvailable() && token.isNotEmpty()) {
            mForgotView.showProgressDialog()
            val api = GuestUserApi()
            val request = ForgotRequest()
            request.emailId = email
            api.forgotPassword(token, request, this, this)
        } else if (isInternetConnectionAvailable()) {
            AuthPresenter(mContext, mForgotView).getAccessToken()
        }
    }

    override fun onResponse(response: BaseModel<AuthToken>?) {
        mForgotView.closeProgressDialog()
        if (response != null && response.status == ApiStatusCodes.STATUS_SUCCESS) {
            // The screen closes first, then the server's data text is shown.
            mForgotView.closeScreen()
            mForgotView.showMessage(response.response.data)
        } else {
            mForgotView.showMessage(response?.message ?: mContext.getString(R.string.error_something_went_wrong_try_again_later))
        }
    }
}

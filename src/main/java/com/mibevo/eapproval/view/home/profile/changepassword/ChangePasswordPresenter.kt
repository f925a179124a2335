/*
 * Checks the old, new and confirm password fields and, if all pass and a connection is available,
 * sends a change-password request through UserApi with this presenter as the response listener.
 * The checks form a chain: each one receives the previous result and does nothing once it is
 * false, so only the first failing rule reports an error to the view. The progress dialog shown
 * before the request is closed in onResponse, which shows the server's message and calls the
 * view's success hook only on a success status.
 */
package com.mibevo.eapproval.view.home.profile.changepassword

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.UserApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.ChangePasswordRequest

class ChangePasswordPresenter(val mContext: Context,
                              private val changePasswordView: ChangePasswordContract.ChangePasswordView)
    : ApiBasePresenter(mContext, changePasswordView), ChangePasswordContract.ChangePasswordPresenter,
        Response.Listener<BaseModel<AuthToken?>?> {

    /**
     * This method is used to change the password
     */
    override fun changePassword(pwd: String, newPassword: String, confirmPwd: String) {
        var isValid = true
        // Each validator gets the running result, so a later check is skipped once an earlier one
        // has failed and reported its error.
        isValid = validatingOldPassword(isValid, pwd)
        isValid = validatingNewPassword(isValid, newPassword, confirmPwd, pwd)
        if (isValid && isInternetConnectionAvailable()) {
            changePasswordView.showProgressDialog()
            val changePasswordRequest = ChangePasswordRequest()
            changePasswordRequest.newPassword = newPassword
            changePasswordRequest.oldPassword = pwd
            val authApi = UserApi()
            // token is inherited from ApiBasePresenter, and this presenter is passed as both of
            // the call's callbacks.
            authApi.changePassword(token, changePasswordRequest, this, this)
        }
    }

    /**
     * This method is used to validate the old password
     */
    private fun validatingOldPassword(isValid: Boolean, oldPassword: String): Boolean {
        var isValid = isValid
        if (isValid) {
            if (oldPassword.isEmpty()) {
                changePasswordView.onOldPasswordError(Constants.EMPTY)
                isValid = false
            }
        }
        return isValid
    }

    /**
     * This method is used to validate the new password and also re-check that new password is same as the confirm password
     */
    private fun validatingNewPassword(isValid: Boolean, newPasswordStr: String, confirmPasswordStr: String, oldPasswordStr: String): Boolean {
        var isValid = isValid
        if (isValid) {
            // Only the first matching branch runs. For example, new "abc", old "abc" and an empty
            // confirm field show the "enter new password" message, not the empty-confirm error.
            when {
                newPasswordStr.isEmpty() -> {
                    changePasswordView.onNewPasswordError(Constants.EMPTY)
                    isValid = false
                }
                newPasswordStr == oldPasswordStr -> {
                    changePasswordView.showMessage(mContext.getString(R.string.please_enter_new_password))
                    isValid = false
                }
                confirmPasswordStr.isEmpty() -> {
                    changePasswordView.onConfirmPasswordError(Constants.EMPTY)
                    isValid = false
                }
                newPasswordStr != confirmPasswordStr -> {
                    changePasswordView.onNewPasswordError(Constants.PWD_NOT_MATCHING)
                    isValid = false
                }
                // The strength rule is reached only after the new password is non-empty, differs
                // from the old one and matches the confirmation.
                !AppUtils().isValidPassword(newPasswordStr) -> {
                    changePasswordView.onNewPasswordError(Constants.INVALID)
                    isValid = false
                }
            }
        }
        return isValid
    }

    override fun onResponse(response: BaseModel<AuthToken?>?) {
        changePasswordView.closeProgressDialog()
        // The server message is shown for every response, whether or not it succeeded.
        changePasswordView.showMessage(response!!.message!!)
        // onSuccess is called only when the status equals STATUS_SUCCESS, so on other statuses the
        // user stays on the form.
        if (response.status == ApiStatusCodes.STATUS_SUCCESS) {
            changePasswordView.onSuccess()
        }
    }

}

/*
 * Handles the login screen's actions: it checks the typed e-mail and password, collects a Firebase
 * device token, and sends a password-grant login through GuestUserApi with this presenter as the
 * success listener. The Firebase token is requested from the constructor and arrives later in a
 * callback, so a click that comes before it is ready does not log in and instead starts another
 * token fetch and an access-token request. A successful reply goes through onResponse into
 * storeUserInfo, which saves the access token, unread count and user JSON in sharedPreferences. A
 * failed reply goes to onLoginFail.
 */
package com.mibevo.eapproval.view.login.login

import android.content.Context
import android.os.Handler

import com.android.volley.Response
import com.android.volley.VolleyError
import com.crashlytics.android.Crashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.ApiBasePresenter
import com.mibevo.eapproval.view.login.AuthPresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.GuestUserApi
import io.swagger.client.model.User

class LoginPresenter(mContext: Context, private val loginView: LoginContract.LoginContractView) : ApiBasePresenter(mContext, loginView), LoginContract.LoginContractPresenter, Response.Listener<BaseModel<User>> {

    private var mContext: Context = mContext
    /**
     * Starts as an empty string and changes only when the Firebase task completes, so
     * onLoginClick's isNotEmpty check holds back logins until then.
     */
    private var mFcmToken: String? = ""
    /**
     * The e-mail and password are saved when the request is sent, so storeUserInfo, which runs
     * later in the reply callback, knows which e-mail to keep.
     */
    private var userEmail: String = ""
    private var userPassword: String = ""

    init {
        fcmToken()
    }

    /**
     * A false input passes through unchanged and reports nothing. Otherwise the first failing rule
     * is reported, EMPTY before INVALID, so "" gives only EMPTY.
     */
    private fun validatingEmail(checks: Boolean, emailId: String): Boolean {
        var check = checks
        if (check) {
            when {
                emailId.isEmpty() -> {
                    loginView.onEmailError(Constants.EMPTY)
                    check = false
                }

                !AppUtils().isValidEmailAddress(emailId) -> {
                    loginView.onEmailError(Constants.INVALID)
                    check = false
                }
            }
        }
        return check
    }

    /**
     * Offline, no fetch is made and the previous value stays. The listener stores the result's
     * token, or null when the result is missing.
     */
    private fun fcmToken() {
        if (isInternetConnectionAvailable()) {
            val firebaseInstanceId = FirebaseInstanceId.getInstance()
            firebaseInstanceId.instanceId.addOnCompleteListener {
                mFcmToken = it.result?.token
            }
        }
    }

    /**
     * Takes the e-mail result as its input, so a password error shows only after the e-mail
     * passed; a bad e-mail with an empty password reports only the e-mail error.
     */
    private fun validatingPassword(checks: Boolean, password: String): Boolean {
        var check = checks
        if (check && password.isEmpty()) {
            loginView.onPasswordError(Constants.EMPTY)
            check = false
        }
        return check
    }

    override fun onLoginClick(emailValue: String, passwordValue: String) {
        // When both fields are empty the user gets one combined message instead of two field
        // errors.
        if (emailValue.isEmpty() && passwordValue.isEmpty()) {
            loginView.showMessage(mContext.getString(R.string.please_enter_valid_email_and_password))
            return
        }
        val emailCheck = validatingEmail(true, emailValue)
        if (validatingPassword(emailCheck, passwordValue) && isInternetConnectionAvailable()
                && token.isNotEmpty() && mFcmToken!!.isNotEmpty()) {

            val publicAccessToken = sharedPreferences.getString("KEY_PUBLIC_ACCESS_TOKEN", "")!!

            // With no stored public token, a new one is requested and no login is sent, so the
            // user has to tap again.
            if (publicAccessToken.isBlank()) {
                AuthPresenter(context, loginView).getAccessToken()
            } else {
                userEmail = emailValue
                userPassword = passwordValue
                loginView.showButtonAnim()
                val api = GuestUserApi()
                // The reply comes back to onResponse, and errors go to onLoginFail.
                api.logIn(token, "0", mFcmToken, "password", emailValue, passwordValue, this, Response.ErrorListener { onLoginFail(it) })
            }
        } else if (isInternetConnectionAvailable()) {
            // Refresh the FCM token and request a new access token
            fcmToken()
            AuthPresenter(mContext, loginView).getAccessToken()
        }
    }


    /**
     * The view is told about the failure first. The error body is then parsed as BaseModel, and
     * only the three listed codes show the server's description. Other codes show nothing more. A
     * missing network response throws inside the try and is logged to Crashlytics.
     */
    private fun onLoginFail(error: VolleyError?) {
        loginView.onLoginFail()
        try {
            val baseModel = Gson().fromJson(String(error?.networkResponse?.data!!), BaseModel::class.java)
            when {
                baseModel.error == ApiStatusCodes.STATUS_NOT_FOUND_ERROR ||
                        baseModel.error == ApiStatusCodes.STATUS_EXIST ||
                        baseModel.error == ApiStatusCodes.STATUS_INACTIVE -> {
                    loginView.showMessage(baseModel.errorDescription)
                }
            }
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun onResponse(response: BaseModel<User>?) {
        // The result is handled 500 ms later, and the progress dialog closes at that point.
        Handler().postDelayed({
            loginView.closeProgressDialog()
            if (response != null && response.status == ApiStatusCodes.STATUS_SUCCESS) {
                storeUserInfo(response)
                loginView.onLoginSuccess()
            } else {
                loginView.showMessage(response?.message ?: mContext.getString(R.string.error_something_went_wrong_try_again_later))
            }
        }, 500)
    }

    private fun storeUserInfo(response: BaseModel<User>) {
        //Check if Remember Me is checked or not; only the e-mail is kept, never the password
        val checkRememberMe = sharedPreferences.getBoolean("REMEMBER_ME", false)
        if (checkRememberMe) {
            sharedPreferences.setString("KEY_USER_EMAIL", userEmail)
            sharedPreferences.setString("KEY_USER_PASSWORD", "")
        } else {
            sharedPreferences.setString("KEY_USER_EMAIL", "")
            sharedPreferences.setString("KEY_USER_PASSWORD", "")
        }
        // The token is stored with the scheme prefix, so "abc" becomes "Bearer abc".
        sharedPreferences.setString("KEY_PRIVATE_ACCESS_TOKEN", "Bearer ${response.response.accessToken}")
        sharedPreferences.setInt("NOTIFICATION_COUNT", response.response.unreadNotificationCount)
        sharedPreferences.setString("KEY_USER", Gson().toJson(response.response))
    }

}

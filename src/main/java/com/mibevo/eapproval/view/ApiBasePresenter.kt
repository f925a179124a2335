/*
 * Shares connectivity checks, access-token lookup and Volley error handling among presenters,
 * reporting every outcome through the BaseViews it was given. Each property read goes back to the
 * SharedPreferenceManager singleton, so stored values are never cached here.
 */
package com.mibevo.eapproval.view

import android.content.Context

import com.android.volley.Response
import com.android.volley.VolleyError
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.util.SharedPreferenceManager

open class ApiBasePresenter(val context: Context, private val mView: BaseViews) : Response.ErrorListener {

    protected val sharedPreferences: SharedPreferenceManager
        get() = SharedPreferenceManager.getInstance(context)

    /**
     * Reads the stored network flag, which counts as offline when absent, and shows the
     * check-internet snackbar before returning false.
     */
    protected fun isInternetConnectionAvailable(): Boolean {
        val connectionAvailable =
            sharedPreferences.getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false)
        if (!connectionAvailable) {
            mView.showSnackBar(R.string.key_check_internet)
        }
        return connectionAvailable
    }

    /**
     * Prefers the private token; the public token is used only when no private one is stored.
     */
    val token: String
        get() {
            val publicToken = sharedPreferences.getString("KEY_PUBLIC_ACCESS_TOKEN", "")!!
            return sharedPreferences.getString("KEY_PRIVATE_ACCESS_TOKEN", publicToken)!!
        }

    override fun onErrorResponse(error: VolleyError) {
        mView.closeProgressDialog()
        // An auth-error status starts the view's token-expiry flow; any other status, or an error
        // with no network response at all, gets the generic message.
        if (error.networkResponse != null && error.networkResponse.statusCode == ApiStatusCodes.HTTP_AUTH_ERROR) {
            mView.onTokenExpired()
        } else
            mView.showMessage(context.getString(R.string.error_something_went_wrong_try_again_later))
    }
}

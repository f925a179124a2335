/*
 * Validates the email and first name, checks connectivity, then sends a User carrying the injected
 * brand id through BrandApi.saveAdhocUsers. The presenter is passed as both listener arguments, so
 * onResponse closes the progress dialog, shows the server message and closes the screen on
 * success.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.addadhocuser

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.User

import java.net.HttpURLConnection

class AddAdhocUserPresenter(context: Context, private val mView: AddAdhocUserContract.AddAdhocUserContractView):ApiBasePresenter(context,mView), AddAdhocUserContract.AddAdhocUserContractPresenter, Response.Listener<BaseModel<AuthToken>> {

    /**
     * Stays 0 until injectBrandId runs.
     */
    private var mBrandId:Int?=0
    override fun addAdhocUser(email: String, firstName: String, lastName: String) {
        // Validation runs before the connectivity check, so field errors still appear offline; the
        // progress dialog opens only after both checks pass.
        if (!validatingEmail(true,email,firstName)) return
        if (!isInternetConnectionAvailable()) return
        mView.showProgressDialog()
        val user = User()
        user.brandId = mBrandId
        user.email = email
        user.firstName = firstName
        user.lastName = lastName
        BrandApi().saveAdhocUsers(
            token,user,this,this)
    }

    override fun injectBrandId(brandId: Int) {
        mBrandId = brandId
    }

    // Error codes: 1111 = empty field, 1112 = invalid email address
    private fun validatingEmail(check: Boolean, emailId: String, firstName:String): Boolean {

        if (check) {
            if (emailId.isEmpty()) {
                mView.onEmailError(Constants.EMPTY)
                return false
            }

            if (!AppUtils().isValidEmailAddress(emailId)) {
                mView.onEmailError(Constants.INVALID)
                return false
            }

            if (firstName.isEmpty()) {
                mView.onFirstNameError(Constants.EMPTY)
                return false
            }
        }

        return check
    }

    override fun onResponse(response: BaseModel<AuthToken>?) {
        mView.closeProgressDialog()
        mView.showMessage(response?.message!!)
        // Only HTTP 200 closes the screen; any other status leaves the form open with the server
        // message shown.
        if (response.status==HttpURLConnection.HTTP_OK) mView.closeScreen()
    }



}

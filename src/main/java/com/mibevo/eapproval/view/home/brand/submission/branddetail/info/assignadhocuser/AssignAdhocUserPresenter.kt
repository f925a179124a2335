/*
 * Fetches the adhoc users of a brand submission into one list it shares with the view, and posts
 * the ids of the selected users back as an assignment. The brand and submission ids must be
 * injected before either call. The presenter is the listener for the list response and is passed
 * as the error listener for both requests.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser

import android.content.Context

import com.android.volley.Response
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.AssignAdhocUserContract.AssignAdhocUserContractPresenter
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.AssignAdhocUserContract.AssignAdhocUserContractView

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.Receiver
import io.swagger.client.model.ReminderRequest
import io.swagger.client.model.UploadRequest
import io.swagger.client.model.User

class AssignAdhocUserPresenter(private val mContext: Context, private val mView: AssignAdhocUserContractView) : ApiBasePresenter(mContext, mView), AssignAdhocUserContractPresenter, Response.Listener<BaseModel<Receiver>> {
    /**
     * Both ids start at 0 and keep that value in requests until the inject methods run.
     */
    private var mSubmissionId: Int? = 0
    private var mAdhocUsers: ArrayList<User> = ArrayList()
    private var mBrandId: Int? = 0

    override fun getAdhocUsers(): ArrayList<User> {
        if(isInternetConnectionAvailable()){
            // The progress dialog is shown only while the list is empty, so reloads of a filled
            // list run without it.
            if(mAdhocUsers.isEmpty()){
                mView.showProgressDialog()
            }
            val request = ReminderRequest()
            request.brandId = mBrandId
            request.submissionId = mSubmissionId
            BrandApi().getAdhocUsersLst(token, request, this, this)
        }
        return mAdhocUsers
    }

    override fun injectSubmissionId(submissionId: Int) {
        mSubmissionId = submissionId
    }

    override fun assignAdhocUsers(){
        if(isInternetConnectionAvailable()){
            val request = UploadRequest()
            request.submissionId = mSubmissionId
            val selectedAdhocUserIds = ArrayList<Int>()
            // Collects the adhocUserID of each ticked user; with three users where the second and
            // third are ticked, the ids list holds those two ids in list order.
            mAdhocUsers.forEach {
                if(it.selected){
                    selectedAdhocUserIds.add(it.adhocUserID)
                }
            }
            request.ids = selectedAdhocUserIds
            if(selectedAdhocUserIds.isNotEmpty()){
                mView.showProgressDialog()
                BrandApi().assignAdhocUser(token, request, Response.Listener<BaseModel<AuthToken>> {
                    mView.closeProgressDialog()
                    mView.showMessage(it.message!!)
                    // The server message is shown for any status, but the screen closes only on
                    // success.
                    if(it.status == ApiStatusCodes.STATUS_SUCCESS){
                        mView.closeScreen()
                    }
                }, this)
            }else{
                mView.showMessage(mContext.getString(R.string.please_select_user))
            }
        }
    }

    override fun injectBrandId(brandId: Int) {
        mBrandId = brandId
    }

    override fun onResponse(response: BaseModel<Receiver>?) {
        mView.closeProgressDialog()
        // The list is cleared before the status check, so a failed response or a success with null
        // data leaves the view with an empty list.
        mAdhocUsers.clear()
        if(response?.status == ApiStatusCodes.STATUS_SUCCESS){
            if(response.response.data != null){
                mAdhocUsers.addAll(response.response.data)
            }
            mView.updateList()
        }else{
            mView.showMessage(response?.message!!)
            mView.updateList()
        }
    }
}

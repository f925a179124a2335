/*
 * Loads one submission's detail from the brand API and sends its approval, status, reminder and
 * email actions. injectSubmissionId must run first, because every request reads mSubmissionId.
 * Detail results come back to this presenter's own onResponse, which updates the stored
 * notification count and then either shows the detail or closes the screen. Each action's success
 * handler calls submissionDetail again, so the view redraws from fresh data. Actions open a
 * progress dialog that their callbacks close, and they do nothing when offline.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info

import android.content.Context
import android.content.Intent

import com.android.volley.Response
import com.mibevo.eapproval.util.ApiStatusCodes
import com.mibevo.eapproval.view.ApiBasePresenter

import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.model.AuthToken
import io.swagger.client.model.ReminderRequest
import io.swagger.client.model.SubmissionDetail
import io.swagger.client.model.SubmissionRequest

/**
 *  Info Presenter to communicate with view and get the submission data from api
 */

class InfoPresenter(mContext: Context, private val mInfoView: InfoContract.InfoContractView) : ApiBasePresenter(mContext, mInfoView), InfoContract.InfoContractPresenter, Response.Listener<BaseModel<SubmissionDetail>> {

    /**
     * Starts at 0 and can be set to null by injectSubmissionId; submissionId() then throws on
     * null.
     */
    private var mSubmissionId: Int? = 0

    override fun injectSubmissionId(submissionId: Int?) {
        mSubmissionId = submissionId
    }

    override fun submissionId(): Int {
        return mSubmissionId!!
    }

    /**
     * Only the status picks the branch. Any non-success status shows the server message and closes
     * the screen, so a failed reload after a successful action also closes it.
     */
    override fun onResponse(response: BaseModel<SubmissionDetail>?) {
        mInfoView.closeProgressDialog()
        if (response?.status == ApiStatusCodes.STATUS_SUCCESS) {
            // Every successful detail response also refreshes the stored notification count and
            // announces it by broadcast.
            sharedPreferences.setInt("NOTIFICATION_COUNT", response.response.notificationCount)
            context.sendBroadcast(Intent("com.img.eapproval.NOTIFICATION_BROADCAST"))
            mInfoView.displayInfo(response.response)
        } else {
            mInfoView.showMessage(response?.message!!)
            mInfoView.closeScreen()
        }
    }

    /**
     * Unlike the other requests, this opens no progress dialog, though onResponse still closes
     * one. When offline, nothing is sent and the host's loader is closed.
     */
    override fun submissionDetail() {
        if (isInternetConnectionAvailable()) {
            val submissionRequest = SubmissionRequest()

            submissionRequest.submissionId = mSubmissionId

            // The presenter is passed as both the success listener and the error callback.
            BrandApi().submissionDetail(token, submissionRequest, this, this)
        } else {
            mInfoView.closeProgressDialog()
        }
    }

    override fun submitApproval() {
        if (isInternetConnectionAvailable()) {
            mInfoView.showProgressDialog()
            val submissionRequest = SubmissionRequest()

            submissionRequest.submissionId = mSubmissionId

            // On success, other screens are told to refresh through UPDATE_BROADCAST with
            // SCREEN_REFRESH set, and then this screen reloads its detail; a failure only shows
            // the message.
            BrandApi().submitApprovalStatus(token, submissionRequest, Response.Listener<BaseModel<AuthToken>> { model ->
                mInfoView.closeProgressDialog()
                mInfoView.showMessage(model?.message!!)

                if (model.status == ApiStatusCodes.STATUS_SUCCESS) {
                    val intent = Intent("com.img.eapproval.UPDATE_BROADCAST")
                    intent.putExtra("SCREEN_REFRESH", true)
                    context.sendBroadcast(intent)

                    submissionDetail()
                }
            }, this)
        }
    }

    /**
     * setReminder and sendEmail both build a ReminderRequest with the same id, status and brand.
     * Only setReminder adds the date, and the two call different endpoints. Neither broadcasts an
     * update; on success they only reload the detail.
     */
    override fun setReminder(reminderDateTime: String?, status: Int, brandId: Int) {
        if (isInternetConnectionAvailable()) {
            mInfoView.showProgressDialog()
            val reminderRequest = ReminderRequest()

            reminderRequest.submissionId = mSubmissionId
            reminderRequest.status = status
            reminderRequest.brandId = brandId
            reminderRequest.reminderDate = reminderDateTime

            BrandApi().setSubmissionReminderStatus(token, reminderRequest, Response.Listener<BaseModel<AuthToken>> { model ->
                mInfoView.closeProgressDialog()
                mInfoView.showMessage(model?.message!!)

                if (model.status == ApiStatusCodes.STATUS_SUCCESS) {
                    submissionDetail()
                }
            }, this)
        }
    }

    /**
     * brandId may be null here, unlike in setReminder.
     */
    override fun sendEmail(status: Int,brandId: Int?) {
        if (isInternetConnectionAvailable()) {
            mInfoView.showProgressDialog()
            val reminderRequest = ReminderRequest()

            reminderRequest.submissionId = mSubmissionId
            reminderRequest.status = status
            reminderRequest.brandId = brandId

            BrandApi().setSubmissionReminderLicenseeStatus(token, reminderRequest, Response.Listener<BaseModel<AuthToken>> { model ->
                mInfoView.closeProgressDialog()
                mInfoView.showMessage(model?.message!!)

                if (model.status == ApiStatusCodes.STATUS_SUCCESS) {
                    submissionDetail()
                }
            }, this)
        }
    }

    override fun submissionChangeStatus(statusType: Any?) {
        if (isInternetConnectionAvailable()) {
            mInfoView.showProgressDialog()
            val submissionRequest = SubmissionRequest()

            submissionRequest.submissionId = mSubmissionId
            // The cast needs a non-null Int. Any other value, or null, throws before a request is
            // sent, after the progress dialog is already shown.
            submissionRequest.statusType = statusType as Int

            BrandApi().submissionApprovalStatus(token, submissionRequest, Response.Listener<BaseModel<AuthToken>> { model ->
                mInfoView.closeProgressDialog()
                mInfoView.showMessage(model?.message!!)
                if (model.status == ApiStatusCodes.STATUS_SUCCESS) {
                    val intent = Intent("com.img.eapproval.UPDATE_BROADCAST")
                    intent.putExtra("SCREEN_REFRESH", true)
                    context.sendBroadcast(intent)
                    submissionDetail()
                }
            }, this)
        }
    }
}

package com.mibevo.eapproval.view.home.brand.submission.branddetail.info

import android.app.DatePickerDialog
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.customview.ChoiceDialog
import com.mibevo.eapproval.util.AppUtils
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.util.TimeUtils
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.DialogDismissListener
import com.mibevo.eapproval.view.TaskActivity
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.AssignAdhocUserFragment

import io.swagger.client.model.Filter
import io.swagger.client.model.SubmissionDetail
import io.swagger.client.model.User

import java.util.Calendar

/**
 * Info tab of the submission detail screen: shows the submission and the actions its detail
 * allows. Every action goes through [InfoPresenter], which reloads the detail after a success.
 */
class InfoFragment : BaseFragment(), InfoContract.InfoContractView, View.OnClickListener, UpdateReceiver.UpdateListener {

    private lateinit var mPresenter: InfoContract.InfoContractPresenter
    private lateinit var updateReceiver: UpdateReceiver

    private lateinit var llContent: LinearLayout
    private lateinit var tvRefNo: AppTextView
    private lateinit var tvState: AppTextView
    private lateinit var tvSubmissionName: AppTextView
    private lateinit var llType: LinearLayout
    private lateinit var tvType: AppTextView
    private lateinit var llCompany: LinearLayout
    private lateinit var tvCompany: AppTextView
    private lateinit var llStageSection: LinearLayout
    private lateinit var tvStageSection: AppTextView
    private lateinit var llSku: LinearLayout
    private lateinit var tvSku: AppTextView
    private lateinit var llSubmittedOn: LinearLayout
    private lateinit var tvSubmittedOn: AppTextView
    private lateinit var llCreated: LinearLayout
    private lateinit var tvCreated: AppTextView
    private lateinit var llUpdated: LinearLayout
    private lateinit var tvUpdated: AppTextView

    private lateinit var btnSubmitApproval: AppButton
    private lateinit var btnChangeStatus: AppButton
    private lateinit var btnAssignAdhoc: AppButton
    private lateinit var btnAdhocUsers: AppButton
    private lateinit var btnProperties: AppButton
    private lateinit var btnReminder: AppButton
    private lateinit var btnLicenseeReminder: AppButton

    /**
     * The last detail shown. It outlives the view, so a recreated view shows it at once while the
     * reload runs, and the actions read their ids and flags from it.
     */
    private var mSubmissionDetail: SubmissionDetail? = null
    private val appUtil = AppUtils()
    private val timeUtil = TimeUtils()

    companion object {
        /**
         * Creates a new instance for the given submission. The id is read back in initViews under
         * the same "SUBMISSION" key.
         */
        fun getInstance(submissionId: Int): InfoFragment {
            val fragment = InfoFragment()
            val bundle = Bundle()
            bundle.putInt("SUBMISSION", submissionId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_info
    }

    /**
     * Method to initialize view.
     */
    override fun initViews(rootView: View) {
        updateReceiver = UpdateReceiver(this)
        // Paired with the unregister in onDestroyView. Assigning ad-hoc users and editing the
        // submission send this broadcast, so the info reloads after them.
        activity!!.registerReceiver(updateReceiver, IntentFilter(Constants.REFRESH_BROADCAST))

        llContent = rootView.findViewById(R.id.fragment_info_ll_content)
        tvRefNo = rootView.findViewById(R.id.fragment_info_tv_ref_no)
        tvState = rootView.findViewById(R.id.fragment_info_tv_state)
        tvSubmissionName = rootView.findViewById(R.id.fragment_info_tv_submission_name)
        llType = rootView.findViewById(R.id.fragment_info_ll_type)
        tvType = rootView.findViewById(R.id.fragment_info_tv_type)
        llCompany = rootView.findViewById(R.id.fragment_info_ll_company)
        tvCompany = rootView.findViewById(R.id.fragment_info_tv_company)
        llStageSection = rootView.findViewById(R.id.fragment_info_ll_stage_section)
        tvStageSection = rootView.findViewById(R.id.fragment_info_tv_stage_section)
        llSku = rootView.findViewById(R.id.fragment_info_ll_sku)
        tvSku = rootView.findViewById(R.id.fragment_info_tv_sku)
        llSubmittedOn = rootView.findViewById(R.id.fragment_info_ll_submitted_on)
        tvSubmittedOn = rootView.findViewById(R.id.fragment_info_tv_submitted_on)
        llCreated = rootView.findViewById(R.id.fragment_info_ll_created)
        tvCreated = rootView.findViewById(R.id.fragment_info_tv_created)
        llUpdated = rootView.findViewById(R.id.fragment_info_ll_updated)
        tvUpdated = rootView.findViewById(R.id.fragment_info_tv_updated)

        btnSubmitApproval = rootView.findViewById(R.id.fragment_info_btn_submit_approval)
        btnChangeStatus = rootView.findViewById(R.id.fragment_info_btn_change_status)
        btnAssignAdhoc = rootView.findViewById(R.id.fragment_info_btn_assign_adhoc)
        btnAdhocUsers = rootView.findViewById(R.id.fragment_info_btn_adhoc_users)
        btnProperties = rootView.findViewById(R.id.fragment_info_btn_properties)
        btnReminder = rootView.findViewById(R.id.fragment_info_btn_reminder)
        btnLicenseeReminder = rootView.findViewById(R.id.fragment_info_btn_licensee_reminder)
        btnSubmitApproval.setOnClickListener(this)
        btnChangeStatus.setOnClickListener(this)
        btnAssignAdhoc.setOnClickListener(this)
        btnAdhocUsers.setOnClickListener(this)
        btnProperties.setOnClickListener(this)
        btnReminder.setOnClickListener(this)
        btnLicenseeReminder.setOnClickListener(this)
        rootView.findViewById<AppButton>(R.id.fragment_info_btn_qr_code).setOnClickListener(this)

        mPresenter = InfoPresenter(activity!!, this)
        // Null only when no arguments were set; a missing key reads as 0.
        mPresenter.injectSubmissionId(arguments?.getInt("SUBMISSION"))
        mSubmissionDetail?.let { displayInfo(it) }
        mPresenter.submissionDetail()
    }

    override fun onDestroyView() {
        activity!!.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    /**
     * @see InfoContract.InfoContractView.displayInfo
     */
    override fun displayInfo(detailModel: SubmissionDetail) {
        mSubmissionDetail = detailModel
        // The host's Edit action needs the brand and submission of this detail.
        val licenceActivity = activity as? LicenceActivity ?: return
        licenceActivity.injectSubmissionDetail(detailModel)
        // A reply can arrive after the view is gone; the next initViews shows the stored detail.
        if (view == null) return

        setScreenTitle(detailModel.submissionName ?: "", R.color.colorGrayTitle)
        tvRefNo.text = getString(R.string.info_ref_no, (detailModel.submissionId ?: mPresenter.submissionId()).toString())
        tvSubmissionName.text = detailModel.submissionName
        displayState(detailModel)

        bindRow(llType, tvType, detailModel.submissionType)
        bindRow(llCompany, tvCompany, detailModel.companyName?.trim())
        bindRow(llStageSection, tvStageSection,
                listOf(detailModel.stageName, detailModel.sectionName).filter { !it.isNullOrBlank() }.joinToString(" / "))
        bindRow(llSku, tvSku, if (detailModel.isSKUEnable == true) detailModel.skuNumber else null)
        bindRow(llSubmittedOn, tvSubmittedOn, formatDate(detailModel.submittedOn))
        bindRow(llCreated, tvCreated, dateBy(detailModel.createdOn, detailModel.createdBy))
        bindRow(llUpdated, tvUpdated, dateBy(detailModel.updatedOn, detailModel.updatedBy))

        displayActions(detailModel)
        llContent.visibility = View.VISIBLE
    }

    /**
     * Same rule as the submission list: a positive stage status takes precedence over the plain
     * status, each with its own labels and colours. A code without a label hides the badge.
     */
    private fun displayState(detailModel: SubmissionDetail) {
        val stageStatus = detailModel.stageStatus
        val status = detailModel.status
        var label = 0
        var background = 0
        if (stageStatus != null && stageStatus > 0) {
            label = appUtil.getSubmissionStageLabel(stageStatus) ?: 0
            background = appUtil.getSubmissionStageColorCode(stageStatus)
        } else if (status != null && status > 0) {
            label = appUtil.getSubmissionStateLabel(status) ?: 0
            background = appUtil.getSubmissionStateColorCode(status)
        }
        if (label != 0) {
            tvState.text = getString(label)
            tvState.setBackgroundResource(background)
            tvState.visibility = View.VISIBLE
        } else {
            tvState.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows each action only when the detail allows it. The reminder button sets a reminder, or
     * cancels the one already set (isNotificationDay).
     */
    private fun displayActions(detailModel: SubmissionDetail) {
        btnSubmitApproval.visibility = visibleIf(detailModel.submitApprovalVisible == true)
        btnChangeStatus.visibility = visibleIf(detailModel.otherApprovalVisible == true || detailModel.reSubmitFullyApproved == true)
        btnAssignAdhoc.visibility = visibleIf(detailModel.isAdhocButtonVisible == true)
        btnAdhocUsers.visibility = visibleIf(!detailModel.submissionAdhocUsers.isNullOrEmpty())
        btnProperties.visibility = visibleIf(detailModel.isPropertyEnable == true && !detailModel.properties.isNullOrEmpty())
        btnReminder.text = getString(if (detailModel.isNotificationDay == true) R.string.info_cancel_reminder else R.string.info_set_reminder)
        // Reminding the licensee is for the brand side only.
        btnLicenseeReminder.visibility = visibleIf(!isLicensee())
    }

    private fun visibleIf(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows the row with the value, or hides the whole row when there is none.
     */
    private fun bindRow(row: View, valueView: AppTextView, value: String?) {
        if (value.isNullOrBlank()) {
            row.visibility = View.GONE
        } else {
            valueView.text = value
            row.visibility = View.VISIBLE
        }
    }

    /**
     * Server dates are UTC, with or without fractional seconds, and are shown in local time as
     * "dd-MMM-yyyy, HH:mm:ss". A value that does not parse is shown as it came.
     */
    private fun formatDate(dateTime: String?): String? {
        if (dateTime.isNullOrEmpty()) return null
        val converted = timeUtil.convertUtcToLocal(dateTime, TimeUtils.SUBMISSION_DATE, TimeUtils.UTC_DATE_FORMAT)
        return if (converted.isEmpty()) dateTime else converted
    }

    /**
     * Gives "date by name", or whichever of the two is present.
     */
    private fun dateBy(dateTime: String?, by: String?): String? {
        val date = formatDate(dateTime)
        return when {
            date != null && !by.isNullOrBlank() -> getString(R.string.info_date_by, date, by)
            date != null -> date
            else -> by
        }
    }

    /**
     * Company admins and company users are the licensees (roles 3 and 4).
     */
    private fun isLicensee(): Boolean {
        val loggedInUserJson = SharedPreferenceManager.getInstance(activity!!).getString(SharedPreferenceManager.KEY_USER, "")
        val user = try {
            Gson().fromJson(loggedInUserJson, User::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return user?.role == Constants.COMPANY_ADMIN || user?.role == Constants.COMPANY_USER
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.fragment_info_btn_qr_code -> {
                // The code holds the submission id, which the scan tab opens again.
                InfoBarCodeDialog(activity!!, mPresenter.submissionId()).show()
                return
            }
        }
        // The other actions are shown only once a detail is there.
        val detail = mSubmissionDetail ?: return
        when (view?.id) {
            R.id.fragment_info_btn_submit_approval -> confirmSubmitApproval()
            R.id.fragment_info_btn_change_status -> displayStatusChoice(detail)
            R.id.fragment_info_btn_assign_adhoc -> moveToAssignAdhocUserScreen(detail)
            R.id.fragment_info_btn_adhoc_users -> InfoAssignedAdhocUsersDialog(activity!!, detail.submissionAdhocUsers,
                    null, InfoAssignedAdhocUsersDialog.DIALOG_ADHOC).show()
            R.id.fragment_info_btn_properties -> InfoAssignedAdhocUsersDialog(activity!!, null,
                    detail.properties, InfoAssignedAdhocUsersDialog.DIALOG_PROPERTY).show()
            R.id.fragment_info_btn_reminder -> {
                if (detail.isNotificationDay == true) {
                    mPresenter.setReminder(null, Constants.SUBMISSION_REMINDER_STATUS_CANCEL, detail.brandId ?: 0)
                } else {
                    displayReminderDatePicker(detail)
                }
            }
            R.id.fragment_info_btn_licensee_reminder -> mPresenter.sendEmail(Constants.SUBMISSION_REMINDER_STATUS_SET, detail.brandId)
        }
    }

    /**
     * Asks before submitting; the request is sent only on confirm.
     */
    private fun confirmSubmitApproval() {
        val dialog = ChoiceDialog(activity!!,
            object : DialogDismissListener {
                override fun onDialogConfirm(isConfirm: Boolean) {
                    if (isConfirm) {
                        mPresenter.submitApproval()
                    }
                }
            }, null, getString(R.string.info_submit_approval_confirmation), getString(R.string.cancel),
            getString(R.string.info_submit)
        )
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Lists the statuses the user may give. An approver (otherApprovalVisible) gets all of them;
     * on a fully approved submission (reSubmitFullyApproved) only the request to resubmit is
     * offered. The chosen Constants code is sent as the status type.
     */
    private fun displayStatusChoice(detailModel: SubmissionDetail) {
        val choices = ArrayList<Pair<Int, Int>>()
        if (detailModel.otherApprovalVisible == true) {
            choices.add(Pair(R.string.info_status_approve, Constants.APPROVED))
            choices.add(Pair(R.string.info_status_conditionally_approve, Constants.CONDITIONALLY_APPROVAL))
            choices.add(Pair(R.string.info_status_reject, Constants.REJECTED))
            choices.add(Pair(R.string.info_status_resubmit, Constants.RESUBMIT))
            choices.add(Pair(R.string.info_status_on_hold, Constants.ON_HOLD))
            choices.add(Pair(R.string.info_status_cancel, Constants.CANCELLED))
        } else {
            choices.add(Pair(R.string.info_status_resubmit, Constants.RESUBMIT))
        }
        val labels = choices.map { getString(it.first) }.toTypedArray()
        AlertDialog.Builder(activity!!)
                .setTitle(R.string.info_change_status)
                .setItems(labels) { _, which -> mPresenter.submissionChangeStatus(choices[which].second) }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    /**
     * Picks the reminder day, from today on. The day is sent with the current time of day as UTC
     * "yyyy-MM-dd'T'HH:mm:ss" (TimeUtils.localTimeToUTCTime).
     */
    private fun displayReminderDatePicker(detailModel: SubmissionDetail) {
        val today = Calendar.getInstance()
        val dialog = DatePickerDialog(activity!!, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val reminder = Calendar.getInstance()
            reminder.set(year, month, dayOfMonth)
            mPresenter.setReminder(timeUtil.localTimeToUTCTime(reminder), Constants.SUBMISSION_REMINDER_STATUS_SET,
                    detailModel.brandId ?: 0)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        dialog.datePicker.minDate = today.timeInMillis
        dialog.show()
    }

    /**
     * Opens the ad-hoc user list for this brand and submission; assigning there broadcasts the
     * refresh that reloads this tab.
     */
    private fun moveToAssignAdhocUserScreen(detailModel: SubmissionDetail) {
        val intent = Intent(activity, TaskActivity::class.java)
        intent.putExtra(TaskActivity.SCREEN, AssignAdhocUserFragment.ASSIGN_ADHOC_USER)
        intent.putExtra(Constants.BRAND, detailModel.brandId ?: -1)
        intent.putExtra(Constants.SUBMISSION, detailModel.submissionId ?: mPresenter.submissionId())
        startActivity(intent)
    }

    /**
     * @see InfoContract.InfoContractView.closeScreen
     */
    override fun closeScreen() {
        activity?.finish()
    }

    /**
     * Reloads the detail after an assign or an edit elsewhere.
     */
    override fun onRefreshBroadcast() {
        mPresenter.submissionDetail()
    }

    /**
     * Filter updates have no effect on this screen.
     */
    override fun onUpdateListener(filter: Filter) {
    }
}

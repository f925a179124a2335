package com.mibevo.eapproval.view.home.brand.submission.filter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.submission.DialogListener

import io.swagger.client.model.ApprovallistRequest
import io.swagger.client.model.Filter

/**
 * Filter screen of a brand's submissions (TaskActivity "BAND_FILTER"). One row per list of the
 * Filter (users, companies, statuses, properties, stages and sections) opens its picker dialog and
 * shows what is chosen. The choices are the `selected` flags of the Filter's own items, which the
 * dialogs flip in place. Apply returns the request and the filter to SubmissionFragment as the
 * activity result; Reset clears every choice, sends it as FILTER_RESET and closes.
 */
class FilterFragment : BaseFragment(), View.OnClickListener, DialogListener {

    private lateinit var mRequest: ApprovallistRequest
    private lateinit var mFilter: Filter
    private lateinit var tvUsers: AppTextView
    private lateinit var tvCompany: AppTextView
    private lateinit var tvStatus: AppTextView
    private lateinit var tvProperty: AppTextView
    private lateinit var tvStage: AppTextView

    companion object {
        /**
         * The values travel as arguments under the same keys SubmissionFragment reads the result
         * with.
         */
        fun getInstance(request: ApprovallistRequest, filter: Filter): FilterFragment {
            val bundle = Bundle()
            val fragment = FilterFragment()
            bundle.putSerializable(Constants.SUBMISSION_REQUEST, request)
            bundle.putSerializable(Constants.SUBMISSION_FILTER, filter)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_filter
    }

    override fun initViews(rootView: View) {
        mRequest = arguments!!.getSerializable(Constants.SUBMISSION_REQUEST) as ApprovallistRequest
        mFilter = arguments!!.getSerializable(Constants.SUBMISSION_FILTER) as Filter

        tvUsers = rootView.findViewById(R.id.fragment_filter_tv_users)
        tvCompany = rootView.findViewById(R.id.fragment_filter_tv_company)
        tvStatus = rootView.findViewById(R.id.fragment_filter_tv_status)
        tvProperty = rootView.findViewById(R.id.fragment_filter_tv_property)
        tvStage = rootView.findViewById(R.id.fragment_filter_tv_stage)

        // A list the brand does not have (null or empty) gets no row.
        showRow(rootView.findViewById(R.id.fragment_filter_ll_users), mFilter.users)
        showRow(rootView.findViewById(R.id.fragment_filter_ll_company), mFilter.company)
        showRow(rootView.findViewById(R.id.fragment_filter_ll_status), mFilter.status)
        showRow(rootView.findViewById(R.id.fragment_filter_ll_property), mFilter.properties)
        showRow(rootView.findViewById(R.id.fragment_filter_ll_stage), mFilter.stages)
        rootView.findViewById<AppButton>(R.id.fragment_filter_btn_apply).setOnClickListener(this)

        updateSummary()
    }

    override fun onResume() {
        super.onResume()
        setScreenTitle(getString(R.string.filter_title), R.color.colorGrayTitle)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).visibility = View.VISIBLE
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).text = getString(R.string.filter_reset)
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).setOnClickListener(this)
    }

    private fun showRow(row: View, items: List<*>?) {
        if (items.isNullOrEmpty()) {
            row.visibility = View.GONE
        } else {
            row.visibility = View.VISIBLE
            row.setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_filter_ll_users -> showDialog(FilterOptionDialog(fragmentBaseActivity!!,
                    mFilter.users, null, null, FilterOptionDialog.FILTER_USER_TITLE, this))
            R.id.fragment_filter_ll_company -> showDialog(FilterOptionDialog(fragmentBaseActivity!!,
                    mFilter.company, null, null, FilterOptionDialog.FILTER_COMPANY_TITLE, this))
            R.id.fragment_filter_ll_status -> showDialog(FilterOptionDialog(fragmentBaseActivity!!,
                    null, mFilter.status, null, FilterOptionDialog.FILTER_STATUS_TITLE, this))
            R.id.fragment_filter_ll_property -> showDialog(FilterOptionDialog(fragmentBaseActivity!!,
                    null, null, mFilter.properties, FilterOptionDialog.FILTER_PROPERTY_TITLE, this))
            R.id.fragment_filter_ll_stage -> showDialog(FilterStageDialog(fragmentBaseActivity!!,
                    mFilter.stages, this))
            R.id.fragment_filter_btn_apply -> applyFilter()
            R.id.toolbar_tv_action -> resetFilter()
            R.id.toolbar_iv_left -> fragmentBaseActivity!!.onBackPressed()
        }
    }

    /**
     * The option dialog's close button keeps the flags already flipped but does not call the
     * listener, so the summary is also refreshed whenever a dialog goes away.
     */
    private fun showDialog(dialog: Dialog) {
        dialog.setOnDismissListener { updateSummary() }
        dialog.show()
    }

    override fun onDialogDismiss(optionItemId: String) {
        updateSummary()
    }

    /**
     * Hands the request and the edited filter back to SubmissionFragment (onActivityResult), which
     * builds the new request from the flags and reloads the list.
     */
    private fun applyFilter() {
        val intent = Intent()
        intent.putExtra(Constants.SUBMISSION_REQUEST, mRequest)
        intent.putExtra(Constants.SUBMISSION_FILTER, mFilter)
        fragmentBaseActivity!!.setResult(Activity.RESULT_OK, intent)
        fragmentBaseActivity!!.finish()
    }

    /**
     * Clears every choice and broadcasts the cleared filter under FILTER_RESET without
     * SCREEN_REFRESH, which UpdateReceiver passes to SubmissionFragment.onUpdateListener (a fresh
     * request with this filter). The screen then closes without a result.
     */
    private fun resetFilter() {
        mFilter.users?.forEach { it.selected = false }
        mFilter.company?.forEach { it.selected = false }
        mFilter.status?.forEach { it.selected = false }
        mFilter.properties?.forEach { it.selected = false }
        mFilter.stages?.forEach { stage ->
            stage.selected = false
            stage.sections?.forEach { it.selected = false }
        }
        updateSummary()

        val intent = Intent(Constants.UPDATE_BROADCAST)
        intent.putExtra(Constants.FILTER_RESET, mFilter)
        fragmentBaseActivity!!.sendBroadcast(intent)
        fragmentBaseActivity!!.finish()
    }

    /**
     * Each row lists the names of its chosen items, or "Any" when none is chosen.
     */
    private fun updateSummary() {
        tvUsers.text = summary(mFilter.users?.filter { it.selected }?.map { it.name })
        tvCompany.text = summary(mFilter.company?.filter { it.selected }?.map { it.name })
        tvStatus.text = summary(mFilter.status?.filter { it.selected }?.map { it.name })
        // The property picker shows name when present, else propertyName; so does the summary.
        tvProperty.text = summary(mFilter.properties?.filter { it.selected }?.map {
            if (!it.name.isNullOrEmpty()) it.name else it.propertyName
        })
        val stageNames = ArrayList<String?>()
        mFilter.stages?.forEach { stage ->
            if (stage.selected) stageNames.add(stage.stageName)
            stage.sections?.forEach { section ->
                if (section.selected) stageNames.add(section.name)
            }
        }
        tvStage.text = summary(stageNames)
    }

    private fun summary(names: List<String?>?): String {
        val chosen = names?.filterNotNull() ?: emptyList()
        return if (chosen.isEmpty()) getString(R.string.filter_any) else chosen.joinToString(", ")
    }
}

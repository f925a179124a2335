/*
 * Presents the option list for one create/edit field as a full-screen dialog anchored to the
 * bottom. optionItemId picks the title and is handed back to the listener when Done is tapped. The
 * list itself is a CreateEditSubmissionOptionAdapter built from the submission type's data and the
 * three other lists. Selections change the model objects while the dialog is open. Close therefore
 * dismisses without notifying, but whatever was tapped stays selected in those shared lists.
 */
package com.mibevo.eapproval.view.home.brand.submission.createedit

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.view.home.brand.submission.DialogListener

import io.swagger.client.model.ContractType
import io.swagger.client.model.InstitutesType
import io.swagger.client.model.Property
import io.swagger.client.model.SubmissionType

class CreateSubmissionOptionDialog(val activity: Activity,
                                   private val mSubmissionType: SubmissionType?,
                                   private val optionItemId: String,
                                   private val contract: List<ContractType>?,
                                   private val institute: List<InstitutesType>?,
                                   private val property: List<Property>?,
                                   private val listener: DialogListener) : Dialog(activity), View.OnClickListener {

    /**
     * Runs during construction, so the content and list are in place before show() is called.
     */
    init {
        createView()
    }


    private fun createView() {
        // Any failure while building the views is logged and swallowed, leaving the dialog
        // possibly only partly set up.
        try {
            setContentView(R.layout.dialog_items)
            val window = this.window
            if (window != null) {
                window.setWindowAnimations(R.style.SlideAnimationBottomToTop)
                // Copies the current window attributes first so that only height and width change
                // before they are written back.
                val wlp = WindowManager.LayoutParams()
                wlp.copyFrom(window.attributes)
                window.setGravity(Gravity.BOTTOM)
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = wlp
                // A transparent window background leaves the layout's own background as the only
                // visible backing.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }
            setCanceledOnTouchOutside(true)
            findViewById<AppButton>(R.id.dialog_doc_tv_done).setOnClickListener(this)
            findViewById<ImageView>(R.id.dialog_item_iv_close).setOnClickListener(this)
            // An id matching none of the five constants leaves the layout's default title in
            // place.
            if (optionItemId == CREATE_EDIT_SUBMISSION_TITLE) {
                findViewById<AppTextView>(R.id.fragment_item_tv_title).text = activity.getString(R.string.submission_type_)
            } else if (optionItemId == CREATE_EDIT_CURRENCY_TITLE) {
                findViewById<AppTextView>(R.id.fragment_item_tv_title).text = activity.getString(R.string.currency)
            } else if (optionItemId == CREATE_EDIT_CONTRACT_TITLE) {
                findViewById<AppTextView>(R.id.fragment_item_tv_title).text = activity.getString(R.string.contract_type)
            } else if (optionItemId == CREATE_EDIT_INSTITUTE_TITLE) {
                findViewById<AppTextView>(R.id.fragment_item_tv_title).text = activity.getString(R.string.institutes_type)
            } else if (optionItemId == CREATE_EDIT_PROPERTY_TITLE) {
                findViewById<AppTextView>(R.id.fragment_item_tv_title).text = activity.getString(R.string.property_)
            }

            val recyclerView = findViewById<AppRecyclerView>(R.id.dialog_item_rv_filters)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            val adapter: CreateEditSubmissionOptionAdapter =
                    CreateEditSubmissionOptionAdapter(activity, mSubmissionType?.data, contract, institute, property)
            recyclerView.adapter = adapter
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.dialog_item_iv_close -> {
                dismiss()
            }

            R.id.dialog_doc_tv_done -> {
                // The listener is told before dismiss(), receiving the same optionItemId the
                // dialog was built with.
                listener.onDialogDismiss(optionItemId)
                dismiss()
            }
        }
    }


    /**
     * Keys passed in as optionItemId; they select the title and come back through onDialogDismiss.
     */
    companion object {
        const val CREATE_EDIT_SUBMISSION_TITLE = "CREATE_EDIT_SUBMISSION_TITLE"
        const val CREATE_EDIT_CURRENCY_TITLE = "CREATE_EDIT_CURRENCY_TITLE"
        const val CREATE_EDIT_CONTRACT_TITLE = "CREATE_EDIT_CONTRACT_TITLE"
        const val CREATE_EDIT_INSTITUTE_TITLE = "CREATE_EDIT_INSTITUTE_TITLE"
        const val CREATE_EDIT_PROPERTY_TITLE = "CREATE_EDIT_PROPERTY_TITLE"
    }
}

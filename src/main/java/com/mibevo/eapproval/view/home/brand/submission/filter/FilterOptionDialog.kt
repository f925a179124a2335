/*
 * Builds a full-size dialog at the bottom of the screen that shows one FilterOptionAdapter list
 * under a title chosen by optionItemId. The adapter flips selected flags on the passed User,
 * Status and Property objects, so the dialog keeps no separate copy of the selection. Done reports
 * optionItemId to the DialogListener and then dismisses. Close only dismisses, and flags already
 * toggled stay set on the objects.
 */
package com.mibevo.eapproval.view.home.brand.submission.filter

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.view.home.brand.submission.DialogListener

import io.swagger.client.model.Property
import io.swagger.client.model.Status
import io.swagger.client.model.User

/**
 * FilterOptionDialog dialog class which gives user, company, property, status items to filter submission docs
 */

class FilterOptionDialog(val activity: FragmentActivity,
                         private val mUsers: List<User>?,
                         private val mStatus: List<Status>?,
                         private val mProperties: List<Property>?,
                         private val optionItemId: String,
                         private val listener: DialogListener) : Dialog(activity), View.OnClickListener {

    /**
     * The view is built during construction, so the dialog is complete before show is called.
     */
    init {
        createView()
    }

    private fun createView() {
        try {
            // A failure at any step is logged, and the dialog keeps only what was set up before
            // the exception.
            setContentView(R.layout.dialog_items)

            val window = window
            if (window != null) {
                window.setWindowAnimations(R.style.SlideAnimationBottomToTop)
                // Copies the current attributes so that, when they are written back, width and
                // height are set to MATCH_PARENT.
                val wlp = WindowManager.LayoutParams()
                wlp.copyFrom(window.attributes)
                window.setGravity(Gravity.BOTTOM)
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                window.attributes = wlp
                // Replaces the default window background with a transparent one.
                window.setBackgroundDrawableResource(android.R.color.transparent)
            }

            setCanceledOnTouchOutside(true)

            findViewById<AppButton>(R.id.dialog_doc_tv_done).setOnClickListener(this)
            findViewById<ImageView>(R.id.dialog_item_iv_close).setOnClickListener(this)

            // optionItemId only chooses the title. FILTER_STATUS_TITLE and any unknown id fall
            // through to the status title.
            when (optionItemId) {
                FILTER_USER_TITLE -> {
                    val tvTitle: AppTextView = findViewById(R.id.fragment_item_tv_title)
                    tvTitle.text = activity.getString(R.string.user)
                }
                FILTER_COMPANY_TITLE -> {
                    val tvTitle: AppTextView = findViewById(R.id.fragment_item_tv_title)
                    tvTitle.text = activity.getString(R.string.company)
                }
                FILTER_PROPERTY_TITLE -> {
                    val tvTitle: AppTextView = findViewById(R.id.fragment_item_tv_title)
                    tvTitle.text = activity.getString(R.string.property_)
                }
                else -> {
                    val tvTitle: AppTextView = findViewById(R.id.fragment_item_tv_title)
                    tvTitle.text = activity.getString(R.string.status)
                }
            }

            val rvFilter: AppRecyclerView = findViewById(R.id.dialog_item_rv_filters)
            rvFilter.layoutManager = LinearLayoutManager(activity)
            // Receives all three lists; the adapter decides which one is shown.
            val mAdapter = FilterOptionAdapter(activity, mUsers, mStatus, mProperties)
            rvFilter.adapter = mAdapter
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    /**
     * A null view, or any id other than the two buttons, is ignored.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id

        if (viewId != null) {
            when (viewId) {
                R.id.dialog_item_iv_close -> dismiss()
                R.id.dialog_doc_tv_done -> {
                    // The listener is told before dismiss, with the same id that chose the title.
                    listener.onDialogDismiss(optionItemId)
                    dismiss()
                }
            }
        }
    }

    /**
     * Values a caller passes as optionItemId; the same string is returned through onDialogDismiss.
     */
    companion object {
        const val FILTER_USER_TITLE = "FILTER_USER_TITLE"
        const val FILTER_COMPANY_TITLE = "FILTER_COMPANY_TITLE"
        const val FILTER_STATUS_TITLE = "FILTER_STATUS_TITLE"
        const val FILTER_PROPERTY_TITLE = "FILTER_PROPERTY_TITLE"
    }
}

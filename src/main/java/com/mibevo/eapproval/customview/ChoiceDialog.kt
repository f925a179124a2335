/*
 * Modal dialog showing a title, an optional message, a confirm button and an optional cancel
 * button, which reports the user's choice to the DialogDismissListener as a boolean and then
 * closes. onCreate loads the layout and styles the window before initView fills in the texts and
 * attaches the click handlers.
 */
package com.mibevo.eapproval.customview

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import com.mibevo.eapproval.R
import com.mibevo.eapproval.view.DialogDismissListener

class ChoiceDialog(
    context: Activity,
    private val dialogDismissListener: DialogDismissListener,
    private val message: String?,
    private val title: String,
    private val cancel: String?,
    private val ok: String
) : Dialog(context, R.style.customDialog), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to be called before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_confirm_delete)
        val window = window
        if (window != null) {
            val wlp = window.attributes
            wlp.windowAnimations = R.style.PopupWindowAnimation
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        initView()
    }

    private fun initView() {
        val tvCancel = findViewById<TextView>(R.id.dialog_choice_tv_cancel)
        // With a null cancel label, the cancel button and its divider keep the visibility the
        // layout gives them and get no click handler.
        if (cancel != null) {
            tvCancel.visibility = View.VISIBLE
            val divider = findViewById<View>(R.id.dialog_choice_v_divider)
            divider.visibility = View.VISIBLE
            tvCancel.setOnClickListener(this)
            tvCancel.text = cancel
        }
        val tvOk = findViewById<TextView>(R.id.dialog_choice_tv_confirm)
        tvOk.text = ok
        tvOk.setOnClickListener(this)
        val tvTitle = findViewById<TextView>(R.id.dialog_choice_tv_title)
        tvTitle.text = title
        if (message != null) {
            val tvMessage = findViewById<TextView>(R.id.dialog_choice_tv_message)
            tvMessage.text = message
            tvMessage.visibility = View.VISIBLE
        }
    }

    /**
     * Both buttons call the listener before dismissing, so the callback runs while the dialog is
     * still showing; clicks from any other view are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.dialog_choice_tv_confirm -> {
                dialogDismissListener.onDialogConfirm(true)
                dismiss()
            }
            R.id.dialog_choice_tv_cancel -> {
                dialogDismissListener.onDialogConfirm(false)
                dismiss()
            }
        }
    }

}

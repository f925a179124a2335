package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton

import io.swagger.client.model.Attachments

/**
 * @see MenuDialog
 * @desc This class is used to show a bottom menu of options.
 */

class MenuDialog(context: Context, private val dialogId: Int, private val menuDialogListener: MenuDialogListener?) : Dialog(context), View.OnClickListener {

    /**
     * @see MenuDialogListener
     * @desc This is an interface having the callback methods of the menu options.
     */
    interface MenuDialogListener {
        fun optionOne(id: Int)
        fun optionTwo(id: Int)
        fun optionThree(id: Int)
        fun dataSet(value: String)
    }

    companion object {
        const val MENU_ATTACHMENT_SCREEN = 1
        const val MENU_ADD_MESSAGE_ATTACHMENT_SCREEN = 2
    }

    /** @see [Attachments] */
    private var mAttachments: Attachments? = null

    /**
     * Runs in the constructor, so views and listeners are set up before show() is called. Any
     * failure there is only logged, which leaves the dialog shown without its buttons wired.
     */
    init {
        createView(dialogId)
    }

    /**
     * @desc This method is used to create layout & show *Dialog* UI to user.
     */
    private fun createView(dialogId: Int) {
        try {

            setContentView(R.layout.dialog_menu)

            // copyFrom keeps the window's existing attributes, and only width and height are
            // overridden. The transparent background lets the layout's own drawing show through.
            window?.let {
                it.setWindowAnimations(R.style.SlideAnimationBottomToTop)
                val wlp = WindowManager.LayoutParams()
                wlp.copyFrom(it.attributes)
                it.setGravity(Gravity.BOTTOM)
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                wlp.height = WindowManager.LayoutParams.MATCH_PARENT
                it.attributes = wlp
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
            setCanceledOnTouchOutside(true)
            setCancelable(true)

            // The root fills the window, so a tap outside the menu buttons lands here. It falls to
            // the else branch of onClick and still dismisses.
            findViewById<LinearLayout>(R.id.dialog_menu_ll_root).setOnClickListener(this)
            findViewById<AppButton>(R.id.dialog_menu_btn_cancel).setOnClickListener { dismiss() }


            // If flag is one then its attachment screen
            if (dialogId == MENU_ATTACHMENT_SCREEN) {

                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option2).setOnClickListener(this)
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option3).setOnClickListener(this)

                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option2).text = context.getString(R.string.delete_attachment)
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option3).text = context.getString(R.string.download)

            } else if (dialogId == MENU_ADD_MESSAGE_ATTACHMENT_SCREEN) {
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option1).visibility = View.VISIBLE
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option1).setOnClickListener(this)
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option1).text = context.getString(R.string.gallery)

                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option2).setOnClickListener(this)
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option2).text = context.getString(R.string.camera)

                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option3).setOnClickListener(this)
                findViewById<AppButton>(R.id.dialog_dialog_menu_tv_option3).text = context.getString(R.string.document)
            }

        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }


    /**
     * @see onClick
     * @desc Here this method is used to handle click event of multiple resources
     *          one by one using when statement switch of Kotlin language.
     */
    override fun onClick(view: View?) {
        // Every click path ends in dismiss(). This includes option clicks whose screen check does
        // not match.
        when (view!!.id) {
            R.id.dialog_dialog_menu_tv_option1 -> {
                if (dialogId == MENU_ADD_MESSAGE_ATTACHMENT_SCREEN) {
                    menuDialogListener!!.optionOne(MENU_ADD_MESSAGE_ATTACHMENT_SCREEN)
                }
            }

            R.id.dialog_dialog_menu_tv_option2 -> {
                if (dialogId == MENU_ATTACHMENT_SCREEN) {
                    // On the attachment screen, an attachment must be injected before option two
                    // or three is tapped, or these !! calls throw. For any option, the listener
                    // must also be non-null.
                    menuDialogListener!!.optionTwo(mAttachments!!.attachmentId)
                } else if (dialogId == MENU_ADD_MESSAGE_ATTACHMENT_SCREEN) {
                    menuDialogListener!!.optionTwo(MENU_ADD_MESSAGE_ATTACHMENT_SCREEN)
                }
            }

            R.id.dialog_dialog_menu_tv_option3 ->
                onOption3Click()

            else -> {
            }
        }
        dismiss()
    }

    /**
     * @desc This method is used to handle the third option click
     * (document picker or download, depending on the screen).
     */
    private fun onOption3Click() {
        // On the add-message screen, the id sent is the injected attachment's id when one exists.
        // Otherwise it is the screen id 2.
        if (dialogId == MENU_ADD_MESSAGE_ATTACHMENT_SCREEN) {
            if (mAttachments != null) {
                menuDialogListener!!.optionThree(mAttachments!!.attachmentId)
            } else {
                menuDialogListener!!.optionThree(dialogId)
            }
        } else if (dialogId == MENU_ATTACHMENT_SCREEN) {
            // fileName takes precedence, and the link is partialDownloadLink followed by fileName:
            // a prefix ending in "/files/" plus "a.pdf" gives ".../files/a.pdf". If both fileName
            // and url are null, no callback fires, yet the dialog still closes.
            if (mAttachments!!.fileName != null) {
                menuDialogListener!!.dataSet(mAttachments!!.partialDownloadLink + mAttachments!!.fileName)
            } else if (mAttachments!!.url != null) {
                menuDialogListener!!.dataSet(mAttachments!!.url)
            }
        }

    }

    /**
     * @desc This method is used to inject the attachment used by the menu options.
     * @param attachment Attachment to keep for internal use.
     */
    fun injectAttachment(attachment: Attachments) {
        this.mAttachments = attachment
    }

}

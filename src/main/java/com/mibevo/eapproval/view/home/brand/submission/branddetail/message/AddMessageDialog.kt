/*
 * A full-screen dialog that slides up from the bottom, where the user writes a message with a
 * title, a rich-text body, an optional attachment and a list of receivers. Posting, gallery,
 * camera and file-picking work is handed to MessageUploadPresenter. The select-all and private
 * toggles share the isSelectAll and isPrivateActive flags with the receiver rows, and each row
 * stores its selected state on its User object, so the same users list goes to the presenter when
 * the message is posted. Attachment options check permissions through EasyPermissions, asking on
 * behalf of the fragment, and onPermissionsGranted runs the chosen option again once access is
 * given. Dialog has no activity-result callback of its own, so the host must call onActivityResult
 * to pass picker and camera results on to the presenter.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.dortaren.customlibrary.SoftKeyboard
import com.dortaren.customlibrary.editor.AREditor
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.submission.MediaContract
import com.mibevo.eapproval.view.home.brand.submission.branddetail.FileExplorerDialog
import com.mibevo.eapproval.view.home.brand.submission.branddetail.MenuDialog
import io.swagger.client.model.User
import pub.devrel.easypermissions.EasyPermissions

/**
 * Dialog displaying message form and allowing the user to post a new message
 */

class AddMessageDialog(
    private val activity: FragmentActivity,
    private val mView: BaseFragment,
    private val users: List<User>,
    mSubmissionId: Int?
) : Dialog(activity), View.OnClickListener, MediaContract.MediaContractView,
    EasyPermissions.PermissionCallbacks, MenuDialog.MenuDialogListener {

    /**
     * Built in init with MESSAGE_SCREEN and the host fragment; it handles posting, opening the
     * gallery or camera, and activity results.
     */
    private val mPresenter: MessageUploadPresenter
    /**
     * ivPrivate is only assigned for admin roles, but it is only read while isPrivateActive is
     * true, and only the private row's click handler, which exists just for those roles, can set
     * that flag.
     */
    private lateinit var ivSelectAll: ImageView
    private lateinit var ivPrivate: ImageView
    /**
     * All rows start selected and private starts off; each toggle's click handler switches the
     * other flag off when it is on.
     */
    private var isSelectAll = true
    private var isPrivateActive = false
    private lateinit var etTitle: AppEditText
    private lateinit var etSelectedFile: AppEditText
    private lateinit var editor: AREditor
    /**
     * Read from the KEY_USER JSON preference; its role decides whether the private-message option
     * is shown.
     */
    private val mLoggedInUser: User // logged in user

    init {
        mPresenter = MessageUploadPresenter(
            activity,
            this,
            mSubmissionId,
            MessageUploadPresenter.MESSAGE_SCREEN,
            mView
        )
        // This has to be set before createView runs, because managePrivateButtonFeature reads the
        // role while the view is built.
        mLoggedInUser = Gson().fromJson(
            SharedPreferenceManager.getInstance(activity).getString(
                "KEY_USER", ""
            )
            , User::class.java
        )
        createView()
    }

    private fun createView() {
        // Any exception while building the view is logged to Crashlytics and swallowed, so the
        // dialog can still show even if it was only partly set up.
        try {
            setContentView(R.layout.dialog_add_message)

            //Set Properties
            val dialogWindow = window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.SlideAnimationBottomToTop)
                // The current window attributes are copied and only the size is changed, so the
                // window fills the screen, sits at the bottom with the slide animation, and has a
                // transparent background behind the layout.
                val lp = WindowManager.LayoutParams()
                lp.copyFrom(dialogWindow.attributes)
                dialogWindow.setGravity(Gravity.BOTTOM)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.MATCH_PARENT
                dialogWindow.attributes = lp
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
            }
            setCanceledOnTouchOutside(true)

            etSelectedFile = findViewById(R.id.dialog_add_message_et_selected_file)
            etTitle = findViewById(R.id.dialog_add_message_et_title)
            val rlEditor =
                findViewById<RelativeLayout>(R.id.dialog_add_message_rl_editor)
            // The editor is created in code and added to rlEditor; editor.are is its editable text
            // view, which the focus and touch handlers below use.
            editor = AREditor(activity)
            editor.setToolbarAlignment(AREditor.ToolbarAlignment.TOP)
            rlEditor.addView(editor)
            val mainFrame = findViewById<View>(R.id.dialog_add_message_fl_editor_parent)

            // Tapping anywhere in the surrounding frame focuses the editor and asks for the soft
            // keyboard.
            mainFrame.setOnClickListener { requestFocus(editor.are) }
            editor.are.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    // While a finger is down on the editor, parent views are told not to intercept
                    // the touch, so a drag scrolls the editor text and not the outer ScrollView;
                    // ACTION_UP releases this again, and returning false keeps the editor's normal
                    // touch handling.
                    rlEditor.requestDisallowInterceptTouchEvent(true)
                    val action = event.action
                    if ((action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        rlEditor.requestDisallowInterceptTouchEvent(false)
                    }
                    return false
                }
            })
            findViewById<AppTextView>(R.id.dialog_add_message_tv_file_picker).setOnClickListener(
                this
            )
            findViewById<AppButton>(R.id.dialog_add_message_btn_post_message).setOnClickListener(
                this
            )
            findViewById<ImageView>(R.id.dialog_all_item_checked_iv_close).setOnClickListener(this)

            //manage keyboard
            val imm = activity
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            // When the keyboard appears, svRoot is scrolled so that the description view's bottom
            // edge sits at the top of the visible area, which moves the fields above out of view
            // while the keyboard takes up space.
            val softKeyboard = SoftKeyboard(editor, imm)
            softKeyboard.setSoftKeyboardCallback(object : SoftKeyboard.SoftKeyboardChanged {
                override fun onSoftKeyboardShow() {
                    val svRoot = findViewById<ScrollView>(R.id.dialog_add_message_sv_root)
                    val tvDescription =
                        findViewById<AppTextView>(R.id.dialog_add_message_ll_description)
                    svRoot.scrollTo(0, tvDescription.bottom)
                }

                override fun onSoftKeyboardHide() {

                }
            })
            //manage message receivers
            val llMessageReceivers =
                findViewById<LinearLayout>(R.id.dialog_add_message_ll_message_receivers)
            manageMessageReceivers(llMessageReceivers, users)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    /**
     * Sends the refresh broadcast with SCREEN_REFRESH set to true before dismissing, so receivers
     * can reload after a post.
     */
    override fun refreshList() {
        val intent = Intent("com.img.eapproval.REFRESH_BROADCAST")
        intent.putExtra("SCREEN_REFRESH", true)
        activity.sendBroadcast(intent)
        dismiss()
    }

    override fun displaySelectedFileName(name: String?) {
        etSelectedFile.setText(name)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.dialog_add_message_tv_file_picker ->
                MenuDialog(context, MenuDialog.MENU_ADD_MESSAGE_ATTACHMENT_SCREEN, this).show()
            R.id.dialog_add_message_btn_post_message -> {
                //allow user to post the message with empty title but body(description) can't be empty
                if (!editor.html.contentEquals("<html><body></body></html>")) {
                    mPresenter.onPostMessageClick(
                        etTitle.text.toString(),
                        editor.html,
                        users,
                        isPrivateActive
                    )
                } else {
                    showMessage(activity.getString(R.string.please_enter_message))
                }
            }
            R.id.dialog_all_item_checked_iv_close -> dismiss()
        }
    }

    private fun manageMessageReceivers(llMessageReceivers: LinearLayout, receivers: List<User>) {
        // Runs before the rows are built, and the rows use the initial flags (select-all true,
        // private false), so every receiver starts selected.
        manageSelectAll(llMessageReceivers)
        managePrivateButtonFeature(llMessageReceivers)
        displayReceiversList(
            llMessageReceivers, receivers, isSelectAll, isPrivateActive
        )
    }

    private fun manageSelectAll(llMessageReceivers: LinearLayout) {
        // The select-all control reuses the item_radio_selection ids found directly in the dialog
        // layout.
        ivSelectAll = findViewById(R.id.item_radio_selection_iv_radio)
        ivSelectAll.setColorFilter(
            ContextCompat.getColor(
                context,
                R.color.colorGray_4
            ), PorterDuff.Mode.SRC_IN
        )
        toggleForApproval(ivSelectAll, isSelectAll)
        findViewById<LinearLayout>(R.id.item_radio_selection_iv_submit_for_approval_root).setOnClickListener(
            object :
                View.OnClickListener {
                override fun onClick(view: View?) {
                    // Flipping select-all also turns private off if it was on, then rebuilds the
                    // rows so every user's selected flag is reset to the new isSelectAll value.
                    isSelectAll = !isSelectAll
                    if (isPrivateActive) {
                        isPrivateActive = !isPrivateActive
                        toggleForApproval(ivPrivate, isPrivateActive)
                    }
                    toggleForApproval(ivSelectAll, isSelectAll)
                    llMessageReceivers.removeAllViews()
                    displayReceiversList(
                        llMessageReceivers, users, isSelectAll, isPrivateActive
                    )
                }
            })
    }

    private fun managePrivateButtonFeature(llMessageReceivers: LinearLayout) {
        //private messages are only offered to users with role 1 or 2
        if (mLoggedInUser.role == Constants.SUPER_ADMIN || mLoggedInUser.role == Constants.BRAND_ADMIN) {
            findViewById<LinearLayout>(R.id.dialog_add_message_v_private_message).visibility =
                View.VISIBLE
            val tvTitle = findViewById<LinearLayout>(R.id.dialog_add_message_v_private_message)
                .findViewById<AppTextView>(R.id.item_radio_selection_tv_title)
            tvTitle.text = activity.getString(R.string.private_message)
            ivPrivate = findViewById<View>(R.id.dialog_add_message_v_private_message)
                .findViewById(R.id.item_radio_selection_iv_radio)
            ivPrivate.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.colorGray_4
                ), PorterDuff.Mode.SRC_IN
            )
            findViewById<LinearLayout>(R.id.dialog_add_message_v_private_message).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // For example, with select-all on and private off, a tap makes private
                        // true and select-all false, and the rebuilt rows are all unselected, with
                        // users whose isPrivateAllowed is false left out.
                        isPrivateActive = !isPrivateActive
                        if (isSelectAll) {
                            isSelectAll = !isSelectAll
                            toggleForApproval(ivSelectAll, isSelectAll)
                        }
                        toggleForApproval(ivPrivate, isPrivateActive)
                        llMessageReceivers.removeAllViews()
                        displayReceiversList(
                            llMessageReceivers, users, isSelectAll, isPrivateActive
                        )
                    }
                })
        }
    }

    /**
     * Method to open keyboard on demand
     */
    private fun requestFocus(editText: EditText?) {
        if (editText != null) {
            editText.requestFocus()
            val imm = activity
                .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * The caller must clear llMessageReceivers first, because rows are only appended here.
     */
    private fun displayReceiversList(
        llMessageReceivers: LinearLayout,
        receivers: List<User>,
        selectAll: Boolean,
        privateActive: Boolean
    ) {
        for (user in receivers) {
            val item = View.inflate(activity, R.layout.item_radio_selection, null)
            val tvTitle = item.findViewById<AppTextView>(R.id.item_radio_selection_tv_title)
            tvTitle.text = user.name
            // The selected flag is written before the private check, so hidden users also take the
            // new value; when private is switched on, select-all is off, so they end up
            // unselected.
            user.selected = selectAll
            item.tag = user
            val ivSelector = item.findViewById<ImageView>(R.id.item_radio_selection_iv_radio)
            toggleForApproval(ivSelector, selectAll)
            // Skipped rows get no click handler and are not added, so they cannot be selected
            // while private is on.
            if (privateActive && !user.isPrivateAllowed) {
                continue
            }
            handleReceiverItemClick(item)
            llMessageReceivers.addView(item)
        }
    }

    /**
     * Selecting a row turns select-all on once isAllSelected is true; deselecting any row always
     * turns select-all off.
     */
    private fun handleReceiverItemClick(item: View) {
        item.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val ivSelection =
                    item.findViewById<ImageView>(R.id.item_radio_selection_iv_radio)
                val user = item.tag as User
                if (!user.selected) {
                    user.selected = true
                    toggleForApproval(ivSelection, true)
                    if (isAllSelected()) {
                        isSelectAll = true
                        toggleForApproval(ivSelectAll, true)
                    }
                } else {
                    isSelectAll = false
                    user.selected = false
                    toggleForApproval(ivSelection, false)
                    toggleForApproval(ivSelectAll, false)
                }
            }

        })
    }

    /**
     * Checks the whole users list, including rows hidden by the private filter, so while those
     * users stay unselected, select-all is not restored. An empty list returns true.
     */
    private fun isAllSelected(): Boolean {
        for (u in users) {
            if (!u.selected) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true when storage access is already granted; otherwise it asks on behalf of the
     * fragment with the given request code and returns false, and onPermissionsGranted later
     * repeats the option that made the request.
     */
    private fun checkWriteExternalPermission(permissionCode: Int): Boolean {
        val writePermission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!EasyPermissions.hasPermissions(context, *writePermission)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                mView,
                activity.getString(R.string.storage_permission),
                permissionCode,
                *writePermission
            )
            return false
        }
        return true
    }

    /**
     * Switches between the selected drawable tinted with the primary dark color and the plain
     * circle tinted gray; this is used for row radios and both toggles.
     */
    private fun toggleForApproval(circleView: ImageView, isSelected: Boolean) {
        if (isSelected) {
            circleView.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_circle_hard_strock
                )
            )
            circleView.setColorFilter(
                ContextCompat.getColor(
                    context, R.color.colorPrimaryDark
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            circleView.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.ic_circle
                )
            )
            circleView.setColorFilter(
                ContextCompat.getColor(
                    context, R.color.colorGray_4
                ), PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Taking a photo needs both camera and storage access; if either is missing, both are
     * requested under the camera request code.
     */
    private fun checkImageCapturePermission(): Boolean {
        val imageCapturePermission = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        if (!EasyPermissions.hasPermissions(context, *imageCapturePermission)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                mView,
                activity.getString(R.string.camera_storage_permission),
                Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE,
                *imageCapturePermission
            )
            return false
        }
        return true
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.i("onPermissionsDenied...")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Matches each request code to the option that asked for it: storage to the gallery,
        // camera to the camera, and storage-read to the file explorer. The id argument of 0 is not
        // read by those options.
        if (requestCode == Constants.REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE) {
            optionOne(0)
        } else if (requestCode == Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE) {
            optionTwo(0)
        } else if (requestCode == Constants.REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE) {
            optionThree(0)
        }
    }

    /**
     * Passes gallery, camera and file results on to the presenter, which then reports the chosen
     * file name through displaySelectedFileName.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun optionOne(id: Int) {
        // optionOne and optionThree both check write-storage access but use different request
        // codes, so a later grant opens the right picker.
        if (checkWriteExternalPermission(Constants.REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE)) {
            mPresenter.openGallery()
        }
    }

    override fun optionTwo(id: Int) {
        if (checkImageCapturePermission()) {
            mPresenter.openCamera()
        }
    }

    override fun optionThree(id: Int) {
        if (checkWriteExternalPermission(Constants.REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE)) {
            // The file explorer gets the presenter so that a picked file goes to the same upload
            // flow.
            FileExplorerDialog(activity, mPresenter).show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    /**
     * Messages and the progress dialog are shown by the host fragment, not by this dialog.
     */
    override fun showMessage(msg: String) {
        mView.showMessage(msg)
    }

    override fun showProgressDialog() {
        mView.showProgressDialog()
    }

    override fun closeProgressDialog() {
        mView.closeProgressDialog()
    }

    override fun dataSet(value: String) {

    }

   override fun showSnackBar(message: Int) {
       // Intentionally left blank
   }

    override fun onTokenExpired() {
        // Intentionally left blank
   }
}

package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.crashlytics.android.Crashlytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.submission.MediaContract
import com.mibevo.eapproval.view.home.brand.submission.branddetail.FileExplorerDialog
import com.mibevo.eapproval.view.home.brand.submission.branddetail.MenuDialog

import pub.devrel.easypermissions.EasyPermissions

/**
 * @see AddAttachmentDialog
 * @desc This is a add attachment dialog class having all methods & variables to handle
 *      all functions like
 *      1. Create dialog view
 *      2. Handle event
 */
class AddAttachmentDialog(
    private val activity: FragmentActivity,
    private val mView: BaseFragment,
    mSubmissionId: Int?
) : Dialog(activity), MenuDialog.MenuDialogListener, View.OnClickListener,
    MediaContract.MediaContractView, TextWatcher, EasyPermissions.PermissionCallbacks {

    /** @see AttachmentUploadPresenter */
    private val mPresenter =
        AttachmentUploadPresenter(activity, this, mSubmissionId, AttachmentUploadPresenter.ATTACHMENT_SCREEN, mView)

    /**
     * @see etSelectedFile
     * @desc This is a regular object of edit text holding
     *      file name string & be used internally.
     */
    private lateinit var etSelectedFile: AppEditText

    /**
     * @see etFileUrl
     * @desc This is a regular object of edit text holding
     *      link of file & be used internally.
     */
    private lateinit var etFileUrl: AppEditText

    /**
     * @see etDescription
     * @desc This is a regular object of edit text holding
     *      value of description & be used internally.
     */
    private lateinit var etDescription: AppEditText

    /**
     * The lateinit fields are assigned inside the try block of createView. If an earlier step
     * throws, they stay unset, and any later handler that reads them throws.
     */
    init {
        createView()
    }

    /**
     * @desc This method is used to create layout & show *Dialog* UI to user.
     */
    private fun createView() {
        try {

            setContentView(R.layout.dialog_add_attachment)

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

            findViewById<AppTextView>(R.id.dialog_add_attachment_tv_file_picker).setOnClickListener(
                this
            )
            findViewById<AppButton>(R.id.dialog_attachment_btn_upload).setOnClickListener(this)
            findViewById<ImageView>(R.id.dialog_add_attachment_iv_close).setOnClickListener(this)
            etSelectedFile = findViewById(R.id.dialog_add_attachment_et_selected_file)
            etFileUrl = findViewById(R.id.dialog_add_attachment_et_url)
            etFileUrl.addTextChangedListener(this)
            etDescription = findViewById(R.id.dialog_add_attachment_iv_description)


        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    /**
     * @see afterTextChanged
     * @param et Object of Editable class holding the changed text.
     */
    override fun afterTextChanged(et: Editable?) {
    }

    /**
     * @see beforeTextChanged
     * @param charSequence Object of charSequence class is used to get
     *      current data by user.
     * @param start Parameter of integer start point value of text user is writing.
     * @param count Parameter of integer count value of text user is writing.
     * @param after Parameter of integer after value of text user is writing.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * @see onTextChanged
     * @param charSequence Object of charSequence class is used to get current data by user.
     * @param start Parameter of integer current start point value of text user writing.
     * @param before Parameter of integer change value of text user writing.
     * @param count Parameter of integer count value of text user writing.
     * @desc This method is used to check whether a file URL is entered.
     *      If it has any character then the selected file is cleared.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // A typed URL and a picked file are kept exclusive: any non-empty URL clears the file name
        // and resets the presenter's selection. Text emptied in code arrives here with length zero
        // and is skipped.
        if (charSequence!!.isNotEmpty()) {
            etSelectedFile.setText("")
            mPresenter.reset()
        }
    }

    /**
     * @see dataSet Not used here so just leave it blank.
     */
    override fun dataSet(value: String) {
    }

    /**
     * @see optionOne
     * @param id Parameter of integer current id of menu selected
     *      1. Gallery
     *      2. Camera
     *      3. Document/File picker
     * @desc This is an override method of MenuDialogListener
     *      is used to check storage permission granted or not.
     *      If it is granted then open Gallery else ask user.
     */
    override fun optionOne(id: Int) {
        // 994: gallery storage permission request code
        if (checkWriteExternalPermission(Constants.REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE)) {
            mPresenter.openGallery()
        }
    }

    /**
     * @see optionTwo
     * @param id Parameter of integer current id of menu selected
     *      1. Gallery
     *      2. Camera
     *      3. Document/File picker
     * @desc This is an override method of MenuDialogListener
     *      is used to check images capture and storage permission granted or not.
     *      If it is granted then open Camera else ask user.
     */
    override fun optionTwo(id: Int) {
        if (checkImageCapturePermission()) {
            mPresenter.openCamera()
        }
    }

    /**
     * @see optionThree
     * @param id Parameter of integer current id of menu selected
     *      1. Gallery
     *      2. Camera
     *      3. Document/File picker
     * @desc This is an override method of MenuDialogListener
     *      is used to check storage permission granted or not.
     *      If it is granted then open Document/File picker else ask user.
     */
    override fun optionThree(id: Int) {
        // 996: document storage permission request code
        if (checkWriteExternalPermission(Constants.REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE)) {
            val fileExplorer =
                FileExplorerDialog(activity, mPresenter)
            fileExplorer.show()
        }
    }

    /**
     * @see checkWriteExternalPermission
     * @param permissionCode Keeps permission code inside an integer parameter.
     * @return boolean true if storage permission is already granted.
     * @desc If the permission is not granted yet, it is requested from the user.
     */
    private fun checkWriteExternalPermission(permissionCode: Int): Boolean {
        var permissionGranted: Boolean = true
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Returns false after starting a request, so the action waits for onPermissionsGranted
        // instead of running now. The request is made on mView, so the result is delivered to that
        // fragment and reaches this dialog only when passed on.
        if (!EasyPermissions.hasPermissions(context, *perms)) {
            permissionGranted = false
            EasyPermissions.requestPermissions(
                mView,
                activity.getString(R.string.storage_permission),
                permissionCode,
                *perms
            )
        }
        return permissionGranted
    }

    /**
     * @see checkImageCapturePermission
     * @return boolean true if storage and camera permissions are already granted.
     * @desc If the permissions are not granted yet, they are requested from the user.
     */
    private fun checkImageCapturePermission(): Boolean {
        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

        val permissionGranted: Boolean
        // Both storage and camera must already be held. If either is missing, both are requested
        // together under code 995.
        if (EasyPermissions.hasPermissions(context, *perms)) {
            permissionGranted = true
        } else {
            permissionGranted = false
            // 995: camera permission request code
            EasyPermissions.requestPermissions(
                mView,
                activity.getString(R.string.camera_storage_permission),
                Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE,
                *perms
            )
        }
        return permissionGranted
    }

    /**
     * @see onClick
     * @param view
     * @desc This is an override method is used to handle
     *      click of multiple views when clicks fires on screen
     *
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.dialog_add_attachment_tv_file_picker -> {
                // No attachment is injected into this menu, so option three reports the screen id,
                // which optionThree ignores.
                MenuDialog(context, MenuDialog.MENU_ADD_MESSAGE_ATTACHMENT_SCREEN, this).show()
            }

            R.id.dialog_attachment_btn_upload -> {
                val url = etFileUrl.text.toString()
                // The URL text is passed even when empty, which is the case after a file was
                // picked.
                mPresenter.onUploadAttachmentClick(url, etDescription.text.toString(), false)
            }

            R.id.dialog_add_attachment_iv_close -> {
                dismiss()
            }
        }
    }

    /**
     * @see onPermissionsDenied
     * @param requestCode
     * @param perms
     * @desc This is an override method of PermissionCallbacks
     *      is called when requested permission is denied by user.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A denial only logs, and the requested option is not retried.
        Log.i("onPermissionsDenied...")
    }

    /**
     * @see onPermissionsGranted
     * @param requestCode
     * @param perms
     * @desc This is an override method of PermissionCallbacks
     *      is called when requested permission is granted by user.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Codes 994, 995 and 996 must match those passed in optionOne, optionTwo and optionThree.
        // A grant re-runs that option, so the user's choice resumes without a second tap. The id
        // argument is ignored by all three.
        if (requestCode == Constants.REQUEST_RUN_STORAGE_TIME_PERMISSION_CODE) {
            optionOne(0)
        } else if (requestCode == Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE) {
            optionTwo(0)
        } else if (requestCode == Constants.REQUEST_RUN_STORAGE_READ_TIME_PERMISSION_CODE) {
            optionThree(0)
        }
    }

    /**
     * @see onRequestPermissionsResult
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

    }

    /**
     * @see onActivityResult
     * @desc This method is called after picking information
     *      from gallery, camera or document picker.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is not an override of Dialog. The host must forward gallery, camera and picker
        // results here for the selection to reach the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * @see showMessage
     * @param msg
     * @desc This is an override method of MediaContractView
     *      is called when communicate information to user.
     */
    override fun showMessage(msg: String) {
        mView.showMessage(msg);
    }

    /**
     * @see showSnackBar
     * @desc This is an override method of MediaContractView
     *      is called when communicate information to user.
     */
    override fun showSnackBar(message: Int) {
     // do nothing
    }

    /**
     * @see showProgressDialog
     * @desc This is an override method of MediaContractView
     *      is called to show loading.
     */
    override fun showProgressDialog() {
        mView.showProgressDialog();
    }

    /**
     * @see closeProgressDialog
     * @desc This is an override method of MediaContractView
     *      is called when closing loading.
     */
    override fun closeProgressDialog() {
        mView.closeProgressDialog();
    }

    /**
     * @see onTokenExpired
     * @desc This is an override method of MediaContractView
     *      is called when need to logout user from application.
     */
    override fun onTokenExpired() {
    }

    /**
     * @see displaySelectedFileName
     * @desc This is an override method of MediaContractView
     *      is used to set file name on screen.
     */
    override fun displaySelectedFileName(name: String?) {
        // Clearing the URL first fires onTextChanged with empty text, which does not reset the
        // presenter, so the file just picked is kept. The watcher is only on etFileUrl, so setting
        // the name triggers nothing.
        etFileUrl.setText("")
        etSelectedFile.setText(name)
    }

    /**
     * @see refreshList
     * @desc This is an override method of MediaContractView is refreshing screen.
     */
    override fun refreshList() {
        // Any receiver of the refresh must use this exact action string and read the boolean
        // SCREEN_REFRESH extra. The dialog closes right after sending.
        val localIntent = Intent("com.img.eapproval.REFRESH_BROADCAST")
        localIntent.putExtra("SCREEN_REFRESH", true)
        activity.sendBroadcast(localIntent)
        dismiss()
    }

}

/*
 * Shows the attachments of one submission in a list and lets the user add, delete and download
 * them. The submission id from getInstance is read in initViews and handed to the presenter. The
 * presenter then feeds the adapter, serves as the list's load-more listener, and reports changes
 * back through updateList. A download passes through dataSet. When write-storage permission is
 * missing, the URL is kept and the download resumes from onPermissionsGranted. Permission and
 * activity results for any other request code go to the add-attachment dialog, and a refresh
 * broadcast resets the presenter and reloads the first page.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment

import android.Manifest
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.mibevo.eapproval.R
import com.mibevo.eapproval.azure.AzureFileDownloader
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.customview.ChoiceDialog
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.DialogDismissListener
import com.mibevo.eapproval.view.home.brand.AnimationItem
import com.mibevo.eapproval.view.home.brand.submission.branddetail.MenuDialog

import io.swagger.client.model.Filter

import java.util.concurrent.atomic.AtomicInteger

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class AttachmentFragment : BaseFragment(), View.OnClickListener,
    AttachmentContract.AttachmentContractView, MenuDialog.MenuDialogListener, UpdateReceiver.UpdateListener,
    EasyPermissions.PermissionCallbacks, AzureFileDownloader.AzureFileDownloaderListener {


    /**
     * Null only when the fragment has no arguments. It is passed both to the presenter and to
     * every add-attachment dialog.
     */
    private var submissionId: Int? = null
    /**
     * Lets onPermissionsGranted tell this fragment's storage request apart from requests made by
     * the add-attachment dialog.
     */
    private val WRITE_STORAGE_PERMISSION_CODE = 909
    private var addAttachmentDialog: AddAttachmentDialog? = null
    private lateinit var mAttachmentAdapter: AttachmentAdapter
    private lateinit var rvAttachment: AppRecyclerView
    private lateinit var llEmptyContainer: LinearLayout
    /**
     * Holds the pending download URL so that onPermissionsGranted can call dataSet again after the
     * user grants storage access.
     */
    private var mFileUrlForDownload: String? = null
    private lateinit var mPresenter: AttachmentContract.AttachmentContractPresenter
    private lateinit var updateReceiver: UpdateReceiver


    companion object {
        /**
         * Creates a new instance for the given submission.
         */
        fun getInstance(submissionId: Int): AttachmentFragment {
            val fragment = AttachmentFragment()
            val bundle = Bundle()
            // Stored under the same key that initViews reads back with getInt.
            bundle.putSerializable("SUBMISSION", submissionId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Method to initialize view.
     */
    override fun initViews(rootView: View) {
        updateReceiver = UpdateReceiver(this)
        // Registered on the activity here and unregistered in onDestroyView. Each view creation
        // therefore pairs one registration with one unregistration.
        activity!!.registerReceiver(updateReceiver, IntentFilter("com.img.eapproval.REFRESH_BROADCAST"))
        rootView.findViewById<ImageView>(R.id.fragment_attachment_tv_add_file).setOnClickListener(this)
        rootView.findViewById<AppTextView>(R.id.fragment_list_ll_empty_add_attachment).setOnClickListener(this)
        llEmptyContainer = rootView.findViewById(R.id.fragment_attachment_ll_empty_container)
        submissionId = arguments?.getInt("SUBMISSION")
        // The presenter must exist and receive the submission id before the adapter is built,
        // because the adapter is given the result of mPresenter.submissionAttachment(true).
        mPresenter = AttachmentPresenter(activity!!, this)
        mPresenter.injectSubmissionId(submissionId)
        rvAttachment = rootView.findViewById(R.id.fragment_attachment_rv_attachment_list)
        rvAttachment.layoutManager = LinearLayoutManager(activity!!)
        rvAttachment.setLoadMoreListener(mPresenter)
        mAttachmentAdapter = AttachmentAdapter(activity!!, mPresenter.submissionAttachment(true), this)
        rvAttachment.adapter = mAttachmentAdapter
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_attachment
    }

    override fun animateList() {
        runLayoutAnimation()
    }

    override fun onDestroyView() {
        activity!!.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    /**
     * For refresh all fragment
     */
    override fun onRefreshBroadcast() {
        // The presenter is reset before the reload, so the first page is requested again.
        mPresenter.reset()
        mPresenter.submissionAttachment(true)
    }

    /**
     * Method to run animation on list.
     */
    private fun runLayoutAnimation() {
        if (activity != null) {
            val controller = AnimationUtils.loadLayoutAnimation(
                activity!!,
                AnimationItem("Slide from bottom", R.anim.layout_animation_from_bottom).resourceId
            )
            rvAttachment.layoutAnimation = controller
            // Rebinding every item makes the scheduled layout animation play over the whole
            // visible list.
            mAttachmentAdapter.notifyDataSetChanged()
            rvAttachment.scheduleLayoutAnimation()
        }
    }

    /**
     * @see AttachmentContract.AttachmentContractView.updateList
     */
    override fun updateList() {
        mAttachmentAdapter.notifyDataSetChanged()
        rvAttachment.setLoading(false)
        // The empty-state container appears only when the adapter has no items after an update.
        // For example, a count of 0 shows it and a count of 3 hides it.
        if (mAttachmentAdapter.itemCount > 0)
            llEmptyContainer.visibility = View.GONE
        else
            llEmptyContainer.visibility = View.VISIBLE
    }

    /**
     * @see MenuDialog.MenuDialogListener.optionOne
     */
    override fun optionOne(id: Int) {
    }

    /**
     * @see MenuDialog.MenuDialogListener.optionTwo
     */
    override fun optionTwo(id: Int) {
        // The attachment is deleted only when the user confirms. Because the dialog is not
        // cancelable, the user has to pick one of the two buttons.
        val dialog = ChoiceDialog(activity!!,
            object : DialogDismissListener {
                override fun onDialogConfirm(isConfirm: Boolean) {
                    if (isConfirm) {
                        mPresenter.deleteAttachment(id)
                    }
                }
            }, null, getString(R.string.delete_confirmation), getString(R.string.cancel),
            getString(R.string.delete)
        )
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * @see MenuDialog.MenuDialogListener.optionThree
     */
    override fun optionThree(id: Int) {
    }

    /**
     * Covers three cases. A non-empty URL with permission starts the download at once. A non-empty
     * URL without permission triggers a permission request and leaves the URL stored. An empty
     * string clears the stored URL and shows a file-not-found message.
     */
    override fun dataSet(value: String) {
        mFileUrlForDownload = value
        if (value.isNotEmpty() && checkWriteExternalPermission()) {
            // start to download file
            // display progress dialog
            val dialog = DownloadProgressDialog(activity!!)
            dialog.show()
            val succeed = AtomicInteger()
            // Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks
            // instead of waiting in the default serial queue. The fragment is the listener that
            // receives the fail and done callbacks.
            AzureFileDownloader(dialog, 1, succeed, this, value).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR
            )
        } else if (value.isEmpty()) {
            mFileUrlForDownload = null
            showMessage(activity!!.getString(R.string.file_not_found))
        }
    }

    /**
     * For check write external permission
     */
    private fun checkWriteExternalPermission(): Boolean {
        val perms = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // When permission is missing, the request is sent and false is returned, so the caller
        // skips the download. The result then arrives through onRequestPermissionsResult.
        return if (!EasyPermissions.hasPermissions(context!!, *perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                this, activity!!.getString(R.string.storage_permission), WRITE_STORAGE_PERMISSION_CODE, *perms
            )
            false
        } else {
            true
        }
    }

    /**
     * @see AzureFileDownloader.AzureFileDownloaderListener.onDownloadFail
     */
    override fun onDownloadFail() {
        // Display message, unless the user has left the screen meanwhile
        activity?.runOnUiThread(object : Runnable {
            // The callback's message is posted to the UI thread before showMessage runs.
            override fun run() {
                showMessage(activity!!.getString(R.string.file_download_fail))
            }
        })
    }

    /**
     * @see AzureFileDownloader.AzureFileDownloaderListener.onAllFileDownload
     */
    override fun onAllFileDownload() {
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                // Like the failure path, the success message is shown through runOnUiThread.
                showMessage(activity!!.getString(R.string.file_downloaded))
            }
        })
    }

    override fun onClick(view: View?) {
        // The add icon and the empty-state link both open the same add-attachment dialog.
        if (view?.id == R.id.fragment_attachment_tv_add_file || view?.id == R.id.fragment_list_ll_empty_add_attachment) {
            displayAddAttachmentDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the add-attachment dialog can handle results of activities it started.
        // Nothing happens if no dialog has been shown yet.
        addAttachmentDialog?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // If any permission was permanently denied, the user is sent to the app settings screen.
        // The denial is still forwarded to the dialog afterwards.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
        addAttachmentDialog?.onPermissionsDenied(requestCode, perms)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == WRITE_STORAGE_PERMISSION_CODE) {
            // Retries the download with the URL stored when the request was made.
            dataSet(mFileUrlForDownload!!)
        } else {
            addAttachmentDialog?.onPermissionsGranted(requestCode, perms)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Shows the add attachment dialog.
     */
    private fun displayAddAttachmentDialog() {
        // Each click builds a new dialog and replaces the stored reference, so later activity and
        // permission results reach only the most recent dialog.
        addAttachmentDialog = AddAttachmentDialog(
            activity!!, this, submissionId
        )
        addAttachmentDialog?.show()
    }

    override fun onUpdateListener(filter: Filter) {
    }


}

/*
 * Hosts a barcode scanner that starts only after the user taps the enable button and camera
 * permission is held. The text of each scan is parsed as an integer and passed to LicenceActivity.
 * Permission requests go through EasyPermissions, and a grant for the camera request code calls
 * startScanner again, so the tap-to-start path resumes after the dialog. Starting waits through
 * the host activity's customSleep before it hides the enable overlay and opens the camera. onPause
 * reverses both steps, so after returning the user must tap again.
 */
package com.mibevo.eapproval.view.home.scan

import android.Manifest
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.crashlytics.android.Crashlytics
import com.google.zxing.Result
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.view.BaseActivity
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity

import me.dm7.barcodescanner.zxing.ZXingScannerView

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class ScanFragment : BaseFragment(), EasyPermissions.PermissionCallbacks, ZXingScannerView.ResultHandler, View.OnClickListener {

    private lateinit var llEnableCameraRoot: LinearLayout
    private lateinit var mScannerView: ZXingScannerView
    /**
     * Passed to customSleep as the wait before the camera starts.
     */
    private val delay: Int = 1000

    companion object {

        fun getInstance(): ScanFragment = ScanFragment()

    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_scan

    override fun initViews(rootView: View) {
        llEnableCameraRoot = rootView.findViewById(R.id.fragment_scan_ll_root)
        rootView.findViewById<AppButton>(R.id.fragment_scan_btn_enable_camera).setOnClickListener(this)
        mScannerView = rootView.findViewById(R.id.fragment_scan_bc_scanner)
        mScannerView.setResultHandler(this)
    }

    override fun onClick(view: View?) {
        startScanner()
    }

    private fun startScanner() {
        if (checkRequiredAppPermission()) {
            // If fragmentBaseActivity is null the safe call skips the wait, and the camera does
            // not start.
            fragmentBaseActivity?.customSleep(delay, object : BaseActivity.SleepListener {
                override fun wakeUp() {
                    llEnableCameraRoot.visibility = View.GONE
                    mScannerView.startCamera()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        makeNormalTheme()
        // Hides the toolbar's left icon each time this screen resumes.
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.GONE
    }

    override fun handleResult(result: Result?) {
        // Resumes the preview so the scanner keeps delivering results after each decode.
        mScannerView.resumeCameraPreview(this)
        try {
            // Non-numeric text such as "ABC" throws NumberFormatException, which is logged to
            // Crashlytics, and no activity is launched. A null result passes null as the id.
            LicenceActivity.launchActivity(fragmentBaseActivity, "", result?.text?.toInt())
        } catch (e: NumberFormatException) {
            Crashlytics.logException(e)
        }
    }

    override fun onPause() {
        super.onPause()
        // Brings the enable overlay back so that the camera is only restarted by a new tap.
        llEnableCameraRoot.visibility = View.VISIBLE
        mScannerView.stopCamera()
    }

    private fun checkRequiredAppPermission(): Boolean {
        if (!EasyPermissions.hasPermissions(fragmentBaseActivity!!, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.please_allow_camera_access_permissions),
                    Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE, Manifest.permission.CAMERA)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            Constants.REQUEST_RUN_CAMERA_TIME_PERMISSION_CODE -> {
                startScanner()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Once the system will no longer show the prompt, the app settings dialog is the only way
        // left to grant the camera.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
        Log.i("ss")
    }

}

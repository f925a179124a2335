/*
 * Covers the scan tab for a signed-in user; setUp opens the dashboard on that tab. enableCamera
 * taps the button and answers the CAMERA request, setting the permission on the shadow application
 * and delivering onRequestPermissionsResult. scan hands a decoded QR result straight to the
 * scanner view's result handler. A granted camera hides the tab's root layout, and a numeric code
 * opens that submission. A denied camera keeps the layout visible and starts the EasyPermissions
 * settings holder activity.
 */
package com.mibevo.eapproval.view.home.scan

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity

/** The scan tab asks for the camera, starts the scanner, and a scanned submission id opens that submission. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {

    @get:Rule val server = TestHost.Server()
    private lateinit var dashboard: DashboardActivity

    @Before
    fun setUp() {
        TestHost.signIn("licensee.user@example.com", "User@123")
        dashboard = Home.open(R.id.action_scan)
    }

    /** Taps "enable camera" and answers the permission request as the system would. */
    private fun enableCamera(granted: Boolean) {
        dashboard.findViewById<View>(R.id.fragment_scan_btn_enable_camera).performClick()
        // Robolectric records the permission request. Its request code and permissions are passed
        // back unchanged below.
        val request = shadowOf(dashboard).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The shadow application's permission state is set to match the answer, so later
        // permission checks agree with it.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Cleared so the next started activity the tests read is one the app starts itself.
        shadowOf(dashboard).clearNextStartedActivities() // the system's own permission screen
        // Robolectric does not answer permission requests, so the result is delivered here by
        // hand.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        TestHost.idle(1500)
    }

    /** The camera hands a decoded code to the handler the scanner view keeps. */
    private fun scan(text: String) {
        val scanner = dashboard.findViewById<ZXingScannerView>(R.id.fragment_scan_bc_scanner)
        // The scanner view keeps its result handler in a field that is read by reflection, so a
        // decoded code can be handed in without a camera.
        val handler = ZXingScannerView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }
        (handler.get(scanner) as ZXingScannerView.ResultHandler).handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
        TestHost.idle()
    }

    @Test
    fun scannedSubmissionIdOpensThatSubmission() {
        enableCamera(true)
        // With the camera granted, the enable-camera layout is hidden.
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.fragment_scan_ll_root).visibility)
        scan("1004")
        assertEquals(1004, Detail.started(dashboard).getIntExtra("BRAND_APPROVAL", 0))
        // A code that is not a number starts no screen.
        scan("not a number")
        assertNull(shadowOf(dashboard).nextStartedActivity)
    }

    @Test
    fun deniedCameraKeepsTheScannerOffAndPointsToTheSettings() {
        enableCamera(false)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.fragment_scan_ll_root).visibility)
        // After a denial the app starts the EasyPermissions settings holder activity.
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }
}

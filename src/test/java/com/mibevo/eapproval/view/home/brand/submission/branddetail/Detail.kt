package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.google.android.material.tabs.TabLayout
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import io.swagger.client.api.BrandApi
import io.swagger.client.api.UserApi
import io.swagger.client.model.SubmissionRequest
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers for the detail screen's tests: open it as the app does, click, and read the server back. */
object Detail {

    /** Opens the detail the way a list row, notification, scan or push does. */
    fun open(submissionId: Int): LicenceActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        LicenceActivity.launchActivity(from, "", submissionId)
        return Robolectric.buildActivity(LicenceActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** The intent the activity started last, as a row, notification, scan or push starts the detail; asserts it is the detail's. */
    fun started(from: Activity): Intent {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(LicenceActivity::class.java.name, intent.component!!.className)
        return intent
    }

    /** Clicks the view as a user does, who only reaches what is shown. */
    fun click(view: View) {
        assertTrue("not shown: $view", view.isShown)
        view.performClick()
        TestHost.idle()
    }

    /** Selects a tab of the detail, as tapping it does. */
    fun tab(activity: LicenceActivity, position: Int) {
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
        TestHost.idle()
    }

    /**
     * Attaches a photo as the camera returns one: the picker's camera option, the photo written
     * where the app asked for it, the result handed back.
     */
    fun takePhoto(activity: LicenceActivity, picker: View) {
        TestHost.forgetFileProviderRoots()
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.mibevo.eapproval.provider"; grantUriPermissions = true })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        click(picker)
        click(TestHost.dialog().findViewById(R.id.dialog_dialog_menu_tv_option2))
        val camera = shadowOf(activity).nextStartedActivityForResult
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(photo)!!.use { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    fun request(submissionId: Int) = SubmissionRequest().apply { this.submissionId = submissionId; pageNo = 1; pageSize = 50 }

    /** The history entries' names, newest first, as the server now holds them. */
    fun history(submissionId: Int): List<String> =
        TestHost.fetch { t, l, e -> BrandApi().submissionHistory(t, request(submissionId), l, e) }
            .response.data.flatMap { day -> day.submissionHistory.map { it.name } }

    /** The notifications of another user, who signs in for it (the app's session is replaced). */
    fun notificationsOf(email: String, password: String): List<String> {
        TestHost.signIn(email, password)
        return TestHost.fetch { t, l, e -> UserApi().getPushNotifications(t, SubmissionRequest().apply { pageNo = 1; pageSize = 50 }, l, e) }
            .response.data.map { it.message }
    }
}

package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.google.android.material.tabs.TabLayout
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import io.swagger.client.BaseModel
import io.swagger.client.api.BrandApi
import io.swagger.client.api.UserApi
import io.swagger.client.model.SubmissionRequest
import java.awt.image.BufferedImage
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Helpers for the detail screen's tests: open it as the app does, click, and read the server back. */
object Detail {

    /** Opens the detail the way a list row, notification, scan or push does. */
    fun open(submissionId: Int): LicenceActivity {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        LicenceActivity.launchActivity(from, "", submissionId)
        return Robolectric.buildActivity(LicenceActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** Clicks the view as a user does, who only reaches what is shown. */
    fun click(view: View) {
        assertTrue("not shown: $view", view.isShown)
        view.performClick()
        TestHost.idle()
    }

    /** Every text shown under the view, in layout order. */
    fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
        is TextView -> listOf(view.text.toString().trim())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Selects a tab of the detail, as tapping it does. */
    fun tab(activity: LicenceActivity, position: Int) {
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
        TestHost.idle()
    }

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Attaches a photo as the camera returns one: the picker's camera option, the photo written
     * where the app asked for it, the result handed back.
     */
    fun takePhoto(activity: LicenceActivity, picker: View) {
        // FileProvider keeps its roots across tests in one JVM; each test has its own storage.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.mibevo.eapproval.provider"; grantUriPermissions = true })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        click(picker)
        click(dialog().findViewById(R.id.dialog_dialog_menu_tv_option2))
        val camera = shadowOf(activity).nextStartedActivityForResult
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        activity.contentResolver.openOutputStream(photo)!!.use { ImageIO.write(BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    /** The bytes of a blob in Azurite, or null when it is not there. */
    fun blob(url: String): ByteArray? = (URL(url).openConnection() as HttpURLConnection).run {
        if (responseCode == 200) inputStream.readBytes() else null
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private val token get() = TestHost.preferences().getString("KEY_PRIVATE_ACCESS_TOKEN", "")!!

    /** One request of the app's REST client, answered. */
    fun <T> fetch(send: (String, Response.Listener<BaseModel<T>>, Response.ErrorListener) -> Unit): BaseModel<T> {
        var reply: BaseModel<T>? = null
        send(token, { reply = it }, { throw AssertionError(it) })
        TestHost.idleUntil { reply != null }
        return reply!!
    }

    fun request(submissionId: Int) = SubmissionRequest().apply { this.submissionId = submissionId; pageNo = 1; pageSize = 50 }

    /** The history entries' names, newest first, as the server now holds them. */
    fun history(submissionId: Int): List<String> =
        fetch { t, l, e -> BrandApi().submissionHistory(t, request(submissionId), l, e) }
            .response.data.flatMap { day -> day.submissionHistory.map { it.name } }

    /** The notifications of another user, who signs in for it (the app's session is replaced). */
    fun notificationsOf(email: String, password: String): List<String> {
        TestHost.signIn(email, password)
        return fetch { t, l, e -> UserApi().getPushNotifications(t, SubmissionRequest().apply { pageNo = 1; pageSize = 50 }, l, e) }
            .response.data.map { it.message }
    }
}

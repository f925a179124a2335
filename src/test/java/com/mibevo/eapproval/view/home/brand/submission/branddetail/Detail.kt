package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.volley.Response
import com.mibevo.eapproval.TestHost
import io.swagger.client.BaseModel
import org.junit.Assert.assertTrue
import io.swagger.client.api.BrandApi
import io.swagger.client.api.UserApi
import io.swagger.client.model.SubmissionRequest
import org.robolectric.Robolectric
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
    fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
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

/*
 * Checks the profile tab and its log out flow. A signed-in user opens the dashboard on the profile
 * tab, which shows the user's name, e-mail and the empty profile drawable. Log out asks for
 * confirmation in a choice dialog. Confirming finishes the dashboard, starts the login screen and
 * clears the stored private token, and the server then refuses the old token. Cancelling, or a
 * refused call, leaves the dashboard open.
 */
package com.mibevo.eapproval.view.home.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.volley.Response
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.login.LoginActivity
import io.swagger.client.api.UserApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile tab shows the signed-in user; log out, once confirmed, ends the token on the server. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @get:Rule val server = TestHost.Server()

    @Test
    fun profileShowsTheUserAndLogOutEndsTheSession() {
        val user = TestHost.signIn("apparel.admin@example.com", "Apparel@123") // no photo of his own
        val dashboard = Home.open(R.id.action_profile)
        assertEquals("Noah Kim", dashboard.findViewById<TextView>(R.id.fragment_profile_tv_username).text.toString())
        assertEquals("apparel.admin@example.com", dashboard.findViewById<TextView>(R.id.fragment_profile_tv_email).text.toString())
        val photo = dashboard.findViewById<ImageView>(R.id.fragment_profile_iv_profile_pic)
        // createdFromResId shows which drawable resource the photo view was given. A user without
        // a photo gets the empty placeholder.
        assertEquals(R.drawable.ic_profile_empty, shadowOf(photo.drawable).createdFromResId)

        dashboard.findViewById<View>(R.id.fragment_profile_ll_logout).performClick()
        val dialog = TestHost.dialog()
        assertEquals(dashboard.getString(R.string.logout_confirmation), dialog.findViewById<TextView>(R.id.dialog_choice_tv_title).text.toString())
        dialog.findViewById<TextView>(R.id.dialog_choice_tv_confirm).performClick()
        TestHost.idleUntil { dashboard.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        // The private token is cleared to an empty string, not left in place.
        assertEquals("", TestHost.preferences().getString("KEY_PRIVATE_ACCESS_TOKEN", ""))
        // 0 means no reply yet. The error listener takes the HTTP status from networkResponse.
        var status = 0
        UserApi().logOut("Bearer ${user.accessToken}", { status = 200 }, Response.ErrorListener { status = it.networkResponse.statusCode })
        TestHost.idleUntil { status != 0 }
        // A second logOut with the old token is refused with 401, so the confirmed log out ended
        // the token on the server.
        assertEquals(401, status)
    }

    @Test
    fun cancelledLogOutKeepsTheSession() {
        TestHost.signIn("licensee.user@example.com", "User@123")
        val dashboard = Home.open(R.id.action_profile)
        dashboard.findViewById<View>(R.id.fragment_profile_ll_logout).performClick()
        TestHost.dialog().findViewById<TextView>(R.id.dialog_choice_tv_cancel).performClick()
        // Time for any delayed finish to happen before the dashboard is checked.
        TestHost.idle(1000)
        assertFalse(dashboard.isFinishing)
        // The stored token still carries its "Bearer " prefix, so the session is untouched.
        assertTrue(TestHost.preferences().getString("KEY_PRIVATE_ACCESS_TOKEN", "")!!.startsWith("Bearer "))
    }

    @Test
    fun refusedLogOutShowsTheMessageAndClosesTheLoader() {
        TestHost.signIn("licensee.user@example.com", "User@123")
        val dashboard = Home.open(R.id.action_profile)
        dashboard.findViewById<View>(R.id.fragment_profile_ll_logout).performClick()
        // Confirming while the server refuses shows the server's message as a toast.
        TestHost.refusing("Please try again later") {
            assertEquals("Please try again later",
                TestHost.toastOf { TestHost.dialog().findViewById<TextView>(R.id.dialog_choice_tv_confirm).performClick() })
        }
        assertFalse(dashboard.isFinishing)
        // A refused log out must still close the loader it opened.
        assertTrue(!TestHost.loaderShown())
    }
}

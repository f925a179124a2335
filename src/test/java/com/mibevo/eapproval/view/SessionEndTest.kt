/*
 * Checks that a call answered with HTTP 401 sends the user back to login. setUp signs in, stores
 * remember-me credentials, then logs the same token out on the server, so the next call the app
 * makes with that token fails. Each test opens a screen, calls TestHost.connect() so the screen
 * starts loading, and assertBackOnLogin checks the screen finished, LoginActivity was started, the
 * tokens and user are cleared and the remember-me data is left in place.
 */
package com.mibevo.eapproval.view

import android.app.Activity
import android.content.Intent
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import com.mibevo.eapproval.view.login.LoginActivity
import io.swagger.client.api.UserApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A call answered with HTTP 401 ends the session, keeps the remember-me data and shows the login screen. */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {

    @get:Rule val server = TestHost.Server()

    /**
     * Signing in has to come first, because the logOut call below uses the token that sign-in
     * stored.
     */
    @Before
    fun setUp() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        val prefs = TestHost.preferences()
        prefs.setBoolean("REMEMBER_ME", true)
        prefs.setString("KEY_USER_EMAIL", "licensee.admin@example.com")
        prefs.setString("KEY_USER_PASSWORD", "Licensee@123")
        // The session ends on the server (signed out elsewhere).
        TestHost.fetch<String> { t, ok, fail -> UserApi().logOut(t, ok, fail) }
    }

    /**
     * Waits for the screen to finish on its own, which is what happens once the 401 has been
     * handled.
     */
    private fun assertBackOnLogin(activity: Activity) {
        TestHost.idleUntil { activity.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val prefs = TestHost.preferences()
        // A default of "" accepts a key that is removed as well as one set to empty.
        assertEquals("", prefs.getString("KEY_PRIVATE_ACCESS_TOKEN", ""))
        assertEquals("", prefs.getString("KEY_USER", ""))
        // The default is false, so REMEMBER_ME must still be stored as true.
        assertTrue(prefs.getBoolean("REMEMBER_ME", false))
        assertEquals("licensee.admin@example.com", prefs.getString("KEY_USER_EMAIL", ""))
        assertEquals("Licensee@123", prefs.getString("KEY_USER_PASSWORD", ""))
    }

    @Test
    fun dashboardCallAnswered401ShowsTheLoginScreen() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Connectivity is reported after setup, and the dashboard's first server call follows from
        // it.
        TestHost.connect()
        assertBackOnLogin(activity)
    }

    @Test
    fun submissionScreenAnswered401ShowsTheLoginScreen() {
        // LicenceActivity is given the submission id in the BRAND_APPROVAL extra, as the
        // notification tap in other tests does.
        val intent = Intent(RuntimeEnvironment.getApplication(), LicenceActivity::class.java).putExtra("BRAND_APPROVAL", 1001)
        val activity = Robolectric.buildActivity(LicenceActivity::class.java, intent).setup().get()
        TestHost.connect()
        assertBackOnLogin(activity)
    }
}

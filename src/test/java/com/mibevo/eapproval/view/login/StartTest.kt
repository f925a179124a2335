/*
 * Checks where the launcher ends. With no session, LoginScreen.open waits until the login fragment
 * is showing and an app token is stored. With a signed-in session and REMEMBER_ME set,
 * LoginActivity finishes and starts DashboardActivity.
 */
package com.mibevo.eapproval.view.login

import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.login.login.LoginScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher shows the splash, then the login screen, or the dashboard for a remembered session. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule val server = TestHost.Server()

    @Test
    fun freshStartEndsOnTheLoginScreen() {
        // open fails by timing out unless the login screen shows and holds its token, so no
        // further assertion is needed.
        LoginScreen.open()
    }

    @Test
    fun rememberedSessionGoesToTheDashboard() {
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        TestHost.preferences().setBoolean("REMEMBER_ME", true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestHost.idleUntil { activity.isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

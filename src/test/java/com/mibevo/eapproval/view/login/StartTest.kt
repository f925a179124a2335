package com.mibevo.eapproval.view.login

import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.login.login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** J1: the launcher shows the splash, then the login screen, or the dashboard for a remembered session. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = TestHost.startServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun freshStartEndsOnTheLoginScreen() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestHost.connect()
        TestHost.idleUntil { activity.supportFragmentManager.fragments.any { it is LoginFragment && it.isResumed } }
        TestHost.idleUntil { TestHost.preferences().getString("KEY_PUBLIC_ACCESS_TOKEN", "")!!.isNotEmpty() }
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

/*
 * Robolectric tests of the forgot-password screen. setUp opens the login activity, taps the
 * forgot-password link and waits until a ForgotFragment is resumed. Each test types an address and
 * taps recover through recover(), which returns the string that TestHost.toastOf yields, and then
 * checks where the app ends up.
 */
package com.mibevo.eapproval.view.login.login.forgot

import android.widget.EditText
import android.widget.TextView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.login.LoginActivity
import com.mibevo.eapproval.view.login.login.LoginScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Forgot password, opened from the login screen. */
@RunWith(RobolectricTestRunner::class)
class ForgotTest {

    @get:Rule val server = TestHost.Server()
    private lateinit var activity: LoginActivity

    @Before
    fun setUp() {
        activity = LoginScreen.open()
        activity.findViewById<TextView>(R.id.fragment_login_tv_forgot_password).performClick()
        // This waits for the fragment to be resumed, so that the ids recover() looks up resolve to
        // the forgot screen's views.
        TestHost.idleUntil { forgotShown() }
    }

    /**
     * The check requires the fragment to be resumed, not merely attached, so a fragment that is
     * leaving or not yet started counts as not shown.
     */
    private fun forgotShown() = activity.supportFragmentManager.fragments.any { it is ForgotFragment && it.isResumed }

    private fun recover(email: String) = TestHost.toastOf {
        activity.findViewById<EditText>(R.id.fragment_forgot_et_email).setText(email)
        activity.findViewById<TextView>(R.id.fragment_forgot_btn_recover_password).performClick()
    }

    @Test
    fun knownEmailShowsTheAnswerAndReturnsToLogin() {
        assertEquals("A link to reset your password has been sent to licensee.user@example.com", recover("licensee.user@example.com"))
        TestHost.idleUntil { LoginScreen.shows(activity) && !forgotShown() }
    }

    @Test
    fun unknownEmailShowsTheServersMessageAndStays() {
        assertEquals("No account was found with this e-mail address", recover("nobody@example.com"))
        // The test idles first, so that a switch back to login caused by the reply would already
        // have shown.
        TestHost.idle(1000)
        assertTrue(forgotShown())
    }

    @Test
    fun emailIsChecked() {
        // An empty address and one with no @ are expected to give the app's own string resources,
        // not the server's message texts.
        assertEquals(activity.getString(R.string.email_field_error), recover(""))
        assertEquals(activity.getString(R.string.invalid_email_error), recover("licensee.user"))
        assertTrue(forgotShown())
    }
}

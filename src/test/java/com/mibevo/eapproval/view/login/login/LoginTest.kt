/*
 * Drives the login screen the launcher ends on. openLogin goes through LoginScreen.open. signIn
 * types the fields and taps. clickAndToast resets the shadow toast, taps and returns the toast
 * text. The tests cover what is stored after a successful sign-in and the server's message for a
 * wrong password. They also cover the order of field checks, and the remember me toggle across a
 * second login screen. The last one is the show or hide label on the password field.
 */
package com.mibevo.eapproval.view.login.login

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign in, remember me, and showing or hiding the password, on the login screen the launcher ends on. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule val server = TestHost.Server()
    /**
     * Set only by openLogin, which each test calls first.
     */
    private lateinit var activity: LoginActivity

    private fun openLogin() {
        activity = LoginScreen.open()
    }

    /**
     * The return type is inferred from the caller's type argument, so one helper serves every view
     * type.
     */
    private fun <T : android.view.View> view(id: Int): T = activity.findViewById(id)

    private fun signIn(email: String, password: String) = LoginScreen.signIn(activity, email, password)

    private fun clickAndToast(email: String, password: String): String {
        // The reset keeps an earlier toast from being read as this tap's result.
        ShadowToast.reset()
        signIn(email, password)
        TestHost.idle()
        return TestHost.toast().toString()
    }

    @Test
    fun signInStoresTheSessionAndOpensTheDashboard() {
        openLogin()
        signIn("licensee.admin@example.com", "Licensee@123")
        TestHost.idleUntil { activity.isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val prefs = TestHost.preferences()
        // The private token is stored as "Bearer " and then a non-empty token with no spaces.
        assertTrue(prefs.getString("KEY_PRIVATE_ACCESS_TOKEN", "")!!.matches(Regex("Bearer \\S+")))
        // Two unread notifications for this user come with the session.
        assertEquals(2, prefs.getInt("NOTIFICATION_COUNT"))
        // The user is stored as JSON that holds the signed-in e-mail.
        assertTrue(prefs.getString("KEY_USER", "")!!.contains("\"email\":\"licensee.admin@example.com\""))
    }

    @Test
    fun wrongPasswordShowsTheServersDescriptionAndRevertsTheButton() {
        openLogin()
        signIn("licensee.admin@example.com", "Wrong@123")
        TestHost.idleUntil { TestHost.toast() != null }
        assertEquals("The e-mail address or password is incorrect", TestHost.toast())
        // The login button is enabled again after the refused sign-in.
        assertTrue(view<ImageView>(R.id.fragment_login_bt_login).isEnabled)
        assertFalse(activity.isFinishing)
        // Nothing is stored when the sign-in is refused.
        assertEquals("", TestHost.preferences().getString("KEY_PRIVATE_ACCESS_TOKEN", ""))
    }

    @Test
    fun fieldsAreCheckedInOrder() {
        openLogin()
        // Both fields empty gives one combined message before either field is checked on its own.
        assertEquals(activity.getString(R.string.please_enter_valid_email_and_password), clickAndToast("", ""))
        assertEquals(activity.getString(R.string.email_field_error), clickAndToast("", "Licensee@123"))
        assertEquals(activity.getString(R.string.invalid_email_error), clickAndToast("licensee.admin", "Licensee@123"))
        assertEquals(activity.getString(R.string.password_field_error), clickAndToast("licensee.admin@example.com", ""))
        // When the password is missing, the focus moves to the password field.
        assertTrue(view<EditText>(R.id.fragment_login_et_password).hasFocus())
        assertTrue(view<ImageView>(R.id.fragment_login_bt_login).isEnabled)
    }

    @Test
    fun rememberMeKeepsTheEmailButNeverThePasswordForTheNextLoginScreen() {
        openLogin()
        view<TextView>(R.id.fragment_login_tv_remember_me).performClick()
        // The tap stores REMEMBER_ME at once, before any sign-in.
        assertTrue(TestHost.preferences().getBoolean("REMEMBER_ME", false))
        signIn("licensee.admin@example.com", "Licensee@123")
        TestHost.idleUntil { activity.isFinishing }
        assertEquals("licensee.admin@example.com", TestHost.preferences().getString("KEY_USER_EMAIL", ""))
        // The default "x" shows the password was written as an empty string, not left unset.
        assertEquals("", TestHost.preferences().getString("KEY_USER_PASSWORD", "x"))
        // Clears the stored session so the next launch stops at the login screen.
        TestHost.preferences().setClear() // as a log out leaves them
        openLogin()
        assertEquals("licensee.admin@example.com", view<EditText>(R.id.fragment_login_et_email).text.toString())
        assertEquals("", view<EditText>(R.id.fragment_login_et_password).text.toString())
        // The remember me icon shows the drawable for the on state.
        assertEquals(R.drawable.ic_circle_hard_strock, shadowOf(view<ImageView>(R.id.fragment_login_iv_remember_me).drawable).createdFromResId)
    }

    @Test
    fun rememberMeOffClearsTheCredentialsAndStaysOff() {
        // Credentials from an earlier remembered session, stored before the screen opens.
        TestHost.preferences().setBoolean("REMEMBER_ME", true)
        TestHost.preferences().setString("KEY_USER_EMAIL", "licensee.admin@example.com")
        TestHost.preferences().setString("KEY_USER_PASSWORD", "Licensee@123")
        openLogin()
        view<TextView>(R.id.fragment_login_tv_remember_me).performClick()
        assertFalse(TestHost.preferences().getBoolean("REMEMBER_ME", true))
        signIn("licensee.admin@example.com", "Licensee@123")
        TestHost.idleUntil { activity.isFinishing }
        // With remember me turned off, the stored e-mail is emptied when sign-in succeeds.
        assertEquals("", TestHost.preferences().getString("KEY_USER_EMAIL", "x"))
        openLogin() // the splash finds no remembered session
        assertEquals("", view<EditText>(R.id.fragment_login_et_email).text.toString())
        assertFalse(TestHost.preferences().getBoolean("REMEMBER_ME", true))
        // The remember me icon shows the drawable for the off state.
        assertEquals(R.drawable.ic_circle, shadowOf(view<ImageView>(R.id.fragment_login_iv_remember_me).drawable).createdFromResId)
    }

    @Test
    fun showOrHideThePassword() {
        openLogin()
        val password = view<EditText>(R.id.fragment_login_et_password)
        val label = view<TextView>(R.id.fragment_login_tv_password_show_hide)
        password.setText("Licensee@123")
        label.performClick()
        assertEquals(activity.getString(R.string.hide), label.text.toString())
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        // The typed password has 12 characters, so the cursor stays at the end across each toggle.
        assertEquals(12, password.selectionStart)
        label.performClick()
        assertEquals(activity.getString(R.string.show), label.text.toString())
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertEquals(12, password.selectionEnd)
    }
}

/*
 * Runs the change password screen that TaskActivity hosts, for a signed-in licensee user. open
 * builds the screen from an intent. change fills the three fields, taps the button and returns the
 * toast that follows. signsIn asks the server through GuestUserApi whether a password works. The
 * first test reaches the screen from the profile tab and proves the new password replaces the old
 * one. The second walks the validation messages in the order the screen checks them.
 */
package com.mibevo.eapproval.view.home.profile.changepassword

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.TaskActivity
import com.mibevo.eapproval.view.home.Home
import io.swagger.client.api.GuestUserApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Change password, opened from the profile tab in TaskActivity. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    @get:Rule val server = TestHost.Server()
    /**
     * Set only by open, so each test must call open before change.
     */
    private lateinit var task: TaskActivity

    @Before
    fun setUp() {
        // Runs before each test, so the screen has a session and signsIn has an account whose
        // password can change.
        TestHost.signIn("licensee.user@example.com", "User@123")
    }

    private fun open(intent: Intent) {
        task = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
        TestHost.idle()
    }

    /**
     * Returns the text of the toast raised while the block runs.
     */
    private fun change(old: String, new: String, confirm: String) = TestHost.toastOf {
        task.findViewById<EditText>(R.id.fragment_change_password_et_old_password).setText(old)
        task.findViewById<EditText>(R.id.fragment_change_password_et_new_password).setText(new)
        task.findViewById<EditText>(R.id.fragment_change_password_et_confirm_password).setText(confirm)
        task.findViewById<View>(R.id.fragment_change_password_btn_change_password).performClick()
    }

    private fun signsIn(password: String): Boolean {
        // null until either callback runs. idleUntil waits for that, and the call is authorised
        // with the stored public token.
        var result: Boolean? = null
        GuestUserApi().logIn(TestHost.preferences().getString("KEY_PUBLIC_ACCESS_TOKEN", ""), "0", "device", "password",
            "licensee.user@example.com", password, { result = true }, { result = false })
        TestHost.idleUntil { result != null }
        return result!!
    }

    @Test
    fun newPasswordIsSavedAndTheScreenCloses() {
        val dashboard = Home.open(R.id.action_profile)
        dashboard.findViewById<View>(R.id.fragment_profile_ll_change_password).performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals("CHANGE_PASSWORD", intent.getStringExtra("SCREEN"))
        open(intent)
        assertEquals("Your password has been changed successfully", change("User@123", "Secret99", "Secret99"))
        TestHost.idleUntil { task.isFinishing }
        assertTrue(signsIn("Secret99"))
        // The old password must stop working once the new one is saved.
        assertFalse(signsIn("User@123"))
    }

    @Test
    fun fieldsAreCheckedInOrder() {
        open(Intent(RuntimeEnvironment.getApplication(), TaskActivity::class.java).putExtra("SCREEN", "CHANGE_PASSWORD"))
        val s = { id: Int -> task.getString(id) }
        assertEquals(s(R.string.old_password_field_error), change("", "Secret99", "Secret99"))
        assertEquals(s(R.string.new_password_field_error), change("User@123", "", "Secret99"))
        // A new password equal to the old one is rejected with its own message.
        assertEquals(s(R.string.please_enter_new_password), change("User@123", "User@123", "User@123"))
        assertEquals(s(R.string.confirm_password_field_error), change("User@123", "Secret99", ""))
        assertEquals(s(R.string.pwd_do_not_match), change("User@123", "Secret99", "Secret98"))
        // Old, new and confirm are filled and match, but a six-letter lowercase password fails the
        // pattern check.
        assertEquals(s(R.string.pws_pattern_error), change("User@123", "secret", "secret"))
        // None of the rejected attempts closes the screen or changes the password on the server.
        assertFalse(task.isFinishing)
        assertTrue(signsIn("User@123"))
    }
}

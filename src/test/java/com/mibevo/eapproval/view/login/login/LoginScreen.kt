package com.mibevo.eapproval.view.login.login

import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.login.LoginActivity
import org.robolectric.Robolectric

/** The login screen as the launcher opens it (splash, then login with its app token), for the jobs that start there. */
object LoginScreen {

    /** Starts the launcher (with [intent], e.g. a notification's tap) and returns once the login screen has its app token. */
    fun open(intent: Intent? = null): LoginActivity {
        TestHost.preferences().setString("KEY_PUBLIC_ACCESS_TOKEN", "")
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        TestHost.connect()
        TestHost.idleUntil { shows(activity) }
        TestHost.idleUntil { TestHost.preferences().getString("KEY_PUBLIC_ACCESS_TOKEN", "")!!.isNotEmpty() }
        return activity
    }

    /** Types the e-mail and password and taps sign-in. */
    fun signIn(activity: LoginActivity, email: String, password: String) {
        activity.findViewById<EditText>(R.id.fragment_login_et_email).setText(email)
        activity.findViewById<EditText>(R.id.fragment_login_et_password).setText(password)
        activity.findViewById<ImageView>(R.id.fragment_login_bt_login).performClick()
    }

    fun shows(activity: LoginActivity) =
        activity.supportFragmentManager.fragments.any { it is LoginFragment && it.isResumed && it.isVisible }
}

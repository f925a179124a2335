package com.mibevo.eapproval.view.login.login

import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.login.LoginActivity
import org.robolectric.Robolectric

/** The login screen as the launcher opens it (splash, then login with its app token), for the jobs that start there. */
object LoginScreen {

    fun open(): LoginActivity {
        TestHost.preferences().setString("KEY_PUBLIC_ACCESS_TOKEN", "")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestHost.connect()
        TestHost.idleUntil { shows(activity) }
        TestHost.idleUntil { TestHost.preferences().getString("KEY_PUBLIC_ACCESS_TOKEN", "")!!.isNotEmpty() }
        return activity
    }

    fun shows(activity: LoginActivity) =
        activity.supportFragmentManager.fragments.any { it is LoginFragment && it.isResumed && it.isVisible }
}

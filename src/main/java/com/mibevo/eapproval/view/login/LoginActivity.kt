/*
 * Hosts the login flow by setting the login layout and pushing SplashFragment as the first
 * fragment when the activity is created.
 */
package com.mibevo.eapproval.view.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.mibevo.eapproval.R
import com.mibevo.eapproval.view.FragmentBaseActivity
import com.mibevo.eapproval.view.login.splash.SplashFragment

class LoginActivity : FragmentBaseActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        pushFragments(SplashFragment.getInstance(), null, true, true, true, 0)
    }

    /**
     * This is an instance method, so callers need a LoginActivity instance. A null activity starts
     * nothing.
     */
    fun launchActivity(activity: Activity?) {
        activity?.startActivity(Intent(activity, LoginActivity::class.java))
    }

}

/*
 * Drives the active network through Robolectric's shadow ConnectivityManager and checks what the
 * app does with it: the IS_NETWORK_CONNECTION_AVAILABLE preference follows the network, the login
 * screen shows the check-internet snackbar and fetches nothing while offline, and the dashboard
 * builds its pages only once it is told the network is back. Each change goes through network(),
 * which sets the shadow's state before TestHost.connect() runs.
 */
package com.mibevo.eapproval.broadcast

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.login.LoginActivity
import com.mibevo.eapproval.view.login.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The network flag from the system's connectivity broadcast, the offline snackbar, and loading once online. */
@RunWith(RobolectricTestRunner::class)
class ConnectivityTest {

    @get:Rule val server = TestHost.Server()

    /**
     * Sets a Wi-Fi NetworkInfo that is always marked available, with its detailed state and its
     * connected flag both following connected. TestHost.connect() runs only after
     * setActiveNetworkInfo, so it sees the new state.
     */
    private fun network(connected: Boolean) {
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected))
        TestHost.connect()
    }

    @Test
    fun offlineActionsSendNothingAndTheDashboardLoadsWhenOnline() {
        // Offline before LoginActivity is built, so the first value the app writes to the flag is
        // false.
        network(false)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestHost.idleUntil { login.supportFragmentManager.fragments.any { it is LoginFragment && it.isResumed } }
        // The default is true, so this passes only if false was actually written.
        assertFalse(TestHost.preferences().getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", true))
        val snackbar = login.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(login.getString(R.string.key_check_internet), snackbar.text.toString())
        TestHost.idle(1000)
        // A second of idling stores no public access token, so nothing was fetched while offline.
        assertEquals("", TestHost.preferences().getString("KEY_PUBLIC_ACCESS_TOKEN", ""))

        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        // The dashboard below is built while offline.
        network(false)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        TestHost.idle(1000)
        // A null adapter means no dashboard pages were built while offline.
        assertNull(dashboard.findViewById<ViewPager>(R.id.viewpager).adapter)
        network(true)
        // The default is false here, so the flag must have been written true by the reconnect.
        assertTrue(TestHost.preferences().getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false))
        TestHost.idleUntil { dashboard.findViewById<ViewPager>(R.id.viewpager).adapter != null }
    }
}

package com.mibevo.eapproval.view.home

import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowInstrumentation

/** The dashboard of a signed-in user: its tabs, built once it hears it is online, and one of them tapped. */
object HomeTabs {

    fun open(tab: Int, intent: Intent? = null): DashboardActivity {
        withdrawConnectivity()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        TestHost.connect()
        TestHost.idleUntil { dashboard.findViewById<ViewPager>(R.id.viewpager).adapter != null }
        dashboard.findViewById<BottomNavigationView>(R.id.tabs).selectedItemId = tab
        TestHost.idle()
        return dashboard
    }

    /**
     * On a device a new receiver hears the sticky connectivity broadcast after onCreate; Robolectric hands it over
     * inside registerReceiver, before the dashboard has its presenter. So it is withdrawn here and sent again by
     * TestHost.connect() once the dashboard is up.
     */
    private fun withdrawConnectivity() {
        val host = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation())
        (ShadowInstrumentation::class.java.getDeclaredField("stickyIntents").apply { isAccessible = true }.get(host) as MutableMap<*, *>).clear()
    }
}

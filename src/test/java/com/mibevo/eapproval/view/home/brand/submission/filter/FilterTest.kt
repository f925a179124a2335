/*
 * Drives the brand submission list's filter screen with Robolectric, with the server rule in
 * place. openFilter taps the list's filter icon and builds the started TaskActivity from the
 * captured intent. choose picks values in one filter row's dialog. apply finishes the filter
 * screen and hands its result back to the dashboard by hand. Filters stack across openings: a
 * company, then a status, narrows the list step by step. The toolbar action on a fresh filter
 * screen brings all six rows back.
 */
package com.mibevo.eapproval.view.home.brand.submission.filter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.TaskActivity
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.home.Home
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The filter screen of a brand's submissions, its result and its reset. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FilterTest {

    @get:Rule val server = TestHost.Server()

    /** Taps the list's filter icon; returns the filter screen it starts and the intent it was started with. */
    private fun openFilter(activity: DashboardActivity): Pair<TaskActivity, android.content.Intent> {
        activity.findViewById<View>(R.id.toolbar_iv_left_action).performClick()
        // The list starts the filter for a result. Its intent is kept so apply can answer that
        // same request.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // TaskActivity hosts several screens, picked by the SCREEN extra. The change password test
        // opens it with another value.
        assertEquals("BAND_FILTER", started.getStringExtra("SCREEN"))
        // Robolectric records started activities but does not launch them, so the filter screen is
        // built from the captured intent. setup takes it through create, start and resume.
        val task = Robolectric.buildActivity(TaskActivity::class.java, started).setup().get()
        TestHost.idle()
        return task to started
    }

    /** Opens a filter row's picker, taps the named items, then Done. */
    private fun choose(task: TaskActivity, row: Int, vararg names: String) {
        task.findViewById<View>(row).performClick()
        TestHost.idle()
        val dialog = TestHost.dialog()
        val items = dialog.findViewById<RecyclerView>(R.id.dialog_item_rv_filters)
        for (name in names) {
            // single fails unless exactly one row shows the name, so each name passed must be
            // unique among the picker's rows.
            TestHost.rows(items).single { name in TestHost.texts(it) }.performClick()
            TestHost.idle()
        }
        // The picks reach the filter row only through Done. The tests then read the row's text to
        // confirm it.
        dialog.findViewById<View>(R.id.dialog_doc_tv_done).performClick()
        TestHost.idle()
    }

    /** Apply: the filter screen's result goes back to the list, which reloads. */
    private fun apply(activity: DashboardActivity, task: TaskActivity, started: android.content.Intent) {
        task.findViewById<View>(R.id.fragment_filter_btn_apply).performClick()
        // The filter screen must finish with RESULT_OK. Robolectric does not route that result
        // back, so receiveResult delivers it to the dashboard against the original request intent.
        assertTrue(task.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(task).resultCode)
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(task).resultIntent)
    }

    @Test
    fun applyingACompanyKeepsOnlyItsRowsAndResetRestoresThemAll() {
        val activity = Home.dashboard("brand.admin@example.com", "Brand@123")
        val list = Home.openBrand(activity, 0)
        // The full list in the order the list shows it. The reset at the end must restore this
        // exact order.
        val all = listOf("1001", "1004", "1006", "1002", "1003", "1007")
        assertEquals(all, Home.refs(list))
        // a brand admin gets no create button
        assertEquals(View.GONE, list.view!!.findViewById<View>(R.id.fragment_brand_fb_create_submission).visibility)

        // var, because task is reused for the third filter screen further down.
        var (task, started) = openFilter(activity)
        choose(task, R.id.fragment_filter_ll_company, "Bright Apparel Inc")
        assertEquals("Bright Apparel Inc", task.findViewById<TextView>(R.id.fragment_filter_tv_company).text.toString())
        apply(activity, task, started)
        // idleUntil waits because the reload answers asynchronously. Only the chosen company's two
        // rows remain.
        TestHost.idleUntil { Home.refs(list) == listOf("1006", "1007") }
        // A second, separate filter screen. The status is added on top of the company, so 1006 and
        // 1007 narrow to 1006.
        openFilter(activity).let { (next, intent) ->
            choose(next, R.id.fragment_filter_ll_status, "On hold")
            apply(activity, next, intent)
        }
        TestHost.idleUntil { Home.refs(list) == listOf("1006") }

        // The toolbar action finishes this screen without apply, yet the list returns to all six
        // rows. Neither earlier filter survives it.
        task = openFilter(activity).first
        task.findViewById<View>(R.id.toolbar_tv_action).performClick()
        assertTrue(task.isFinishing)
        TestHost.idleUntil { Home.refs(list) == all }
    }

    @Test
    fun aSectionChosenInTheStageTreeKeepsOnlyTheRowsAtThatSection() {
        // A licensee admin's list, filtered by a stage picked in the stage tree.
        val activity = Home.dashboard("licensee.admin@example.com", "Licensee@123")
        val list: SubmissionFragment = Home.openBrand(activity, 0)
        val (task, started) = openFilter(activity)
        choose(task, R.id.fragment_filter_ll_stage, "Legal review")
        assertEquals("Legal review", task.findViewById<TextView>(R.id.fragment_filter_tv_stage).text.toString())
        apply(activity, task, started)
        // Of the list's rows, only 1004 is at the chosen section.
        TestHost.idleUntil { Home.refs(list) == listOf("1004") }
    }
}

/*
 * Covers the ad-hoc user screen. The info tab's button starts that screen, and openFromInfo builds
 * it from the started intent and waits for its list. Users can be added to the brand, selected and
 * assigned. Missing input gets its messages, and a refused refresh leaves the list empty. Each
 * test starts as the brand admin, who alone is shown the assign button.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.TestHost
import com.mibevo.eapproval.view.TaskActivity
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail
import com.mibevo.eapproval.view.home.brand.submission.branddetail.Detail.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the info tab, the brand's ad-hoc users are listed, added and assigned. */
@RunWith(RobolectricTestRunner::class)
class AssignAdhocUserTest {

    /**
     * Provides the stub server that the ad-hoc list, additions and assignments reach.
     */
    @get:Rule val server = TestHost.Server()

    @Before
    fun setUp() {
        TestHost.signIn("brand.admin@example.com", "Brand@123")
    }

    /** The ad-hoc user screen as the info tab's button opens it, once its list has loaded. */
    private fun openFromInfo(submissionId: Int): Pair<TaskActivity, RecyclerView> {
        // The info tab shows its assign button only once the submission has loaded, hence the
        // wait.
        val licence = Detail.open(submissionId)
        val button = licence.findViewById<View>(R.id.fragment_info_btn_assign_adhoc)
        TestHost.idleUntil { button.visibility == View.VISIBLE }
        click(button)
        // The button starts the task screen as a plain activity, so it is built from the next
        // started intent.
        val task = Robolectric.buildActivity(TaskActivity::class.java, shadowOf(licence).nextStartedActivity).setup().get()
        val list = task.findViewById<RecyclerView>(R.id.fragment_assign_adhoc_user_rv_adhoc_user_list)
        // Either outcome ends the wait: rows to show, or a hidden list when the brand has no
        // ad-hoc users.
        TestHost.idleUntil { list.adapter!!.itemCount > 0 || list.visibility == View.GONE }
        return task to list
    }

    private fun row(list: RecyclerView, name: String) =
        TestHost.rows(list).first { it.findViewById<TextView>(R.id.item_radio_selection_tv_title).text.toString() == name }

    /**
     * The last name is always Reef, so a first name of Sam lists the user as "Sam Reef".
     */
    private fun addUser(task: TaskActivity, email: String, firstName: String) {
        task.findViewById<EditText>(R.id.fragment_add_new_adhoc_user_et_email).setText(email)
        task.findViewById<EditText>(R.id.fragment_add_new_adhoc_user_et_first_name).setText(firstName)
        task.findViewById<EditText>(R.id.fragment_add_new_adhoc_user_et_last_name).setText("Reef")
        click(task.findViewById(R.id.fragment_add_new_adhoc_tv_add))
    }

    @Test
    fun newUserIsAddedToTheBrandAndAssigned() {
        // Submission 1008's brand has no ad-hoc users yet, so the empty view is shown.
        val (task, list) = openFromInfo(1008)
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.fragment_assign_adhoc_use_ll_empty_container).visibility)
        click(task.findViewById(R.id.toolbar_tv_action))
        addUser(task, "sea.expert@example.com", "Sam")
        // Two rows are the check-all row and the new user.
        TestHost.idleUntil { TestHost.rows(list).size == 2 }
        click(row(list, "Sam Reef"))
        click(task.findViewById(R.id.fragment_assign_adhoc_use_tv_assign_btn))
        TestHost.idleUntil { task.isFinishing }
        assertEquals("The ad-hoc users have been assigned", TestHost.toast())
        // The new user's notifications are read by signing in as them, which replaces the session.
        assertTrue(Detail.notificationsOf("sea.expert@example.com", "Adhoc@123").first().contains("assigned you to submission 1008"))
    }

    @Test
    fun assignedUsersAreCheckedAndEachMissingInputShowsItsMessage() {
        val (task, list) = openFromInfo(1001)
        assertEquals(listOf("Check all", "Ada Reyes"), TestHost.rows(list).map { it.findViewById<TextView>(R.id.item_radio_selection_tv_title).text.toString() })
        // The one user starts checked as already assigned, so this tap unchecks them and nothing
        // is selected.
        click(row(list, "Ada Reyes"))
        click(task.findViewById(R.id.fragment_assign_adhoc_use_tv_assign_btn))
        assertEquals("Please select a user", TestHost.toast())
        click(task.findViewById(R.id.toolbar_tv_action))
        // The checks run in order: empty email, then email format, then first name. Each case
        // supplies only enough to reach its own message.
        for ((email, message) in listOf("" to "Please enter your email address", "sea.expert" to "Please enter a valid email address",
                "sea.expert@example.com" to "Please enter the first name")) {
            addUser(task, email, "")
            assertEquals(message, TestHost.toast())
        }
    }

    @Test
    fun aRefusedRefreshShowsTheEmptyList() {
        // Signing in as the licensee replaces the session, so the server then refuses the list.
        val (task, _) = openFromInfo(1001)
        // the server now refuses this user the list
        TestHost.signIn("licensee.admin@example.com", "Licensee@123")
        // toastOf returns the toast shown while the refresh broadcast is handled.
        assertEquals("Only brand admins can assign ad-hoc users", TestHost.toastOf { task.sendBroadcast(Intent("com.img.eapproval.REFRESH_BROADCAST").putExtra("SCREEN_REFRESH", true)) })
        assertEquals(View.VISIBLE, task.findViewById<View>(R.id.fragment_assign_adhoc_use_ll_empty_container).visibility)
    }
}

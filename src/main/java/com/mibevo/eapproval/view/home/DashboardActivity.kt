/*
 * Runs the home screen, where a bottom navigation bar and a ViewPager of four tab fragments are
 * kept in step with each other and with the toolbar title. onCreate registers two broadcast
 * receivers, wires up the navigation listener and presenter, and sets up the unread badge.
 * updateList then builds the pager adapter, and internetWorking asks for brands only while no
 * adapter exists yet. Swipes reach onPageSelected and taps reach
 * OnFragmentNavigationClickListener, and both update the checked item, the title and the
 * visibility of the fragment container. The receivers registered in onCreate are unregistered in
 * onDestroy.
 */
package com.mibevo.eapproval.view.home

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.NotificationCount
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.FragmentBaseActivity
import com.mibevo.eapproval.view.home.brand.BrandContract
import com.mibevo.eapproval.view.home.brand.BrandPresenter
import com.mibevo.eapproval.view.home.brand.submission.BrandSelectionFragment
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import com.mibevo.eapproval.view.home.notification.NotificationFragment
import com.mibevo.eapproval.view.home.profile.ProfileFragment
import com.mibevo.eapproval.view.home.scan.ScanFragment

import io.swagger.client.model.Filter
import io.swagger.client.model.NotificationItem

import java.util.ArrayList

/**
 * Home screen hosting the brand, scan, notification and profile tabs in a view pager
 */
class DashboardActivity : FragmentBaseActivity(), ViewPager.OnPageChangeListener, BrandContract.BrandContractView, UpdateReceiver.UpdateListener, NotificationCount.NotificationCountListener {

    /**
     * The Filter argument is ignored here, and refresh broadcasts are handled in
     * onRefreshBroadcast instead.
     */
    override fun onUpdateListener(filter: Filter) {
        // Nothing to update here
    }

    private lateinit var mPresenter: BrandPresenter
    private lateinit var tvScreenTitle: AppTextView
    /**
     * Stays null when updateList takes the single-brand path, so the brand-tab code in
     * onPageSelected, onBackPressed and the navigation listener falls through to its null
     * branches.
     */
    private var mBrandFragmentInstance: BrandSelectionFragment? = null
    private lateinit var tvBadge: AppTextView
    private lateinit var viewPager: ViewPager
    private var mScreenAdapter: ViewPagerAdapter? = null
    /**
     * Compared with the tapped menu item id, and a tap whose id equals it is rejected by the
     * navigation listener.
     */
    private var currentTabId: Int? = -1
    /**
     * Null until the first page selection, which is why onPageSelected then unchecks the brand
     * item instead.
     */
    private var prevMenuItem: MenuItem? = null
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var flFragmentContainer: FrameLayout
    private lateinit var navigationClickListener: OnFragmentNavigationClickListener
    private lateinit var updateReceiver: UpdateReceiver
    private lateinit var notificationCount: NotificationCount
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // Broadcast receiver for refresh broadcasts
        updateReceiver = UpdateReceiver(this)
        // The same variable is reused below for the notification action filter.
        var filter = IntentFilter("com.img.eapproval.REFRESH_BROADCAST")
        // to register the broadcast
        registerReceiver(updateReceiver, filter)
        // A second receiver on its own action, and onDestroy must unregister it as well as
        // updateReceiver.
        notificationCount = NotificationCount(this)
        filter = IntentFilter("com.img.eapproval.NOTIFICATION_BROADCAST")
        registerReceiver(notificationCount, filter)
        flFragmentContainer = findViewById(R.id.activity_dashboard_fl_fragment_container)
        mToolbar = findViewById(R.id.toolbar)
        tvScreenTitle = mToolbar!!.findViewById(R.id.toolbar_tv_screen_title)
        tvScreenTitle.visibility = View.VISIBLE
        tvScreenTitle.text = getString(R.string.select_a_brand)
        viewPager = findViewById(R.id.viewpager)
        // The limit is above the four pages, so ViewPager keeps every tab fragment alive instead
        // of destroying pages that are off screen.
        viewPager.offscreenPageLimit = 15
        bottomNavigationView = findViewById(R.id.tabs)
        navigationClickListener = OnFragmentNavigationClickListener()
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationClickListener)
        mPresenter = BrandPresenter(this, this)
        // When the activity is started with a notification attached, the licence screen for that
        // item id opens at once. A non-null extra that is not a NotificationItem would make the
        // cast throw.
        val notificationData = intent.getSerializableExtra("BUNDLE_NOTIFICATION_DATA")
        if (notificationData != null) {
            val item = notificationData as NotificationItem
            LicenceActivity.launchActivity(this, "", item.id)
        }
        // Must run after bottomNavigationView is assigned, and tvBadge is lateinit, so any count
        // update before this call would throw.
        notificationBadgeSetup()
    }

    override fun onDestroy() {
        unregisterReceiver(updateReceiver)
        unregisterReceiver(notificationCount)
        super.onDestroy()
    }

    override fun onNotificationCount() {
        updateNotificationCount()
    }

    override fun onRefreshBroadcast() {
        updateNotificationCount()
    }

    /**
     * Reads the stored count and caps the display, for example 15 shows R.string.nine, 4 shows
     * "4", and 0 or a negative value hides the badge.
     */
    private fun updateNotificationCount() {
        val count: Int = SharedPreferenceManager.getInstance(this).getInt("NOTIFICATION_COUNT")
        if (count > 9) {
            tvBadge.visibility = View.VISIBLE
            tvBadge.text = getString(R.string.nine)
        } else if (count > 0) {
            tvBadge.visibility = View.VISIBLE
            tvBadge.text = SharedPreferenceManager.getInstance(this).getInt("NOTIFICATION_COUNT").toString()
        } else {
            tvBadge.visibility = View.GONE
        }
    }

    /*
    * Add the badge for unread notifications, number of unread notification shown
    * */
    private fun notificationBadgeSetup() {
        // Relies on the navigation view's first child being its menu view and on the item at index
        // POSITION_NOTIFICATION being the notifications tab, otherwise a cast fails.
        val bottomNavigationItemView: BottomNavigationItemView = (bottomNavigationView.getChildAt(0) as BottomNavigationMenuView).getChildAt(POSITION_NOTIFICATION) as BottomNavigationItemView
        // With attachToRoot set to true, inflate returns the item view it was attached to, so the
        // findViewById below searches that whole item.
        val badge = LayoutInflater.from(this)
                .inflate(R.layout.item_badge, bottomNavigationItemView, true)
        tvBadge = badge.findViewById(R.id.notifications_badge)
        updateNotificationCount()
    }

    /**
     * Pages come back in the order addFragment was called, so that order has to match the
     * POSITION_* constants. Only the visible page is resumed, and the others are held at STARTED.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentList = ArrayList<Fragment>()
        /**
         * Titles are stored, but getPageTitle returns null, so they are never shown.
         */
        private val mFragmentTitleList = ArrayList<String>()
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return null
        }
    }

    /**
     * Builds a fresh adapter on each call. The first page is a SubmissionFragment for the single
     * brand when the presenter reports one item, and a BrandSelectionFragment otherwise.
     */
    override fun updateList() {
        val manager = supportFragmentManager
        mScreenAdapter = ViewPagerAdapter(manager)
        if (mPresenter.isOneItem()) {
            mScreenAdapter?.addFragment(SubmissionFragment.getInstance(mPresenter.getBrand(), false), getString(R.string.brand))
        } else {
            mBrandFragmentInstance = BrandSelectionFragment.getInstance()
            mScreenAdapter?.addFragment(mBrandFragmentInstance!!, getString(R.string.brand))
        }
        mScreenAdapter?.addFragment(ScanFragment.getInstance(), getString(R.string.scan))
        mScreenAdapter?.addFragment(NotificationFragment.getInstance(), getString(R.string.notifications))
        mScreenAdapter?.addFragment(ProfileFragment.getInstance(), getString(R.string.profile))
        viewPager.adapter = mScreenAdapter
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * mScreenAdapter being null serves as the "not loaded yet" flag, so the progress dialog and
     * brand request happen only until updateList has run.
     */
    override fun internetWorking() {
        if (mScreenAdapter == null) {
            showProgressDialog()
            mPresenter.brand(true)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // No implementation needed
    }

    /**
     * Unchecks the previous item before checking the new one, so only one tab shows as selected
     * after a swipe.
     */
    override fun onPageSelected(position: Int) {
        if (prevMenuItem != null) {
            prevMenuItem?.isChecked = false
        } else {
            bottomNavigationView.menu.getItem(POSITION_SELECT_BRAND).isChecked = false
        }
        bottomNavigationView.menu.getItem(position).isChecked = true
        prevMenuItem = bottomNavigationView.menu.getItem(position)
        when (position) {
            POSITION_SELECT_BRAND -> {
                if (mBrandFragmentInstance != null) {
                    val manager = mBrandFragmentInstance?.childFragmentManager
                    if (manager != null) {
                        // The brand title is restored only when the brand fragment's child back
                        // stack holds exactly one entry.
                        if (manager.backStackEntryCount == 1) {
                            tvScreenTitle.text = getString(R.string.select_a_brand)
                        }
                    }
                }
                // The container is shown only on the brand tab, and every other tab hides it.
                flFragmentContainer.visibility = View.VISIBLE

            }
            POSITION_SCAN -> {
                flFragmentContainer.visibility = View.GONE
                tvScreenTitle.text = getString(R.string.scan)
            }
            POSITION_NOTIFICATION -> {
                flFragmentContainer.visibility = View.GONE
                tvScreenTitle.text = getString(R.string.notifications)
            }
            POSITION_PROFILE -> {
                tvScreenTitle.text = getString(R.string.profile)
                flFragmentContainer.visibility = View.GONE
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // No implementation needed
    }

    /**
     * Back goes through a fixed order. From any other tab it returns to the brand tab, and with
     * two child entries it pops one. Otherwise backPressOnHomeScreen is called, but only if the
     * activity's own back stack is empty.
     */
    override fun onBackPressed() {
        when {
            viewPager.currentItem != POSITION_SELECT_BRAND -> {
                viewPager.currentItem = POSITION_SELECT_BRAND
            }
            mBrandFragmentInstance != null -> {
                if (mBrandFragmentInstance?.childFragmentManager != null) {
                    mBrandFragmentInstance?.childFragmentManager?.let {
                        if (it.backStackEntryCount == 2) {
                            it.popBackStackImmediate()
                        } else {
                            if (supportFragmentManager.backStackEntryCount == 0) {
                                backPressOnHomeScreen()
                            }
                        }
                        // Gives the let block an explicit Unit result, so the if/else above is not
                        // used as its value.
                        Unit
                    }
                }
            }
            else -> {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    backPressOnHomeScreen()
                }
            }
        }
        // Runs after every branch above, including the ones that only switch tabs or pop a child
        // entry.
        super.onBackPressed()
    }

    /**
     * Forwards the caller's notification extra, so onCreate in the new activity can open the
     * licence screen for it.
     */
    fun launchActivity(activity: Activity?) {
        if (activity != null) {
            val intent = Intent(activity, DashboardActivity::class.java)
            intent.putExtra("BUNDLE_NOTIFICATION_DATA", activity.intent.getSerializableExtra("BUNDLE_NOTIFICATION_DATA"))
            activity.startActivity(intent)
        }
    }

    inner class OnFragmentNavigationClickListener : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
            // Returning false for an id equal to currentTabId leaves the selection unchanged.
            // Returning true lets BottomNavigationView mark the tapped item as selected.
            return if (menuItem.itemId == currentTabId) {
                false
            } else {
                when (menuItem.itemId) {
                    R.id.action_brand -> {

                        if (mBrandFragmentInstance != null) {
                            if (mBrandFragmentInstance?.childFragmentManager != null) {
                                mBrandFragmentInstance?.childFragmentManager?.let {
                                    if (it.backStackEntryCount == 1) {
                                        tvScreenTitle.text = getString(R.string.select_a_brand)
                                    }
                                }
                            }
                        }
                        // Changing currentItem also reaches onPageSelected when the page actually
                        // changes, which sets the title and container visibility a second time.
                        viewPager.currentItem = POSITION_SELECT_BRAND
                    }
                    R.id.action_scan -> {
                        viewPager.currentItem = POSITION_SCAN
                        tvScreenTitle.text = getString(R.string.scan)
                    }
                    R.id.action_notifications -> {
                        viewPager.currentItem = POSITION_NOTIFICATION
                        tvScreenTitle.text = getString(R.string.notifications)
                    }
                    R.id.action_profile -> {
                        viewPager.currentItem = POSITION_PROFILE
                        tvScreenTitle.text = getString(R.string.profile)
                    }
                }
                true
            }
        }
    }

    /**
     * These indices address both the pager pages and the bottom menu items, so they must match the
     * addFragment order in updateList and the menu's item order.
     */
    companion object {
        private const val POSITION_PROFILE = 3
        private const val POSITION_NOTIFICATION = 2
        private const val POSITION_SCAN = 1
        private const val POSITION_SELECT_BRAND = 0
    }
}

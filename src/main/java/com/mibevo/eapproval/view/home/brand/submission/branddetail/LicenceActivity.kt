/*
 * Shows one submission's detail as four swipeable tabs (info, messages, attachments and history),
 * each a fragment built from the submission id in the launching intent. onCreate sets up the
 * toolbar, fills the pager adapter, links the TabLayout to it, and then gives each tab a custom
 * text view with a top icon. The tab listener swaps icons and colours between their active and
 * inactive forms. The edit action works only after injectSubmissionDetail has built mBrand. An
 * editor result carrying SUBMISSION_UPDATE as both codes replaces the toolbar title.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.view.BaseActivity
import com.mibevo.eapproval.view.home.brand.submission.branddetail.attachment.AttachmentFragment
import com.mibevo.eapproval.view.home.brand.submission.branddetail.history.HistoryFragment
import com.mibevo.eapproval.view.home.brand.submission.branddetail.info.InfoFragment
import com.mibevo.eapproval.view.home.brand.submission.branddetail.message.MessageFragment
import com.mibevo.eapproval.view.home.brand.submission.createedit.CreateEditSubmissionActivity

import io.swagger.client.model.BrandItem
import io.swagger.client.model.SubmissionDetail

/**
 * Acts as the tab listener and as the click listener for both toolbar views, so onClick tells the
 * views apart by id.
 */
class LicenceActivity : BaseActivity(), TabLayout.OnTabSelectedListener, View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the edit action is matched by id; the left toolbar icon, any other view, or a null
        // view falls through to finish().
        if (v != null && v.id == R.id.toolbar_tv_action) {
            // mBrand stays null until injectSubmissionDetail runs, so an edit tap before the
            // detail arrives does nothing.
            if (mBrand != null) {
                CreateEditSubmissionActivity.launchActivity(this, mBrand!!, true)
            }
        } else {
            finish()
        }
    }

    companion object {
        const val SCREEN = "SCREEN"
        /**
         * These indices must follow the order in which setupViewPager adds fragments, because
         * setupWithViewPager creates the tabs in adapter order.
         */
        private const val POSITION_INFO = 0
        private const val POSITION_MESSAGE = 1
        private const val POSITION_ATTACHMENT = 2
        private const val POSITION_HISTORY = 3


        /**
         * A null submissionId is stored as null, so onCreate reads the default 0 for
         * BRAND_APPROVAL.
         */
        fun launchActivity(activity: Activity?, pageId: String, submissionId: Int?) {
            if (activity != null) {
                val intent = Intent(activity, LicenceActivity::class.java)
                intent.putExtra(SCREEN, pageId)
                intent.putExtra("BRAND_APPROVAL", submissionId)
                activity.startActivity(intent)
            }
        }
    }

    private lateinit var infoFragment: InfoFragment
    private lateinit var messageFragment: MessageFragment
    private lateinit var attachmentFragment: AttachmentFragment
    private lateinit var historyFragment: HistoryFragment

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Starts at 0 to match the info page, which the pager shows first; onTabSelected uses it to
     * measure how far each selection jumps.
     */
    private var currentPosition: Int = 0

    private var mBrand: BrandItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_licence)
        // A missing extra, or one stored as null, yields 0, and that 0 is passed to every
        // fragment.
        val submissionId = intent.getIntExtra("BRAND_APPROVAL", 0)

        mToolbar = findViewById(R.id.toolbar)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.colorGrayTitle
            ), PorterDuff.Mode.SRC_IN
        )
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        mToolbar!!.elevation = 0f
        val editItem = mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action)
        editItem.visibility = View.VISIBLE
        editItem.setOnClickListener(this)
        editItem.text = getString(R.string.edit)

        viewPager = findViewById(R.id.viewpager)
        // The adapter must be set before setupWithViewPager so that the TabLayout builds its four
        // tabs and titles from it.
        setupViewPager(viewPager, submissionId)

        tabLayout = findViewById(R.id.tabs)
        tabLayout.setupWithViewPager(viewPager)

        tabLayout.addOnTabSelectedListener(this)
        // This must run after setupWithViewPager, since getTabAt returns tabs only once they exist
        // and the !! would throw otherwise. The listener is attached after the first tab is
        // already selected, so setupTabIcons styles the info tab as active directly.
        setupTabIcons()

        showProgressDialog()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The title changes only when the request code and the result code both equal
        // SUBMISSION_UPDATE; any other result leaves it as it is.
        if (requestCode == Constants.SUBMISSION_UPDATE && resultCode == Constants.SUBMISSION_UPDATE) {
            // Only a saved draft returns 101 with the new name; closing the editor keeps the title.
            mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_screen_title).text =
                data?.getStringExtra("com.img.eapproval.UPDATE_BROADCAST")
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Only the look is reset; a position outside the four constants matches no branch and is
        // ignored.
        when (tab!!.position) {
            POSITION_INFO -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_info,
                    R.color.colorGrayForgotEmail
                )
            }
            POSITION_MESSAGE -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_message,
                    R.color.colorGrayForgotEmail
                )
            }
            POSITION_ATTACHMENT -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_attachments,
                    R.color.colorGrayForgotEmail
                )
            }
            POSITION_HISTORY -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_history,
                    R.color.colorGrayForgotEmail
                )
            }
        }

    }


    override fun onTabSelected(tab: TabLayout.Tab?) {
        Log.i("onTabSelected")
        // Show progress when jumping more than one tab away
        if ((currentPosition - tab!!.position < -1) || (currentPosition - tab.position > 1)) {
            showProgressDialog()
        }
        // Stored before styling so that the next selection measures its jump from this tab.
        currentPosition = tab.position
        when (currentPosition) {
            POSITION_INFO -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_info_active,
                    R.color.colorPrimaryDark
                )
            }
            POSITION_MESSAGE -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_message_active,
                    R.color.colorPrimaryDark
                )
            }
            POSITION_ATTACHMENT -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_attachments_active,
                    R.color.colorPrimaryDark
                )
            }
            POSITION_HISTORY -> {
                resetTab(
                    tab.customView as AppTextView,
                    R.drawable.ic_history_active,
                    R.color.colorPrimaryDark
                )
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /**
     * Sets only the text colour and the top drawable; the zero ids leave the left, right and
     * bottom sides without a drawable.
     */
    private fun resetTab(view: AppTextView, icon: Int, color: Int) {
        view.setTextColor(ContextCompat.getColor(this, color))
        view.setCompoundDrawablesWithIntrinsicBounds(
            0, icon, 0, 0
        )
    }


    private fun setupTabIcons() {
        // Inflated with no parent because the tab takes the view as its own custom view.
        val info = LayoutInflater.from(this).inflate(
            R.layout.custom_tab, null
        ) as AppTextView
        info.text = getString(R.string.info)
        // Only the info view gets the active colour and icon, since it is the tab already selected
        // when these views are attached; the others keep the layout's default colour until a tab
        // event restyles them.
        info.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        info.setCompoundDrawablesWithIntrinsicBounds(
            0, R.drawable.ic_info_active, 0, 0
        )
        tabLayout.getTabAt(POSITION_INFO)!!.customView = info

        val messages = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as AppTextView
        messages.text = getString(R.string.messages)
        messages.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_message, 0, 0)
        tabLayout.getTabAt(POSITION_MESSAGE)!!.customView = messages

        val attachments =
            LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as AppTextView
        attachments.text = getString(R.string.attachments)
        attachments.setCompoundDrawablesWithIntrinsicBounds(
            0,
            R.drawable.ic_attachments,
            0,
            0
        )
        tabLayout.getTabAt(POSITION_ATTACHMENT)!!.customView = attachments

        val history = LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as AppTextView
        history.text = getString(R.string.history)
        history.setCompoundDrawablesWithIntrinsicBounds(
            0, R.drawable.ic_history, 0, 0
        )
        tabLayout.getTabAt(POSITION_HISTORY)!!.customView = history
    }

    private fun setupViewPager(viewPager: ViewPager, submissionId: Int) {
        // Built on supportFragmentManager, so the pages are managed as fragments of this activity.
        val adapter = ViewPagerAdapter(supportFragmentManager)
        // Each fragment receives the same submission id and keeps a field reference here.
        infoFragment = InfoFragment.getInstance(submissionId)
        adapter.addFragment(infoFragment, getString(R.string.info))
        messageFragment = MessageFragment.getInstance(submissionId)
        adapter.addFragment(messageFragment, getString(R.string.messages))
        attachmentFragment = AttachmentFragment.getInstance(submissionId)
        adapter.addFragment(attachmentFragment, getString(R.string.attachments))
        historyFragment = HistoryFragment.getInstance(submissionId)
        adapter.addFragment(historyFragment, getString(R.string.history))
        // Assigned after all four additions so the pager sees a count of 4 when it attaches.
        viewPager.adapter = adapter
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so index i
     * gives a page and its title.
     */
    inner class ViewPagerAdapter(manager: FragmentManager) :
        FragmentPagerAdapter(manager) {
        var mFragmentList = ArrayList<Fragment>()
        var mFragmentTitleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            // Indexes the list directly, so a position of 4 or more would throw.
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }

    fun injectSubmissionDetail(submissionDetail: SubmissionDetail) {
        // Each call replaces mBrand with a fresh BrandItem, and only these six fields are copied
        // from the detail.
        mBrand = BrandItem()
        mBrand!!.brandId = submissionDetail.brandId
        mBrand!!.submissionId = submissionDetail.submissionId
        mBrand!!.isInstituteEnable = submissionDetail.isInstituteEnable
        mBrand!!.isShowDeal = submissionDetail.isShowDeal
        mBrand!!.isPropertyEnable = submissionDetail.isPropertyEnable
        mBrand!!.isSKUEnable = submissionDetail.isSKUEnable
    }
}

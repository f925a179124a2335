/*
 * Shows one brand's submissions as a paged list under a header of per-status counts, and offers
 * filtering, a create flow and a collapsible header. initViews wires every view, builds the
 * presenter, injects the brand from the arguments and builds the adapter over the presenter's
 * list, then asks for counts and filters. The presenter answers through displayCounts, updateList
 * and animateList. Pull-to-refresh and the update broadcast both call refreshList. The toolbar is
 * shared with the host, so onResume gives it a dark, white-titled look, and resetTheme restores it
 * on back press and on destroy.
 */
package com.mibevo.eapproval.view.home.brand.submission

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.crashlytics.android.Crashlytics
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.TaskActivity
import com.mibevo.eapproval.view.home.brand.AnimationItem
import com.mibevo.eapproval.view.home.brand.submission.branddetail.LicenceActivity
import com.mibevo.eapproval.view.home.brand.submission.createedit.CreateEditSubmissionActivity

import io.swagger.client.model.ApprovallistRequest
import io.swagger.client.model.BrandApprovalItem
import io.swagger.client.model.BrandItem
import io.swagger.client.model.Filter
import io.swagger.client.model.SubmissionCount
import io.swagger.client.model.User

/**
 * One instance serves as the presenter's view and also handles adapter rows, clicks,
 * pull-to-refresh and the update receiver, so every callback below reaches this same fragment.
 */
class SubmissionFragment : BaseFragment(), SubmissionAdapter.BrandItemListener, View.OnClickListener,
        SubmissionContract.BrandDetailContractView, SwipeRefreshLayout.OnRefreshListener,
        UpdateReceiver.UpdateListener {

    private lateinit var rvSubmission: AppRecyclerView
    private lateinit var mBrandAdapter: SubmissionAdapter
    private lateinit var mPresenter: SubmissionContract.BrandDetailContractPresenter
    private lateinit var srlRefresh: SwipeRefreshLayout
    private lateinit var tvAwaitingApproval: AppTextView
    private lateinit var tvApproved: AppTextView
    private lateinit var tvRejected: AppTextView
    private lateinit var tvReSubmit: AppTextView
    private lateinit var tvCancelled: AppTextView
    private lateinit var tvOnHold: AppTextView
    private lateinit var tvAwaiting: AppTextView
    private lateinit var llEmpty: LinearLayout
    private lateinit var llMorphAnimationContainer: LinearLayout
    private lateinit var llAwaitingApprovalSubmissions: LinearLayout
    private lateinit var llApprovedSubmissions: LinearLayout
    private lateinit var llRejectedSubmissions: LinearLayout
    private lateinit var llReSubmitSubmissions: LinearLayout
    private lateinit var llCancelledSubmissions: LinearLayout
    private lateinit var llOnHoldSubmissions: LinearLayout
    private lateinit var llAwaitingSubmissions: LinearLayout

    private lateinit var brandItem: BrandItem
    private lateinit var updateReceiver: UpdateReceiver
    private lateinit var tvTotalCount: AppTextView

    /**
     * Starts true and only the expand button flips it; the first tap therefore hides the header.
     */
    private var isAppBarVisible = true
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var ltHeaderView: LinearLayout
    private lateinit var ivExpandAction: ImageView

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_brand_detail
    }

    override fun initViews(rootView: View) {
        llMorphAnimationContainer = rootView.findViewById(R.id.fragment_brand_ll_morph_animation_container)
        llAwaitingApprovalSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_root_awaiting_approval_submissions)
        llApprovedSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_approved)
        llRejectedSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_rejected_submissions)
        llReSubmitSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_re_submit_submissions)
        llCancelledSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_cancelled_submissions)
        llOnHoldSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_nn_hold)
        llAwaitingSubmissions = rootView.findViewById(R.id.fragment_brand_detail_ll_root_awaiting_submissions)
        // The receiver gets this fragment as its listener; the matching unregister is in
        // onDestroyView, so each view creation registers once and each view teardown removes it.
        updateReceiver = UpdateReceiver(this)
        context!!.registerReceiver(updateReceiver, IntentFilter("com.img.eapproval.UPDATE_BROADCAST"))
        tvTotalCount = rootView.findViewById(R.id.fragment_brand_detail_tv_total_count)
        srlRefresh = rootView.findViewById(R.id.fragment_brand_detail_refresh_layout)
        srlRefresh.setOnRefreshListener(this)
        llEmpty = rootView.findViewById(R.id.fragment_brand_ll_empty_message)
        tvAwaitingApproval = rootView.findViewById(R.id.fragment_brand_detail_tv_awaiting_approval_submissions)
        tvApproved = rootView.findViewById(R.id.fragment_brand_detail_tv_approved)
        tvRejected = rootView.findViewById(R.id.fragment_brand_detail_tv_rejected_submissions)
        tvReSubmit = rootView.findViewById(R.id.fragment_brand_detail_tv_re_submit_submissions)
        tvCancelled = rootView.findViewById(R.id.fragment_brand_detail_tv_cancelled_submissions)
        tvOnHold = rootView.findViewById(R.id.fragment_brand_detail_tv_on_hold)
        tvAwaiting = rootView.findViewById(R.id.fragment_brand_detail_tv_awaiting_submissions)
        nestedScrollView = rootView.findViewById(R.id.fragment_brand_detail_n_scroll)
        ltHeaderView = rootView.findViewById(R.id.fragment_brand_detail_lt_header)
        // These toolbar icons belong to the host's toolbar; resetTheme hides them again when this
        // screen leaves.
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left_action).visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left_action).setOnClickListener(this)
        ivExpandAction = mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_expand_action)
        ivExpandAction.visibility = View.VISIBLE
        ivExpandAction.setOnClickListener(this)
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_screen_title)
                .setTextColor(ContextCompat.getColor(fragmentBaseActivity!!, R.color.colorWhite))
        mPresenter = SubmissionPresenter(fragmentBaseActivity!!, this)
        // Reads the brand stored by getInstance; the cast throws if the argument is absent, so the
        // fragment must be created through getInstance.
        brandItem = arguments?.getSerializable("BRAND") as BrandItem
        // The brand must be injected before getSubmission is called two lines below, because the
        // presenter is asked for its list right after.
        mPresenter.injectBrand(brandItem)
        rvSubmission = rootView.findViewById(R.id.fragment_brand_rv_brand_list)
        rvSubmission.layoutManager = LinearLayoutManager(fragmentBaseActivity!!)
        // The presenter handles load-more; updateList calls setLoading(false) to end each page
        // load.
        rvSubmission.setLoadMoreListener(mPresenter)
        // The adapter is built over the list that getSubmission(false) returns, and updateList
        // only calls notifyDataSetChanged, so rows appear only if they are placed in that same
        // list.
        mBrandAdapter = SubmissionAdapter(fragmentBaseActivity!!, mPresenter.getSubmission(false), this, fragmentBaseActivity!!, brandItem)
        rvSubmission.adapter = mBrandAdapter
        mPresenter.getSubmissionCount()
        mPresenter.getSubmissionFilters()
        val user: User = Gson().fromJson(SharedPreferenceManager.getInstance(fragmentBaseActivity!!).getString("KEY_USER", ""), User::class.java)
        // && binds tighter than ||, so the test is (role set and COMPANY_ADMIN) or (role set and
        // COMPANY_USER); for any other role the create button keeps its layout visibility and gets
        // no click listener.
        if (user.role != null && user.role == Constants.COMPANY_ADMIN || user.role != null && user.role == Constants.COMPANY_USER) {
            rootView.findViewById<FloatingActionButton>(R.id.fragment_brand_fb_create_submission).visibility = View.VISIBLE
            rootView.findViewById<FloatingActionButton>(R.id.fragment_brand_fb_create_submission).setOnClickListener(this)
        }
    }

    // Circular reveal from the tapped button; opens the create screen once it finishes. The
    // button and the container share the parent the container fills, so the button's position
    // in that parent is its position in the container.
    private fun applyMorphAnimationToScreen(clickBtn: View) {
        // The reveal grows from the button's top-right corner from radius 0 to the container's
        // diagonal. For a 1080 by 1920 container the end radius is about 2203, which reaches every
        // corner from any centre inside it.
        val anim = ViewAnimationUtils.createCircularReveal(
                llMorphAnimationContainer,
                clickBtn.right,
                clickBtn.top,
                0f,
                Math.hypot(llMorphAnimationContainer.width.toDouble(),
                        llMorphAnimationContainer.height.toDouble()).toFloat())
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The create screen opens first and the overlay is hidden after, so the list is
                // visible again on return.
                moveToCreateSubmissionScreen()
                llMorphAnimationContainer.visibility = View.INVISIBLE
            }
        })
        // DURATION is 800, so the reveal lasts 800 ms.
        anim.duration = DURATION.toLong()
        llMorphAnimationContainer.visibility = View.VISIBLE
        anim.start()
    }

    private fun moveToCreateSubmissionScreen() {
        // A row's edit icon leaves its submission id on the shared brandItem; a new one has none.
        brandItem.submissionId = null
        CreateEditSubmissionActivity
                .launchActivity(fragmentBaseActivity, brandItem, false)
    }

    /**
     * Loading the layout animation needs a context, so nothing runs while detached. The controller
     * is set, the data is notified and the animation is scheduled, in that order, so the next
     * layout pass animates the rows.
     */
    private fun runLayoutAnimation() {
        if (null != activity) {
            val animation = AnimationItem("Slide from bottom", R.anim.layout_animation_from_bottom)
            val controller = AnimationUtils.loadLayoutAnimation(activity!!, animation.resourceId)
            rvSubmission.layoutAnimation = controller
            mBrandAdapter.notifyDataSetChanged()
            rvSubmission.scheduleLayoutAnimation()
        }
    }

    override fun animateList() {
        runLayoutAnimation()
    }

    /**
     * Same effect as a manual pull-to-refresh.
     */
    override fun onRefreshBroadcast() {
        mPresenter.refreshList()
    }

    override fun onDestroyView() {
        // Pairs with the register in initViews; the receiver is removed before the view is torn
        // down.
        context!!.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }

    override fun onUpdateListener(filter: Filter) {
        // Resets the request to a fresh ApprovallistRequest before applying the broadcast filter,
        // unlike onActivityResult, which pushes the request returned by the filter screen. The
        // list is then reloaded with getSubmission(true).
        mPresenter.pushFilterParam(ApprovallistRequest())
        mPresenter.injectUpdatedFilter(filter)
        mPresenter.getSubmission(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // If data or either extra is missing, the cast to a non-null type throws. The catch
            // logs it and nothing reloads, so a result without extras leaves the list as it was.
            val mRequestParam = data?.extras?.getSerializable("SUBMISSION_REQUEST") as ApprovallistRequest
            val mFilterParam = data.extras?.getSerializable("SUBMISSION_FILTER") as Filter
            mPresenter.pushFilterParam(mRequestParam)
            mPresenter.injectUpdatedFilter(mFilterParam)
            // The progress dialog is shown only after both extras have parsed.
            showProgressDialog()
            mPresenter.getSubmission(true)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }
    }

    override fun displayCounts(submissionCount: SubmissionCount?) {
        // Throws if the presenter passes null. toInt drops any fraction, so a count of 12.0 shows
        // as "12".
        tvTotalCount.text = submissionCount!!.total.toInt().toString()
        tvAwaitingApproval.text = submissionCount.awaitingApproval.toInt().toString()
        tvApproved.text = submissionCount.approved.toInt().toString()
        tvRejected.text = submissionCount.rejected.toInt().toString()
        tvReSubmit.text = submissionCount.resubmit.toInt().toString()
        tvCancelled.text = submissionCount.cancelled.toInt().toString()
        tvOnHold.text = submissionCount.onHold.toInt().toString()
        tvAwaiting.text = submissionCount.awaiting.toInt().toString()
        // Each status row gets its own freshly loaded Animation; when the fragment is detached,
        // the texts update without animation.
        if (null != activity) {
            llAwaitingApprovalSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
            llApprovedSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
            llRejectedSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
            llReSubmitSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
            llCancelledSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
            llOnHoldSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
            llAwaitingSubmissions.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.alpha_slid_right_left))
        }
    }

    override fun onRefresh() {
        mPresenter.refreshList()
    }

    /**
     * Stops the refresh spinner and ends load-more, then switches between the list and the empty
     * message. When the list is empty, the refresh layout is GONE, so pull-to-refresh cannot be
     * reached while the empty message shows.
     */
    override fun updateList() {
        srlRefresh.isRefreshing = false
        mBrandAdapter.notifyDataSetChanged()
        rvSubmission.setLoading(false)
        if (mBrandAdapter.itemCount > 0) {
            llEmpty.visibility = View.GONE
            srlRefresh.visibility = View.VISIBLE
        } else {
            llEmpty.visibility = View.VISIBLE
            srlRefresh.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_brand_fb_create_submission -> applyMorphAnimationToScreen(v!!)
            // This icon gets a listener only in onResume, when the BACK_BUTTON argument is true.
            R.id.toolbar_iv_left -> onBackPress()
            R.id.toolbar_iv_left_action -> {
                // The flag defaults to false, so if it was never stored the filter screen does not
                // open and a snackbar shows instead.
                if (SharedPreferenceManager.getInstance(activity!!).getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false)) {
                    val i = Intent(activity, TaskActivity::class.java)
                    i.putExtra("SCREEN", "BAND_FILTER")
                    // The current filter and request go to the filter screen. It returns them
                    // under the same keys with request code 999, and onActivityResult applies
                    // them.
                    i.putExtra("SUBMISSION_FILTER", mPresenter.filterParam)
                    i.putExtra("SUBMISSION_REQUEST", mPresenter.requestParam)
                    startActivityForResult(i, 999)
                } else {
                    showSnackBar(R.string.key_check_internet)
                }
            }
            R.id.toolbar_iv_expand_action -> {
                when {
                    isAppBarVisible -> {
                        ivExpandAction.setImageDrawable(context?.getDrawable(R.drawable.ic_arrow_bottom_white))
                        ltHeaderView.visibility = View.GONE
                        isAppBarVisible = false
                    }
                    else -> {
                        // Before the header is shown again, both the recycler and the scroll view
                        // return to the top, so the header reappears in view.
                        ivExpandAction.setImageDrawable(context?.getDrawable(R.drawable.ic_arrow_up))
                        isAppBarVisible = true
                        rvSubmission.smoothScrollToPosition(0)
                        nestedScrollView.scrollTo(0, 0)
                        ltHeaderView.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

    private fun onBackPress() {
        // Pops the parent's child back stack, so this fragment must be hosted as a child fragment;
        // parentFragment!! throws otherwise.
        parentFragment!!.childFragmentManager.popBackStack()
    }

    override fun onBackPressed(): Boolean {
        // The toolbar is restored before the base class handles the back press.
        resetTheme()
        return super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        setScreenTitle(getString(R.string.approvals), R.color.colorWhite)
        // BACK_BUTTON comes from getInstance. The title, back icon and dark theme are applied on
        // every resume, so they return after another screen has changed the shared toolbar.
        if (arguments?.getBoolean("BACK_BUTTON", false)!!) {
            mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.VISIBLE
            mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        }
        makePrimaryDarkTheme()
    }

    override fun onBrandSelected(brand: BrandApprovalItem) {
        // Passes an empty string and the tapped row's submission id to the licence screen.
        LicenceActivity.launchActivity(fragmentBaseActivity, "", brand.submissionId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the toolbar even when the fragment goes away without a back press; the same
        // reset also runs from onBackPressed.
        resetTheme()
    }

    /**
     * Undoes what initViews and onResume did to the shared toolbar: normal theme, gray "select a
     * brand" title, and the back, filter and expand icons hidden.
     */
    private fun resetTheme() {
        makeNormalTheme()
        mToolbar!!
                .findViewById<AppTextView>(R.id.toolbar_tv_screen_title)
                .setTextColor(ContextCompat.getColor(fragmentBaseActivity!!, R.color.colorGrayTitle))
        setScreenTitle(getString(R.string.select_a_brand), R.color.colorGrayTitle)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.GONE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left_action).visibility = View.GONE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_expand_action).visibility = View.GONE
    }

    companion object {

        /**
         * Milliseconds for the circular reveal.
         */
        const val DURATION = 800

        /**
         * Packs the brand and the back-button flag into the arguments that initViews and onResume
         * read.
         */
        fun getInstance(brand: BrandItem, isBackButtonEnable: Boolean): SubmissionFragment {
            val bundle = Bundle()
            val fragment = SubmissionFragment()
            bundle.putSerializable("BRAND", brand)
            bundle.putBoolean("BACK_BUTTON", isBackButtonEnable)
            fragment.arguments = bundle
            return fragment
        }
    }
}

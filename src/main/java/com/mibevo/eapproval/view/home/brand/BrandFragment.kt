/*
 * Shows brands in a grid with pull-to-refresh and paging, and opens a submission screen for the
 * chosen brand. initViews creates the presenter, which the grid also uses as its load-more
 * listener, and hands the presenter's brand list to the adapter. After each load the presenter
 * calls updateList, which stops the refresh spinner, redraws the grid and, when only one brand is
 * listed, opens its submission screen at once. A tap plays an explode-and-fade transition from the
 * tapped cell before the submission screen is pushed, but only when a stored network flag is true.
 */
package com.mibevo.eapproval.view.home.brand

import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Explode
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.dortaren.customlibrary.CustomGridRecyclerView
import com.mibevo.eapproval.R
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.home.brand.submission.BrandSelectionFragment
import com.mibevo.eapproval.view.home.brand.submission.SubmissionFragment

import io.swagger.client.model.BrandItem

class BrandFragment : com.mibevo.eapproval.view.BaseFragment(), BrandAdapter.BrandItemListener, BrandContract.BrandContractView, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var rvBrands: CustomGridRecyclerView
    private lateinit var srlRefresh: SwipeRefreshLayout
    private lateinit var mPresenter: BrandContract.BrandContractPresenter
    private lateinit var mBrandAdapter: BrandAdapter

    companion object {

        fun getInstance(): BrandFragment {
            return BrandFragment()
        }

        /**
         * Timings in milliseconds for the tap transition: 300 for the explode and fade, 400 before
         * the submission screen is pushed, 1000 before the grid's adapter is put back.
         */
        const val DURATION_1 = 300
        const val DURATION_2 = 400
        const val DURATION_3 = 1000
    }

    override fun initViews(rootView: View) {

        srlRefresh = rootView.findViewById(R.id.fragment_brand_refresh_layout)
        srlRefresh.setOnRefreshListener(this)

        mPresenter = BrandPresenter(fragmentBaseActivity!!, this)

        rvBrands = rootView.findViewById(R.id.fragment_brand_rv_brand_list)
        rvBrands.setLoadMoreListener(mPresenter)
        // The column count comes from a resource, so it can differ between screen configurations.
        rvBrands.layoutManager = GridLayoutManager(fragmentBaseActivity!!, resources.getInteger(R.integer.brand_tab_count))
        // brand(true) starts the first load and returns the list the adapter shows, so it must run
        // after the presenter is created.
        mBrandAdapter = BrandAdapter(mPresenter.brand(true), this)

        rvBrands.adapter = mBrandAdapter
    }

    private fun runLayoutAnimation() {
        // With an empty adapter the grid gets the slide-from-bottom layout animation before
        // redrawing; otherwise it only redraws.
        if (mBrandAdapter.itemCount <= 0) {
            val controller = AnimationUtils.loadLayoutAnimation(
                    activity!!, AnimationItem("Slide from bottom", R.anim.grid_layout_animation_from_bottom).resourceId)
            rvBrands.layoutAnimation = controller
            mBrandAdapter.notifyDataSetChanged()
            rvBrands.scheduleLayoutAnimation()
        } else
            mBrandAdapter.notifyDataSetChanged()
    }


    override fun onRefresh() {
        mPresenter.refreshList()
    }

    override fun updateList() {
        // Offline, brand() in initViews calls this before the adapter is set; there is nothing to
        // show yet.
        if (!::mBrandAdapter.isInitialized) return
        srlRefresh.isRefreshing = false
        runLayoutAnimation()
        // With exactly one brand there is nothing to choose, so its submission screen is opened
        // directly.
        if (mBrandAdapter.itemCount == 1)
            fragmentBaseActivity!!.pushFragments(
                    SubmissionFragment.getInstance(mPresenter.getBrand(), true),
                    null, true, false, false)
    }

    override fun onBrandSelected(mBrand: BrandItem, gridView: View) {
        // The flag defaults to false, so a missing value counts as offline and only the snack bar
        // shows.
        if (SharedPreferenceManager.getInstance(activity!!).getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false))
            letsExplodeIt(gridView, mBrand)
        else
            showSnackBar(R.string.key_check_internet)
    }

    private fun letsExplodeIt(clickedView: View, mBrand: BrandItem) {
        val epicenterRect = Rect()
        // The tapped cell's on-screen rectangle becomes the point the other cells fly away from.
        clickedView.getGlobalVisibleRect(epicenterRect)

        val explode = Explode()
        explode.epicenterCallback = object : Transition.EpicenterCallback() {
            override fun onGetEpicenter(transition: Transition): Rect {
                return epicenterRect
            }
        }

        // The tapped cell is left out of the explode and fades in place instead.
        explode.excludeTarget(clickedView, true)
        val explodeFadeSet = TransitionSet()
                .addTransition(explode)
                .addTransition(Fade().addTarget(clickedView))
                .addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionEnd(transition: Transition) {
                        // The listener removes itself, so it runs once per transition.
                        transition.removeListener(this)
                    }
                })

        explodeFadeSet.duration = DURATION_1.toLong()
        TransitionManager.beginDelayedTransition(rvBrands, explodeFadeSet)
        // Removing the adapter empties the grid, and this is the change the delayed transition
        // animates.
        rvBrands.adapter = null

        // This assumes the fragment is hosted by BrandSelectionFragment; any other parent throws
        // ClassCastException, and once the fragment has left (back within the delay) there is no
        // parent and nothing is pushed. It fires 100 ms after the 300 ms transition ends.
        Handler().postDelayed({
            (parentFragment as BrandSelectionFragment?)?.pushFragmentsWithSharedView(
                    SubmissionFragment.getInstance(mBrand, true))

        }, DURATION_2.toLong())

        // The same adapter and data are reattached 600 ms after the push is posted, so the grid is
        // full again on return.
        Handler().postDelayed({ rvBrands.adapter = mBrandAdapter }, DURATION_3.toLong())
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_brand
    }


}

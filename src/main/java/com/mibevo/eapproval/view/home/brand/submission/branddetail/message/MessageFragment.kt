/*
 * Hosts a submission's message list by reading the submission id from its arguments, handing it to
 * the presenter, and binding the presenter's list to the adapter; the presenter also handles
 * load-more scrolling. The presenter calls back updateList, animateList and
 * displayAddMessagePopUp, and the fragment switches between the list and an empty state and opens
 * the add-message dialog. A refresh broadcast resets the presenter and fetches again. Activity
 * results and permission outcomes are passed on to the add-message dialog once one exists.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.message

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.mibevo.eapproval.R
import com.mibevo.eapproval.broadcast.UpdateReceiver
import com.mibevo.eapproval.customview.AppRecyclerView
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.brand.AnimationItem

import io.swagger.client.model.Filter
import io.swagger.client.model.User

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class MessageFragment : BaseFragment(), View.OnClickListener, MessageContract.MessageContractView, EasyPermissions.PermissionCallbacks, UpdateReceiver.UpdateListener {

    private lateinit var rvMessage: AppRecyclerView
    private lateinit var mMessageAdapter: MessageAdapter
    private lateinit var mPresenter: MessageContract.MessageContractPresenter
    private lateinit var ivAddMessage: ImageView
    private var mDialogAddMessage: AddMessageDialog? = null
    private lateinit var updateReceiver: UpdateReceiver
    private lateinit var llEmptyContainer: LinearLayout
    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_message
    }

    override fun initViews(rootView: View) {
        updateReceiver = UpdateReceiver(this)
        // The receiver is registered on the activity rather than the fragment, so the matching
        // unregister in onDestroyView must run for every registration made here, or the receiver
        // stays registered on the activity.
        activity!!.registerReceiver(updateReceiver, IntentFilter("com.img.eapproval.REFRESH_BROADCAST"))
        mPresenter = MessagePresenter(activity!!, this)
        ivAddMessage = rootView.findViewById(R.id.fragment_message_rv_add_message)
        ivAddMessage.setOnClickListener(this)
        rootView.findViewById<AppTextView>(R.id.fragment_list_ll_empty_add_message).setOnClickListener(this)
        llEmptyContainer = rootView.findViewById(R.id.fragment_message_ll_empty_container)
        // This is null only when the fragment has no arguments. getInstance always sets this key,
        // but a bundle without the key would give 0.
        val submissionId = arguments?.getInt("SUBMISSION")
        mPresenter.injectSubmissionId(submissionId)
        rvMessage = rootView.findViewById(R.id.fragment_message_rv_message_list)
        rvMessage.layoutManager = LinearLayoutManager(activity!!)
        rvMessage.setLoadMoreListener(mPresenter)

        // The adapter keeps this exact list reference. Later loads only call notifyDataSetChanged,
        // so the rows show whatever that same list holds at the time.
        val list = mPresenter.submissionMessage(true)
        mMessageAdapter = MessageAdapter(activity!!, list)
        rvMessage.adapter = mMessageAdapter
    }

    override fun onDestroyView() {
        activity!!.unregisterReceiver(updateReceiver)
        super.onDestroyView()
    }


    override fun onRefreshBroadcast() {
        // The returned list is not rebound; the adapter keeps the one it got in initViews.
        mPresenter.reset()
        mPresenter.submissionMessage(true)
    }

    override fun animateList() {
        runLayoutAnimation()
    }


    override fun updateList() {
        mMessageAdapter.notifyDataSetChanged()
        // Clearing the recycler's loading flag lets the next scroll to the end ask for more. With
        // zero rows, the add icon is hidden and the empty container, which has its own add link,
        // is shown instead.
        rvMessage.setLoading(false)
        if (mMessageAdapter.itemCount > 0) {
            llEmptyContainer.visibility = View.GONE
            ivAddMessage.visibility = View.VISIBLE
        } else {
            ivAddMessage.visibility = View.GONE
            llEmptyContainer.visibility = View.VISIBLE
        }

    }

    private fun runLayoutAnimation() {
        // Skipped when detached, since the animation is loaded through the activity.
        if (activity != null) {
            val controller = AnimationUtils.loadLayoutAnimation(activity!!, AnimationItem("Slide from bottom", R.anim.layout_animation_from_bottom).resourceId)
            rvMessage.layoutAnimation = controller
            mMessageAdapter.notifyDataSetChanged()
            rvMessage.scheduleLayoutAnimation()
        }
    }

    override fun displayAddMessagePopUp(users: List<User>,mSubmissionId:Int?) {
        // Kept for forwarding results and permission callbacks. Until this has run on this
        // instance (also after the fragment is recreated) there is no dialog and they are dropped.
        mDialogAddMessage = AddMessageDialog(activity!!, this, users,mSubmissionId)
        mDialogAddMessage?.show()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both buttons only ask the presenter for receivers; the dialog opens when
            // displayAddMessagePopUp is called with them.
            R.id.fragment_message_rv_add_message, R.id.fragment_list_ll_empty_add_message -> mPresenter.getMessageReceivers()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDialogAddMessage?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A permanent denial sends the user to the app settings screen, and the denial is still
        // passed on to the dialog afterwards.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }

        mDialogAddMessage?.onPermissionsDenied(requestCode, perms)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        mDialogAddMessage?.onPermissionsGranted(requestCode, perms)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onUpdateListener(filter: Filter) {

    }

    companion object {
        fun getInstance(submissionId: Int): MessageFragment {
            val messageFragment = MessageFragment()
            val bundle = Bundle()
            // initViews reads this back under the same key.
            bundle.putInt("SUBMISSION", submissionId)
            messageFragment.arguments = bundle
            return messageFragment
        }
    }
}

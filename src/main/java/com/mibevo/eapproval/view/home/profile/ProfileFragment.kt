/*
 * Shows the signed-in user's name, email and picture, decoded from a JSON user kept in shared
 * preferences, and offers change-password and logout actions. Change password starts TaskActivity
 * with a screen extra. Logout first asks for confirmation in a dialog, then hands off to
 * ProfilePresenter, whose success callback, logoutSuccess, clears stored preferences, opens login
 * and finishes the host activity. initViews must run before any click, since it sets the lateinit
 * user and presenter that the handlers use.
 */
package com.mibevo.eapproval.view.home.profile

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.gson.Gson
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.customview.ChoiceDialog
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.DialogDismissListener
import com.mibevo.eapproval.view.TaskActivity
import com.mibevo.eapproval.view.login.LoginActivity

import io.swagger.client.model.User

class ProfileFragment : BaseFragment(), View.OnClickListener,
    ProfileContract.ProfileContractView {

    private lateinit var mLoggedInUser: User
    /**
     * Created in initViews with this fragment as its view, so logout results come back to
     * logoutSuccess.
     */
    private lateinit var mPresenter: ProfileContract.ProfileContractPresenter

    companion object {
        fun getInstance() = ProfileFragment()
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_profile

    override fun initViews(rootView: View) {


        var gson = Gson()

        // The user is decoded from the JSON string kept under KEY_USER, so the screen shows
        // whatever was last stored there rather than fetching it.
        mLoggedInUser = gson.fromJson(
            SharedPreferenceManager.getInstance(
                fragmentBaseActivity!!
            ).getString("KEY_USER", ""), User::class.java
        )


        rootView.findViewById<AppTextView>(R.id.fragment_profile_tv_username).text =
            mLoggedInUser.username
        rootView.findViewById<AppTextView>(R.id.fragment_profile_tv_email).text = mLoggedInUser.email

        mPresenter = ProfilePresenter(fragmentBaseActivity!!, this)


        rootView.findViewById<LinearLayout>(R.id.fragment_profile_ll_change_password)
            .setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.fragment_profile_ll_logout)
            .setOnClickListener(this)


        // RGB_565 stores two bytes per pixel instead of ARGB_8888's four, halving memory for the
        // decoded picture at the cost of alpha. The placeholder shows while loading and when the
        // URI is empty.
        ImageLoader.getInstance()?.displayImage(
            /* uri = */ mLoggedInUser.userimg,
            /* imageView = */ rootView.findViewById<ImageView>(R.id.fragment_profile_iv_profile_pic),
            /* options = */ DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.ic_profile_empty)
            .showImageOnLoading(R.drawable.ic_profile_empty)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
            .build()
        )

    }

    override fun logoutSuccess() {
        // Stored preferences are cleared before login opens, and the host activity is finished
        // last so Back cannot return to the signed-out profile.
        SharedPreferenceManager.getInstance(fragmentBaseActivity!!).setClear()
        LoginActivity().launchActivity(fragmentBaseActivity)
        fragmentBaseActivity!!.finish()

    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, so the normal theme and the hidden left toolbar
        // icon are reapplied every time.
        makeNormalTheme()
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.GONE

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_profile_ll_change_password -> {
                moveToChangePasswordScreen()
            }
            R.id.fragment_profile_ll_logout -> {
                logoutClick()
            }

        }
    }

    private fun moveToChangePasswordScreen() {
        var intent = Intent(activity, TaskActivity::class.java)
        // The extra value equals ChangePasswordFragment.CHANGE_PASSWORD.
        intent.putExtra("SCREEN","CHANGE_PASSWORD")
        startActivity(intent)
    }


    private fun logoutClick() {
        ChoiceDialog(fragmentBaseActivity!!,
            object : DialogDismissListener {
            override fun onDialogConfirm(isConfirm: Boolean) {
                // Only a confirm choice reaches the presenter; cancel does nothing here.
                if (isConfirm) {
                    mPresenter.logout()
                }
            }

        }, null,
            getString(R.string.logout_confirmation),
            getString(R.string.cancel),
            getString(R.string.logout)

        ).apply {
            setCancelable(false)
            show()
        }
    }

}

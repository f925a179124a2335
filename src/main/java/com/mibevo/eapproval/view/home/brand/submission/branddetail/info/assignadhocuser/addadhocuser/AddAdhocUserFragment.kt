/*
 * Shows a form for a new user's email, first name and last name, and hands the trimmed input to an
 * AddAdhocUserPresenter created in initViews. The presenter answers through onEmailError,
 * onFirstNameError and closeScreen. The brand id goes from getInstance into the fragment arguments
 * and then into the presenter, so the fragment has to be created through getInstance.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.addadhocuser

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.BaseFragment

class AddAdhocUserFragment:BaseFragment(),View.OnClickListener, AddAdhocUserContract.AddAdhocUserContractView {

    private lateinit var etEmail: AppEditText
    private lateinit var etLastName: AppEditText
    private lateinit var etFirstName: AppEditText
    private lateinit var mPresenter: AddAdhocUserContract.AddAdhocUserContractPresenter

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_add_new_adhoc_user
    }

    override fun initViews(rootView: View) {
        setScreenTitle(getString(R.string.add_new_user), R.color.colorGrayTitle)
        etEmail = rootView.findViewById(R.id.fragment_add_new_adhoc_user_et_email)
        etFirstName = rootView.findViewById(R.id.fragment_add_new_adhoc_user_et_first_name)
        etLastName = rootView.findViewById(R.id.fragment_add_new_adhoc_user_et_last_name)
        val tvAdd: AppTextView = rootView.findViewById(R.id.fragment_add_new_adhoc_tv_add)
        tvAdd.setOnClickListener(this)
        val tvReset: AppTextView = rootView.findViewById(R.id.fragment_add_new_adhoc_tv_reset)
        tvReset.setOnClickListener(this)

        // The presenter gets the brand id here, before any Add click can happen; without this it
        // would keep its default of 0. arguments!! throws if the fragment was not created through
        // getInstance.
        mPresenter = AddAdhocUserPresenter(activity!!, this)
        mPresenter.injectBrandId(arguments!!.getInt("BRAND"))
        // Turns the shared toolbar's left icon into a gray cross that closes the screen through
        // onClick, and hides the toolbar's action text.
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setImageDrawable(ContextCompat.getDrawable(fragmentBaseActivity!!, R.drawable.ic_cross))
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setColorFilter(ContextCompat.getColor(context!!, R.color.colorGrayTitle), PorterDuff.Mode.SRC_IN)
        mToolbar!!.findViewById<AppTextView>(R.id.toolbar_tv_action).visibility = View.GONE
    }

    override fun closeScreen() {
        // Sends a refresh broadcast with SCREEN_REFRESH set to true before leaving, so any
        // receiver for this action can reload its data; the back press then removes this screen.
        val refreshBroadcastReceiverIntent = Intent("com.img.eapproval.REFRESH_BROADCAST")
        refreshBroadcastReceiverIntent.putExtra("SCREEN_REFRESH", true)
        fragmentBaseActivity!!.sendBroadcast(refreshBroadcastReceiverIntent)
        fragmentBaseActivity!!.onBackPressed()

    }

    // 1111: field is empty, anything else: invalid address
    override fun onEmailError(errorCode: Int) {
        if (errorCode == Constants.EMPTY) showMessage(getString(R.string.email_field_error))
        else showMessage(getString(R.string.invalid_email_error))
        // Focus goes back to the email field for both empty and invalid input.
        etEmail.requestFocus()
    }

    override fun onFirstNameError(errorCode: Int) {
        // Only the empty case shows a message; any other code is ignored and focus does not move.
        if (errorCode == Constants.EMPTY) showMessage(getString(R.string.first_name_field_error))
    }

    companion object {
        /**
         * Stores brandId under the BRAND key that initViews reads back.
         */
        fun getInstance(brandId: Int): AddAdhocUserFragment {
            val fragment = AddAdhocUserFragment()
            val bundle = Bundle()
            bundle.putInt("BRAND", brandId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.toolbar_iv_left -> {
                // The toolbar cross leaves without the refresh broadcast that closeScreen sends.
                fragmentBaseActivity!!.onBackPressed()
            }

            R.id.fragment_add_new_adhoc_tv_reset -> {
                reset()
            }
            R.id.fragment_add_new_adhoc_tv_add -> {
                // Input is trimmed before validation, so an email made only of spaces, such as "
                // ", reaches the presenter as "" and is reported as empty.
                val emailId = etEmail.text.toString().trim()
                val firstName = etFirstName.text.toString().trim()
                val lastName = etLastName.text.toString().trim()
                mPresenter.addAdhocUser(emailId,firstName,lastName)
            }

        }
    }

    /**
     * Clears only the text; the presenter and its brand id stay as they are.
     */
    private fun reset() {
        etEmail.setText("")
        etFirstName.setText("")
        etLastName.setText("")
    }
}

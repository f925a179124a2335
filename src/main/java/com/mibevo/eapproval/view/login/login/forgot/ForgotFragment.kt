/*
 * Hosts the forgot-password screen: it wires the back and recover buttons, passes the trimmed
 * e-mail to ForgotPresenter, and shows its error and close callbacks. The presenter is created in
 * initViews and gets this fragment as its view, so clicks depend on initViews having run. Leaving
 * the screen, by back tap or by closeScreen, goes through the activity's onBackPressed.
 */
package com.mibevo.eapproval.view.login.login.forgot

import android.view.View
import android.widget.ImageView

import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.BaseFragment

class ForgotFragment : BaseFragment(), View.OnClickListener, ForgotContract.ForgotContractView {

    companion object {
        fun getInstance(): ForgotFragment {
            return ForgotFragment()
        }
    }

    private lateinit var etEmail: AppEditText
    private lateinit var presenter: ForgotContract.ForgotContractPresenter

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_forgot
    }

    /**
     * Left empty, so a freshly fetched access token does not resend the request; the user has to
     * tap recover again.
     */
    override fun onAccessTokenSuccess() {

    }

    override fun initViews(rootView: View) {

        val ivBack = rootView.findViewById<ImageView>(R.id.toolbar_iv_left)
        ivBack.setOnClickListener(this)
        changeDrawableColor(ivBack, R.color.colorBack)


        etEmail = rootView.findViewById(R.id.fragment_forgot_et_email)
        val btnRecover = rootView.findViewById<View>(R.id.fragment_forgot_btn_recover_password)
        btnRecover.setOnClickListener(this)

        // Created with the host activity as context; onClick uses this presenter, so it must be
        // set before any tap.
        presenter = ForgotPresenter(fragmentBaseActivity!!, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.fragment_forgot_btn_recover_password -> {
                // Trimming keeps surrounding spaces from failing e-mail validation.
                presenter.onForgotClick(etEmail.text.toString().trim())
            }
            R.id.toolbar_iv_left -> fragmentBaseActivity!!.onBackPressed()
        }
    }


    /**
     * Any code other than EMPTY shows the invalid-address message. Focus then moves to the field
     * in both cases.
     */
    override fun onEmailError(errorCode: Int) {
        if (errorCode == Constants.EMPTY) {
            showMessage(getString(R.string.email_field_error))
        } else {
            showMessage(getString(R.string.invalid_email_error))
        }
        etEmail.requestFocus()
    }

    override fun closeScreen() {
        fragmentBaseActivity!!.onBackPressed()
    }
}

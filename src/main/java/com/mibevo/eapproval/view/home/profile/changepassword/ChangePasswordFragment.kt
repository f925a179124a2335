/*
 * Lets the user enter old, new and confirmation passwords and sends them to
 * ChangePasswordPresenter on the button click. The presenter answers through onSuccess, which goes
 * back, or through one of three per-field error methods. Each of those focuses a field and shows a
 * message chosen by error code. While the user types, the new password field drops spaces, and the
 * toolbar's left icon is shown, tinted and wired to Back.
 */
package com.mibevo.eapproval.view.home.profile.changepassword

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppButton
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.view.BaseFragment

class ChangePasswordFragment : BaseFragment(), View.OnClickListener,
    ChangePasswordContract.ChangePasswordView, DialogInterface.OnKeyListener,
    TextWatcher {

    private lateinit var etOldPassword: AppEditText
    private lateinit var etNewPassword: AppEditText
    private lateinit var etConfirmPassword: AppEditText
    private lateinit var mPresenter: ChangePasswordContract.ChangePasswordPresenter

    companion object {

        fun getInstance() = ChangePasswordFragment()

        const val CHANGE_PASSWORD = "CHANGE_PASSWORD"

    }

    override fun getLayoutResourceId(): Int {

        return R.layout.fragment_change_password
    }

    override fun initViews(rootView: View) {

        // The left toolbar icon is made visible here and acts as Back through onClick.
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).visibility = View.VISIBLE
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        setScreenTitle(getString(R.string.change_password), R.color.colorGrayTitle)
        mToolbar!!.findViewById<ImageView>(R.id.toolbar_iv_left).setOnClickListener(this)
        rootView.findViewById<AppButton>(R.id.fragment_change_password_btn_change_password)
            .setOnClickListener(this)
        changeDrawableColor(mToolbar!!.findViewById(R.id.toolbar_iv_left), R.color.colorBack)

        etOldPassword =
            rootView.findViewById(R.id.fragment_change_password_et_old_password)
        etNewPassword =
            rootView.findViewById(R.id.fragment_change_password_et_new_password)
        etConfirmPassword =
            rootView.findViewById(R.id.fragment_change_password_et_confirm_password)

        // The presenter gets this fragment as its view, so results return to onSuccess and the
        // error methods below.
        mPresenter = ChangePasswordPresenter(fragmentBaseActivity!!, this)
        // Only the new password field is watched, so only it has spaces stripped while typing.
        etNewPassword.addTextChangedListener(this)

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Spaces are removed by resetting the text, so "a b" becomes "ab", with the cursor put back
        // where the space was typed. setText fires this again, but the new text has no space, so
        // it stops.
        if (s.toString().contains(" ")) {
            etNewPassword.setText(s.toString().replace(" ", ""))
            // minOf keeps the cursor within the shortened text, since setSelection throws for an
            // index past the end.
            etNewPassword.setSelection(minOf(start, etNewPassword.length()))
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_change_password_btn_change_password -> {

                callChangePasswordApi()
            }

            R.id.toolbar_iv_left -> {
                fragmentBaseActivity!!.onBackPressed()
            }
        }

    }

    private fun callChangePasswordApi() {

        // Values are read at click time and passed in the order old, new, confirm, matching the
        // presenter's pwd, newPassword, confirmPwd parameters.
        var oldPassword = etOldPassword.trimmedText
        var newPassword = etNewPassword.trimmedText
        var confirmPassword = etConfirmPassword.trimmedText

        mPresenter.changePassword(oldPassword, newPassword, confirmPassword)
    }


    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks every key as handled. Only Back acts, and it finishes the whole
        // host activity instead of going back one step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            fragmentBaseActivity!!.finish()
        }

        return true
    }

    override fun onSuccess() {
        // Success leaves the screen the same way as the toolbar back icon.
        fragmentBaseActivity!!.onBackPressed()
    }


    override fun onOldPasswordError(errorCode: Int) {
        // Only Constants.EMPTY is handled; any other code leaves focus and messages unchanged.
        when (errorCode) {
            Constants.EMPTY -> {
                etOldPassword.requestFocus()
                showMessage(getString(R.string.old_password_field_error))
            }
        }
    }

    override fun onConfirmPasswordError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY -> {
                etConfirmPassword.requestFocus()
                showMessage(getString(R.string.confirm_password_field_error))
            }
        }
    }

    override fun onNewPasswordError(errorCode: Int) {
        when (errorCode) {
            Constants.EMPTY -> {
                etNewPassword.requestFocus()
                showMessage(getString(R.string.new_password_field_error))
            }
            // A mismatch moves focus to the confirmation field rather than the new one.
            Constants.PWD_NOT_MATCHING -> {
                etConfirmPassword.requestFocus()
                showMessage(getString(R.string.pwd_do_not_match))
            }
            else -> {
                // Any code other than EMPTY or PWD_NOT_MATCHING is shown as a pattern error.
                etNewPassword.requestFocus()
                showMessage(getString(R.string.pws_pattern_error))
            }
        }
    }

    /**
     * Empty; TextWatcher requires all three methods, and only onTextChanged does work.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }


}

/*
 * Runs the login screen: it wires the input fields and buttons, passes trimmed credentials to a
 * LoginPresenter, and reacts to the presenter's callbacks by animating the login button. On
 * success it turns the button into a green check, then runs a circular reveal over the screen and
 * opens the dashboard. A remember-me toggle is stored under the "REMEMBER_ME" key, and initViews
 * reads it back to fill the saved email and password. initViews must run before any click or
 * callback, because every lateinit view, the presenter and the stored preferences are assigned
 * there.
 */
package com.mibevo.eapproval.view.login.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.PorterDuff
import android.os.Handler
import android.text.InputType
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import br.com.simplepass.loadingbutton.customViews.CircularProgressImageButton

import com.mibevo.eapproval.R
import com.mibevo.eapproval.customview.AppEditText
import com.mibevo.eapproval.customview.AppTextView
import com.mibevo.eapproval.util.Constants
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.view.BaseFragment
import com.mibevo.eapproval.view.home.DashboardActivity
import com.mibevo.eapproval.view.login.AuthPresenter
import com.mibevo.eapproval.view.login.login.forgot.ForgotFragment

class LoginFragment : BaseFragment(), View.OnClickListener, LoginContract.LoginContractView {

    /**
     * True means remember-me is off, which matches the stored default of false. initViews clears
     * it when the stored flag is on, and onRememberMe flips it.
     */
    private var isRememberMeOff: Boolean = true
    private var isHidePassword: Boolean = true
    private lateinit var presenter: LoginContract.LoginContractPresenter
    private lateinit var etEmail: AppEditText
    private lateinit var etPassword: AppEditText
    private lateinit var tvRememberMe: AppTextView
    private lateinit var ivRememberMe: ImageView
    private lateinit var tvPasswordShowHide: AppTextView
    private lateinit var cpLoginBtn: CircularProgressImageButton

    protected lateinit var sharedPreferences: SharedPreferenceManager

    private lateinit var llMorphAnimationContainer: LinearLayout

    /**
     * LOGIN_DURATION is the delay in milliseconds before the success styling appears. DURATION is
     * how long the reveal animation lasts, in milliseconds.
     */
    companion object {
        fun getInstance(): LoginFragment {
            return LoginFragment()
        }

        const val LOGIN_DURATION = 300
        const val DURATION = 800
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_login

    /**
     * Views are told apart by id. The remember-me icon and its label share one handler, so tapping
     * either one toggles the same state.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_login_tv_password_show_hide -> onPasswordShowOrHideClick(etPassword, tvPasswordShowHide)
            R.id.fragment_login_iv_remember_me, R.id.fragment_login_tv_remember_me -> onRememberMe()
            R.id.fragment_login_tv_forgot_password -> moveToForgotScreen()
            R.id.fragment_login_bt_login -> {
                hideSoftKeyBoard()
                presenter.onLoginClick(
                    etEmail.text.toString().trim(),
                    etPassword.text.toString().trim()
                )
            }
        }
    }

    /**
     * Flips isHidePassword and swaps the label text and the field's input type together. It then
     * puts the cursor after the last character, but only when the field is not blank.
     */
    private fun onPasswordShowOrHideClick(etPassword: AppEditText, tvPasswordShowHide: AppTextView) {
        hideSoftKeyBoard()
        if (isHidePassword) {
            isHidePassword = false
            tvPasswordShowHide.text = context?.getString(R.string.hide)
            etPassword.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            isHidePassword = true
            tvPasswordShowHide.text = context?.getString(R.string.show)
            etPassword.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        if (!etPassword.text!!.isBlank())
            etPassword.setSelection(etPassword.text!!.length)
    }

    override fun onAccessTokenSuccess() {

    }

    /**
     * Undoes the progress animation and puts back the white button background, so the user can try
     * again.
     */
    override fun onLoginFail() {
        view!!.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login).revertAnimation()
        view!!.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login)
            .setBackgroundResource(R.drawable.cell_white_button_background)
    }

    /**
     * Starts the button's progress animation.
     */
    override fun showButtonAnim() {
        view!!.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login).startAnimation()
    }

    /**
     * Reverts the progress animation first. 300 ms later it sets the check icon and green
     * background, then starts the reveal that leads to the dashboard.
     */
    override fun onLoginSuccess() {
        view!!.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login).revertAnimation()
        Handler().postDelayed(object : Runnable {
            override fun run() {
                view!!.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login).setImageResource(R.drawable.ic_check)
                view!!.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login)
                    .setBackgroundResource(R.drawable.cell_green_button_background)
                applyMorphAnimationToScreen()
            }
        }, LOGIN_DURATION.toLong())
    }

    /**
     * Only an EMPTY code shows a message here. Any other code just moves focus to the password
     * field.
     */
    override fun onPasswordError(errorCode: Int) {
        if (errorCode == Constants.EMPTY)
            showMessage(getString(R.string.password_field_error))
        etPassword.requestFocus()
    }

    /**
     * EMPTY shows the empty-field message, and any other code shows the invalid-email message.
     * Focus moves to the email field in both cases.
     */
    override fun onEmailError(errorCode: Int) {
        if (errorCode == Constants.EMPTY)
            showMessage(getString(R.string.email_field_error))
        else
            showMessage(getString(R.string.invalid_email_error))
        etEmail.requestFocus()
    }

    private fun moveToForgotScreen() {
        fragmentBaseActivity?.pushFragments(
            ForgotFragment.getInstance(),
            null, true, false, false, 0
        )
    }

    /**
     * Toggles the icon and text colour, then saves the new state. The stored value is the negation
     * of isRememberMeOff, so true means remember-me is on.
     */
    private fun onRememberMe() {
        if (isRememberMeOff) {
            isRememberMeOff = false
            ivRememberMe.setImageResource(R.drawable.ic_circle_hard_strock)
            tvRememberMe.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
        } else {
            isRememberMeOff = true
            ivRememberMe.setImageResource(R.drawable.ic_circle)
            tvRememberMe.setTextColor(ContextCompat.getColor(context!!, R.color.colorUnderLine))
        }
        SharedPreferenceManager.getInstance(fragmentBaseActivity!!)
            .setBoolean("REMEMBER_ME", !isRememberMeOff)
    }

    /**
     * Caches the views and sets this fragment as their click listener. It creates the login
     * presenter, asks an AuthPresenter for an access token, and fades in each block with
     * R.anim.alpha.
     */
    override fun initViews(rootView: View) {
        rootView.findViewById<AppTextView>(R.id.fragment_login_tv_forgot_password).setOnClickListener(this)
        cpLoginBtn = rootView.findViewById(R.id.fragment_login_bt_login)
        rootView.findViewById<ImageView>(R.id.fragment_login_bt_login).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.fragment_login_iv_email).setColorFilter(
            ContextCompat.getColor(
                context!!,
                R.color.colorUnderLine
            ), PorterDuff.Mode.SRC_IN
        )
        sharedPreferences = SharedPreferenceManager.getInstance(context!!)
        etEmail = rootView.findViewById(R.id.fragment_login_et_email)
        etPassword = rootView.findViewById(R.id.fragment_login_et_password)
        tvRememberMe = rootView.findViewById(R.id.fragment_login_tv_remember_me)
        ivRememberMe = rootView.findViewById(R.id.fragment_login_iv_remember_me)
        tvPasswordShowHide = rootView.findViewById(R.id.fragment_login_tv_password_show_hide)
        tvPasswordShowHide.setOnClickListener(this)
        ivRememberMe.setOnClickListener(this)
        tvRememberMe.setOnClickListener(this)
        presenter = LoginPresenter(fragmentBaseActivity!!, this)
        AuthPresenter(fragmentBaseActivity!!, this).getAccessToken()
        llMorphAnimationContainer = rootView.findViewById(R.id.fragment_task_ll_morph_animation_container)
        rootView.findViewById<LinearLayout>(R.id.fragment_login_et_login_icon_root)
            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha));
        rootView.findViewById<LinearLayout>(R.id.fragment_login_et_email_root)
            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha));
        rootView.findViewById<LinearLayout>(R.id.fragment_login_et_password_root)
            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha));
        rootView.findViewById<AppTextView>(R.id.fragment_login_tv_forgot_password)
            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha));
        rootView.findViewById<LinearLayout>(R.id.fragment_login_tv_remember_root)
            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha));
        rootView.findViewById<CircularProgressImageButton>(R.id.fragment_login_bt_login)
            .startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha));


        // When remember-me was saved as on, this fills both fields from "KEY_USER_EMAIL" and
        // "KEY_USER_PASSWORD" and shows the checked state. It also sets the flag, so the next tap
        // turns remember-me off.
        if (sharedPreferences.getBoolean("REMEMBER_ME", false)) {
            etEmail.setText(sharedPreferences.getString("KEY_USER_EMAIL", ""))
            etPassword.setText(sharedPreferences.getString("KEY_USER_PASSWORD", ""))
            isRememberMeOff = false
            ivRememberMe.setImageResource(R.drawable.ic_circle_hard_strock)
            tvRememberMe.setTextColor(ContextCompat.getColor(context!!, R.color.colorWhite))
        }
    }

    /**
     * The reveal is centred at the button's right edge and at the button's top on screen. The end
     * radius is the container's diagonal, so the circle covers every corner: a 1080×1920 container
     * gives a radius of about 2203.
     */
    private fun applyMorphAnimationToScreen() {
        val startRadius = 0f
        val location = IntArray(2)
        cpLoginBtn.getLocationOnScreen(location)
        val endRadius =
            Math.hypot(llMorphAnimationContainer.width.toDouble(), llMorphAnimationContainer.height.toDouble())
                .toFloat()
        val anim = ViewAnimationUtils.createCircularReveal(
            llMorphAnimationContainer, cpLoginBtn.right,
            location[1],
            startRadius,
            endRadius
        )
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                llMorphAnimationContainer.visibility = View.VISIBLE
                moveToDashboardScreen()
            }
        })
        anim.duration = DURATION.toLong()
        // The container is made visible before the animation starts, so the growing circle can be
        // seen.
        llMorphAnimationContainer.visibility = View.VISIBLE
        anim.start()
    }

    /**
     * Finishes the host activity after launching the dashboard, so the back button does not lead
     * back to the login screen.
     */
    private fun moveToDashboardScreen() {
        DashboardActivity().launchActivity(fragmentBaseActivity)
        fragmentBaseActivity!!.finish()
    }
}

/*
 * Declares the two sides of the login screen: results and errors the presenter reports back to the
 * view, and the login click the view forwards.
 */
package com.mibevo.eapproval.view.login.login

import com.mibevo.eapproval.view.BaseViews
import com.mibevo.eapproval.view.login.AuthContract

interface LoginContract {
    interface LoginContractView : BaseViews, AuthContract.AuthContractView {
        fun onLoginSuccess()
        fun onLoginFail()
        fun onPasswordError(errorCode: Int)
        fun onEmailError(errorCode: Int)
        fun showButtonAnim()
    }

    interface LoginContractPresenter {
        fun onLoginClick(emailValue: String, passwordValue: String)
    }
}

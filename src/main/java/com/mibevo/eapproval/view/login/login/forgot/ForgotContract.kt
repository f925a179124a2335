/*
 * Declares both sides of the forgot-password screen; its view also takes access-token callbacks
 * through AuthContract.
 */
package com.mibevo.eapproval.view.login.login.forgot

import com.mibevo.eapproval.view.BaseViews
import com.mibevo.eapproval.view.login.AuthContract

interface ForgotContract {

    interface ForgotContractView : BaseViews, AuthContract.AuthContractView {
        fun onEmailError(errorCode: Int)

        fun closeScreen()
    }

    interface ForgotContractPresenter {
        fun onForgotClick(email: String)
    }
}

/*
 * Pairs a change-password view, which reports success or an integer error code for each field,
 * with a presenter that takes the old, new and confirmation passwords.
 */
package com.mibevo.eapproval.view.home.profile.changepassword

import com.mibevo.eapproval.view.BaseViews

interface ChangePasswordContract {
    interface ChangePasswordView : BaseViews {
        fun onSuccess()

        fun onOldPasswordError(errorCode: Int)

        fun onConfirmPasswordError(errorCode: Int)

        fun onNewPasswordError(errorCode: Int)

    }


    interface ChangePasswordPresenter {
        fun changePassword(
            pwd: String,
            newPassword: String,
            confirmPwd: String
        )
    }

}

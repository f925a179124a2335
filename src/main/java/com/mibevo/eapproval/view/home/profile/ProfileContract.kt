/*
 * Pairs a view told of logout success with a presenter that starts logout.
 */
package com.mibevo.eapproval.view.home.profile

import com.mibevo.eapproval.view.BaseViews

interface ProfileContract {
    interface ProfileContractView : BaseViews {
        fun logoutSuccess()
    }

    interface ProfileContractPresenter {
        fun logout()
    }
}

package com.mibevo.eapproval.view.login

import com.mibevo.eapproval.view.BaseViews

/**
 * Pairs the view and presenter used for fetching the public access token.
 */
interface AuthContract {

    interface AuthContractView: BaseViews {

        /**
         * This method will called after access token successfully
         */
        fun onAccessTokenSuccess()

    }

    interface AuthContractPresenter {

        /**
         * This method will fetch the access token with the help of grant type and client id and client secret
         */
        fun getAccessToken()

    }

}

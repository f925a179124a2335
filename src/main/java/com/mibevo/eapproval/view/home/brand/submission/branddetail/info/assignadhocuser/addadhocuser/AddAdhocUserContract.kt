/*
 * Pairs the view callbacks for field errors and closing with the presenter calls that take a brand
 * id and submit a new user's email and names.
 */
package com.mibevo.eapproval.view.home.brand.submission.branddetail.info.assignadhocuser.addadhocuser

import com.mibevo.eapproval.view.BaseViews

interface AddAdhocUserContract {
     interface AddAdhocUserContractView:BaseViews {
          fun onEmailError(errorCode: Int)
          fun onFirstNameError(errorCode: Int)
          fun closeScreen()
     }

     interface AddAdhocUserContractPresenter {
          fun addAdhocUser(email: String, firstName: String, lastName: String)
          fun injectBrandId(brandId: Int)
     }
}

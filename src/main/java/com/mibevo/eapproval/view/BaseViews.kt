/*
 * Feedback contract that presenters call, implemented by BaseActivity and BaseFragment.
 */
package com.mibevo.eapproval.view

interface BaseViews {
    fun showSnackBar(message: Int)
    fun showMessage(msg: String)
    fun showProgressDialog()
    fun closeProgressDialog()
    fun onTokenExpired()
}

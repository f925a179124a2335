/*
 * Callback giving the chosen option id when a dialog closes.
 */
package com.mibevo.eapproval.view.home.brand.submission

interface DialogListener {
    fun onDialogDismiss(optionItemId: String)
}

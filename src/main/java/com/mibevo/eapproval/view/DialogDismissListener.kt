/*
 * Callback that receives whether the user confirmed a dialog.
 */
package com.mibevo.eapproval.view

interface DialogDismissListener {
    fun onDialogConfirm(isConfirm: Boolean)
}

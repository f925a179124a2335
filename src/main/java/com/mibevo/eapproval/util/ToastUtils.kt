/*
 * Shows long toasts through one shared instance that holds the application context. It cancels the
 * previous toast, so a new message replaces it instead of queuing behind it.
 */
package com.mibevo.eapproval.util

import android.content.Context
import android.widget.Toast

import com.crashlytics.android.Crashlytics

class ToastUtils private constructor(private val mContext: Context) {

    private var mToast: Toast? = null

    companion object {

        private var instance: ToastUtils? = null

        fun getInstance(context: Context): ToastUtils {
            if (instance == null) {
                instance = ToastUtils(context.applicationContext)
            }
            return instance as ToastUtils
        }
    }

    fun showLongToast(message: String) {
        try {
            if (mToast != null) {
                mToast!!.cancel()
            }
            mToast = Toast.makeText(mContext, message, Toast.LENGTH_LONG)
            mToast!!.show()
        } catch (e: NullPointerException) {
            Crashlytics.logException(e)
        }
    }
}

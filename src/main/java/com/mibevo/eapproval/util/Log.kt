package com.mibevo.eapproval.util

object Log {

    private var LOG_TAG = "MODELS_PAY"
    /**
     * Controls d, e and the one-argument i. The two-argument i always logs.
     */
    private var IS_DEBUGGABLE = true


    /**
     * Log String msg for debug
     * @param msg message to be logged
     */
    fun d(msg: String) {
        if (IS_DEBUGGABLE) {
            android.util.Log.d(LOG_TAG, msg)
        }
    }

    /**
     * Log String msg for error
     * @param msg message to be logged
     */
    fun e(msg: String) {
        if (IS_DEBUGGABLE) {
            android.util.Log.e(LOG_TAG, msg)
        }
    }

    /**
     * Log String msg for info without tag
     * @param msg message to be logged
     */
    fun i(msg: String) {
        if (IS_DEBUGGABLE) {
            android.util.Log.i(LOG_TAG, msg)
        }
    }

    /**
     * Log String msg for info with tag
     * @param msg message to be logged
     * *
     * @param tag tag of the message
     */
    fun i(msg: String, tag: String) {
        // The message comes first and the tag second, which is the reverse of android.util.Log.
        android.util.Log.i(tag, msg)
    }
}

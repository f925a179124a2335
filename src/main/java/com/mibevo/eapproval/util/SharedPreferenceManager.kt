/*
 * Keeps settings in one private SharedPreferences file behind a single shared instance, so every
 * caller reads and writes the same store. Each setter writes one key and commits before returning.
 * setClear wipes the file but reads four entries first and writes them back afterwards.
 */
package com.mibevo.eapproval.util

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceManager private constructor(context: Context) {

    private var mEditor: SharedPreferences.Editor? = null

    private var mPreferences: SharedPreferences? = null

    companion object {

        const val FCM_TOKEN = "FCM_TOKEN"
        const val FCM_TOKEN_UPDATE = "FCM_TOKEN_UPDATE"
        const val KEY_PRIVATE_ACCESS_TOKEN = "KEY_PRIVATE_ACCESS_TOKEN"
        const val KEY_PUBLIC_ACCESS_TOKEN = "KEY_PUBLIC_ACCESS_TOKEN"
        const val KEY_USER = "KEY_USER"
        const val KEY_USER_EMAIL = "KEY_USER_EMAIL"
        const val KEY_USER_PASSWORD = "KEY_USER_PASSWORD"
        const val NOTIFICATION_COUNT = "NOTIFICATION_COUNT"

        private var instance: SharedPreferenceManager? = null

        /**
         * Creates the instance on the first call only; any context passed on later calls is
         * ignored.
         */
        fun getInstance(context: Context): SharedPreferenceManager {
            if (instance == null) {
                instance = SharedPreferenceManager(context)
            }
            return instance as SharedPreferenceManager
        }
    }

    init {
        initEditor(context)
    }

    private fun initEditor(context: Context?) {
        if (context == null) return
        val mSharedPreference = "com.mibevo.eapproval"
        mPreferences = context.getSharedPreferences(mSharedPreference, Context.MODE_PRIVATE)
        // One editor is kept and reused by every setter, and each setter commits right after its
        // put.
        mEditor = mPreferences!!.edit()
    }

    fun setBoolean(key: String, value: Boolean) {
        if (mEditor != null) {
            mEditor!!.putBoolean(key, value)
            mEditor!!.commit()
        }
    }

    // Clears all preferences but keeps the remember-me, login and network flags.
    fun setClear() {
        // These reads must come before clear, since afterwards every key falls back to its
        // default.
        val rememberMe = getBoolean("REMEMBER_ME", false)
        val userEmail = getString("KEY_USER_EMAIL", "")
        val userPassword = getString("KEY_USER_PASSWORD", "")
        val isNetWorkConnected = getBoolean("IS_NETWORK_CONNECTION_AVAILABLE", false)

        mEditor!!.clear()
        mEditor!!.commit()

        // Each value is written back even if it was never stored, so after clearing these keys
        // exist as false or empty strings.
        setBoolean("IS_NETWORK_CONNECTION_AVAILABLE", isNetWorkConnected)
        setBoolean("REMEMBER_ME", rememberMe)
        setString("KEY_USER_EMAIL", userEmail)
        setString("KEY_USER_PASSWORD", userPassword)
    }

    fun setString(key: String, value: String?) {
        if (mEditor != null) {
            // Value must be non-null; leading and trailing characters at or below a space are
            // removed, so "  x\n" is stored as "x".
            mEditor!!.putString(key, value!!.trim { it <= ' ' })
            mEditor!!.commit()
        }
    }

    fun setInt(key: String, value: Int) {
        if (mEditor != null) {
            mEditor!!.putInt(key, value)
            mEditor!!.commit()
        }
    }

    fun getInt(key: String): Int {
        // Returns -1 when the key has never been set.
        return mPreferences!!.getInt(key, -1)
    }

    fun getString(key: String, defValue: String): String? {
        // Returns an empty string when the preferences file could not be opened, otherwise the
        // stored value or defValue.
        return if (mPreferences == null) "" else mPreferences!!.getString(key, defValue)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mPreferences!!.getBoolean(key, defValue)
    }
}

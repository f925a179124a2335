/*
 * Base activity that implements BaseViews for screens and their presenters. It keeps at most one
 * progress loader, shows messages as snackbars or long toasts, and on token expiry clears stored
 * preferences and restarts at LoginActivity in a fresh task. A ConnectivityReceiver is registered
 * in onCreate and unregistered in onDestroy, so those two overrides must stay paired. It also pins
 * font scale to 1.0 and forwards permission results to EasyPermissions.
 */
package com.mibevo.eapproval.view

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.crashlytics.android.Crashlytics
import com.google.android.material.snackbar.Snackbar
import com.dortaren.customlibrary.AppProgressLoader
import com.mibevo.eapproval.broadcast.ConnectivityReceiver
import com.mibevo.eapproval.util.Log
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.util.ToastUtils
import com.mibevo.eapproval.view.login.LoginActivity

import pub.devrel.easypermissions.EasyPermissions

open class BaseActivity : AppCompatActivity(), BaseViews, ConnectivityReceiver.InternetStateListener {

    protected var mToolbar: Toolbar? = null
    private var appProgressLoader: AppProgressLoader? = null
    private val preferenceManager: SharedPreferenceManager
        get() = SharedPreferenceManager.getInstance(this)

    /**
     * Posts wakeUp to run after time milliseconds on the calling thread's looper; a no-argument
     * Handler throws on a thread without a looper, and the catch only logs that.
     */
    fun customSleep(time: Int, sleepListener: SleepListener) {
        try {
            Handler().postDelayed(Runnable { sleepListener.wakeUp() }, time.toLong())
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        //return font size to normal even if a user changes phone settings
        val configuration = newBase?.resources?.configuration
        // Copies the incoming configuration so that only fontScale changes;
        // applyOverrideConfiguration must be called before the activity's resources are first
        // used, which is why it happens here.
        val override = Configuration(configuration)
        override.fontScale = 1.0f
        applyOverrideConfiguration(override)
    }

    fun getToolbar(): Toolbar? {
        return mToolbar
    }

    interface SleepListener {
        fun wakeUp()
    }

    /**
     * Created in onCreate and released in onDestroy.
     */
    private var internetConnectorReceiver: ConnectivityReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes this activity as the receiver's InternetStateListener.
        internetConnectorReceiver = ConnectivityReceiver(this)
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(internetConnectorReceiver, intentFilter)
    }

    override fun internetWorking() {
        Log.i("connected with internet")
    }


    override fun showProgressDialog() {
        try {
            // Dismisses any existing loader before creating a new one, so repeated calls don't
            // stack dialogs.
            if (appProgressLoader != null) closeProgressDialog()
            appProgressLoader = AppProgressLoader(this)
            appProgressLoader!!.show()
            if (appProgressLoader!!.window != null)
                // The dialog window can be null, so centring is applied only when it exists.
                appProgressLoader!!.window!!.setGravity(Gravity.CENTER)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    override fun closeProgressDialog() {
        try {
            if (appProgressLoader?.isShowing!!)
                appProgressLoader!!.dismiss()
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps a loader from lingering over a screen that has gone to the
        // background.
        closeProgressDialog()
    }

    override fun showSnackBar(message: Int) {

        // The snackbar anchors to the first child of the content frame; before a layout is set
        // there is no child, so the message falls back to a toast.
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val view = viewGroup.getChildAt(0)

        if (view != null) {
            Snackbar.make(view, getString(message), Snackbar.LENGTH_LONG).show()

        } else
            showMessage(getString(message))

    }

    override fun showMessage(msg: String) {
        ToastUtils.getInstance(this).showLongToast(msg)
    }

    fun hideSoftKeyboard() {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onTokenExpired() {
        // Preferences are cleared before leaving so stored tokens aren't reused. CLEAR_TASK
        // together with NEW_TASK starts LoginActivity as the root of a new task and drops the back
        // stack.
        preferenceManager.setClear()
        finish()
        val intent = Intent(applicationContext, LoginActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }


    override fun onDestroy() {
        // Unregistering before super.onDestroy releases the receiver registered in onCreate.
        unregisterReceiver(internetConnectorReceiver)
        super.onDestroy()
    }

}

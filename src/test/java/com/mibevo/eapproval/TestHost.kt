package com.mibevo.eapproval

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.android.volley.Response
import com.google.gson.Gson
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.util.ToastUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.swagger.client.api.GuestUserApi
import io.swagger.client.model.User
import stubserver.StubServer
import java.io.File
import java.net.Socket
import java.time.Duration

/**
 * The host's part for the tests: the stand-in server and blob storage of stubs/, the system's
 * connectivity broadcast, and the main looper run while requests go to the server.
 */
object TestHost {

    /** Starts the stand-in server with fresh data and points the app at it and at Azurite. */
    fun startServer(): StubServer {
        // The app's singletons keep the context of the test that made them.
        for (type in listOf(SharedPreferenceManager::class.java, ToastUtils::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        val server = StubServer.start(0)
        System.setProperty("eapproval.api", server.baseUrl())
        System.setProperty("eapproval.storage", "UseDevelopmentStorage=true")
        return server
    }

    /**
     * A session for tests whose job starts after sign-in: the app token and the user from the
     * server, stored under the keys LoginPresenter stores them, and the network reported up.
     */
    fun signIn(email: String, password: String): User {
        var user: User? = null
        val fail = Response.ErrorListener { throw AssertionError("sign-in failed: $it") }
        GuestUserApi().token("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "YOUR_USERNAME", "YOUR_PASSWORD", "password",
            { app ->
                preferences().setString("KEY_PUBLIC_ACCESS_TOKEN", app.response.data)
                GuestUserApi().logIn(app.response.data, "0", "device", "password", email, password, { user = it.response }, fail)
            }, fail)
        idleUntil { user != null }
        preferences().setString("KEY_PRIVATE_ACCESS_TOKEN", "Bearer ${user!!.accessToken}")
        preferences().setInt("NOTIFICATION_COUNT", user!!.unreadNotificationCount)
        preferences().setString("KEY_USER", Gson().toJson(user))
        preferences().setBoolean("IS_NETWORK_CONNECTION_AVAILABLE", true)
        return user!!
    }

    fun preferences() = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication())

    /** Starts Azurite (stubs/azurite.js) once for the whole run, unless it already answers. */
    fun startBlobStorage() {
        if (answers()) return
        val stubs = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "stubs/azurite.js") }.first { it.exists() }.parentFile
        val process = ProcessBuilder("node", "azurite.js").directory(stubs).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val output = process.inputStream.bufferedReader()
        while (true) {
            val line = output.readLine() ?: throw IllegalStateException("azurite.js stopped")
            if (line.startsWith("azurite ready")) break
        }
        Thread { runCatching { output.forEachLine { } } }.start()
    }

    private fun answers() = try {
        Socket("127.0.0.1", 10000).close(); true
    } catch (e: Exception) {
        false
    }

    /** The system's sticky connectivity broadcast, which ConnectivityReceiver listens for. */
    fun connect() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    /** Runs the main looper (and its clock) until the condition holds, while requests run. */
    fun idleUntil(timeoutMillis: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting")
    }

    fun idle(millis: Long = 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }
}

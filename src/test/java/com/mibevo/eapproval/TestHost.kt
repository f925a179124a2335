package com.mibevo.eapproval

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.dortaren.customlibrary.AppProgressLoader
import com.google.gson.Gson
import com.mibevo.eapproval.util.SharedPreferenceManager
import com.mibevo.eapproval.util.ToastUtils
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import io.swagger.client.BaseModel
import io.swagger.client.api.GuestUserApi
import io.swagger.client.model.User
import stubserver.StubServer
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.time.Duration
import java.util.TimeZone

/**
 * The host's part for the tests: the stand-in server and blob storage of stubs/, the system's
 * connectivity broadcast, and the main looper run while requests go to the server.
 */
object TestHost {

    /** The stand-in server of one test, as a rule: started fresh before the test, stopped after it. */
    class Server : ExternalResource() {
        private var stub: StubServer? = null
        override fun before() {
            stub = startServer()
        }
        override fun after() = stop()
        fun baseUrl(): String = stub!!.baseUrl()
        /** Stops it now; the rule then has nothing left to stop. */
        fun stop() {
            stub?.stop()
            stub = null
        }
    }

    /**
     * Runs [action] with the app pointed at a server that answers every request with status 500,
     * [message] and no data, as the backend does when it fails a request.
     */
    fun refusing(message: String, action: () -> Unit) {
        val refuser = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        refuser.createContext("/") { exchange ->
            val reply = """{"status":500,"message":"$message"}""".toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        refuser.start()
        val api = System.getProperty("eapproval.api")
        System.setProperty("eapproval.api", "http://127.0.0.1:${refuser.address.port}")
        try {
            action()
        } finally {
            System.setProperty("eapproval.api", api)
            refuser.stop(0)
        }
    }

    /** UTC as the default time zone for one test (the dates shown are read in it), as a rule. */
    class Utc : ExternalResource() {
        private val zone = TimeZone.getDefault()
        override fun before() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        override fun after() = TimeZone.setDefault(zone)
    }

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

    /**
     * One request of the app's REST client, answered: sent with the stored session's token, or with
     * [token] for a fixture made by another user.
     */
    fun <T> fetch(
        token: String = preferences().getString("KEY_PRIVATE_ACCESS_TOKEN", "")!!,
        send: (token: String, Response.Listener<BaseModel<T>>, Response.ErrorListener) -> Unit,
    ): BaseModel<T> {
        var reply: BaseModel<T>? = null
        send(token, { reply = it }, { throw AssertionError(it) })
        idleUntil { reply != null }
        return reply!!
    }

    /** The bytes of a blob in Azurite, or null when it is not there. */
    fun blob(url: String): ByteArray? = (URL(url).openConnection() as HttpURLConnection).run {
        if (responseCode == 200) inputStream.readBytes() else null
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The toast the action shows: earlier toasts forgotten, the action run, its toast waited for. */
    fun toastOf(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        idleUntil { toast() != null }
        return toast()
    }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /** Whether a progress loader (AppProgressLoader) still shows. */
    fun loaderShown() = ShadowDialog.getShownDialogs().any { it is AppProgressLoader && it.isShowing }

    /** The children a view group shows now: a list's rows on screen (the tests that read rows use a screen tall enough for all). */
    fun rows(group: ViewGroup): List<View> = (0 until group.childCount).map { group.getChildAt(it) }

    /** Every row of a list as the adapter binds it, whether or not it is on screen now. */
    fun bound(list: RecyclerView): List<View> {
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    /** Every text shown under the view, in layout order. */
    fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
        is TextView -> listOf(view.text.toString().trim())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** FileProvider keeps the storage roots of the first test that used it in this JVM; each test has its own. */
    fun forgetFileProviderRoots() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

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

package com.mibevo.eapproval

import android.graphics.Bitmap
import android.graphics.Canvas
import com.mibevo.eapproval.view.login.LoginActivity
import com.mibevo.eapproval.view.login.login.LoginFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command of the README (not one of the tests): starts the stand-in server and Azurite,
 * runs the launcher activity under Robolectric, the app's host here, and writes the screen it
 * shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        TestHost.startBlobStorage()
        val server = TestHost.startServer()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestHost.connect()
        TestHost.idleUntil { activity.supportFragmentManager.fragments.any { it is LoginFragment && it.isResumed } }
        TestHost.idle(3000)
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The screen it shows: " + File("target/screen.png").absolutePath)
        server.stop()
    }
}

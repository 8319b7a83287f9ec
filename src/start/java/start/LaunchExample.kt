package start

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendServer
import java.io.File

/**
 * The start: does the host's part. Android (here Robolectric) creates TimeBoxApplication and the
 * launcher activity that the manifest names, with the backend stand-in running on 127.0.0.1; this
 * prints what the screen shows and saves a picture of it as target/launch.png.
 * Run it with `mvn -B test -Dtest=LaunchExample`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchExample {

    @Test
    fun launch() {
        val server = BackendServer.start(0)
        System.setProperty("timebox.baseUrl", server.baseUrl())
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val launcher = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(launcher, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("${app.javaClass.simpleName} started ${launcher.simpleName}; the screen shows:")
            printTexts(activity.window.decorView)
            val root = activity.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            val file = File("target/launch.png")
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture saved as ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}

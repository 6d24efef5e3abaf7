package pl.zalsavan.info

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.media.StandInWiring
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import pl.zalsavan.info.app.App
import pl.zalsavan.info.ui.MainActivity

/**
 * The README's start command, `mvn -B test -Dtest=StartAppTest [-Ddeeplink=LINK] [-Dtcstring=TC]`:
 * Robolectric, the host here, creates the real App and starts MainActivity as the launcher does,
 * then prints the texts that the screen shows and writes the window to target/start-app.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun start() {
        val window = startApp(System.getProperty("deeplink"), System.getProperty("tcstring"), System.getProperty("vlver"), seconds = 5).window.decorView
        visibleTexts(window).forEach(::println)
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("target/start-app.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: ${png.absolutePath}")
    }
}

/**
 * Starts MainActivity with the launcher intent, carrying deeplink as a push notification does, after
 * storing tcString as an earlier consent would have; the stand-in servers of stubs/ answer the app.
 * The main looper then runs for the given seconds of the app's clock.
 */
fun startApp(deeplink: String?, tcString: String?, vendorListVersion: String?, seconds: Int): MainActivity {
    StandInWiring.start("content_server.py", 8077)
    StandInWiring.start("cmp_server.py", 8078)
    val app = RuntimeEnvironment.getApplication() as App
    // The manifest's providers start as a phone starts them with the process: androidx.startup's
    // lets ProcessLifecycleOwner follow the app.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java))
    }
    tcString?.let { app.consentStore.updateTcString(it) }
    vendorListVersion?.let { app.consentStore.updateVendorListVersion(it.toLong()) }
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    deeplink?.let { intent.putExtra("deeplink", it) }
    started = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    val activity = started.get()
    runFor(seconds)
    return activity
}

/** The last started MainActivity's controller, for tests that send it to the background and back. */
lateinit var started: ActivityController<MainActivity>

/** The screen that MainActivity shows in its content container. */
fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.content)

/** Runs the main looper for the given seconds of the app's clock, while the servers answer. */
fun runFor(seconds: Int) = repeat(seconds * 10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(100)
}

private fun visibleTexts(view: View): List<String> = when {
    !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

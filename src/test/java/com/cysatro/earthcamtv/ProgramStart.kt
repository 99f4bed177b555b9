package com.cysatro.earthcamtv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.cysatro.stubdevice.ShadowTvSurfaceView
import com.cysatro.stubdevice.TvVideo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (README): the stub API server, then the app booted from its manifest, its launcher activity
 * started by the intent a TV sends, the main looper run until the first camera shows; prints the texts on the
 * screen and writes a PNG of it. Run it with: mvn -B test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [ShadowTvSurfaceView::class])
class ProgramStart {
    @Test
    fun start() = start(System.getProperty("start.png", "target/screen.png"))

    /** The start, writing its PNG to [pngPath]. */
    fun start(pngPath: String) {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        TvVideo.install()
        val activity = launchFromLauncher()
        // Runs until the first camera's overlay shows (its name in the chrome), at most start.millis.
        val home = activity as com.cysatro.earthcamtv.home.HomeActivity
        TestSupport.runUntil(System.getProperty("start.millis", "60000").toLong()) { home.homeViewModel.state.value.cameraName != null }
        println("== Texts on screen ==")
        TestSupport.screenTexts(activity).forEach { println("  $it") }
        val png = File(pngPath).absoluteFile
        writePng(activity, png)
        println("== Screen written to $png ==")
    }

    companion object {
        /** Starts the activity that answers MAIN + LEANBACK_LAUNCHER, as a TV's launcher does. */
        fun launchFromLauncher(): Activity {
            val intent = launcherIntent()
            val info = intent.component!!
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.className) as Class<Activity>
            outOfTouchMode()
            return Robolectric.buildActivity(type, intent).setup().get()
        }

        /** A TV is never in touch mode: the remote's D-pad moves the focus and Centre acts on the focused element. */
        fun outOfTouchMode() = InstrumentationRegistry.getInstrumentation().setInTouchMode(false)

        /** The MAIN + LEANBACK_LAUNCHER intent, aimed at the activity the manifest answers it with. */
        fun launcherIntent(): Intent {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val info = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo
            return intent.setClassName(info.packageName, info.name)
        }

        fun writePng(activity: Activity, file: File) {
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

package com.cysatro.earthcamtv

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.stubserver.StubServer
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the tests and the start share: the stub server on the port the app's base_url names, and the main looper. */
object TestSupport {
    private var started = false

    /**
     * Starts the stand-in API server once per JVM, on the port of R.string.base_url (127.0.0.1:8089); where one
     * already listens there (another run's), that one serves.
     */
    fun startStubServer() {
        if (started) return
        try {
            StubServer.start(8089)
            started = true
        } catch (e: java.net.BindException) {
            // Not marked started: when that JVM ends and its server goes, the next call starts one here.
            System.err.println("A stub server already listens on 8089: using it")
        }
    }

    /** Creates the manifest's content providers (Firebase, androidx.startup), as the system does at process start. */
    fun startProviders() {
        // The host's last resort for a background thread's uncaught exception: report it (Crashlytics hands on here).
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: $e"); e.printStackTrace() }
        forgetDatabase()
        freshUiDispatcher()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /**
     * Compose's main-thread dispatcher lives in a static for the whole JVM. When Robolectric clears the main looper
     * after a test, the dispatch it had posted goes with it while the dispatcher still counts it as pending, so it never
     * posts again and no later test's screen recomposes. A new process starts with nothing pending.
     */
    private fun freshUiDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        synchronized(AndroidUiDispatcher::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(main)) {
            for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
                AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
            for (queue in listOf("toRunTrampolined", "toRunOnFrame"))
                (AndroidUiDispatcher::class.java.getDeclaredField(queue).apply { isAccessible = true }.get(main) as MutableCollection<*>).clear()
        }
    }

    /**
     * A new process has no database open yet; Robolectric keeps the app's statics between tests of one class, so a
     * test that ends with the database open forgets it before the next test's app starts.
     */
    fun forgetDatabase() {
        AppDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs [work] once as WorkManager does: builds the worker from its request and starts it; returns its result. */
    fun runWork(work: WorkInfo, workerClass: String): ListenableWorker.Result {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val impl = WorkManagerImpl.getInstance(context)
        val config = impl.configuration
        val params = WorkerParameters(work.id, androidx.work.Data.EMPTY, work.tags, WorkerParameters.RuntimeExtras(), 0,
            work.generation, config.executor, config.workerCoroutineContext, impl.workTaskExecutor, config.workerFactory,
            WorkProgressUpdater(impl.workDatabase, impl.workTaskExecutor),
            WorkForegroundUpdater(impl.workDatabase, impl.processor, impl.workTaskExecutor))
        val result = config.workerFactory.createWorkerWithDefaultFallback(context, workerClass, params)!!.startWork()
        assertTrue(runUntil { result.isDone })
        return result.get()
    }

    /** Runs the main looper (and lets the app's background threads work) until [done] or [timeoutMs]. */
    fun runUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
        return done()
    }

    /** The texts on the screen: TextViews and Compose text nodes, in tree order. */
    fun screenTexts(activity: Activity): List<String> {
        val texts = mutableListOf<String>()
        fun node(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts.add(it.text) }
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString())
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        return texts.filter { it.isNotBlank() }
    }

    /** Clicks the on-screen Compose element whose text is [text], as OK on the remote does. */
    fun click(activity: Activity, text: String) {
        var target: SemanticsNode? = null
        fun node(n: SemanticsNode) {
            if (target == null && n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) target = n
            n.children.forEach(::node)
        }
        fun view(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) view(v.getChildAt(i))
        }
        view(activity.window.decorView)
        var n = target
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        assertNotNull("nothing clickable shows $text", n)
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

/** Home from the launcher intent (as ProgramStart, or [launch]'s intent), ended after the test as the system ends it, so its media session goes. */
class HomeLauncher : org.junit.rules.ExternalResource() {
    var controller: org.robolectric.android.controller.ActivityController<com.cysatro.earthcamtv.home.HomeActivity>? = null
        private set

    fun launch(intent: android.content.Intent = ProgramStart.launcherIntent()): com.cysatro.earthcamtv.home.HomeActivity {
        ProgramStart.outOfTouchMode()
        return Robolectric.buildActivity(com.cysatro.earthcamtv.home.HomeActivity::class.java, intent).also { controller = it }.setup().get()
    }

    override fun after() {
        controller?.pause()?.stop()?.destroy()
    }
}

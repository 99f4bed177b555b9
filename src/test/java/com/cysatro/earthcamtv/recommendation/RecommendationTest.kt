/*
 * Checks the app's recommendations on three paths. Starting Home and the INITIALIZE_PROGRAMS
 * broadcast each fill the Android TV provider with one channel and its preview programs, the
 * broadcast through a WorkManager worker. A boot alarm starts a service that posts one
 * recommendation notification per camera. HostTvProvider, registered under TvContract.AUTHORITY,
 * keeps those rows in an in-memory SQLite database so rows() can read them back. Each test starts
 * the stub server and providers before it registers that provider.
 */
package com.cysatro.earthcamtv.recommendation

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.media.tv.TvContract
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.test.platform.app.InstrumentationRegistry
import com.cysatro.earthcamtv.ProgramStart
import com.cysatro.earthcamtv.HomeLauncher
import com.cysatro.earthcamtv.TestSupport
import androidx.lifecycle.ViewModelProvider
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.home.HomeViewModel
import com.cysatro.earthcamtv.utilities.NetworkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host's TV provider (the system's, not the app's), so the rows the app writes can be read back. */
class HostTvProvider : ContentProvider() {
    /**
     * Set in onCreate, which Robolectric calls when setupContentProvider registers the provider.
     */
    private lateinit var db: SQLiteDatabase
    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that lasts only as long as this provider
        // instance.
        db = SQLiteDatabase.create(null)
        // Columns without types are allowed in SQLite and keep values as given.
        db.execSQL("CREATE TABLE channel(_id INTEGER PRIMARY KEY, type, display_name, app_link_intent_uri)")
        db.execSQL("CREATE TABLE preview_program(_id INTEGER PRIMARY KEY, channel_id, type, title, short_description," +
            " poster_art_uri, internal_provider_id, intent_uri)")
        return true
    }
    /**
     * The URI's first path segment is the table name, so TvContract's channel and preview_program
     * URIs reach the tables above; the new row id is appended to the URI.
     */
    override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, db.insert(uri.pathSegments[0], null, values))
    /**
     * Grouping and having are not supported; only projection, selection and sort order are passed
     * on.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = db.query(uri.pathSegments[0], p, s, a, null, null, o)
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = db.delete(uri.pathSegments[0], s, a)
    /**
     * update changes nothing and reports 0 rows.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun getType(uri: Uri): String? = null
}

/** One column of the host TV provider's rows, in insertion order. */
private fun rows(uri: Uri, column: String): List<String> =
    ApplicationProvider.getApplicationContext<android.app.Application>().contentResolver.query(uri, null, null, null, "_id")!!.use {
        // Sorting by _id gives insertion order; the sequence ends when the cursor has no next row,
        // and use closes the cursor.
        generateSequence { if (it.moveToNext()) it.getString(it.getColumnIndexOrThrow(column)) else null }.toList()
    }

/**
 * Internal provider ids, which the test compares with a camera's itemId.
 */
private fun programs() = rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID)

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class RecommendationTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @get:Rule
    val launcher = HomeLauncher()

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        // Registered after the stub server and providers so the app's writes to TvContract land in
        // this provider.
        Robolectric.setupContentProvider(HostTvProvider::class.java, TvContract.AUTHORITY)
    }

    @Test
    fun startPublishesChannelAndProgramsWhoseIntentPlaysThatCameraOnHome() {
        val home = launcher.launch()
        // Polls for more than one program, with a generous timeout, since publishing runs after
        // Home starts.
        assertTrue(TestSupport.runUntil(40_000) { programs().size > 1 })
        assertEquals(listOf("Trending and Featured"), rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME))
        // single() fails unless exactly one channel was written, and every program must point at
        // it.
        val channel = rows(TvContract.Channels.CONTENT_URI, "_id").single()
        assertTrue(rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_CHANNEL_ID).all { it == channel })

        // Both lists are read in _id order, so the last id and the last intent URI come from the
        // same program row.
        val camId = programs().last()
        val link = rows(TvContract.PreviewPrograms.CONTENT_URI, TvContract.PreviewPrograms.COLUMN_INTENT_URI).last()
        val viewModel = ViewModelProvider(home)[HomeViewModel::class.java]
        assertTrue(TestSupport.runUntil(40_000) { viewModel.currentCamera != null })

        // The launcher opens the program's intent; Home (singleTask) receives it as a new intent.
        val intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The parsed intent must resolve to HomeActivity in the manifest before it is delivered.
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // Delivered straight to the running Home's onNewIntent, which must switch the current
        // camera to the program's id.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent)
        assertTrue(TestSupport.runUntil(10_000) { viewModel.currentCamera?.itemId == camId })
    }
}

/** The system's INITIALIZE_PROGRAMS broadcast (sent once the app is installed) fills the channel without a start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class InitProgramsTest {
    @Test
    fun initializeProgramsPublishesTheChannel() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        Robolectric.setupContentProvider(HostTvProvider::class.java, TvContract.AUTHORITY)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(app.packageName))
        // Lets the looper run for a second so the receiver can enqueue its work.
        TestSupport.runUntil(1000) { false }
        // WorkManager builds the receiver's enqueued worker from its request and starts it.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(RecommendationChannelWorker::class.java.name).get().single()
        assertTrue(TestSupport.runWork(work, RecommendationChannelWorker::class.java.name) is ListenableWorker.Result.Success)
        assertTrue(programs().isNotEmpty())
        assertEquals(listOf("Trending and Featured"), rows(TvContract.Channels.CONTENT_URI, TvContract.Channels.COLUMN_DISPLAY_NAME))
    }
}

/** Fire TV rows: after boot, the receiver's alarm starts RecommendationRowService, which posts one card per camera. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class FireTvRowsTest {
    @Test
    fun bootAlarmStartsTheServiceThatPostsACardPerCamera() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertTrue(TestSupport.runUntil { alarms.peekNextScheduledAlarm() != null })
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The boot alarm repeats every half hour.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.intervalMs)
        val operation = shadowOf(alarm.operation!!)
        assertTrue(operation.isService)
        val started = operation.savedIntent
        assertEquals(RecommendationRowService::class.java.name, started.component!!.className)

        // IntentService hands the intent to its worker thread (the image loads block there).
        Robolectric.buildIntentService(RecommendationRowService::class.java, started).create().get().onStartCommand(started, 0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val playlist = NetworkUtil.createService().getPlaylist().execute().body()!!.data
        // A camera in both playlists gets one card, so cameras are de-duplicated by itemId before
        // counting.
        val cameras = (playlist.playlistTrendingResponse.ectvItems + playlist.playlistFeaturedResponse.ectvItems).distinctBy { it.itemId }
        assertTrue(TestSupport.runUntil(30_000) { notifications.size() == cameras.size })
        val cards = notifications.allNotifications
        // Titles are compared sorted, so the order the cards were posted in does not matter.
        assertEquals(cameras.map { it.title }.sorted(), cards.map { it.extras.getString(Notification.EXTRA_TITLE) }.sorted())
        assertTrue(cards.all { it.category == Notification.CATEGORY_RECOMMENDATION && it.contentIntent != null })
    }
}

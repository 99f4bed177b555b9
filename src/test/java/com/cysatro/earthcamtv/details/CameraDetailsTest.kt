/*
 * Opens DetailsActivity with extras built from the stub server's detail responses. It checks the
 * header text, the first action's label and state, the players that Watch starts, Room writes for
 * favourites and watchlist, likes, rows, and keys. details, open and viewModel give each test a
 * running activity and the fragment's CameraDetailsViewModel, whose state it reads directly. Tests
 * that need paid state set it through IAPPreferences before opening. TestSupport.forgetDatabase
 * runs after each test.
 */
package com.cysatro.earthcamtv.details

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.TestSupport.click
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity
import com.cysatro.earthcamtv.cameradetails.domain.DetailAction
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsFragment
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsViewModel
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Camera details: opened with the extras Home, search and browse send. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CameraDetailsTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun end() = TestSupport.forgetDatabase()

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /** The camera as the details endpoint answers it, as callers fetch it before opening details. */
    private fun details(id: String, youtube: Boolean = false): ECTVItem {
        val api = NetworkUtil.createService()
        // YouTube ids come from their own endpoint. Either way, only the first item of the
        // response is used.
        val call = if (youtube) api.getYouTubeDetails(id) else api.getCameraDetails(id)
        return call.execute().body()!!.data.ectvItems[0]
    }

    /** Opens DetailsActivity as HomeActivity.startVideoDetails does (or, fromHome=false, as search does). */
    private fun open(item: ECTVItem, fromHome: Boolean = true, waitFor: String = "Overview:"): DetailsActivity {
        val intent = Intent(app, DetailsActivity::class.java)
            .putExtra("Details", item).putExtra("Camera", Util.createCamItem(item)).putExtra("fromhome", fromHome)
        // Only Home passes weather, so it is fetched only when fromHome is true. A null body or
        // null weather leaves the extra out.
        if (fromHome) NetworkUtil.createService().getWeather(item.metar).execute().body()?.ecWeatherData
            ?.let { intent.putExtra("weather", it) }
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        // Polls up to 15 s for any screen text containing waitFor. On failure the message lists
        // what was on screen.
        assertTrue("no $waitFor in ${TestSupport.screenTexts(activity)}",
            TestSupport.runUntil(15_000) { TestSupport.screenTexts(activity).any { it.contains(waitFor) } })
        return activity
    }

    private fun viewModel(activity: DetailsActivity): CameraDetailsViewModel {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.details_fragment) as CameraDetailsFragment
        // With the fragment as owner, ViewModelProvider returns the instance already stored for
        // this class, if the fragment made one.
        return ViewModelProvider(fragment, fragment.viewModelFactory)[CameraDetailsViewModel::class.java]
    }

    private fun started(activity: Activity, timeoutMs: Long = 30_000): Intent? {
        var found: Intent? = null
        // Each poll consumes a started intent. Returns the first one found, or null after
        // timeoutMs.
        TestSupport.runUntil(timeoutMs) { found = shadowOf(activity).nextStartedActivity; found != null }
        return found
    }

    /** The stored row, read off the main thread as Room requires. */
    private fun stored(id: String): CamItem? =
        java.util.concurrent.Executors.newSingleThreadExecutor().submit<CamItem?> {
            AppDataBase.getInstance(app).camItemDao().loadCamItemByIdSync(id)
        }.get()

    private fun rowsLoaded(activity: DetailsActivity) =
        assertTrue(TestSupport.runUntil { viewModel(activity).state.value.rows.isNotEmpty() })

    private fun paid() = IAPPreferences(app).setIapYearlySubscription(true)

    @Test
    fun headerShowsTheCameraPassedIn() {
        val activity = open(details("tsq"))
        assertTrue(TestSupport.runUntil(10_000) { TestSupport.screenTexts(activity).any { it.startsWith("Humidity") } })
        val texts = TestSupport.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Times Square Crossroads", "New York, NY", "Views: 48.2K",
            "Looking north over the crossroads at 46th Street.")))
    }

    @Test
    fun watchLabelFollowsSubscriptionAndOrigin() {
        // The watch action is taken to be the first entry in actions.
        fun watch(a: DetailsActivity) = viewModel(a).state.value.actions.first()
        val live = details("tsq")
        // Opened from Home and unpaid, the live label shows but is disabled. From search it is an
        // enabled preview. A timelapse gets its own label, and once paid the live label maps to
        // DetailAction.WATCH.
        watch(open(live)).let { assertEquals("Watch Live Stream", it.label); assertFalse(it.enabled) }
        watch(open(live, fromHome = false)).let { assertEquals("Watch Preview", it.label); assertTrue(it.enabled) }
        val timelapse = NetworkUtil.createService().getTimelapseDetails("tl-tsq-sunrise").execute().body()!!.data.ectvItems[0]
        assertEquals("Timelapse Preview", watch(open(timelapse)).label)
        paid()
        watch(open(live)).let { assertEquals("Watch Live Stream", it.label); assertEquals(DetailAction.WATCH, it.action) }
    }

    @Test
    fun watchPreviewOpensThePlayer() {
        val youtube = open(details("Yt0Stub0001", youtube = true), fromHome = false)
        // Clicked by its on-screen text; the YouTube item must start YouTubePlayerActivity.
        click(youtube, "WATCH PREVIEW")
        assertEquals(YouTubePlayerActivity::class.java.name, started(youtube)?.component?.className)

        val live = open(details("tsq"), fromHome = false)
        click(live, "WATCH PREVIEW")
        val playback = started(live)
        assertEquals(PlaybackActivity::class.java.name, playback?.component?.className)
        // A live preview starts PlaybackActivity with IntentShowTimeOutKey set to true.
        assertTrue(playback!!.getBooleanExtra("IntentShowTimeOutKey", false))
    }

    @Test
    fun offlineCameraWithArchivesPlaysItsNoonClip() {
        paid()
        // camState 0 is set on the fetched item, and paid state is set first, so Watch goes to the
        // archive path.
        val offline = details("tsq").apply { camState = 0 }
        val activity = open(offline)
        rowsLoaded(activity)
        val vm = viewModel(activity)
        click(activity, "WATCH LIVE STREAM")
        val playback = started(activity)!!
        val noon = vm.noonArchiveIndex()
        // The index extra and the camera's archiveTime must both point at the archive that
        // noonArchiveIndex picks.
        assertEquals(noon, playback.getIntExtra("archive_index", -1))
        assertEquals(vm.archives[noon].archiveTime, playback.getParcelableExtra<CamItem>("Camera")!!.archiveTime)
        assertTrue(playback.getBooleanExtra("show_offline_message", false))
    }

    @Test
    fun favouritesAndWatchlistWriteRoomAndShowTheNewState() {
        val activity = open(details("bourbon"))
        rowsLoaded(activity)
        fun shows(label: String) = TestSupport.runUntil { TestSupport.screenTexts(activity).contains(label) }
        val vm = viewModel(activity)
        fun inWatchlist() = vm.state.value.actions.any { it.action == DetailAction.REMOVE_FROM_WATCHLIST }
        click(activity, "ADD TO FAVORITES")
        assertTrue(TestSupport.screenTexts(activity).toString(), shows("REMOVE FROM FAVORITES"))
        // Room is written after the label changes, so the stored flag is polled separately.
        assertTrue("stored ${stored("bourbon")?.inFavorites}", TestSupport.runUntil { stored("bourbon")?.inFavorites == 1 })
        click(activity, "WATCHLIST")
        assertTrue(TestSupport.runUntil { inWatchlist() && stored("bourbon")?.inWatchlist == 1 })
        click(activity, "REMOVE FROM FAVORITES")
        assertTrue(shows("ADD TO FAVORITES") && TestSupport.runUntil { stored("bourbon")?.inFavorites == 0 })
        click(activity, "WATCHLIST")
        // With both flags cleared, the row is expected to be gone from Room rather than left with
        // zeros.
        assertTrue(TestSupport.runUntil { !inWatchlist() && stored("bourbon") == null })
    }

    @Test
    fun likeReachesTheServer() {
        val before = details("niagara").likes
        // nanoTime makes the key unique per run. Likes are then fetched again until they equal the
        // earlier count plus one.
        viewModel(open(details("niagara"))).sendLike("details-test-" + System.nanoTime())
        assertTrue(TestSupport.runUntil { details("niagara").likes == before + 1 })
    }

    @Test
    fun rowsComeFromTheServerAndACardOpensPlayback() {
        val activity = open(details("tsq"))
        rowsLoaded(activity)
        val rows = viewModel(activity).state.value.rows
        // Exactly these three row titles, in this order.
        assertEquals(listOf("Past 24 Hours", "Recent Time-Lapse Videos", "Top Videos"), rows.map { it.title })
        // The card's click, as the row below the overview hands it on.
        viewModel(activity).onCardClicked(rows.first().cards.first())
        val playback = started(activity)!!
        assertEquals(PlaybackActivity::class.java.name, playback.component?.className)
        // The first card opens playback at archive 0 with a non-empty archives list.
        assertEquals(0, playback.getIntExtra("archive_index", -1))
        assertTrue(playback.getParcelableArrayListExtra<CamItem>("archives")!!.isNotEmpty())
    }

    @Test
    fun keysGoBackOpenSettingsAndReturn() {
        val fromHome = open(details("tsq"))
        // Up, on a details page opened from Home, finishes the activity.
        fromHome.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        fromHome.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(TestSupport.runUntil(5_000) { fromHome.isFinishing })

        val other = open(details("tsq"), fromHome = false)
        // onKeyUp is called directly for Menu, which must start SettingsActivity.
        other.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        assertEquals(SettingsActivity::class.java.name, started(other)?.component?.className)
        // The intent is replaced before back, and back must then finish with result code 247.
        other.setIntent(Intent().putExtra("Camera", "tsq"))
        other.onBackPressed()
        assertTrue(other.isFinishing)
        assertEquals(247, shadowOf(other).resultCode)
    }
}

package com.cysatro.earthcamtv.home

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.MediaSession
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.HomeLauncher
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.ads.AdsManager
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.home.data.StreamHealth
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.faq.FAQActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.utilities.NetworkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.cysatro.stubdevice.ShadowTvBack
import com.cysatro.stubdevice.ShadowTvSurfaceView
import com.cysatro.stubdevice.TvVideo
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Home as the launcher starts it against the stub server: splash, config, playlist, first camera; then the remote's keys. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeStartTest {
    @Before
    fun boot() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    @get:Rule
    val launcher = HomeLauncher()

    private fun launch() = launcher.launch()
    private val controller get() = launcher.controller

    /** Starts Home from the launcher and runs until the splash is over and the first camera's stream is ready. */
    private fun started(): HomeActivity {
        val home = launch()
        val ok = TestSupport.runUntil(60_000) {
            !home.isSplashRunning && home.homeViewModel.currentCamera != null && home.ectvExoPlayer?.playbackState == Player.STATE_READY
        }
        assertTrue("camera ${home.homeViewModel.currentCamera?.title} state ${home.ectvExoPlayer?.playbackState}", ok)
        return home
    }

    private fun press(home: HomeActivity, key: Int) {
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    @Test
    fun launcherShowsSplashThenPlaysTheFirstTrendingCamera() {
        val first = NetworkUtil.createService().getPlaylist().execute().body()!!.data.playlistTrendingResponse.ectvItems[0]
        val home = started()
        assertEquals(first.itemId, home.homeViewModel.currentCamera?.itemId)
        assertTrue(home.ectvExoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/live/${first.itemId}.m3u8"))
        assertFalse(home.errorFrameActive)
    }

    @Test
    fun noCameraAfterTheSplashShowsTheNetworkErrorFrame() {
        // The user has switched off both the trending and the featured cameras: nothing is left to play after the splash.
        val prefs = UsersSharedPref(ApplicationProvider.getApplicationContext())
        prefs.setTrendingChannel(false); prefs.setFeaturedChannel(false)
        try {
            val home = launch()
            val texts = listOf("Continue Watching", "Open Network Settings", "Open ECTV Settings")
            assertTrue(TestSupport.runUntil(60_000) { TestSupport.screenTexts(home).containsAll(texts) })
            assertTrue(home.errorFrameActive)
            TestSupport.click(home, "Continue Watching")
            assertEquals("Looks like you're having network issues", ShadowToast.getTextOfLatestToast())
            TestSupport.click(home, "Open Network Settings")
            assertTrue(shadowOf(home).nextStartedActivity.action!!.startsWith("android.settings."))
            TestSupport.click(home, "Open ECTV Settings")
            assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
            // There the viewer switches the trending cameras back on; back on Home, the first camera plays.
            prefs.setTrendingChannel(true)
            controller!!.pause().resume()
            assertTrue(TestSupport.runUntil(30_000) { !home.errorFrameActive && home.ectvExoPlayer?.playbackState == Player.STATE_READY })
        } finally {
            prefs.setTrendingChannel(true); prefs.setFeaturedChannel(true)
        }
    }

    @Test
    fun upShowsTheRailWithTheCamerasAndItHidesByItself() {
        val home = started()
        press(home, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(home.homeViewModel.isRailVisible())
        TestSupport.runUntil(1_000) { false }
        val rail = home.homeViewModel.rail.value
        assertEquals(home.homeViewModel.currentCamera!!.title, (rail.items[rail.selected] as RailItem.Camera).title)
        assertTrue(rail.items.first() is RailItem.RemoteGuide && rail.items.last() is RailItem.Settings)
        assertTrue(TestSupport.runUntil(10_000) { !home.homeViewModel.isRailVisible() })
    }

    @Test
    fun oneCentreOnTheFocusedRailCardActsOnIt() {
        val home = started()
        press(home, KeyEvent.KEYCODE_DPAD_UP)
        TestSupport.runUntil(1_000) { false } // the rail slides in with the focus on the current camera's card
        repeat(home.homeViewModel.rail.value.selected) {
            press(home, KeyEvent.KEYCODE_DPAD_LEFT)
            TestSupport.runUntil(200) { false }
        }
        shadowOf(home).clearNextStartedActivities() // the quick guide a first start opens
        press(home, KeyEvent.KEYCODE_DPAD_CENTER) // once, on "Take Control", the rail's first card
        val started = shadowOf(home).nextStartedActivity
        assertEquals(FAQActivity::class.java.name, started?.component?.className)
        assertEquals("remoteGuide", started.getStringExtra("informationSettingsKey"))
    }

    @Test
    fun fourthBackAsksToLeaveAndYesLeaves() {
        val home = started()
        repeat(3) { home.onBackPressed() }
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("You are leaving CysaTroTV", dialog.findViewById<TextView>(R.id.custom_dialog_title_tv).text.toString())
        dialog.findViewById<View>(R.id.yes_btn).performClick()
        assertTrue(home.isFinishing)
    }

    @Test
    fun longCentreShufflesOnlyForAPaidSubscription() {
        val home = started()
        val longCentre = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1, 0, 0, 0, KeyEvent.FLAG_LONG_PRESS)
        home.dispatchKeyEvent(longCentre)
        val prefs = UsersSharedPref(home)
        assertFalse(prefs.isWatchlistShuffleOn)
        assertEquals(0L, home.homeViewModel.state.value.shuffleFlashedAt)
        IAPPreferences(home).setIapYearlySubscription(true) // marked paid here, in test code only
        home.dispatchKeyEvent(longCentre)
        assertTrue(prefs.isWatchlistShuffleOn)
        assertTrue(home.homeViewModel.state.value.shuffleFlashedAt > 0)
        assertEquals("Watchlist Cameras Shuffled", ShadowToast.getTextOfLatestToast())
    }

    /** A media key as the remote sends it, stamped [at] on the uptime clock (the cooldown reads the event's time). */
    private fun media(home: HomeActivity, key: Int, at: Long) {
        home.dispatchKeyEvent(KeyEvent(at, at, KeyEvent.ACTION_DOWN, key, 0))
        home.dispatchKeyEvent(KeyEvent(at, at, KeyEvent.ACTION_UP, key, 0))
    }

    private fun cameraId(home: HomeActivity) = home.homeViewModel.currentCamera?.itemId

    private fun playing(home: HomeActivity) = home.ectvExoPlayer?.currentMediaItem?.localConfiguration?.uri.toString()

    @Test
    fun fastForwardTwiceAndRewindOnceChangeCameraOutsideTheCooldown() {
        val home = started()
        val first = cameraId(home)
        val t0 = SystemClock.uptimeMillis()
        media(home, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, t0)
        assertTrue(TestSupport.runUntil { cameraId(home) != first && !home.homeViewModel.weatherRequestRunning })
        val second = cameraId(home)
        // Pressed again 300 ms later: inside the 600 ms cooldown, so nothing moves.
        media(home, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, t0 + 300)
        TestSupport.runUntil(1_000) { false }
        assertEquals(second, cameraId(home))
        media(home, KeyEvent.KEYCODE_MEDIA_REWIND, t0 + 700)
        assertTrue(TestSupport.runUntil { cameraId(home) == first && playing(home).endsWith("/live/$first.m3u8") })
    }

    @Test
    fun aStreamThatShowsNoPictureFallsBackToItsClipThenTheNextCamera() {
        // Without the TV's video stand-in no frame is drawn, as when a live stream stalls.
        val home = started()
        media(home, KeyEvent.KEYCODE_MEDIA_NEXT, SystemClock.uptimeMillis())
        assertTrue(TestSupport.runUntil { cameraId(home) != null && playing(home).contains("/live/") })
        val camera = cameraId(home)
        assertTrue(TestSupport.runUntil(30_000) { playing(home).endsWith("/clip/$camera-backup.m3u8") })
        assertEquals(camera, cameraId(home))
        assertTrue(TestSupport.runUntil(30_000) { cameraId(home) != camera })
    }

    @Test
    fun autoAdvanceRunsOnTheChosenIntervalForSubscribersOnly() {
        val prefs = UsersSharedPref(ApplicationProvider.getApplicationContext())
        prefs.setTimeInterval(1)
        val home = started()
        assertEquals(5, prefs.timeIntervalInMin) // a viewer who has not paid is held at 5, which runs no timer
        IAPPreferences(home).setIapYearlySubscription(true) // marked paid here, in test code only
        prefs.setTimeInterval(1)
        controller!!.pause().resume()
        val first = cameraId(home)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(TestSupport.runUntil { cameraId(home) != first })
    }

    @Test
    @Config(shadows = [ShadowTvBack::class])
    fun backFromBrowseLeavesOnceHomeHasItsCameraReadyBehindIt() {
        val home = started()
        val camera = cameraId(home)
        press(home, KeyEvent.KEYCODE_DPAD_LEFT)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(BrowseActivity::class.java.name, intent.component?.className)
        controller!!.pause().stop()
        val browseController = Robolectric.buildActivity(BrowseActivity::class.java, intent)
        shadowOf(browseController.get()).setCallingActivity(ComponentName(home, HomeActivity::class.java))
        val browse = browseController.setup().get()
        browse.onBackPressed()
        assertTrue(TestSupport.runUntil(10_000) { browse.isFinishing })
        assertTrue(home.preparingForHandoff) // Home took the request and readied its camera, still paused, behind Browse
        assertTrue(playing(home).endsWith("/live/$camera.m3u8") && home.ectvExoPlayer?.playbackState == Player.STATE_READY)
        assertFalse(home.ectvExoPlayer!!.playWhenReady)
        controller!!.restart().resume()
        browseController.pause().stop().destroy()
    }

    @Test
    fun downOpensTheCameraDetailsWithItsWeatherAndTheTimelapseList() {
        val home = started()
        assertTrue(TestSupport.runUntil { home.homeViewModel.timelapseCams?.isNotEmpty() == true && home.homeViewModel.currentWeather != null })
        press(home, KeyEvent.KEYCODE_DPAD_DOWN)
        val details = shadowOf(home).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component?.className)
        assertEquals(cameraId(home), details.getParcelableExtra<CamItem>("Camera")!!.id)
        assertTrue(details.getBooleanExtra("fromhome", false) && details.hasExtra("weather"))
        assertEquals(home.homeViewModel.timelapseCams!!.map { it.id }, details.getParcelableArrayListExtra<CamItem>("timelapse")!!.map { it.id })
    }

    @Test
    fun mediaSessionLetsAControllerPauseTheCameraButNotSeek() {
        val home = started()
        val field = HomeActivity::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }
        val session = field.get(home) as MediaSession
        val future = MediaController.Builder(home, session.token).buildAsync()
        assertTrue(TestSupport.runUntil { future.isDone })
        val controller = future.get()
        assertEquals(cameraId(home), home.homeViewModel.currentCamera?.itemId)
        assertFalse(controller.isCommandAvailable(Player.COMMAND_SEEK_FORWARD))
        assertTrue(TestSupport.runUntil { controller.playWhenReady })
        controller.pause()
        assertTrue(TestSupport.runUntil { !home.ectvExoPlayer!!.playWhenReady })
        controller.release()
    }

    @Test
    fun adsAreDueEveryTenMinutesForNonSubscribersAndHomePlaysOn() {
        val home = started()
        val field = HomeActivity::class.java.getDeclaredField("adsManager").apply { isAccessible = true }
        val ads = field.get(home) as AdsManager
        assertTrue(ads.isScheduled)
        // No ad has started, so the ad's view covers nothing of Home.
        val adView = AdsManager::class.java.getDeclaredField("adUiContainer").apply { isAccessible = true }.get(ads) as View
        assertEquals(View.GONE, adView.visibility)
        // The ad request goes out after ten minutes; no ad server answers here, and the cameras play on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertTrue(TestSupport.runUntil { home.ectvExoPlayer?.playbackState == Player.STATE_READY })
        assertFalse(home.isAdDisplayed)
        // Once paid (marked here, in test code only), the next ad run stops the schedule.
        IAPPreferences(home).setIapYearlySubscription(true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertFalse(ads.isScheduled)
    }
}

/** Home from the launcher with the TV's video stand-in, run until the first camera's overlay shows; Home and that camera. */
private fun overlayShown(launcher: HomeLauncher): Pair<HomeActivity, ECTVItem> {
    TestSupport.startStubServer()
    TestSupport.startProviders()
    TvVideo.install()
    val first = NetworkUtil.createService().getPlaylist().execute().body()!!.data.playlistTrendingResponse.ectvItems[0]
    val home = launcher.launch()
    // Name, location and the stub's weather (its temperature follows the local hour) for that camera.
    assertTrue(TestSupport.runUntil(60_000) {
        TestSupport.screenTexts(home).let { it.containsAll(listOf(first.title, "New York, NY")) && it.any { t -> t.endsWith("°F") } }
    })
    return home to first
}

/** The start as a TV shows it: with the TV's video stand-in, the first camera's frame brings its overlay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [ShadowTvSurfaceView::class])
class HomeOverlayTest {
    @get:Rule
    val launcher = HomeLauncher()

    @Test
    fun firstTrendingCameraShowsItsOverlay() {
        val (home, first) = overlayShown(launcher)
        assertEquals(first.itemId, home.homeViewModel.currentCamera?.itemId)
        assertTrue(home.homeViewModel.state.value.showLiveBadge)
    }
}

/** A live camera whose stream is out, in a JVM of its own: a second overlay start in one JVM shows no frame. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [ShadowTvSurfaceView::class])
class HomeBackupClipTest {
    @get:Rule
    val launcher = HomeLauncher()

    @Test
    fun aLiveCameraOnItsBackupClipShowsNoLiveBadge() {
        val (home, first) = overlayShown(launcher)
        // The probe finds its live stream unreachable (as StreamHealth records a failed probe): Home plays the clip.
        (HomeViewModel::class.java.getDeclaredField("streamHealth").apply { isAccessible = true }
            .get(home.homeViewModel) as StreamHealth).markFailure(first.stream)
        launcher.controller!!.pause().resume()
        assertTrue(TestSupport.runUntil {
            home.ectvExoPlayer?.currentMediaItem?.localConfiguration?.uri.toString().endsWith("/clip/${first.itemId}-backup.m3u8")
        })
        assertFalse(home.homeViewModel.state.value.showLiveBadge)
    }
}

/** A deep link starts Home in a JVM of its own: after it, a later test's splash in the same JVM never ends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeDeepLinkTest {
    @get:Rule
    val launcher = HomeLauncher()

    @Test
    fun deepLinkToACameraOutsideTheRotationOpensPlaybackAndHomePlaysOnReturn() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        // Only the featured cameras rotate, so Niagara (trending) is fetched and played on its own.
        UsersSharedPref(ApplicationProvider.getApplicationContext()).setTrendingChannel(false)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ectvrecommendation://app/trending/niagara"))
        val home = launcher.launch(link)
        var opened: Intent? = null
        assertTrue(TestSupport.runUntil(60_000) { opened = shadowOf(home).nextStartedActivity; opened?.component?.className == PlaybackActivity::class.java.name })
        assertEquals("niagara", opened!!.getParcelableExtra<CamItem>("Camera")!!.id)
        assertTrue(opened!!.getBooleanExtra("fromhome", false))
        // Back on Home from that camera, the rotation plays.
        launcher.controller!!.pause().stop().restart().resume()
        assertTrue(TestSupport.runUntil(30_000) { home.homeViewModel.currentCamera != null && home.ectvExoPlayer?.playbackState == Player.STATE_READY })
    }
}

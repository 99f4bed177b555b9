package com.cysatro.earthcamtv.home

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.ProgramStart
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.utilities.NetworkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.cysatro.stubdevice.ShadowTvSurfaceView
import com.cysatro.stubdevice.TvVideo
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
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

    private var controller: ActivityController<HomeActivity>? = null

    /** Home from the launcher intent a TV sends (as ProgramStart), kept so that it ends as the system ends it. */
    private fun launch(): HomeActivity {
        val intent = ProgramStart.launcherIntent()
        return Robolectric.buildActivity(HomeActivity::class.java, intent).also { controller = it }.setup().get()
    }

    @After
    fun end() {
        controller?.pause()?.stop()?.destroy()
    }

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
}

/** The start as a TV shows it (issue 8): with the TV's video stand-in, the first camera's frame brings its overlay. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [ShadowTvSurfaceView::class])
class HomeOverlayTest {
    @Test
    fun firstTrendingCameraShowsItsOverlay() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        TvVideo.install()
        val first = NetworkUtil.createService().getPlaylist().execute().body()!!.data.playlistTrendingResponse.ectvItems[0]
        val controller = Robolectric.buildActivity(HomeActivity::class.java, ProgramStart.launcherIntent()).setup()
        val home = controller.get()
        // Name, location and the stub's weather (its temperature follows the local hour) for that camera.
        assertTrue(TestSupport.runUntil(60_000) {
            TestSupport.screenTexts(home).let { it.containsAll(listOf(first.title, "New York, NY")) && it.any { t -> t.endsWith("°F") } }
        })
        assertEquals(first.itemId, home.homeViewModel.currentCamera?.itemId)
        controller.pause().stop().destroy()
    }
}

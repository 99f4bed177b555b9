/*
 * Robolectric tests that open PlaybackActivity with intents built from the stub server's camera
 * and timelapse details, drive it with key events and handler objects, and check what it plays,
 * what it starts and what its view model's state holds. The top-level helpers fetch an ECTVItem
 * synchronously, put it in the intent as "Details" and "Camera", and then apply each test's own
 * extras. Because those extras are applied last, a test can replace the default "Camera". Each
 * class's @Before starts the stub server and providers, and that must happen before any helper
 * fetches details. shows() waits for the named stream to be ready before it gives the first-frame
 * callback, so the screen's on-screen steps can run.
 */
package com.cysatro.earthcamtv.playback

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import java.time.Duration
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.activities.ArchiveClipChosenHandler
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.TransportActionHandler
import com.cysatro.earthcamtv.playback.composables.TransportAction
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * execute() runs the request on the test thread; body()!! and [0] fail the test at once if the
 * stub server sends no body or an empty item list.
 */
private fun camera(id: String): ECTVItem = NetworkUtil.createService().getCameraDetails(id).execute().body()!!.data.ectvItems[0]
private fun timelapse(id: String): ECTVItem = NetworkUtil.createService().getTimelapseDetails(id).execute().body()!!.data.ectvItems[0]

/**
 * The build lambda runs after the default extras, so a key it puts again, such as "Camera" in
 * firstArchiveClip, replaces the default value.
 */
private fun intentFor(details: ECTVItem, build: Intent.() -> Unit = {}): Intent =
    Intent(ApplicationProvider.getApplicationContext(), PlaybackActivity::class.java)
        .putExtra("Details", details).putExtra("Camera", Util.createCamItem(details)).apply(build)

/**
 * setup() takes the activity through create, start and resume, so the player exists by the time
 * the test reads it.
 */
private fun open(details: ECTVItem, build: Intent.() -> Unit = {}): PlaybackActivity =
    Robolectric.buildActivity(PlaybackActivity::class.java, intentFor(details, build)).setup().get()

/** The camera's first archive clip, opened as Details' archive row opens it. */
private fun firstArchiveClip(details: ECTVItem): Intent.() -> Unit = {
    putExtra("Camera", Util.createCamItem(details).apply { setIsArchive(true); itemType = "archive"; url = details.backupClip })
    putExtra("archive_index", 0)
}

/**
 * With repeat 0 this sends a full press (down, then up). With repeat above 0 it sends only a down
 * event carrying that count, which is what a held key looks like.
 */
private fun press(activity: PlaybackActivity, key: Int, repeat: Int = 0) {
    activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, repeat))
    if (repeat == 0) activity.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, key, 0))
}

/**
 * If the player or item is null, orEmpty() gives "", so the check fails for any non-empty path;
 * the URI match alone is not enough until the player reports STATE_READY.
 */
private fun playing(activity: PlaybackActivity, path: String) =
    activity.player?.currentMediaItem?.localConfiguration?.uri?.toString().orEmpty().contains(path) &&
        activity.player?.playbackState == Player.STATE_READY

/** Robolectric has no video decoder: once the stream is ready the test gives the player's first-frame callback. */
private fun shows(activity: PlaybackActivity, path: String): Boolean {
    // If runUntil gives up first, the callback is skipped and the caller's assertTrue fails.
    if (!TestSupport.runUntil { playing(activity, path) }) return false
    activity.onRenderedFirstFrame()
    return true
}

/** The playback screen opened as Home and Details open it, against the stub server's cameras. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlaybackActivityTest {
    @Before
    fun boot() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    @Test
    fun liveCameraFromHomePlaysWithOverlayDownOpensDetailsMenuOpensSettings() {
        // The "fromhome" launch: the overlay, Details and Settings are reached from the live
        // stream.
        val activity = open(camera("tsq")) { putExtra("fromhome", true) }
        assertTrue(shows(activity, "/live/tsq.m3u8"))
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        // What the overlay draws (Compose's frame clock only runs in the first Robolectric test of a JVM, so the state is read).
        val shown = activity.viewModel.state.value
        assertTrue(shown.controlsVisible && shown.chrome.showLiveBadge)
        assertEquals("Times Square Crossroads" to "New York, NY", shown.chrome.cameraName to shown.chrome.location)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        // nextStartedActivity removes the intent from the shadow's queue, so the check after Menu
        // sees only Settings.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, details.component?.className)
        assertTrue(details.getBooleanExtra("fromPlayback", false))
        press(activity, KeyEvent.KEYCODE_MENU)
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun timelapseHeldDpadSeeksAndPlayPauseActsOnThePlayer() {
        // A timelapse opened as from categories; the held-key step and play/pause act on this
        // clip's player.
        val activity = open(timelapse("tl-tsq-sunrise")) { putExtra("fromCategories", true) }
        assertTrue(shows(activity, "/clip/tl-tsq-sunrise.m3u8"))
        val player = activity.player!!
        // Moves the main looper's clock six seconds on before the held key is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, repeat = 1)
        // A 2 s clip: the 10 s step stops at its end.
        assertTrue(player.currentPosition > 2000)
        // The handler takes the play/pause action through the view model; the test polls because
        // the player's flag is checked on later loops, not right after invoke.
        TransportActionHandler(activity.viewModel).invoke(TransportAction.PlayPause)
        assertTrue(TestSupport.runUntil { !player.playWhenReady })
    }

    @Test
    fun archiveRowListsTheClipsAndChoosingOnePlaysIt() {
        val details = camera("tsq")
        val activity = open(details, firstArchiveClip(details))
        // An archive "Camera" extra makes the view model choose the TwentyFourHour kind.
        assertEquals(PlaybackKind.TwentyFourHour, activity.viewModel.kind)
        // The clip list comes from the stub server after open; the tsq camera lists 12 clips.
        assertTrue(TestSupport.runUntil { activity.viewModel.state.value.archive?.clips?.size == 12 })
        // Choosing index 3 must both load that clip, whose path starts "/clip/2101-", and mark it
        // as selected in the state.
        ArchiveClipChosenHandler(activity).invoke(3)
        assertTrue(shows(activity, "/clip/2101-"))
        assertEquals(3, activity.viewModel.state.value.archive?.selected)
    }

    @Test
    fun archiveListStillOnItsWayWhenTheScreenCloses() {
        val details = camera("tsq")
        val intent = intentFor(details, firstArchiveClip(details))
        // The archive request waits on this scheduler until the screen is gone.
        val io = TestScheduler()
        // With this handler, every Schedulers.io() call gets the test scheduler, so queued work
        // runs only when triggerActions() is called.
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            val controller = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup()
            // The screen is destroyed while the archive request is still queued.
            controller.pause().stop().destroy()
            // The request now runs after destroy. The main looper is then idled so any result
            // posted back is handled before the check that the archive state stayed null.
            io.triggerActions()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, controller.get().viewModel.state.value.archive)
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests in the
            // same JVM get real I/O threads.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun backGoesToBrowseOnlyForARecommendationLaunch() {
        val fromHome = open(camera("tsq")) { putExtra("fromhome", true) }
        fromHome.onBackPressed()
        assertTrue(fromHome.isFinishing)
        assertEquals(null, shadowOf(fromHome).nextStartedActivity)
        // A launch flagged with "recommended_row_key" must start BrowseActivity on Back, unlike
        // the "fromhome" launch above, which only finishes.
        val fromChannel = open(camera("tsq")) { putExtra("recommended_row_key", true) }
        fromChannel.onBackPressed()
        assertEquals(BrowseActivity::class.java.name, shadowOf(fromChannel).nextStartedActivity.component?.className)
    }

}

/**
 * Surfing for a subscriber, in a JVM of its own: after another test in the same JVM the screen reads a
 * stale subscription and shows the surf alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SubscriberSurfingTest {
    @Before
    fun boot() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    @Test
    fun subscriberSurfsTheBrowseRowWithFastForwardAndRewind() {
        val details = camera("tsq")
        // The four row lists are parallel by index. Only tsq has a URL, so the other cameras'
        // streams must be found by id when surfing reaches them.
        val activity = open(details) {
            putExtra("FROM_BROWSE_ROW", true)
            putStringArrayListExtra("BROWSE_ROW_IDS", arrayListOf("tsq", "bourbon", "niagara"))
            putStringArrayListExtra("BROWSE_ROW_URLS", arrayListOf(details.stream, "", ""))
            putStringArrayListExtra("BROWSE_ROW_TYPES", arrayListOf("camera", "camera", "camera"))
            putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", arrayListOf("", "", ""))
        }
        assertTrue(shows(activity, "/live/tsq.m3u8"))
        IAPPreferences(activity).setIapYearlySubscription(true) // paid, in test code only
        // Fast-forward moves to the next id in the row (tsq to bourbon); rewind moves back to tsq.
        press(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        assertTrue(shows(activity, "/live/bourbon.m3u8"))
        // Because the predicate is never true, runUntil spends its whole timeout running the
        // looper.
        TestSupport.runUntil(1_000) { false } // past the 600 ms between camera changes
        press(activity, KeyEvent.KEYCODE_MEDIA_REWIND)
        assertTrue(shows(activity, "/live/tsq.m3u8"))
    }
}

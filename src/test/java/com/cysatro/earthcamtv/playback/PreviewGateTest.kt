/*
 * Tests the time limits an unpaid viewer meets: opening PlaybackActivity, DetailsActivity or
 * YouTubePlayerActivity, moving the main looper's clock with idle(), and reading the text of the
 * newest showing dialog. Each limit is bracketed. The test idles just short of it and expects no
 * dialog, then idles past it and expects the pass offer. The dialog helpers read only a dialog
 * that is still showing, so a dismissed one counts as none. The other tests cover surfing without
 * a subscription, offline cameras falling back to recorded footage, and a YouTube item paused when
 * its preview ends.
 */
package com.cysatro.earthcamtv.playback

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.TimeoutService
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.stubdevice.YouTubePage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The free-preview gate, the surf gate and the offline fallback, for a viewer who has not paid. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PreviewGateTest {
    @Before
    fun boot() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /**
     * A synchronous fetch; a missing body or empty list fails the test here.
     */
    private fun camera(id: String): ECTVItem = NetworkUtil.createService().getCameraDetails(id).execute().body()!!.data.ectvItems[0]

    /**
     * The test's extras are applied after "Details" and "Camera", so a test can replace the
     * default "Camera".
     */
    private fun open(details: ECTVItem, build: Intent.() -> Unit = {}): PlaybackActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlaybackActivity::class.java)
            .putExtra("Details", details).putExtra("Camera", Util.createCamItem(details)).apply(build)
        return Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
    }

    /**
     * Depth-first in child order; Button extends TextView, so button labels are included, and
     * views that are neither add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns null when no dialog was ever shown or the newest one has been dismissed.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    /**
     * Empty when there is no showing dialog, so contains() is simply false.
     */
    private fun dialogTexts() = dialog()?.window?.decorView?.let(::texts).orEmpty()
    /**
     * Moves the Robolectric main looper's clock on by the given seconds, running every task due
     * within that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun previewRunsOutAfter180sThenOffersThePassAndARevisitGets5s() {
        val activity = open(camera("southbeach")) { putExtra("IntentShowTimeOutKey", true) }
        assertTrue(TestSupport.runUntil { activity.player?.playbackState == Player.STATE_READY })
        activity.onRenderedFirstFrame() // Robolectric has no video decoder: the player's first-frame callback
        // 170 s, then 11 s more, is 181 s in all, on either side of the 180 s limit in the test's
        // name.
        idle(170)
        assertEquals(null, dialog())
        idle(11)
        assertTrue(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
        // The offer pauses the player.
        assertFalse(activity.player!!.playWhenReady)
        // The player is played again while the offer is up; a second later playWhenReady is still
        // false, so the pause holds.
        activity.player!!.play()
        TestSupport.runUntil(1000) { false }
        assertFalse(activity.player!!.playWhenReady)
        // The Ok button leads to the All Access Pass screen.
        clickOk()
        assertEquals(ECTVAllAccessActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.finish()

        // The same camera opened a second time gets the offer within 6 s, not 180.
        open(camera("southbeach")) { putExtra("IntentShowTimeOutKey", true) }
        idle(6)
        assertTrue(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
    }

    /**
     * Finds the first TextView reading exactly "Ok", depth-first; the !! calls fail the test if no
     * dialog is showing or no such view exists.
     */
    private fun clickOk() {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == "Ok") v
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        find(dialog()!!.window!!.decorView)!!.performClick()
    }

    @Test
    fun archivePreviewGetsThreeSeconds() {
        val details = camera("bourbon")
        val clip = Util.createCamItem(details).apply { setIsArchive(true); itemType = "archive"; url = details.backupClip }
        // This archive "Camera" replaces the default: 2 s shows no dialog and 4 s shows the
        // archive offer.
        open(details) { putExtra("Camera", clip); putExtra("IntentShowTimeOutKey", true) }
        idle(2)
        assertEquals(null, dialog())
        idle(2)
        assertTrue(dialogTexts().contains("Watch the past 24hrs with a Premium All Access Pass"))
    }

    @Test
    fun offlineFootagePreviewGets300s() {
        val details = camera("tsq")
        val clip = Util.createCamItem(details).apply { setIsArchive(true); itemType = "archive"; url = details.backupClip }
        // With show_offline_message, the offline notice is up at 299 s and the pass offer replaces
        // it by 301 s.
        open(details) { putExtra("Camera", clip); putExtra("show_offline_message", true); putExtra("IntentShowTimeOutKey", true) }
        idle(299)
        assertTrue(dialogTexts().contains("Camera is offline at the moment"))
        idle(2)
        assertTrue(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
    }

    @Test
    fun favouritesPreviewRunsOnTimeoutService() {
        val activity = open(camera("niagara")) { putExtra("IntentShowTimeOutKey", true); putExtra("gotoFavoritesPlayer", true) }
        assertTrue(TestSupport.runUntil { activity.player?.playbackState == Player.STATE_READY })
        activity.onRenderedFirstFrame()
        // With gotoFavoritesPlayer, the activity hands the preview timer to TimeoutService.
        // Robolectric only records the start, so the test builds and runs the service itself.
        val started = shadowOf(activity).nextStartedService
        assertEquals(TimeoutService::class.java.name, started.component?.className)
        // startCommand(0, 1) delivers the recorded intent with no flags and start id 1.
        Robolectric.buildService(TimeoutService::class.java, started).create().startCommand(0, 1)
        idle(179)
        assertEquals(null, dialog())
        idle(2)
        assertTrue(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
    }

    @Test
    fun surfingIsForSubscribersOnly() {
        val details = camera("tsq")
        val activity = open(details) {
            putExtra("FROM_BROWSE_ROW", true)
            putStringArrayListExtra("BROWSE_ROW_IDS", arrayListOf("tsq", "bourbon"))
            putStringArrayListExtra("BROWSE_ROW_URLS", arrayListOf(details.stream, ""))
            putStringArrayListExtra("BROWSE_ROW_TYPES", arrayListOf("camera", "camera"))
            putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", arrayListOf("", ""))
        }
        // No subscription is set, so fast-forward must show the subscriber-only message and leave
        // the tsq stream in place.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        assertTrue(dialogTexts().contains(activity.getString(R.string.subscriber_only_camera_skip)))
        assertTrue(activity.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/live/tsq.m3u8"))
    }

    @Test
    fun offlineCameraPlaysItsRecordedFootageWithTheNotice() {
        // The stub's abbeyroad camera is offline, so the player falls back to its backup clip and
        // the notice appears.
        val activity = open(camera("abbeyroad")) { putExtra("fromCategories", true) }
        assertTrue(TestSupport.runUntil { dialogTexts().contains("Camera is offline at the moment") })
        assertTrue(activity.player!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/clip/abbeyroad-backup.m3u8"))
    }

    @Test
    fun offlineCameraWatchedFromDetailsGetsTheNoticeAndTheOfflineFootageAllowance() {
        val item = camera("abbeyroad")
        val intent = Intent(ApplicationProvider.getApplicationContext(), DetailsActivity::class.java)
            .putExtra("Details", item).putExtra("Camera", Util.createCamItem(item))
        val details = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        assertTrue(TestSupport.runUntil(15_000) { TestSupport.screenTexts(details).contains("WATCH PREVIEW") })
        // Details loads the camera's stand-in clip into the shared player before the player screen opens.
        TestSupport.click(details, "WATCH PREVIEW")
        var next: Intent? = null
        // The lambda stores the started intent in next, so the activity Details opened can be
        // built after the wait.
        assertTrue(TestSupport.runUntil(30_000) { next = shadowOf(details).nextStartedActivity; next != null })
        Robolectric.buildActivity(PlaybackActivity::class.java, next).setup()
        assertTrue(TestSupport.runUntil { dialogTexts().contains("Camera is offline at the moment") })
        // 200 s, then 101 s more, is 301 s: the offer stays away until just past 300 s.
        idle(200)
        assertFalse(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
        idle(101)
        assertTrue(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
    }

    @Test
    fun youTubeItemPlaysItsVideoUntilItsPreviewRunsOut() {
        val item = NetworkUtil.createService().getYouTubeDetails("Yt0Stub0001").execute().body()!!.data.ectvItems[0]
        val intent = Intent(ApplicationProvider.getApplicationContext(), YouTubePlayerActivity::class.java)
            .putExtra("Details", item).putExtra("Camera", Util.createCamItem(item))
        val activity = Robolectric.buildActivity(YouTubePlayerActivity::class.java, intent).setup().get()
        YouTubePage.ready(activity)
        val calls = YouTubePage.calls(activity)
        // On failure, calls.toString() is used as the message, so the recorded page calls are
        // shown.
        assertTrue(calls.toString(), calls.any { it.startsWith("loadVideo('Yt0Stub0001'") } && calls.contains("playVideo()"))
        idle(179)
        assertEquals(null, dialog())
        idle(2)
        assertTrue(dialogTexts().contains("Continue viewing this camera with an All Access Pass"))
        // When the preview runs out, the last call sent to the page is pauseVideo().
        assertEquals("pauseVideo()", YouTubePage.lastCall(activity))
    }
}

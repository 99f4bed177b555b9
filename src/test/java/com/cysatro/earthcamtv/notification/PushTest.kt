/*
 * Covers three ways a notice reaches the user: a Firebase message passed to
 * ECTVFirebaseMessagingService, an ADM broadcast to the app's receiver, and a periodic
 * NotificationWorker poll. Each test checks what lands in the shadow NotificationManager or in the
 * toast count. The Firebase and polling tests first launch Home through the HomeLauncher rule and
 * wait until the splash is over and a stream is ready. Setup starts the server and providers and
 * grants POST_NOTIFICATIONS before any test runs.
 */
package com.cysatro.earthcamtv.notification

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.amazon.device.messaging.ADM
import com.cysatro.earthcamtv.ProgramStart
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.HomeLauncher
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.android.ECTVFirebaseMessagingService
import com.cysatro.earthcamtv.notification.workmanagernotifications.ECTVWorkManager
import com.cysatro.earthcamtv.notification.workmanagernotifications.NotificationWorker
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PushTest {
    /**
     * JUnit builds a new test instance per test, so this is read once per test.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each read looks at the NotificationManager's current shadow state.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @get:Rule
    val launcher = HomeLauncher()

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        // The user allowed notifications when the system asked.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun home(): HomeActivity {
        val home = launcher.launch()
        // After the splash, the first camera's stream is ready (keys are ignored before).
        assertTrue(TestSupport.runUntil(60_000) {
            !home.isSplashRunning && home.homeViewModel.currentCamera != null && home.ectvExoPlayer?.playbackState == Player.STATE_READY
        })
        return home
    }

    @Test
    fun fcmMessagePostsNotificationAndDownOnHomeOpensCenter() {
        val home = home()
        // A notification message as Firebase hands it to the app's messaging service.
        val data = Bundle().apply {
            // google.message_id and from identify the message. gcm.n.e set to "1" marks it as a
            // notification message, with gcm.n.title and gcm.n.body as its title and body.
            putString("google.message_id", "m1"); putString("from", "sender")
            putString("gcm.n.e", "1"); putString("gcm.n.title", "New camera"); putString("gcm.n.body", "Niagara is live")
        }
        // handleIntent is the entry through which the Firebase service receives the RECEIVE
        // intent.
        Robolectric.setupService(ECTVFirebaseMessagingService::class.java)
            .handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(data))
        // A condition that never holds makes runUntil keep running for the full second, letting
        // the posting work finish; its false result is ignored.
        TestSupport.runUntil(1000) { false }

        // single() fails if no notification or more than one was posted.
        val posted = notifications.allNotifications.single()
        assertEquals(ECTVFirebaseMessagingService.channelId, posted.channelId)
        // contentView is deprecated, but it is how the custom layout used for the notification is
        // read back here.
        @Suppress("DEPRECATION")
        assertEquals(R.layout.notification, posted.contentView.layoutId)

        // A full down and up pair of DPAD_DOWN on Home must start NotificationCenterActivity.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals(NotificationCenterActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }

    @Test
    fun admMessageBecomesFireTvNotificationOpeningCenter() {
        // The ADM host's broadcast of a message to the app's receiver.
        app.sendBroadcast(Intent(ADM.ACTION_RECEIVE).setPackage(app.packageName).putExtra("message", "Niagara is live"))
        assertTrue(TestSupport.runUntil(5000) { notifications.allNotifications.isNotEmpty() })
        val posted = notifications.allNotifications.single()
        // The ADM path uses its own channel id, carries the message text as EXTRA_TEXT and points
        // its content PendingIntent at NotificationCenterActivity.
        assertEquals("ectv_push_notification", posted.channelId)
        assertEquals("Niagara is live", posted.extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString())
        assertEquals(NotificationCenterActivity::class.java.name,
            shadowOf(posted.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun polledNoticeIsShownOnce() {
        home()
        // Config notifications "static": Home's start scheduled the periodic NotificationWorker.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(ECTVWorkManager.NOTIFICATION_TAG).get().single()
        // WorkManager adds the worker's class name to a request's tags, which ties this request to
        // NotificationWorker.
        assertTrue(work.tags.contains(NotificationWorker::class.java.name))

        // Each period WorkManager builds the worker from its request and starts it.
        fun runPeriod() = TestSupport.runWork(work, NotificationWorker::class.java.name)

        // Toasts are counted relative to this starting number.
        val toasts = ShadowToast.shownToastCount()
        assertTrue(runPeriod() is ListenableWorker.Result.Success)
        // The first run shows one toast and records n3 as the latest notification.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals("n3", UsersSharedPref(app).latestNotification)
        assertTrue(runPeriod() is ListenableWorker.Result.Success)
        // The second run also succeeds but adds no toast, so a notice already recorded is not
        // shown again.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
    }
}

/*
 * Drives NotificationCenterActivity through its list, detail and confirm screens under a TV-shaped
 * landscape configuration. It checks that opening a notice records it as read in UsersSharedPref
 * and that confirming a linked notice starts the matching activity. open() builds the activity
 * from a plain intent and waits for the "Maintenance" notice, so every test begins with the list
 * loaded. TestSupport's click and screenTexts navigate and read the screen purely by visible text.
 * Started activities are read from the activity's shadow, whose nextStartedActivity hands out each
 * queued intent once.
 */
package com.cysatro.earthcamtv.notification

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.TestSupport.click
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The notification center, opened as a tapped system notification opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class NotificationCenterTest {
    /**
     * As a getter, this fetches the application context on each access rather than holding one
     * from construction.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    private fun open(): NotificationCenterActivity {
        val activity = Robolectric.buildActivity(NotificationCenterActivity::class.java,
            Intent(app, NotificationCenterActivity::class.java)).setup().get()
        // Waiting on one known title keeps later list checks from racing the load.
        assertTrue(TestSupport.runUntil { TestSupport.screenTexts(activity).contains("Maintenance") })
        return activity
    }

    /**
     * Returns runUntil's result instead of asserting, so each caller wraps it in assertTrue.
     */
    private fun shows(activity: NotificationCenterActivity, text: String) =
        TestSupport.runUntil { TestSupport.screenTexts(activity).contains(text) }

    @Test
    fun listShowsNoticesOpeningOneMarksItReadAndConfirmOpensItsTarget() {
        val activity = open()
        val prefs = UsersSharedPref(app)
        assertTrue(TestSupport.screenTexts(activity).containsAll(listOf("New camera: Niagara Falls", "Categories")))
        // Before anything is opened, n1 is unread and the all-read check is false.
        assertFalse(prefs.readNotifications.contains("n1"))
        assertFalse(prefs.areAllNotificationsRead())

        click(activity, "Maintenance")
        // By the time the Maintenance body shows, n1 is in readNotifications, so opening the
        // detail is what marks it read.
        assertTrue(shows(activity, "Abbey Road is offline for maintenance; a recorded clip plays meanwhile."))
        assertTrue(prefs.readNotifications.contains("n1"))
        // A notice without a link offers no confirm button.
        assertFalse(TestSupport.screenTexts(activity).contains("OK"))

        // Back leaves the detail and returns to the list.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shows(activity, "New camera: Niagara Falls"))

        // Confirming a notice opens what it links to.
        click(activity, "Categories")
        assertTrue(shows(activity, "Browse"))
        click(activity, "Browse")
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so this loop both waits for and takes
        // BrowseActivity's intent. started is reset afterwards for the next wait.
        assertTrue(TestSupport.runUntil { started = shadowOf(activity).nextStartedActivity; started != null })
        assertEquals(BrowseActivity::class.java.name, started!!.component?.className)
        started = null

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shows(activity, "New camera: Niagara Falls"))
        click(activity, "New camera: Niagara Falls")
        assertTrue(shows(activity, "Watch Live Now"))
        click(activity, "Watch Live Now")
        // The "Loading camera..." spinner animates without end, so the looper runs a task at a time, not till idle.
        val end = System.currentTimeMillis() + 20_000
        // The filter skips any started activity other than PlaybackActivity. The 20-second
        // deadline ends the loop, so a start that never happens fails at the assertion below.
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask()
            started = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PlaybackActivity::class.java.name }
        }
        assertEquals(PlaybackActivity::class.java.name, started!!.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("niagara", (started!!.getParcelableExtra<CamItem>("Camera"))?.id)
        assertTrue(started!!.getBooleanExtra(NotificationCenterActivity.FROM_NOTIFICATION_CENTER, false))
    }

    @Test
    fun aLinkToAScreenTheAppDoesNotKnowOpensNothingAndLaterLinksStillOpen() {
        val activity = open()
        // Both deepLinkType and deepLinkId are "contest-screen", a value onNotificationConfirm is
        // expected to leave without a target.
        val unknown = Notification("n9", "contest-screen", "contest-screen", "feature", "Vote for the camera of the year.",
            "Contest", "active", "2025-03-02 10:00:00", "Vote", null, 1740909600)
        activity.viewModel.onNotificationConfirm(unknown, activity)
        // Idling runs every pending task, so a null next intent means nothing was started at all,
        // not merely nothing yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        // The same notice copied with the categories link must still open BrowseActivity after the
        // unknown link was tried.
        activity.viewModel.onNotificationConfirm(unknown.copy(deepLinkType = "categories-screen", deepLinkId = "categories-screen"), activity)
        var started: Intent? = null
        assertTrue(TestSupport.runUntil { started = shadowOf(activity).nextStartedActivity; started != null })
        assertEquals(BrowseActivity::class.java.name, started!!.component?.className)
    }
}

/*
 * Drives SettingsActivity under Robolectric on a TV-sized landscape screen using only key events,
 * row clicks and spinner selections. Each test then checks what the screen wrote to
 * UsersSharedPref, which service it started or stopped, or which activity it launched. Every test
 * begins with open, which starts the activity with Home as the previous screen, waits for the grid
 * and the config load, and then opens one panel. row finds a panel row by its visible title,
 * scrolling the list as needed. click and choose act on that row, and each then pauses so the
 * activity's posted work can finish before the asserts.
 */
package com.cysatro.earthcamtv.settings

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity
import com.cysatro.earthcamtv.config.ConfigViewModel
import com.cysatro.earthcamtv.faq.FAQActivity
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.quickguide.QuickGuideActivity
import com.cysatro.earthcamtv.utilities.audio.AudioService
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen as Home opens it (Menu): grid → panel → rows, each writing UsersSharedPref. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SettingsActivityTest {
    private lateinit var activity: SettingsActivity
    /**
     * This is a getter, so each read wraps whichever activity open built last; after the second
     * open in watchTimeGate it reads through the new activity.
     */
    private val prefs get() = UsersSharedPref(activity)

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /**
     * Each value in rights opens one level: that many DPAD_RIGHT presses from the focused item,
     * then DPAD_CENTER. So open(0) opens the item that has focus when the grid appears, and
     * open(4) opens the one four steps to its right.
     */
    private fun open(vararg rights: Int) {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(context, SettingsActivity::class.java)
            .putExtra("previousScreenKey", HomeActivity::class.java.name)
        activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Waits up to 5 s for the grid's "About" text and for the config to leave Loading, so that
        // the key presses below reach a grid that is already filled in.
        TestSupport.runUntil(5000) { TestSupport.screenTexts(activity).contains("About") &&
            activity.configViewModel.uiState.value !is ConfigViewModel.ConfigUIState.Loading }
        rights.forEach { repeat(it) { key(KeyEvent.KEYCODE_DPAD_RIGHT) }; key(KeyEvent.KEYCODE_DPAD_CENTER) }
        TestSupport.runUntil(3000) { activity.findViewById<View>(R.id.rv_settings) != null }
    }

    private fun key(code: Int) {
        // Sends both down and up, so the activity sees a whole press whichever of the two its
        // handlers act on.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        // A condition that never holds makes runUntil a fixed 300 ms wait for the work the key
        // posted.
        TestSupport.runUntil(300) { false }
    }

    /** The panel row showing [title]. */
    private fun row(title: String): View {
        val list = activity.findViewById<ViewGroup>(R.id.rv_settings)
        // Matches a view whose tree holds a TextView with exactly this text, searched depth first.
        fun has(v: View): Boolean = (v is TextView && v.text.toString() == title) ||
            (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        (0 until (list as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount).forEach { p ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull(::has)?.let { return it }
            // Only attached children can match, so each position is scrolled to in turn and given
            // 100 ms to bind; a row that appears after scrolling is found by the next check.
            list.scrollToPosition(p); TestSupport.runUntil(100) { false }
        }
        // After scrolling to the last position, the check runs once more; if no row has the title,
        // first throws NoSuchElementException.
        return (0 until list.childCount).map { list.getChildAt(it) }.first(::has)
    }

    private fun click(title: String) { row(title).performClick(); TestSupport.runUntil(300) { false } }

    private fun choose(title: String, label: String) {
        fun spinnerIn(v: View): Spinner? = v as? Spinner
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinnerIn(g.getChildAt(it)) } }
        val spinner = spinnerIn(row(title))!!
        // Picks the first entry whose text contains label, so label may be only part of the
        // entry's text; no match throws.
        val index = (0 until spinner.count).first { spinner.getItemAtPosition(it).toString().contains(label) }
        // The row is clicked before the selection is set, the same order every spinner test here
        // uses.
        row(title).performClick()
        spinner.setSelection(index)
        TestSupport.runUntil(500) { false }
    }

    @Test
    fun overlaySwitchesWritePrefs() {
        open(0)
        assertTrue(prefs.showWeather() && prefs.showCameraName())
        click("Weather"); click("Camera Name")
        assertFalse(prefs.showWeather()); assertFalse(prefs.showCameraName())
    }

    @Test
    fun lastSourceCannotBeSwitchedOff() {
        open(1)
        // With trending off, featured is the last enabled source, so this click is refused with
        // the toast below and featured stays on.
        click("Trending Cameras")
        click("Featured Cameras")
        assertFalse(prefs.trendingChannel)
        assertTrue(prefs.featuredChannel)
        assertEquals("You must have at least one item enabled in your watchlist", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun watchTimeGate() {
        open(1)
        click("Camera Watch Time")
        // Without a subscription, the click leaves the interval at 5 minutes and shows a dialog
        // with text in it.
        assertEquals(5, prefs.timeIntervalInMin)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(TestSupport.screenTexts(activity).isNotEmpty())
        // Paid (marked by the test only): the spinner is enabled and keeps the choice.
        IAPPreferences(activity).setIapYearlySubscription(true)
        // A fresh activity is opened so that the screen starts with the subscription flag set just
        // above.
        open(1)
        choose("Camera Watch Time", "15 Mins")
        assertEquals(15, prefs.timeIntervalInMin)
    }

    @Test
    fun musicSwitchAndMixer() {
        open(2)
        click("Music")
        assertFalse(prefs.musicChecked)
        // nextStoppedService hands back the oldest stop not yet read, here the AudioService stop
        // caused by switching music off.
        assertEquals(AudioService::class.java.name, shadowOf(activity).nextStoppedService?.component?.className)
    }

    @Test
    fun stationChoiceSwitchesStream() {
        // Written through the application context, because activity is not set until open runs.
        appPrefs().musicChecked = true
        open(2)
        choose("Soundtrack", "Mood")
        // Drains every started-service intent until none is left; any one of them may be the
        // AudioService start for the Mood stream.
        val started = generateSequence { shadowOf(activity).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == AudioService::class.java.name &&
            it.getStringExtra("inputExtra")?.endsWith("/media/hls/radio-mood/playlist.m3u8") == true })
        assertEquals("Mood", prefs.soundTrackId)
    }

    private fun appPrefs() = UsersSharedPref(ApplicationProvider.getApplicationContext())

    @Test
    fun formatsWritePrefs() {
        open(4)
        click("Grid View")
        assertEquals("CategoryGridView", prefs.categoryView)
        choose("Favorites Order", "By date added")
        // The stored value differs from the spinner label: "By date added" is stored as
        // "Chronological Order".
        assertEquals("Chronological Order", prefs.favoritesOrder)
    }

    @Test
    fun aboutItemsOpenTheirScreens() {
        open(5)
        // Each About item maps to what its click must start: either an FAQActivity section key, or
        // an activity class name with a trailing slash, matching the slash added below when the
        // started intent has no section extra.
        mapOf("All Access Pass" to ECTVAllAccessActivity::class.java.name + "/", "FAQ" to "faqs",
            "Remote Guide" to "remoteGuide", "Quick Guide" to QuickGuideActivity::class.java.name + "/",
            "Terms of Service" to "tos", "Privacy Policy" to "privacyPolicy").forEach { (title, expected) ->
            click(title)
            // nextStartedActivity takes the oldest unread start, so each click is checked against
            // the intent it caused.
            val next = shadowOf(activity).nextStartedActivity
            val got = next.getStringExtra(FAQActivity.INFO_SETTINGS_KEY) ?: (next.component!!.className + "/")
            assertEquals(title, expected, got)
        }
    }

    @Test
    fun backGoesToPreviousScreen() {
        open(0)
        // The first Back is handled inside the screen without finishing the activity.
        key(KeyEvent.KEYCODE_BACK)
        assertFalse(activity.isFinishing)
        key(KeyEvent.KEYCODE_BACK)
        assertTrue(activity.isFinishing)
        // The second Back finishes the activity and starts the screen that open named in
        // previousScreenKey, Home here.
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

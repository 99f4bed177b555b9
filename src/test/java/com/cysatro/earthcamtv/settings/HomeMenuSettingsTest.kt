/*
 * A single end-to-end test takes a new user through Home's first launch, the quick guide, Settings
 * and back. It needs the launches in this order: Home shows its temperature before Menu, is paused
 * and stopped while Settings runs, and is restarted and resumed after Settings finishes. poll()
 * moves every started-activity intent from Home's shadow queue into one ordered list, so later
 * checks can look back at all starts.
 */
package com.cysatro.earthcamtv.settings

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.RadioStation
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.quickguide.QuickGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * As a new user: the first launch opens the quick guide once; Menu opens settings with Home's extras; the weather
 * overlay switched off there is gone from Home when Back returns to it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeMenuSettingsTest {
    @Test
    fun menuSettingsBackHome() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(context.packageName)
        // Home is launched the way the leanback launcher finds it; single() fails unless exactly
        // one activity handles that launch intent.
        val info = context.packageManager.queryIntentActivities(launch, 0).single().activityInfo
        val controller = Robolectric.buildActivity(HomeActivity::class.java, launch.setClassName(info.packageName, info.name)).setup()
        val home = controller.get()
        val started = ArrayList<android.content.Intent>()
        // nextStartedActivity removes intents as it returns them, so each poll adds only starts
        // not yet seen, and the sequence ends at the first null.
        fun poll() { generateSequence { shadowOf(home).nextStartedActivity }.forEach { started.add(it) } }
        // First launch: the quick guide opens once the first camera shows; the rule is then spent.
        TestSupport.runUntil(60_000) { poll(); started.any { it.component?.className == QuickGuideActivity::class.java.name } }
        assertTrue(started.any { it.component?.className == QuickGuideActivity::class.java.name })
        assertFalse(UsersSharedPref(home).firstTime)
        // Waits for Home to load a temperature, so its removal after the setting change can be
        // seen.
        TestSupport.runUntil(10_000) { home.homeViewModel.state.value.temperature != null }

        // Menu is delivered to onKeyUp directly; the Settings start it makes is the last intent
        // collected.
        home.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        poll()
        val intent = started.last()
        assertEquals(SettingsActivity::class.java.name, intent.component?.className)
        assertEquals(HomeActivity::class.java.name, intent.getStringExtra("previousScreenKey"))
        assertTrue(intent.getParcelableArrayListExtra<RadioStation>("soundtracks")!!.isNotEmpty())

        controller.pause().stop()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Waits until the settings list has drawn "About" before keys are sent.
        TestSupport.runUntil(5000) { TestSupport.screenTexts(settings).contains("About") }
        // Each key is a down then an up, followed by 300 ms of looper time so the screen can
        // react.
        fun key(code: Int) {
            settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code)); settings.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            TestSupport.runUntil(300) { false }
        }
        // DPAD_CENTER must come first so the list holding "Weather" is on screen; the row
        // containing that text is then clicked.
        key(KeyEvent.KEYCODE_DPAD_CENTER)
        val list = settings.findViewById<ViewGroup>(R.id.rv_settings)
        fun has(v: View): Boolean = (v is TextView && v.text.toString() == "Weather") ||
            (v is ViewGroup && (0 until v.childCount).any { has(v.getChildAt(it)) })
        (0 until list.childCount).map { list.getChildAt(it) }.first(::has).performClick()
        // Two Backs leave Settings, and it starts HomeActivity.
        key(KeyEvent.KEYCODE_BACK); key(KeyEvent.KEYCODE_BACK)
        assertEquals(HomeActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)

        // Home comes back to the front and applies the change.
        controller.restart().resume()
        assertTrue(TestSupport.runUntil(10_000) { home.homeViewModel.state.value.temperature == null })
        // Runs two more seconds and polls again, so a second quick guide start after Home returns
        // would be counted.
        TestSupport.runUntil(2000) { false }
        poll()
        assertEquals(1, started.count { it.component?.className == QuickGuideActivity::class.java.name })
    }
}

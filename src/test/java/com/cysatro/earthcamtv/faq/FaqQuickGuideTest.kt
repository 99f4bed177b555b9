/*
 * Drives FAQActivity and QuickGuideActivity under Robolectric against the stub server and
 * providers, which are started before each test. Each FAQ test builds the screen through faq(),
 * which passes a screen key in the intent extra that FAQActivity reads. It then polls with
 * TestSupport.runUntil until the loaded text appears, and only then asserts. The remote-guide test
 * follows OK on the container into a for-result start of QuickGuideActivity and back. The last
 * test skips from the guide to Home.
 */
package com.cysatro.earthcamtv.faq

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.quickguide.QuickGuideActivity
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

/** FAQ, terms, privacy and the remote guide (FAQActivity by its key, as settings and Home's rail open it), and the quick guide. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class FaqQuickGuideTest {
    @Before
    fun setUp() {
        // The server comes up first, then the providers, so the screens' loads have something to
        // answer them.
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /**
     * setup() creates, starts and resumes the activity before it is returned. The key picks which
     * screen FAQActivity fills: faqs, tos, privacyPolicy and remoteGuide in these tests.
     */
    private fun faq(key: String): FAQActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(context, FAQActivity::class.java).putExtra(FAQActivity.INFO_SETTINGS_KEY, key)
        return Robolectric.buildActivity(FAQActivity::class.java, intent).setup().get()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun faqListForThisPlatform() {
        val a = faq("faqs")
        // runUntil returns whether the condition came true in time, so this assert fails if the
        // list never loads. The title is only read after that.
        assertTrue(TestSupport.runUntil { TestSupport.screenTexts(a).contains("How do I add a camera to my watchlist?") })
        assertEquals("Frequently Asked Questions", text(a, R.id.faq_title_tv))
        // The Android list (the platform this build is on), not the Fire TV one.
        assertFalse(TestSupport.screenTexts(a).contains("How do I manage my subscription?"))
    }

    @Test
    fun termsAndPrivacyTexts() {
        val tos = faq("tos")
        assertTrue(TestSupport.runUntil { text(tos, R.id.text_service).startsWith("Terms of Service (stand-in text)") })
        assertEquals("Terms Of Service", text(tos, R.id.faq_title_tv))
        val privacy = faq("privacyPolicy")
        assertTrue(TestSupport.runUntil { text(privacy, R.id.text_service).startsWith("Privacy Policy (stand-in text)") })
    }

    @Test
    fun remoteGuideOkOpensQuickGuide() {
        val a = faq("remoteGuide")
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.remote_iv).visibility)
        // Focus goes to the container first, so the DPAD_CENTER down and up pair reaches it as a
        // remote's OK press would.
        a.findViewById<View>(R.id.container).requestFocus()
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // A condition that is never true makes runUntil just run the loopers for 500 ms, so a
        // posted activity start can happen.
        TestSupport.runUntil(500) { false }
        val next = shadowOf(a).nextStartedActivityForResult
        assertEquals(QuickGuideActivity::class.java.name, next.intent.component?.className)
        assertEquals(143, next.requestCode)
        // Returning RESULT_CANCELED from the guide is enough for FAQ to finish itself.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_CANCELED, null)
        assertTrue(a.isFinishing)
    }

    @Test
    fun quickGuideEntriesAndSkip() {
        val a = Robolectric.buildActivity(QuickGuideActivity::class.java).setup().get()
        TestSupport.runUntil { TestSupport.screenTexts(a).contains("Changing cameras") }
        assertTrue(TestSupport.screenTexts(a).contains("Changing cameras"))
        val list = a.findViewById<RecyclerView>(R.id.titles_list_rv)
        // Focusing the first title and then running the loopers for 500 ms lets the focus change
        // reach description_tv before it is read.
        list.getChildAt(0).requestFocus()
        TestSupport.runUntil(500) { false }
        assertEquals("Press left or right to move to the previous or next camera.", text(a, R.id.description_tv))
        a.findViewById<View>(R.id.skip_qg_btn).performClick()
        val home = shadowOf(a).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        // The default of true means the assert fails when the extra is missing, not only when it
        // is true.
        assertFalse(home.getBooleanExtra("splash", true))
        // The bitwise and with FLAG_ACTIVITY_CLEAR_TOP is non-zero only when that flag is among
        // the intent's flags.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}

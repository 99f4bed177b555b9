/*
 * Checks subscription state, read through the entitlement repository from the app's Dagger
 * component, and the All Access activity's package views and purchase buttons, under a TV screen
 * configuration. Each test starts the stub server and providers first. Paid state comes only from
 * flags written with IAPPreferences, which the repository's current value is then expected to
 * follow, sometimes after a wait.
 */
package com.cysatro.earthcamtv.billing

import android.app.Activity
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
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
import org.robolectric.shadows.ShadowToast

/** Subscriptions: entitlement from the store at start, and the All Access page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class EntitlementTest {
    /**
     * These are getters, not stored values, so each use fetches the application context and then a
     * repository from its component.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val entitlements get() = app.applicationComponent.entitlementRepository()

    /**
     * Runs before every test, so each one starts with the stub server and the providers running.
     */
    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    @Test
    fun noStoreAtStartMeansNotSubscriberWithAds() {
        entitlements.refreshFromStore()
        // The predicate never holds, so this waits out the full 2 s and lets the store refresh run
        // before the asserts.
        TestSupport.runUntil(2_000) { false }
        assertFalse(entitlements.current.isSubscriber)
        assertTrue(entitlements.current.showAds)
    }

    @Test
    fun aPurchaseMarkedPaidMakesASubscriberWithoutAds() {
        // Precondition: the test starts unsubscribed, so the later change can only come from the
        // preference write below.
        entitlements.current.let { assertFalse(it.isSubscriber) }
        // Only test code marks a purchase as paid, as a store's grant would write it.
        IAPPreferences(app).setIapYearlySubscription(true)
        // The repository may not update at once, so this polls up to 2 s for isSubscriber to turn
        // true.
        assertTrue(TestSupport.runUntil(2_000) { entitlements.current.isSubscriber })
        assertFalse(entitlements.current.showAds)
    }

    /**
     * Takes the activity through its setup lifecycle, so each call builds a fresh page that reads
     * the preferences as they stand then.
     */
    private fun page(): ECTVAllAccessActivity = Robolectric.buildActivity(ECTVAllAccessActivity::class.java).setup().get()

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private fun shown(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun allAccessPageShowsThePackagesNotOwned() {
        val all = page()
        assertTrue(TestSupport.screenTexts(all).containsAll(listOf("All Access", "Premium", "Commercial", "Restore Purchase")))
        assertTrue(shown(all, R.id.standard_package) && shown(all, R.id.premium_package) && shown(all, R.id.commercial_package))
        // Owning Commercial must hide only that package. A second page is built because the first
        // one was laid out before the write.
        IAPPreferences(app).setIAPCommercialSubscription(true)
        val owned = page()
        assertTrue(shown(owned, R.id.standard_package) && shown(owned, R.id.premium_package))
        assertFalse(shown(owned, R.id.commercial_package))
    }

    @Test
    fun purchaseStartsThroughBillingAndEndsUnpaid() {
        val activity = page()
        activity.findViewById<View>(R.id.commercial_package).performClick()
        // Waits up to 5 s for any toast, then checks that the click ended in the
        // billing-unavailable message.
        assertTrue(TestSupport.runUntil(5_000) { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Billing unavailable at this time", ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.restore_purchase_btn).performClick()
        // The predicate never holds, so this waits out the full 2 s. The restore click must leave
        // the page open with RESULT_CANCELED, and it must set no purchase flag or entitlement.
        TestSupport.runUntil(2_000) { false }
        assertFalse(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val prefs = IAPPreferences(app)
        assertFalse(prefs.iapCommercialSubscriptionActive || prefs.iapSubscriptionActive || prefs.newIapPlatinumSubscription)
        assertFalse(entitlements.current.isSubscriber)
    }
}

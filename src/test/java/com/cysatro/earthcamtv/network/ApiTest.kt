/*
 * Checks the network layer under Robolectric, with every test starting from the server and
 * providers that setUp brings up. Tests reach it three ways: through objects handed out by the
 * Dagger component, through PlayerModel's callback API, or by calling the Retrofit service from
 * NetworkUtil.createService() directly. Each asynchronous step is awaited with
 * TestSupport.runUntil, and its boolean result is asserted, so a timeout fails the test instead of
 * reading stale state. The last two tests pin Util's platform lookup, its minute and millisecond
 * conversions, and its dp-to-pixel scaling at two densities.
 */
package com.cysatro.earthcamtv.network

import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.players.PlayerModel
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.faq.FAQActivity
import com.cysatro.earthcamtv.faq.FAQViewModel
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's network side: the Dagger component, the Retrofit services against the stub server, Util's rules. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {
    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    @Test
    fun componentHandsOutSingletonsAndTheDotComServiceReachesTheServer() {
        val app = App.getInstance()
        // The component checked next only matters if App.getInstance() is the very Application
        // object Robolectric created.
        assertSame(ApplicationProvider.getApplicationContext<App>(), app)
        val component = app.applicationComponent
        // Two lookups returning one instance show these bindings are scoped to the component.
        assertSame(component.entitlementRepository(), component.entitlementRepository())
        assertSame(component.appPlayer(), component.appPlayer())
        // The two activities are only constructed and injected, not launched, yet both receive one
        // FAQViewModel.
        val first = FAQActivity().also { component.inject(it) }
        val second = FAQActivity().also { component.inject(it) }
        assertSame(first.faqViewModel, second.faqViewModel)

        first.faqViewModel.fetchFAQ()
        // fetchFAQ completes asynchronously, so the wait ends once uiState leaves Loading; the
        // cast below then fails the test for any state other than Success.
        assertTrue(TestSupport.runUntil { first.faqViewModel.uiState.value !is FAQViewModel.FAQUIState.Loading })
        val state = first.faqViewModel.uiState.value as FAQViewModel.FAQUIState.Success
        assertEquals("Frequently Asked Questions", state.faqResponse.data.general.title)
        assertTrue(state.faqResponse.data.general.faqDataArrayList.isNotEmpty())
        // The Java service's FAQ call answers the same page.
        val plain = NetworkUtil.createService().getFlowFAQResponse(Util.findTheCurrentPlatformAppIsOn(app)).execute()
        assertEquals(state.faqResponse.data.general.title, plain.body()!!.data.general.title)
    }

    /**
     * Turns prefetchCamera's callback into a return value: the callback stores the item and sets
     * done, and runUntil spins until done. The result is null for an id the server does not know,
     * as unknownCameraIsNoCamera shows.
     */
    private fun prefetch(id: String): ECTVItem? {
        var done = false
        var item: ECTVItem? = null
        PlayerModel().prefetchCamera(id) { item = it; done = true }
        assertTrue(TestSupport.runUntil { done })
        return item
    }

    @Test
    fun cameraById() {
        val item = prefetch("tsq")!!
        assertEquals("Times Square Crossroads", item.title)
        // Ties the item's url to the app's base_url string resource.
        assertTrue(item.url.startsWith(ApplicationProvider.getApplicationContext<App>().getString(R.string.base_url)))
    }

    @Test
    fun unknownCameraIsNoCamera() {
        val response = NetworkUtil.createService().getCameraDetails("no-such-camera").execute()
        // A 404 counts as invalid for checkIfResponseIsValid, and prefetchCamera answers the same
        // id with null rather than failing.
        assertEquals(404, response.code())
        assertTrue(!Util.checkIfResponseIsValid(response))
        assertNull(prefetch("no-such-camera"))
    }

    @Test
    fun timelapsesFilteredByTypeAndCamera() {
        val api = NetworkUtil.createService()
        // Type "sun" for camera "tsq" must yield exactly the sunrise timelapse and nothing more.
        val sun = api.getRelatedTimelapseArchivesByTypeAndRelatedId("sun", "tsq").execute().body()!!.data.ectvItems
        assertEquals(listOf("tl-tsq-sunrise"), sun.map { it.itemId })
        val all = api.getRelatedTopVideos("tsq").execute().body()!!.data.ectvItems
        // More than one item must come back, and every one must belong to tsq and count as a
        // timelapse by Util's check.
        assertTrue(all.size > 1 && all.all { it.cameraId == "tsq" && Util.checkIfAnECTVItemIsATimelapse(it) })
    }

    @Test
    fun platformAndUnitRules() {
        val context = ApplicationProvider.getApplicationContext<App>()
        // The expected platform follows the inapppurchasing_platform resource, compared
        // case-insensitively, so the test holds whatever that resource says.
        val amazon = context.getString(R.string.inapppurchasing_platform).equals("amazon", true)
        assertEquals(if (amazon) Util.PLATFORM_AMAZON else Util.PLATFORM_ANDROID, Util.findCurrentPlatformAppIsOn(context))
        // With a null context, the string form still resolves to the same platform name.
        assertEquals(if (amazon) "Amazon" else "Android", Util.findTheCurrentPlatformAppIsOn(null))
        // 5 × 60,000 = 300,000 ms. 359,999 ms is about 5.99 minutes and comes back as 5, so the
        // conversion truncates.
        assertEquals(300_000L, Util.convertMinToMilliseconds(5))
        assertEquals(5, Util.convertMillisecondsToMin(359_999L))
        // Robolectric's default density is mdpi, a scale of 1.0, so 10 dp stays 10 px.
        assertEquals(10, Util.convertDpToPixel(context, 10))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun dpToPxFollowsDensity() {
        // xhdpi scales by 2.0, so 10 dp becomes 20 px.
        assertEquals(20, Util.convertDpToPixel(ApplicationProvider.getApplicationContext(), 10))
    }
}

/*
 * Exercises the Fire TV build's own behaviour under FireTvRunner. Before each test it starts the
 * stub server and providers and grants the notification permission; HomeLauncher is a rule that
 * only the Home tests launch. The helpers build on one another: faq() waits for the Fire TV list,
 * pressLastFaqRow() clicks its last row, submitLogin() fills the newest dialog, and
 * logInThroughFaq() chains them into a finished CC8 login that the Browse and token tests reuse.
 * Paid state is written straight into IAPPreferences, and KeyStoreSecurity is read back to check
 * what a login saved. Waits go through runUntil, either polling a condition or, with a constant
 * false, just running the loopers for a set time.
 */
package com.cysatro.earthcamtv.firetv

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.amazon.device.messaging.ADM
import com.cysatro.earthcamtv.HomeLauncher
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.TestSupport.click
import com.cysatro.earthcamtv.TestSupport.runUntil
import com.cysatro.earthcamtv.TestSupport.screenTexts
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity
import com.cysatro.earthcamtv.browsecategories.activities.MySearchActivity
import com.cysatro.earthcamtv.browsecategories.fragments.BrowseFragment
import com.cysatro.earthcamtv.browsecategories.search.MySearchFragment
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsFragment
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsViewModel
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.faq.FAQActivity
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.workmanagernotifications.ECTVWorkManager
import com.cysatro.earthcamtv.notification.workmanagernotifications.NotificationWorker
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity
import com.cysatro.earthcamtv.security.KeyStoreSecurity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The Fire TV build's own jobs: Control Center 8 login and cameras, Amazon purchases, the like's Amazon user,
 * ADM and polled notices, Right on Home and voice search. Each runs on the Fire TV resources (platform 1).
 */
@RunWith(FireTvRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class FireTvJobsTest {
    /**
     * These are getters, not stored values, so each use reads the current application, its
     * notification shadow and the latest toast.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val toast get() = ShadowToast.getTextOfLatestToast()

    /**
     * The rule is public because JUnit requires it; launch() is called only by the tests that need
     * Home.
     */
    @get:Rule
    val launcher = HomeLauncher()

    @Before
    fun setUp() {
        // The server comes up before the providers, so the screens each test opens have a server
        // to load from.
        TestSupport.startStubServer()
        TestSupport.startProviders()
        // The viewer allowed notifications when the system asked.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    // ------------------------------------------------------------------ CC8 login (FAQ)

    /** FAQ as settings opens it; on Fire TV the stub's "Amazon" list. */
    private fun faq(): ActivityController<FAQActivity> {
        val intent = Intent(app, FAQActivity::class.java).putExtra(FAQActivity.INFO_SETTINGS_KEY, FAQActivity.FAQ_SCREEN)
        val controller = Robolectric.buildActivity(FAQActivity::class.java, intent).setup()
        // The subscription question appears only in the Fire TV list, so every caller starts with
        // that list loaded.
        assertTrue(runUntil { screenTexts(controller.get()).contains("How do I manage my subscription?") })
        return controller
    }

    /** OK on the last FAQ row (the only one FAQAdapter makes clickable, on Amazon). */
    private fun pressLastFaqRow(a: FAQActivity) {
        // The last position is itemCount - 1. With no adapter yet it is -1,
        // findViewHolderForAdapterPosition gives null, and runUntil keeps polling until the row is
        // bound.
        val list = a.findViewById<RecyclerView>(R.id.faq_questions_answers_rv)
        var row: View? = null
        assertTrue(runUntil { row = list.findViewHolderForAdapterPosition((list.adapter?.itemCount ?: 0) - 1)?.itemView; row != null })
        // The bound row's view is clicked directly, so the result does not depend on which view
        // has focus.
        row!!.performClick()
    }

    /**
     * A depth-first walk that collects every EditText under v in layout order. submitLogin takes
     * the first as the username field and the second as the password field.
     */
    private fun editTexts(v: View): List<EditText> =
        if (v is EditText) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { editTexts(v.getChildAt(it)) } else emptyList()

    /** Fills LoginUtil's dialog (username, password) and presses "Log in". */
    private fun submitLogin(user: String, password: String) {
        // The latest dialog can be one that was already dismissed, so it must also be showing
        // before its fields are used.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue("no login dialog", dialog?.isShowing == true)
        // Destructuring reads the first two fields; with fewer than two, component2 throws.
        val (userField, passwordField) = editTexts(dialog!!.window!!.decorView)
        userField.setText(user)
        passwordField.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The CC8 login a Premium viewer makes from FAQ, against the stub's account (stubs/server/data/cc8.json). */
    private fun logInThroughFaq(): ActivityController<FAQActivity> {
        // The caller gets the controller back, so it can cycle FAQ's lifecycle after the login.
        val controller = faq()
        pressLastFaqRow(controller.get())
        submitLogin(CC8_USER, CC8_PASSWORD)
        // The success toast is the only sign of a finished login that the tests wait for.
        assertTrue(runUntil { toast == "Logged in as $CC8_USER" })
        return controller
    }

    @Test
    fun cc8LoginFromTheLastFaqRowIsForPremiumAndSavesTheTokenAndServer() {
        // With no paid flag set, the last row gives only the upgrade toast and opens no dialog.
        val faq = faq().get()
        pressLastFaqRow(faq)
        assertEquals("You need to upgrade to the Premium All Access Pass to use this feature", toast)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        IAPPreferences(app).setNewIapPlatinumSubscription(true) // marked paid here, in test code only
        pressLastFaqRow(faq)
        // With empty fields the dialog gives the prompt toast instead of a login.
        submitLogin("", "")
        assertTrue(runUntil { toast == "Please enter your username and password" })
        pressLastFaqRow(faq)
        // A wrong password is refused by name, and nothing is saved: the token still reads back
        // empty.
        submitLogin(CC8_USER, "not-the-password")
        assertTrue(runUntil { toast == "$CC8_USER is not a valid Control Center 8 account" })
        val keys = KeyStoreSecurity(app)
        assertEquals("", keys.readAndDecryptAuthToken())

        pressLastFaqRow(faq)
        // The fourth press shows that failed tries do not block a later correct login on the same
        // screen.
        submitLogin(CC8_USER, CC8_PASSWORD)
        assertTrue(runUntil { toast == "Logged in as $CC8_USER" })
        assertTrue(keys.readAndDecryptAuthToken().isNotEmpty())
        // The expected URL is built on the app's base_url string resource, so this check follows
        // whatever base_url the build sets.
        assertEquals(app.getString(R.string.base_url) + "core/v0/clients/2793/streams", keys.readAndDecryptServerUrl())
    }

    @Test
    fun faqStartChecksTheSavedTokenWithTheStub() {
        IAPPreferences(app).setNewIapPlatinumSubscription(true) // marked paid here, in test code only
        val controller = logInThroughFaq()
        val keys = KeyStoreSecurity(app)
        // The token is kept so the first return can be checked against it, not just against being
        // non-empty.
        val token = keys.readAndDecryptAuthToken()
        // Back on FAQ (onStart): the stub still takes the token, which stays.
        controller.pause().stop().restart().resume()
        runUntil(2_000) { false }
        assertEquals(token, keys.readAndDecryptAuthToken())
        // A token the stub never issued (a session that has ended): refused on the next start, deleted, viewer told.
        keys.writeAndEncryptAuthToken("token-the-stub-never-issued")
        controller.pause().stop().restart().resume()
        // A refused token clears the saved server URL as well as the token.
        assertTrue(runUntil { toast == "Your Control Center 8 login has expired, please log in again" })
        assertEquals("", keys.readAndDecryptAuthToken())
        assertEquals("", keys.readAndDecryptServerUrl())
    }

    // ------------------------------------------------------------------ CC8 cameras (Browse)

    private fun rows(f: BrowseFragment) = (f.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>().orEmpty().filterIsInstance<ListRow>()
    private fun rowTitles(f: BrowseFragment) = rows(f).map { it.headerItem.name }

    /** Browse as HomeActivity.gotoViewAllCamerasScreen opens it, once its rows are laid out. */
    private fun browse(): Pair<ActivityController<BrowseActivity>, BrowseFragment> {
        // An empty list goes under the extra Home sends, so the rows checked come only from what
        // Browse loads from the stub.
        val intent = Intent(app, BrowseActivity::class.java).putParcelableArrayListExtra("listOfSerialTrendingCams", ArrayList<CamItem>())
        val controller = Robolectric.buildActivity(BrowseActivity::class.java, intent)
        // The caller is set before setup(), so Browse sees Home as its calling activity from its
        // first lifecycle call.
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, HomeActivity::class.java))
        val fragment = controller.setup().get().supportFragmentManager.findFragmentById(R.id.browse_fragment) as BrowseFragment
        // The Alphabetical row counts as the sign that the rows have loaded. Up to 20 s is
        // allowed.
        assertTrue("rows never loaded", runUntil(20_000) { rowTitles(fragment).contains("Alphabetical") })
        return controller to fragment
    }

    @Test
    fun cc8CamerasRowInBrowseNeedsPremiumAndALogin() {
        // Each check builds a new Browse and destroys it afterwards, so the second call sees the
        // Premium flag on a fresh screen.
        fun cc8Row(): Boolean = browse().let { (controller, fragment) ->
            rowTitles(fragment).contains("CC8 Cameras").also { controller.pause().stop().destroy() }
        }
        assertFalse(cc8Row())
        IAPPreferences(app).setNewIapPlatinumSubscription(true) // marked paid here, in test code only
        assertFalse(cc8Row()) // Premium without a login
        // The returned controller is dropped; only the token and server saved by the login matter
        // to the next Browse.
        logInThroughFaq()
        val (_, fragment) = browse()
        val row = rows(fragment).firstOrNull { it.headerItem.name == "CC8 Cameras" }
        assertNotNull("rows ${rowTitles(fragment)}", row)
        // The three titles come from the stub's CC8 streams in this order, and each item must
        // carry the cc8_cam type.
        val cams = (row!!.adapter as ArrayObjectAdapter).unmodifiableList<CamItem>()
        assertEquals(listOf("Site Gate", "Crane Top", "North Lot"), cams.map { it.title })
        assertTrue(cams.all { it.itemType == "cc8_cam" })
    }

    // ------------------------------------------------------------------ Amazon purchases

    @Test
    fun amazonStoreAnswersNothingHereAndTheViewerStaysUnpaid() {
        val entitlements = app.applicationComponent.entitlementRepository()
        entitlements.refreshFromStore() // as each return to the foreground does
        val page = Robolectric.buildActivity(ECTVAllAccessActivity::class.java, Intent(app, ECTVAllAccessActivity::class.java)).setup().get()
        page.findViewById<View>(R.id.premium_package).performClick() // PurchasingService.purchase
        page.findViewById<View>(R.id.restore_purchase_btn).performClick() // PurchasingService.getPurchaseUpdates(true)
        // Three seconds of looper time lets any store callbacks arrive before the flags are read.
        runUntil(3_000) { false }
        val prefs = IAPPreferences(app)
        // Every purchase flag is checked, so if any store answer set any of them the test fails.
        assertFalse(prefs.iapSubscriptionActive || prefs.newIapPlatinumSubscription || prefs.iapPlatinumSubActive ||
            prefs.iapCommercialSubscriptionActive || prefs.iapEntitledPurchased)
        assertFalse(entitlements.current.isSubscriber)
        assertTrue(entitlements.current.showAds)
        // No user id came from the store; the like test below depends on that.
        assertNull(entitlements.amazonUserId)
    }

    // ------------------------------------------------------------------ favourite and like (details)

    private fun cameraDetails(id: String): ECTVItem = NetworkUtil.createService().getCameraDetails(id).execute().body()!!.data.ectvItems[0]

    /** DetailsActivity with the extras HomeActivity.startVideoDetails sends. */
    private fun details(item: ECTVItem): DetailsActivity {
        val intent = Intent(app, DetailsActivity::class.java)
            .putExtra("Details", item).putExtra("Camera", Util.createCamItem(item)).putExtra("fromhome", true)
        // The weather extra is added only when the stub returns weather for the item's metar.
        NetworkUtil.createService().getWeather(item.metar).execute().body()?.ecWeatherData?.let { intent.putExtra("weather", it) }
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.details_fragment) as CameraDetailsFragment
        // Using the fragment as owner with its own factory returns the ViewModel instance the
        // fragment already holds, so its rows can be waited on.
        val viewModel = ViewModelProvider(fragment, fragment.viewModelFactory)[CameraDetailsViewModel::class.java]
        assertTrue(runUntil { viewModel.state.value.rows.isNotEmpty() })
        return activity
    }

    @Test
    fun favouriteOnDetailsSendsNoLikeWhenTheStoreGivesNoAmazonUser() {
        // The count is read before the details screen opens, so it is the baseline for the last
        // check.
        val likes = cameraDetails("bourbon").likes
        val activity = details(cameraDetails("bourbon"))
        click(activity, "ADD TO FAVORITES")
        assertTrue(runUntil { screenTexts(activity).contains("REMOVE FROM FAVORITES") })
        // The like goes out with EntitlementRepository.amazonUserId, which only a store's user answer sets.
        assertNull(app.applicationComponent.entitlementRepository().amazonUserId)
        // After two seconds the stub still reports the same count, which shows no like was
        // recorded.
        runUntil(2_000) { false }
        assertEquals(likes, cameraDetails("bourbon").likes)
    }

    // ------------------------------------------------------------------ ADM and polled notices

    private fun assertOpensNotificationCenter(posted: Notification) {
        assertEquals("ectv_push_notification", posted.channelId)
        // savedIntent is Robolectric's record of the intent inside the PendingIntent, so its
        // component shows where a tap leads.
        assertEquals(NotificationCenterActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun homeStartRegistersWithAdmAndAMessageOpensTheNotificationCenter() {
        launcher.launch()
        // The stub's config names ADM for amazon: Home's start registers through ADM, which hands the id to the handler.
        assertTrue(runUntil(60_000) { ADM(app).registrationId != null })
        // Read again after the wait, so the toast check below names the same id the handler
        // received.
        val id = ADM(app).registrationId
        assertTrue(runUntil(5_000) { ShadowToast.showedToast("Registration: $id") }) // ECTVHandlerJobBase.onRegistered
        // The ADM host's message to the app's receiver (ECTVReceiver -> ECTVHandlerJobBase.onMessage).
        app.sendBroadcast(Intent(ADM.ACTION_RECEIVE).setPackage(app.packageName).putExtra("message", "Niagara is live"))
        assertTrue(runUntil(5_000) { notifications.allNotifications.isNotEmpty() })
        // single() also fails the test if more than one notification was posted.
        assertOpensNotificationCenter(notifications.allNotifications.single())
    }

    @Test
    fun polledNoticeIsAFireTvNotification() {
        // The polling a "static" config starts (PushNotificationManager.startPolling): the periodic NotificationWorker.
        ECTVWorkManager(app).initWorkRequest()
        // single() requires exactly one work request under the tag after initWorkRequest.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(ECTVWorkManager.NOTIFICATION_TAG).get().single()
        // The toast count is taken before the work runs, so any toast the worker shows would make
        // the counts differ.
        val toasts = ShadowToast.shownToastCount()
        // runWork executes the worker directly, and the test needs it to return Success.
        assertTrue(TestSupport.runWork(work, NotificationWorker::class.java.name) is ListenableWorker.Result.Success)
        assertOpensNotificationCenter(notifications.allNotifications.single())
        assertEquals(toasts, ShadowToast.shownToastCount()) // the Android build's toast is not shown here
        // The worker stores the id of the notice it posted in UsersSharedPref.
        assertEquals("n3", UsersSharedPref(app).latestNotification)
    }

    // ------------------------------------------------------------------ Right on Home, voice search

    @Test
    fun rightOnHomeShowsTheRailInsteadOfOpeningSettings() {
        val home = launcher.launch()
        assertTrue(runUntil(60_000) {
            !home.isSplashRunning && home.homeViewModel.currentCamera != null && home.ectvExoPlayer?.playbackState == Player.STATE_READY
        })
        // Drains every start Home queued while starting up, so the null check below sees only what
        // the Right key causes.
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        // The rail shows at once on the key press; no looper time is run first.
        assertTrue(home.homeViewModel.isRailVisible())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun voiceSearchWithNoSpeechServiceIsLoggedAndTypingStillSearches() {
        shadowOf(app).checkActivities(true) // this device has no speech recognizer activity
        // The fragment is found by its container id, so its view and results adapter can be read
        // directly.
        val activity = Robolectric.buildActivity(MySearchActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.search_fragment) as MySearchFragment
        // Platform 1 (RECORD_AUDIO declared): the orb is hidden and the screen's start asks the recognizer activity,
        // not leanback's in-app recognizer, so no RECORD_AUDIO request is made.
        assertTrue(runUntil(5_000) {
            ShadowLog.getLogsForTag("SEARCH_TAG").any { it.msg.contains("Cannot find activity for speech recognizer") }
        })
        // The orb is hidden, no permission was asked, nothing was started and the screen stays
        // open; the failure only reaches the log.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.lb_search_bar_speech_orb).visibility)
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        // Passing false does not submit, so results here come from the query change alone.
        fragment.setSearchQuery("new york", false)
        // Results count once at least one ListRow appears, within 20 s.
        assertTrue(runUntil(20_000) {
            (fragment.resultsAdapter as ArrayObjectAdapter).unmodifiableList<Any>().filterIsInstance<ListRow>().isNotEmpty()
        })
    }

    @Test
    fun spokenWordsFromTheRecognizerAreSearched() {
        // checkActivities is not set here, so the recognizer start is recorded instead of failing.
        val activity = Robolectric.buildActivity(MySearchActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.search_fragment) as MySearchFragment
        var recognizer: Intent? = null
        // peek leaves the start queued, and the result is then returned against that same intent.
        assertTrue(runUntil(5_000) { recognizer = shadowOf(activity).peekNextStartedActivityForResult()?.intent; recognizer != null })
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer!!.action)
        // The device's recognizer hears "niagara".
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("niagara")))
        // Searches every row's items for a CamItem whose title contains Niagara; entries that are
        // not CamItem count as empty titles.
        assertTrue(runUntil(20_000) {
            (fragment.resultsAdapter as ArrayObjectAdapter).unmodifiableList<Any>().filterIsInstance<ListRow>()
                .flatMap { (it.adapter as ArrayObjectAdapter).unmodifiableList<Any>() }.any { (it as? CamItem)?.title.orEmpty().contains("Niagara") }
        })
    }

    /**
     * The CC8 account the stub accepts, used by every successful login in these tests.
     */
    private companion object {
        const val CC8_USER = "demo@cc8.example"
        const val CC8_PASSWORD = "stub-pass-8"
    }
}

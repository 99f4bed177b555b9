/*
 * Drives BrowseActivity and its BrowseFragment against the stub server. It checks the server's
 * rows, cards opened with the remote's centre key, double-clicks and long presses that toggle
 * Favorites and Watchlist, a Home camera returned as the result, and Menu opening settings. open
 * builds the activity with the cams extra and HomeActivity as the caller, then waits for rows.
 * boundCard focuses a card and centre presses on it, so tests call them in that order. rowIds
 * reads the fragment's adapter to see each toggle.
 */
package com.cysatro.earthcamtv.browse

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import android.os.Looper
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.ProgramStart
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.fragments.BrowseFragment
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Browse all cameras, opened by the intent HomeActivity.gotoViewAllCamerasScreen sends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class BrowseTest {
    /**
     * A getter, so the application context is fetched on every use.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /** Home's camera list (the playlist's trending cameras), as Home hands it over. */
    private fun homeCams(): ArrayList<CamItem> = ArrayList(NetworkUtil.createService().getPlaylist()
        .execute().body()!!.data.playlistTrendingResponse.ectvItems.map { Util.createCamItem(it, true) })

    /**
     * The default empty list means no Home cameras are passed. Fails after 20 s unless more than
     * three ListRows have appeared.
     */
    private fun open(cams: ArrayList<CamItem> = ArrayList()): Pair<BrowseActivity, BrowseFragment> {
        val intent = Intent(app, BrowseActivity::class.java).putParcelableArrayListExtra("listOfSerialTrendingCams", cams)
        val controller = Robolectric.buildActivity(BrowseActivity::class.java, intent)
        // The caller is set on the shadow before setup, so it is already in place when the
        // activity's lifecycle runs.
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, HomeActivity::class.java))
        val activity = controller.setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.browse_fragment) as BrowseFragment
        assertTrue("rows never loaded", TestSupport.runUntil(20_000) { titles(fragment).size > 3 })
        return activity to fragment
    }

    /**
     * If the adapter is not yet an ArrayObjectAdapter, this gives an empty list instead of
     * throwing. Any entry that is not a ListRow is dropped.
     */
    private fun rows(f: BrowseFragment) = (f.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>().orEmpty().filterIsInstance<ListRow>()
    private fun titles(f: BrowseFragment) = rows(f).map { it.headerItem.name }

    /**
     * Calls the fragment's listener directly with null view holders, so no view needs to be bound.
     * The item defaults to the row's first entry.
     */
    private fun click(f: BrowseFragment, row: ListRow, item: Any = row.adapter.get(0)) =
        f.onItemViewClickedListener.onItemClicked(null, item, null, row)

    @Test
    fun rowsComeFromTheServer() {
        val (_, fragment) = open()
        assertTrue(TestSupport.runUntil(10_000) { titles(fragment).containsAll(listOf("What's New", "Alphabetical")) })
    }

    /** Focuses the first card of [title]'s row as the row binds it (leanback's ItemBridgeAdapter), as a TV's remote does; its camera. */
    private fun boundCard(f: BrowseFragment, title: String): CamItem {
        // Out of touch mode, requestFocus can give the card focus, as a remote's D-pad would.
        ProgramStart.outOfTouchMode()
        f.startHeadersTransition(false) // the rows hold the focus, as after Right from the headers
        val index = rows(f).indexOfFirst { it.headerItem.name == title }
        f.setSelectedPosition(index, false)
        var holder: ItemBridgeAdapter.ViewHolder? = null
        // Each pass re-reads the row's grid because it binds after selection. An unfocused card
        // gets requestFocus and the pass returns false, so success needs the focus to show on a
        // later pass.
        assertTrue("no focused card in $title", TestSupport.runUntil {
            val grid = (f.rowsSupportFragment.getRowViewHolder(index) as? ListRowPresenter.ViewHolder)?.gridView
            holder = grid?.getChildAt(0)?.let { grid.getChildViewHolder(it) as ItemBridgeAdapter.ViewHolder }
            val card = holder?.viewHolder?.view
            card != null && (card.isFocused || run { card.requestFocus(); false })
        })
        // The holder's item is the CamItem bound to the focused card, which the tests then compare
        // by id.
        return holder!!.item as CamItem
    }

    /** Centre on the remote; [heldMs] holds it down that long. */
    private fun centre(activity: Activity, heldMs: Long = 0) {
        // With heldMs 0 the key-up follows at once, a plain press. Otherwise the main looper
        // advances by heldMs between down and up, so delayed handlers see a long press.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        if (heldMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMs))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    }

    /**
     * Ids of the titled row's items. If the row is absent or its adapter is not an
     * ArrayObjectAdapter, this is an empty list, so an isEmpty check also passes when the row is
     * gone.
     */
    private fun rowIds(f: BrowseFragment, title: String) =
        (rows(f).firstOrNull { it.headerItem.name == title }?.adapter as? ArrayObjectAdapter)?.unmodifiableList<CamItem>()?.map { it.id }.orEmpty()

    @Test
    fun cardOpensCameraDetails() {
        val (activity, fragment) = open()
        val cam = boundCard(fragment, "Alphabetical")
        centre(activity)
        val shadow = shadowOf(activity)
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity then
        // takes it.
        assertTrue(TestSupport.runUntil(15_000) { shadow.peekNextStartedActivity() != null })
        val started = shadow.nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, started.component?.className)
        assertEquals(cam.id, started.getParcelableExtra<CamItem>("Camera")?.id)
        assertTrue(started.getBooleanExtra("fromCategories", false))
        assertTrue(started.getBooleanExtra("FROM_BROWSE_ROW", false))
    }

    @Test
    fun aFavouriteTheServerNoLongerKnowsStillOpensItsDetails() {
        // Home's first camera, given an id the stub server does not serve and marked as a
        // favourite. It is stored before the activity opens so the Favorites row loads it.
        val retired = homeCams()[0].apply { id = "retired-cam"; inFavorites = 1; timeAddedToFavorites = "1700000000000" }
        DatabaseUtil.insertCamItem(retired, AppDataBase.getInstance(app))
        val (activity, fragment) = open()
        // Favorites must hold exactly that one id.
        assertTrue(TestSupport.runUntil { rowIds(fragment, "Favorites") == listOf("retired-cam") })
        boundCard(fragment, "Favorites")
        centre(activity)
        val shadow = shadowOf(activity)
        assertTrue(TestSupport.runUntil(15_000) { shadow.peekNextStartedActivity() != null })
        assertEquals(DetailsActivity::class.java.name, shadow.nextStartedActivity.component?.className)
    }

    @Test
    fun doubleClickTogglesTheFavouriteAndOpensNothing() {
        val (activity, fragment) = open()
        val cam = boundCard(fragment, "What's New")
        // Two presses back to back count as a double-click, which adds the camera to Favorites.
        centre(activity); centre(activity)
        assertTrue(TestSupport.runUntil { rowIds(fragment, "Favorites") == listOf(cam.id) })
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast())
        // The predicate never holds, so a full second of pending work runs before the check that
        // no activity was started.
        TestSupport.runUntil(1_000) { false }
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        // The rows rebind after the change, so the card is focused again and checked to be the
        // same camera.
        val again = boundCard(fragment, "What's New")
        assertEquals(cam.id, again.id)
        centre(activity); centre(activity)
        assertTrue(TestSupport.runUntil { rowIds(fragment, "Favorites").isEmpty() })
    }

    @Test
    fun homeCameraGoesBackToHome() {
        val cams = homeCams()
        val (activity, fragment) = open(cams)
        // With Home's cameras passed in, clicking the first row's first item finishes the activity
        // with RESULT_OK and that camera's id under "featuredtrendingidcam".
        click(fragment, rows(fragment)[0])
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(cams[0].id, shadowOf(activity).resultIntent.getStringExtra("featuredtrendingidcam"))
    }

    @Test
    fun longPressTogglesWatchlist() {
        val (activity, fragment) = open()
        val cam = boundCard(fragment, "Alphabetical")
        // A 1 s hold counts as a long press and adds the camera to Watchlist; a second long press
        // removes it.
        centre(activity, heldMs = 1_000)
        assertTrue("not added", TestSupport.runUntil(10_000) { rowIds(fragment, "Watchlist") == listOf(cam.id) })
        boundCard(fragment, "Alphabetical")
        centre(activity, heldMs = 1_000)
        assertTrue("not removed", TestSupport.runUntil(10_000) { rowIds(fragment, "Watchlist").isEmpty() })
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun menuOpensSettings() {
        val (activity, _) = open()
        // onKeyDown is called directly, bypassing dispatch. The settings request must carry
        // request code 123.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, started.intent.component?.className)
        assertEquals(123, started.requestCode)
    }
}

package com.cysatro.earthcamtv.browse

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.fragments.BrowseFragment
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.home.HomeActivity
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

/** Browse all cameras (issue 12), opened by the intent HomeActivity.gotoViewAllCamerasScreen sends. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class BrowseTest {
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    /** Home's camera list (the playlist's trending cameras), as Home hands it over. */
    private fun homeCams(): ArrayList<CamItem> = ArrayList(NetworkUtil.createService().getPlaylist()
        .execute().body()!!.data.playlistTrendingResponse.ectvItems.map { Util.createCamItem(it, true) })

    private fun open(cams: ArrayList<CamItem> = ArrayList()): Pair<BrowseActivity, BrowseFragment> {
        val intent = Intent(app, BrowseActivity::class.java).putParcelableArrayListExtra("listOfSerialTrendingCams", cams)
        val controller = Robolectric.buildActivity(BrowseActivity::class.java, intent)
        shadowOf(controller.get()).setCallingActivity(ComponentName(app, HomeActivity::class.java))
        val activity = controller.setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.browse_fragment) as BrowseFragment
        assertTrue("rows never loaded", TestSupport.runUntil(20_000) { titles(fragment).size > 3 })
        return activity to fragment
    }

    private fun rows(f: BrowseFragment) = (f.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>().orEmpty().filterIsInstance<ListRow>()
    private fun titles(f: BrowseFragment) = rows(f).map { it.headerItem.name }

    private fun click(f: BrowseFragment, row: ListRow, item: Any = row.adapter.get(0)) =
        f.onItemViewClickedListener.onItemClicked(null, item, null, row)

    @Test
    fun rowsComeFromTheServer() {
        val (_, fragment) = open()
        assertTrue(TestSupport.runUntil(10_000) { titles(fragment).containsAll(listOf("What's New", "Alphabetical")) })
    }

    @Test
    fun cardOpensCameraDetails() {
        val (activity, fragment) = open()
        val row = rows(fragment).first { it.headerItem.name == "Alphabetical" }
        val cam = row.adapter.get(0) as CamItem
        click(fragment, row, cam)
        val shadow = shadowOf(activity)
        assertTrue(TestSupport.runUntil(15_000) { shadow.peekNextStartedActivity() != null })
        val started = shadow.nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, started.component?.className)
        assertEquals(cam.id, started.getParcelableExtra<CamItem>("Camera")?.id)
        assertTrue(started.getBooleanExtra("fromCategories", false))
        assertTrue(started.getBooleanExtra("FROM_BROWSE_ROW", false))
    }

    @Test
    fun homeCameraGoesBackToHome() {
        val cams = homeCams()
        val (activity, fragment) = open(cams)
        click(fragment, rows(fragment)[0])
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(cams[0].id, shadowOf(activity).resultIntent.getStringExtra("featuredtrendingidcam"))
    }

    @Test
    fun longPressTogglesWatchlist() {
        val (_, fragment) = open()
        val cam = rows(fragment).first { it.headerItem.name == "Alphabetical" }.adapter.get(0) as CamItem
        val presenter = rows(fragment).first { it.headerItem.name == "Alphabetical" }.adapter.getPresenter(cam)
        val card = presenter.onCreateViewHolder(fragment.view as ViewGroup).also { presenter.onBindViewHolder(it, cam) }
        fun watchlist() = (rows(fragment).first { it.headerItem.name == "Watchlist" }.adapter as ArrayObjectAdapter)
            .unmodifiableList<CamItem>().map { it.id }
        card.view.performLongClick()
        assertTrue("not added", TestSupport.runUntil(10_000) { watchlist() == listOf(cam.id) })
        card.view.performLongClick()
        assertTrue("not removed", TestSupport.runUntil(10_000) { watchlist().isEmpty() })
    }

    @Test
    fun menuOpensSettings() {
        val (activity, _) = open()
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SettingsActivity::class.java.name, started.intent.component?.className)
        assertEquals(123, started.requestCode)
    }
}

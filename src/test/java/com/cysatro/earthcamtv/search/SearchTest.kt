/*
 * Tests MySearchFragment's results against the stub server by setting the query in code and
 * polling the fragment's results adapter for ListRows. search() waits up to 20 s and returns the
 * first row once any appears, and cams() reads that row's CamItems. The last test clicks a result
 * through the fragment's click listener. It then clears the query and expects the chosen camera at
 * the front of the Search History row.
 */
package com.cysatro.earthcamtv.search

import android.view.ViewGroup
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.MySearchActivity
import com.cysatro.earthcamtv.browsecategories.search.MySearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Search cameras: MySearchActivity as the browse title view's search orb starts it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchTest {
    @Before
    fun setUp() {
        TestSupport.startStubServer()
        TestSupport.startProviders()
    }

    private fun open(): Pair<MySearchActivity, MySearchFragment> {
        val activity = Robolectric.buildActivity(MySearchActivity::class.java).setup().get()
        // The fragment is found by its layout id in the activity's support fragment manager.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.search_fragment) as MySearchFragment
        return activity to fragment
    }

    /**
     * Keeps only ListRow entries; other rows in the results adapter are skipped.
     */
    private fun rows(f: MySearchFragment) =
        (f.resultsAdapter as ArrayObjectAdapter).unmodifiableList<Any>().filterIsInstance<ListRow>()

    /** Types [query] and waits past the debounce for a result row. */
    private fun search(f: MySearchFragment, query: String): ListRow {
        // false sets the query without submitting it, so results come from the typed text.
        f.setSearchQuery(query, false)
        assertTrue("no results for $query", TestSupport.runUntil(20_000) { rows(f).isNotEmpty() })
        return rows(f)[0]
    }

    private fun cams(row: ListRow) = (row.adapter as ArrayObjectAdapter).unmodifiableList<CamItem>()

    @Test
    fun cityListsItsCameras() {
        val (_, fragment) = open()
        val cams = cams(search(fragment, "new york"))
        // The stub data has three cameras matching "new york" in city, title or state.
        assertEquals(3, cams.size)
        assertTrue(cams.all { it.city.orEmpty().contains("New York", true) || it.title.orEmpty().contains("New York", true)
            || it.state.orEmpty().contains("New York", true) })
    }

    @Test
    fun misspeltNameFallsBackToSuggestion() {
        val (_, fragment) = open()
        val row = search(fragment, "times squre")
        assertTrue(cams(row).any { it.title.orEmpty().contains("Times Square") })
        // One letter too many, in words that more words follow in the title.
        val (_, second) = open()
        assertTrue(cams(search(second, "backyard birrd")).any { it.title == "Backyard Bird Feeder" })
    }

    @Test
    fun openedResultGoesToDetailsAndHistory() {
        val (activity, fragment) = open()
        val row = search(fragment, "new york")
        val cam = cams(row)[0]
        // The view holder comes from the row's own presenter for this camera, as a real card click
        // would give.
        val card = (row.adapter as ArrayObjectAdapter).getPresenter(cam).onCreateViewHolder(fragment.view as ViewGroup)
        fragment.onItemClicked(card, cam, null, row)
        val shadow = shadowOf(activity)
        assertTrue(TestSupport.runUntil(15_000) { shadow.peekNextStartedActivity() != null })
        val started = shadow.nextStartedActivity
        assertEquals(DetailsActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("from_search", false))

        // An empty query brings back the history row, headed "Search History".
        fragment.setSearchQuery("", false)
        assertTrue(TestSupport.runUntil(15_000) { rows(fragment).any { it.headerItem.name == "Search History" } })
        assertEquals(cam.id, cams(rows(fragment).first { it.headerItem.name == "Search History" })[0].id)
    }
}

/*
 * Writes and reads the app's Room tables through DatabaseUtil, the DAO and its Rx queries. It also
 * round-trips a CamItem through a parceled Intent and reads back UsersSharedPref and
 * IAPPreferences values. DatabaseUtil writes are followed by onDisk reads on the same disk
 * executor, so each read comes after the writes before it. The database instance is taken once per
 * test, after the providers start.
 */
package com.cysatro.earthcamtv.data

import android.content.Context
import android.content.Intent
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.cysatro.earthcamtv.AppExecutors
import com.cysatro.earthcamtv.TestSupport
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.utilities.SearchHistoryItem
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's local storage: favourites and watchlist in Room, a camera in an intent extra, the preferences. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * lateinit: setUp assigns it before any test body runs.
     */
    private lateinit var db: AppDataBase

    @Before
    fun setUp() {
        TestSupport.startProviders()
        db = AppDataBase.getInstance(context)
    }

    /**
     * A minimal camera row. Only id, title, state and type are set; every other field keeps its
     * CamItem default.
     */
    private fun camera(id: String, title: String) = CamItem().apply { this.id = id; this.title = title; camState = 1; itemType = "camera" }

    /** Runs [block] on the app's disk thread after the writes queued before it; waits for its result. */
    private fun <T> onDisk(block: () -> T): T = FutureTask(block).also { AppExecutors.getInstance().diskIO.execute(it) }.get(10, TimeUnit.SECONDS)

    @Test
    fun watchlistThenFavouriteIsStoredAndReadBack() {
        val cam = camera("st-tsq", "Times Square (stored)").apply { inWatchlist = 1 }
        DatabaseUtil.insertCamItem(cam, db)
        val stored = onDisk { db.camItemDao().loadCamItemByIdSync("st-tsq")!! }
        assertEquals(1, onDisk { db.camItemDao().checkIfCamItemIsInWatchlist("st-tsq") })
        // Stored as watchlist only, so the camera must not be among the favourites.
        assertTrue(onDisk { db.camItemDao().getFavoriteCamerasInChronologicalOrder() }.none { it.id == "st-tsq" })

        // Updates the row read back from Room, not the object that was inserted.
        stored.inFavorites = 1
        stored.timeAddedToFavorites = "1700000000000"
        DatabaseUtil.updateCamItem(stored, db)
        val favourites = onDisk { db.camItemDao().getFavoriteCamerasInChronologicalOrder() }.filter { it.id == "st-tsq" }
        assertEquals(listOf("Times Square (stored)"), favourites.map { it.title })
        // Marking it a favourite must keep the watchlist flag at 1.
        assertEquals(1, favourites[0].inWatchlist)

        stored.inWatchlist = 0
        // updateCamItemByWatchList clears the watchlist flag, and the favourite flag must stay
        // set.
        DatabaseUtil.updateCamItemByWatchList(stored, db)
        assertEquals(0, onDisk { db.camItemDao().checkIfCamItemIsInWatchlist("st-tsq") })
        assertEquals(1, onDisk { db.camItemDao().checkIfCamItemIsInFav("st-tsq") })
    }

    /** As the search screen does: a watchlisted camera becomes a favourite through the Rx updates, seen by an observer. */
    @Test
    fun favouriteThroughRxUpdateReachesObservers() {
        val cam = camera("st-bourbon", "Bourbon Street (stored)").apply { inWatchlist = 1 }
        DatabaseUtil.insertCamItem(cam, db)
        // An empty task on the disk thread waits out the queued insert before the observer
        // subscribes.
        onDisk { }
        val seen = CopyOnWriteArrayList<List<String>>()
        // Each emission is recorded as a list of titles. The first emission must arrive, without
        // the camera, before the update.
        val watching = db.camItemDao().getAllFavoriteCamsAlphabeticallyRx().subscribe { seen.add(it.map { c -> c.title }) }
        assertTrue(TestSupport.runUntil(5_000) { seen.isNotEmpty() })
        assertFalse("Bourbon Street (stored)" in seen.last())

        cam.inFavorites = 1
        cam.timeAddedToFavorites = "1700000000000"
        // Chains the favourite update and then the time update, runs them on the io scheduler and
        // blocks. changed is what the second update emits, and 1 is expected.
        val changed = DatabaseUtil.updateCamItemByFavoriteRx(cam, db)
            .flatMap { DatabaseUtil.updateCamItemByTimeAddedToFavoritesRx(cam, db) }
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(1, changed)
        // The observer must emit again by itself after the write, this time with the camera.
        assertTrue(TestSupport.runUntil(5_000) { "Bourbon Street (stored)" in seen.last() })
        watching.dispose()
    }

    /** As the search screen does: each picked camera is written with its time; picking one again moves it to the top. */
    @Test
    fun searchHistoryIsNewestFirst() {
        val history = db.searchHistoryDao()
        // st-a is written twice, at 1000 and 3000, and st-b at 2000. Newest first puts st-a above
        // st-b and lists it only once.
        listOf("st-a" to 1_000L, "st-b" to 2_000L, "st-a" to 3_000L).forEach { (id, time) ->
            history.insert(SearchHistoryItem(id, time)).subscribeOn(Schedulers.io()).blockingAwait()
        }
        val ids = history.getSearchHistory().subscribeOn(Schedulers.io()).blockingGet()!!
        // Filtered to this test's ids, so history rows from other writes don't matter.
        assertEquals(listOf("st-a", "st-b"), ids.filter { it.startsWith("st-") })
    }

    @Test
    fun cameraSurvivesTheCameraExtra() {
        // Non-default values go on many fields, so any field the parcel code drops shows up as a
        // mismatch.
        val cam = camera("tl-tsq-sunrise", "Sunrise").apply {
            dbId = 7; inFavorites = 1; timelapseType = "sun"; setIsArchive(true); archiveTime = "20240302-0600"; latitude = "40.7580"
        }
        val parcel = Parcel.obtain()
        // Writing the whole Intent into a Parcel and reading it back forces the extras to be
        // marshalled, not just held in memory.
        Intent().putExtra("Camera", cam).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The extras need CamItem's class loader to unparcel it.
        val intent = Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(CamItem::class.java.classLoader) }
        parcel.recycle()
        val back = intent.getParcelableExtra("Camera", CamItem::class.java)!!
        // inWatchlist and isTrendingOrFeatured were never set, so they must come back as 0 and
        // false.
        assertEquals(listOf(7, 1, 0, "tl-tsq-sunrise", "Sunrise", "sun", "20240302-0600", "40.7580", true, false),
            back.run { listOf(dbId, inFavorites, inWatchlist, id, title, timelapseType, archiveTime, latitude, isArchive, isTrendingOrFeatured) })
    }

    @Test
    fun preferencesReadBackUnderTheNameTheyWereWritten() {
        UsersSharedPref(context).apply {
            setTimeInterval(5)
            setTempUnitPref(UsersSharedPref.TEMP_UNIT_CELSIUS)
            setServerId("http://cc8.example/")
            setAllNotificationsRead(true)
        }
        val read = UsersSharedPref(context)
        // An interval set as 5 reads back as 5 from timeIntervalInMin and as 300_000 from
        // timeInterval (5 × 60 × 1000).
        assertEquals(listOf(300_000L, 5, "°C", "http://cc8.example/", true),
            read.run { listOf(timeInterval, timeIntervalInMin, tempUnitPref, cc8ServerId, areAllNotificationsRead()) })

        assertFalse(IAPPreferences(context).iapSubscriptionActive)
        // The yearly and platinum flags together must make iapSubscriptionActive true, while
        // platinum-active, commercial and entitled stay false.
        IAPPreferences(context).setIapYearlySubscription(true)
        IAPPreferences(context).setNewIapPlatinumSubscription(true)
        val iap = IAPPreferences(context)
        assertTrue(iap.iapSubscriptionActive && iap.iapYearlySubscription && iap.newIapPlatinumSubscription)
        assertFalse(iap.iapPlatinumSubActive || iap.iapCommercialSubscriptionActive || iap.iapEntitledPurchased)
    }
}

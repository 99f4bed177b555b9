/*
 * Resolves a camera's details, either from a prefetch cache or through the model, and then decides
 * whether to play it in the current player, hand it to the other player activity, or open its
 * offline archive. The model reports back through handleLogicAndParse, failedToLoadCamera and
 * sendWeather. pendingCamId makes sure only the most recent request can drive the view. attach
 * must run before any of this, because it sets the view and registers with the model. Archive
 * fetches are RxJava subscriptions held together so that disposeCompositeDisposable can end them
 * all.
 */
package com.cysatro.earthcamtv.browsecategories.players

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.ArchiveClip
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity
import com.cysatro.earthcamtv.utilities.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import retrofit2.Call

class PlayerPresenter(
    val model: PlayerContract.Model,
) : PlayerContract.Presenter {

    /**
     * Set only by attach; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var view: PlayerContract.View
    /**
     * Stays null unless setBrowseRowData ran, and a null value makes launchNextActivity send
     * gotoFavoritesPlayer as true.
     */
    private var prefetcher: BrowseRowPrefetcher? = null
    private var currentBrowsePosition = 0
    private var favDirection: Int = 0
    /**
     * Holds the id from the latest fetchCamDetails call; results for any other id are dropped, and
     * while it is null no result is filtered.
     */
    private var pendingCamId: String? = null
    /**
     * Once disposed, a CompositeDisposable disposes anything added later right away, so archive
     * fetches started after disposeCompositeDisposable never deliver.
     */
    private val disposables = CompositeDisposable()

    override fun attach(view: PlayerContract.View) {
        this.view = view
        // Registers this presenter with the model so that model results can call back into it.
        model.setPresenter(this)
    }

    // -------------------------------------------------------------------------
    // Core camera flow
    // -------------------------------------------------------------------------

    override fun fetchCamDetails(camItem: CamItem, favDirection: Int) {
        // Kept so that launchNextActivity can pass the direction on as
        // currentDirectionOfFavoritesPlayer.
        this.favDirection = favDirection
        // Set before the cache lookup, so the cached path below passes the stale-result check in
        // handleLogicAndParse.
        pendingCamId = camItem.id

        // Check prefetch cache — populates immediately if already resolved
        val cached = camItem.id?.let { BrowseRowCache.get(it) }
        if (cached != null) {
            // A cache hit is handled synchronously and the model is never asked.
            handleLogicAndParse(camItem, cached)
            return
        }

        model.getCameraDetails(camItem)
    }

    override fun handleLogicAndParse(camItem: CamItem, ectvItem: ECTVItem) {
        // Drops a result for a camera the user has already moved away from.
        if (pendingCamId != null && camItem.id != pendingCamId) return
        // If the activity is neither player class, nothing happens.
        when (view.activity()) {
            is YouTubePlayerActivity -> navigateToPlaybackActivityOrPlayNextYouTubeCam(camItem, ectvItem)
            is PlaybackActivity -> navigateToYouTubePlaybackActivityOrPlayNextCam(camItem, ectvItem)
        }
    }

    override fun fetchWeather(ectvItem: ECTVItem?) {
        // Only exceptions thrown synchronously by doWeatherRequest are caught here; in that case
        // the views are filled without weather.
        try {
            model.doWeatherRequest(ectvItem)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather Failed due to: ")
            sendOnlyCameraData(ectvItem)
        }
    }

    override fun failedToLoadCamera(camItem: CamItem, call: Call<ECPlayerResponse>, t: Throwable) {
        FirebaseCrashlytics.getInstance()
            .log("Camera ID: ${camItem.id} -> Failed to load ${camItem.fullStateName} due to ${t.localizedMessage}")
        // The failure is logged even when it is stale, but only the current camera moves on to the
        // next one.
        if (pendingCamId != null && camItem.id != pendingCamId) return
        view.goToNextCamera()
    }

    // -------------------------------------------------------------------------
    // Data population
    // -------------------------------------------------------------------------

    override fun sendOnlyCameraData(ectvItem: ECTVItem?) {
        view.populateViews(ectvItem)
    }

    override fun sendWeather(ectvItem: ECTVItem?, ecWeatherData: ECWeatherData) {
        view.populateViews(ectvItem, ecWeatherData)
    }

    override fun initializeArchivesList(ectvItem: ECTVItem?, archiveId: String?) {
        // A missing item or an empty archive id means no request is made.
        if (ectvItem == null || archiveId.isNullOrEmpty()) return

        disposables.add(
            model.fetchArchives(archiveId).subscribe(
                { response ->
                    val clips = response.clips
                    // If the clip list is empty, the view's archive list is left untouched.
                    if (!clips.isNullOrEmpty()) {
                        val camItems = buildArchiveCamItems(ectvItem, clips)
                        // Errors from the view while populating the list, and fetch errors, are
                        // only logged.
                        try {
                            view.populateArchivesList(camItems)
                        } catch (e: Exception) {
                            Log.e(TAG, "ARCHIVE_POPULATE_ERROR", e)
                        }
                    }
                },
                { throwable ->
                    Log.e(TAG, "ARCHIVE_ERROR", throwable)
                }
            )
        )
    }

    override fun disposeCompositeDisposable() {
        disposables.dispose()
    }

    // -------------------------------------------------------------------------
    // Archive helpers
    // -------------------------------------------------------------------------

    private fun findNoonArchiveClipIndex(archives: List<CamItem>): Int {
        // The third field of archiveTime is the raw clip time in HHmmss form, and 125959 is the
        // last second of the 12 o'clock hour.
        if (archives.isEmpty()) return 0

        val first = archives[0].archiveTime.split(";")[2].toInt()
        if (first == 125959) return 0

        val last = archives[archives.size - 1].archiveTime.split(";")[2].toInt()
        if (last == 125959) return archives.size - 1

        var low = 0
        var high = archives.size - 1

        // The halving treats the list as latest-first and finds the first index whose time is
        // below 125959; for example [180000, 140000, 120000, 090000] gives mid=1 (low=2), then
        // mid=2 (high=2), and the result is 2.
        while (low < high) {
            val mid = low + (high - low) / 2
            val midTime = archives[mid].archiveTime.split(";")[2].toInt()
            if (midTime < 125959) {
                high = mid
            } else {
                low = mid + 1
            }
        }

        // Steps back one slot when the index landed on a time that is still after 125959.
        if (low > 0) {
            val time = archives[low].archiveTime.split(";")[2].toInt()
            if (time > 125959) low--
        }

        return low
    }

    private fun buildArchiveCamItems(ectvItem: ECTVItem, clips: List<ArchiveClip>): List<CamItem> {
        // New formatter instances are made on each call because SimpleDateFormat keeps mutable
        // parse state.
        val srcFormatter = SimpleDateFormat("HHmmss", Locale.getDefault())
        val timeFormatter = SimpleDateFormat("h:mm a", Locale.getDefault())
        val isoDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dateFormatter = SimpleDateFormat("MMMM d", Locale.getDefault())
        // mutableMapOf keeps insertion order, so the output lists slots in the order they were
        // first seen.
        val picked = mutableMapOf<String, MutableList<CamItem>>()
        // Clips are walked in reverse of the response order, which decides which two clips win
        // each slot.
        for (clip in clips.reversed()) {
            val displayTime = parseDisplayTime(clip.time, srcFormatter, timeFormatter)
            val displayDate = parseDisplayDate(clip.dateStamp, isoDate, dateFormatter)
            val archiveItem = Util.createCamItem(ectvItem).apply {
                thumbNail = ectvItem.archiveThumbnailBase + clip.thumbnailLarge
                url = clip.htmlClip
                setIsArchive(true)
                itemType = "archive"
                categories = "Archives"
                // This holds display time, display date and raw time, separated by semicolons;
                // findNoonArchiveClipIndex reads field 2.
                archiveTime = "$displayTime;$displayDate;${clip.time}"
            }
            // At most two clips per hour of each day
            val slotKey = "${clip.time.take(2)};${clip.dateStamp}"
            val bucket = picked.getOrPut(slotKey) { mutableListOf() }
            if (bucket.size < 2) bucket.add(archiveItem)
        }
        // Items come out grouped by slot, not interleaved by time.
        return picked.values.flatten()
    }

    private fun loadOfflineArchive(ectvItem: ECTVItem, camItem: CamItem) {

        disposables.add(
            model.fetchArchives(ectvItem.archiveId!!).subscribe(
                { response ->
                    if (pendingCamId != null && camItem.id != pendingCamId) return@subscribe
                    val clips = response.clips
                    // With no clips, the live camera is started instead.
                    if (clips.isNullOrEmpty()) {
                        view.startCamera(camItem, ectvItem)
                        return@subscribe
                    }
                    val archiveCamItems = buildArchiveCamItems(ectvItem, clips)
                    val index = findNoonArchiveClipIndex(archiveCamItems)
                    val initialCamItem = archiveCamItems[index].apply {
                        // Carries the favorite flag over so the archive clip shows the same state
                        // as the camera.
                        inFavorites = camItem.inFavorites
                    }
                    view.startArchiveCamera(initialCamItem, ectvItem, archiveCamItems, index)
                },
                {
                    // The error path falls back to the live camera, with the same stale-result
                    // guard.
                    if (pendingCamId != null && camItem.id != pendingCamId) return@subscribe
                    view.startCamera(camItem, ectvItem)
                }
            )
        )
    }

    private fun parseDisplayDate(dateString: String, isoDate: SimpleDateFormat, dateFormatter: SimpleDateFormat): String {
        return try {
            // A null parse result, like a parse exception, leaves the string as it was.
            val date = isoDate.parse(dateString) ?: return dateString
            val cal = Calendar.getInstance().apply { time = date }
            val day = cal.get(Calendar.DAY_OF_MONTH)
            // The ordinal suffix comes from the day: 1 gives st, 22 gives nd, 3 gives rd, and 11
            // to 13 give th.
            val suffix = when {
                day in 11..13 -> "th"
                day % 10 == 1 -> "st"
                day % 10 == 2 -> "nd"
                day % 10 == 3 -> "rd"
                else -> "th"
            }
            "${dateFormatter.format(date)}$suffix"
        } catch (e: Exception) {
            dateString
        }
    }

    private fun parseDisplayTime(hourMinute: String, srcFormatter: SimpleDateFormat, timeFormatter: SimpleDateFormat): String {
        return try {
            // Characters 2 and 3 are the minutes; a minute of 01 is rounded down, so 140130
            // becomes 140030 and shows as 2:00 PM. Input shorter than four characters throws and
            // is returned unchanged.
            val input = if (hourMinute.substring(2..3) == "01") {
                hourMinute.replaceRange(3..3, "0")
            } else {
                hourMinute
            }
            timeFormatter.format(srcFormatter.parse(input)!!)
        } catch (e: Exception) {
            hourMinute
        }
    }

    // -------------------------------------------------------------------------
    // Navigation
    // -------------------------------------------------------------------------

    private fun <T> launchNextActivity(activity: Activity, clzz: Class<T>, ectvItem: ECTVItem, camItem: CamItem) {
        // A camera with no title is rebuilt from the full details.
        val nextCamItem = if (camItem.title == null) Util.createCamItem(ectvItem) else camItem
        val nextActivityIntent = Intent(activity, clzz).apply {
            putExtra("Details", ectvItem)
            putExtra("fromCategories", true)
            putExtra("Camera", nextCamItem)
            putExtra("gotoFavoritesPlayer", prefetcher == null)
            putExtra("IntentShowTimeOutKey", view.needsPlaybackTimeout())
            putExtra("currentDirectionOfFavoritesPlayer", favDirection)
            // Browse row data is passed on only when a prefetcher exists, so the next activity can
            // continue the same row.
            prefetcher?.let { row ->
                putExtra("FROM_BROWSE_ROW", true)
                putStringArrayListExtra("BROWSE_ROW_IDS", ArrayList(row.ids))
                putStringArrayListExtra("BROWSE_ROW_URLS", ArrayList(row.urls))
                putStringArrayListExtra("BROWSE_ROW_TYPES", ArrayList(row.types))
                putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", ArrayList(row.timelapsTypes))
                putExtra("BROWSE_ROW_INDEX", currentBrowsePosition)
            }
        }
        // The current activity is finished before the next one starts, and
        // overridePendingTransition(0, 0) turns off the switch animation.
        view.launchingNextCameraActivity(true)
        activity.finish()
        activity.startActivity(nextActivityIntent)
        activity.overridePendingTransition(0, 0)
    }

    override fun navigateToYouTubePlaybackActivityOrPlayNextCam(camItem: CamItem, ectvItem: ECTVItem) {
        if (camItem.itemType == "youtube") {
            launchNextActivity(view.activity(), YouTubePlayerActivity::class.java, ectvItem, camItem)
        } else if (ectvItem.camState == 0 && ectvItem.isArchivesFeatureEnabled && !ectvItem.archiveId.isNullOrEmpty()) {
            loadOfflineArchive(ectvItem, camItem)
        } else {
            view.startCamera(camItem, ectvItem)
        }
    }

    override fun navigateToPlaybackActivityOrPlayNextYouTubeCam(camItem: CamItem, ectvItem: ECTVItem) {
        // YouTube items stay in this activity; any other type moves to PlaybackActivity.
        if (camItem.itemType != "youtube") {
            launchNextActivity(view.activity(), PlaybackActivity::class.java, ectvItem, camItem)
        } else {
            view.startCamera(camItem, ectvItem)
        }
    }

    override fun setBrowseRowData(
        ids: ArrayList<String>,
        urls: ArrayList<String>,
        types: ArrayList<String>,
        timelapsTypes: ArrayList<String>,
        position: Int,
    ) {
        // Only the first call builds the prefetcher; later calls change the position but ignore
        // new lists.
        if (prefetcher == null) {
            prefetcher = BrowseRowPrefetcher(ids, urls, types, timelapsTypes)
        }
        currentBrowsePosition = position
    }

    override fun prefetchAdjacentCameras() {
        val p = prefetcher ?: return
        // Each fetch reports back to the prefetcher by position, and a null item counts as a
        // failure.
        p.positionsToFetch(currentBrowsePosition).forEach { (position, id) ->
            model.prefetchCamera(id) { item ->
                if (item != null) p.onFetched(position, id, item) else p.onFetchFailed(position, id)
            }
        }
    }

    override fun fetchCameraRecord(id: String, onResult: (ECTVItem?) -> Unit) {
        // An empty id answers null at once, without calling the model.
        if (id.isEmpty()) { onResult(null); return }
        model.prefetchCamera(id, onResult)
    }

    /**
     * Copies the watchlist and favorite fields from camItem onto ectvItem in place; a null
     * ectvItem is returned as null.
     */
    override fun updateECTVFromDb(ectvItem: ECTVItem?, camItem: CamItem): ECTVItem? {
        ectvItem?.inWatchlist = camItem.inWatchlist
        ectvItem?.inFavorite = camItem.inFavorites
        ectvItem?.timeAddedToFavorites = camItem.timeAddedToFavorites
        return ectvItem
    }

    companion object {
        private const val TAG = "PlayerPresenter"
    }
}

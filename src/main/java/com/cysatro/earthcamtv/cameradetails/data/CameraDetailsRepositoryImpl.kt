package com.cysatro.earthcamtv.cameradetails.data

import android.util.Log
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Default [CameraDetailsRepository].
 *
 * Every remote read funnels through [safeCall] so a failure degrades to null or an
 * empty result plus a log line rather than propagating to the caller. The swallowed
 * throwable is logged at `Log.e` *with* `t` so a real failure is still diagnosable.
 */
class CameraDetailsRepositoryImpl(
    private val api: CameraDetailsApi,
    private val dataBase: AppDataBase,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) : CameraDetailsRepository {

    /** Runs [block] on [io], returning null (and logging) on any failure. */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun <T> safeCall(tag: String, block: suspend () -> T?): T? =
        withContext(io) {
            try {
                block()
            } catch (t: Throwable) {
                Log.e(TAG, "$tag failed", t)
                null
            }
        }

    /** The first item of the response's `data`, or null. */
    private suspend fun firstItem(tag: String, block: suspend () -> ECPlayerResponse?): ECTVItem? =
        items(tag, block).firstOrNull()

    /** All items of the response's `data`, or an empty list. */
    private suspend fun items(
        tag: String,
        block: suspend () -> ECPlayerResponse?,
    ): List<ECTVItem> = safeCall(tag, block)?.data?.ectvItems.orEmpty()

    // region Player details

    override suspend fun cameraDetails(cameraId: String): ECTVItem? =
        firstItem("cameraDetails") { api.getCameraDetails(cameraId) }

    override suspend fun detailsForCard(camItem: CamItem): ECTVItem? =
        firstItem("detailsForCard") {
            // Unrecognised item types, and a null one, fall back to the plain camera-details
            // endpoint.
            when (camItem.itemType) {
                "youtube" -> api.getYouTubeDetails(camItem.id)
                "myec" -> api.getMyCysaTroDetails(camItem.id)
                "timelapse" ->
                    if (camItem.timelapseType == "general") {
                        // Only "general" timelapses use the best-of endpoint, which takes the type
                        // and a "fetch" action along with the id; every other timelapse type uses
                        // the per-id lookup.
                        api.getBestOfTimelapseDetails(
                            camItem.timelapseType,
                            "fetch",
                            camItem.id,
                        )
                    } else {
                        api.getTimelapseDetails(camItem.id)
                    }
                else -> api.getCameraDetails(camItem.id)
            }
        }

    override suspend fun relatedTimelapsesByType(
        timelapseType: String,
        relatedId: String,
    ): List<ECTVItem> =
        items("relatedTimelapses") {
            api.getRelatedTimelapseArchivesByType(timelapseType, relatedId)
        }

    override suspend fun relatedTopVideos(relatedId: String): List<ECTVItem> =
        items("relatedTopVideos") { api.getRelatedTopVideos(relatedId) }

    override suspend fun archives(archiveId: String, featureEnabled: Boolean): ArchiveResponse? =
        if (featureEnabled && archiveId.isNotEmpty()) {
            safeCall("archives") { api.fetchArchives(archiveId) }
        } else {
            null
        }

    override suspend fun sendLike(amazonUserId: String, cameraId: String) {
        // The response is discarded, so a failed like is only logged and the caller cannot tell it
        // apart from success.
        safeCall("sendLike") { api.sendLike(amazonUserId, cameraId) }
    }

    // endregion

    // region Local library copy

    override suspend fun storedCamera(id: String): CamItem? = withContext(io) {
        // Local read catches and logs like safeCall, so a database error reads as "not stored".
        try {
            dataBase.camItemDao().loadCamItemByIdSync(id)
        } catch (t: Throwable) {
            Log.e(TAG, "storedCamera failed", t)
            null
        }
    }

    override suspend fun addFavorite(camItem: CamItem) {
        // Mutates the caller's item, so the flags are set before the write and the stored row
        // carries them.
        camItem.inFavorites = 1
        // Epoch milliseconds as a string, e.g. "1700000000000".
        camItem.timeAddedToFavorites = System.currentTimeMillis().toString()
        // Reuse a row the camera already stored under another flag so its watchlist state
        // survives; otherwise insert a fresh row.
        if (camItem.inWatchlist == 1) {
            // The update matches by row id: take it from the stored row (inserted on this screen).
            storedCamera(camItem.id)?.let { camItem.dbId = it.dbId }
            DatabaseUtil.updateCamItem(camItem, dataBase)
        } else {
            DatabaseUtil.insertCamItem(camItem, dataBase)
        }
    }

    override suspend fun removeFavorite(camItem: CamItem) {
        camItem.inFavorites = 0
        // Cleared to an empty string rather than null.
        camItem.timeAddedToFavorites = ""
        if (camItem.inWatchlist == 1) {
            // Still watchlisted — keep the row but clear the favorite flag.
            storedCamera(camItem.id)?.let { camItem.dbId = it.dbId }
            DatabaseUtil.updateCamItemByFavorite(camItem, dataBase)
        } else {
            // With both flags now 0 the row represents nothing, so it is deleted.
            DatabaseUtil.deleteCameItem(camItem, dataBase)
        }
    }

    override suspend fun addToWatchlist(camItem: CamItem) {
        // Set before the write so an inserted or updated row already has the watchlist flag.
        camItem.inWatchlist = 1
        if (camItem.inFavorites == 1) {
            DatabaseUtil.updateCamItemByWatchList(camItem, dataBase)
        } else {
            DatabaseUtil.insertCamItem(camItem, dataBase)
        }
    }

    override suspend fun removeFromWatchlist(camItem: CamItem) {
        camItem.inWatchlist = 0
        if (camItem.inFavorites == 1) {
            // Still a favorite — keep the row but clear the watchlist flag.
            DatabaseUtil.updateCamItemByWatchList(camItem, dataBase)
        } else {
            DatabaseUtil.deleteCameItem(camItem, dataBase)
        }
    }

    // endregion

    companion object {
        private const val TAG = "CameraDetailsRepo"
    }
}

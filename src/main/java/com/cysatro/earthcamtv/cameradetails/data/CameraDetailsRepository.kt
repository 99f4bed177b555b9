package com.cysatro.earthcamtv.cameradetails.data

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse
import com.cysatro.earthcamtv.browsecategories.CamItem

/**
 * Boundary for camera details data.
 */
interface CameraDetailsRepository {
    /** Mark [camItem] as a favorite. */
    suspend fun addFavorite(camItem: CamItem)

    /** Remove [camItem] from favorites. */
    suspend fun removeFavorite(camItem: CamItem)

    /** Add [camItem] to the watchlist. */
    suspend fun addToWatchlist(camItem: CamItem)

    /** Remove [camItem] from the watchlist. */
    suspend fun removeFromWatchlist(camItem: CamItem)

    /** Details for the camera with [cameraId], or null if none are available. */
    suspend fun cameraDetails(cameraId: String): ECTVItem?

    /** The stored item whose id is [id], or null if none is stored. */
    suspend fun storedCamera(id: String): CamItem?

    /** Related "Top Videos" for [relatedId]. */
    suspend fun relatedTopVideos(relatedId: String): List<ECTVItem>

    /** Related timelapses of [timelapseType] for [relatedId]. */
    suspend fun relatedTimelapsesByType(timelapseType: String, relatedId: String): List<ECTVItem>

    /** Archive response for [archiveId]. */
    suspend fun archives(archiveId: String, featureEnabled: Boolean): ArchiveResponse?

    /** Details for the card item [camItem]. */
    suspend fun detailsForCard(camItem: CamItem): ECTVItem?

    /** Sends a like for [cameraId] on behalf of [amazonUserId]. */
    suspend fun sendLike(amazonUserId: String, cameraId: String)
}

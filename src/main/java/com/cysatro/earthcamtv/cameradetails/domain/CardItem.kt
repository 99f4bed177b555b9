package com.cysatro.earthcamtv.cameradetails.domain

import com.cysatro.earthcamtv.browsecategories.CamItem

/**
 * One card's data, built from a [CamItem], with its favorite/watchlist state.
 */
data class CardItem(
    val camItem: CamItem,
    val title: String,
    val thumbnailUrl: String?,
    val showPlayOverlay: Boolean,
    val isFavorite: Boolean,
    val isInWatchlist: Boolean,
) {
    /** Stable list key: id plus archiveTime, so one camera appearing on several cards is distinct. */
    val key: String get() = "${camItem.id}|${camItem.archiveTime.orEmpty()}"
}

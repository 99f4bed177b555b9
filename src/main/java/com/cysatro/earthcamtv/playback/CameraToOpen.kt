package com.cysatro.earthcamtv.playback

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem

/**
 * Everything needed to play a camera: the live feed, its details, and its archive clips.
 */
data class CameraToOpen(
    val item: CamItem,
    val details: ECTVItem?,
    val archives: List<CamItem> = emptyList(),
)

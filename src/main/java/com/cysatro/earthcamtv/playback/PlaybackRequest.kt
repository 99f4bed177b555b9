/*
 * Bundles one CamItem with its kind, source and origin; equality compares all four.
 */
package com.cysatro.earthcamtv.playback

import com.cysatro.earthcamtv.browsecategories.CamItem

data class PlaybackRequest(
    val camItem: CamItem,
    val kind: PlaybackKind,
    val source: PlaybackSource,
    val origin: PlaybackOrigin,
)

/*
 * Sealed set of sources: Archive holds clips plus an index, Favourites a direction flag defaulting
 * to forward, Alone nothing, BrowseRow parallel lists.
 */
package com.cysatro.earthcamtv.playback

import com.cysatro.earthcamtv.browsecategories.CamItem

sealed interface PlaybackSource {
    data class Archive(val clips: List<CamItem>, val index: Int) : PlaybackSource
    data class Favourites(val forward: Boolean = true) : PlaybackSource
    data object Alone : PlaybackSource
    data class BrowseRow(
        val ids: List<String>,
        val urls: List<String>,
        val types: List<String>,
        val timelapseTypes: List<String>,
        val index: Int
    ) : PlaybackSource {
        /**
         * Size counts ids alone; urls, types and timelapseTypes are never checked against it.
         */
        val size: Int get() = ids.size
    }
}

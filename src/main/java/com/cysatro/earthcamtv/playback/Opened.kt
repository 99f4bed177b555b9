package com.cysatro.earthcamtv.playback

import com.cysatro.earthcamtv.browsecategories.CamItem

/**
 * What open ended up playing: the live choice, the first archive clip, or neither.
 */
sealed interface Opened {
    /** The live feed is playing. */
    data class Stream(val choice: StreamChoice.Choice) : Opened

    /** No live feed would play, so the first recorded clip is playing instead. */
    data class Footage(val clip: CamItem, val index: Int) : Opened

    /** Neither played. */
    data object Nothing : Opened
}

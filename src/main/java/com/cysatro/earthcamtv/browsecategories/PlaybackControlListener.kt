/*
 * Callback for requests to skip to the next or previous item.
 */
package com.cysatro.earthcamtv.browsecategories

interface PlaybackControlListener {
    fun onSkipNext()
    fun onSkipPrevious()
}

/*
 * Pairs an index with an x position and width, and None uses index -1 as a sentinel.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

internal data class HighlightBounds(val index: Int, val x: Float, val width: Float) {
    companion object {
        val None = HighlightBounds(-1, 0f, 0f)
    }
}

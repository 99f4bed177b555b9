/*
 * Notice text with a Long id, so equal texts stay unequal values.
 */
package com.cysatro.earthcamtv.playback

data class PlaybackNotice(
    val title: String,
    val message: String,
    val id: Long,
)

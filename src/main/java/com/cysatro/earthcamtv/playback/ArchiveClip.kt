package com.cysatro.earthcamtv.playback

/** One clip shown in the row, ready to draw. */
data class ArchiveClip(
    val id: String,
    val title: String,
    val thumbnailUrl: String?,
    val index: Int,
    val key: String,
)

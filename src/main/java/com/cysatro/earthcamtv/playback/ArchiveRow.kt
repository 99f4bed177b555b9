package com.cysatro.earthcamtv.playback

/** The clip row in the player: its clips, the selected one picked out, and whether it is shown. */
data class ArchiveRow(
    val clips: List<ArchiveClip>,
    val selected: Int,
    val visible: Boolean = false,
)

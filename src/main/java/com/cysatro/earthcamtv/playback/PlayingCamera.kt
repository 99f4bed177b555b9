package com.cysatro.earthcamtv.playback

/** Identifies the camera that is currently playing, together with its kind. */
data class PlayingCamera(
    val id: String,
    val title: String,
    val kind: PlaybackKind,
)

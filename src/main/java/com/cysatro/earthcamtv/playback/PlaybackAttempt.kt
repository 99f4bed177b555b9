package com.cysatro.earthcamtv.playback

/**
 * One playback attempt in flight: the state plus the id that started it. The id is what
 * makes attempts superseded-safe — only the attempt still current may clear itself.
 */
data class PlaybackAttempt(val id: Long, val state: PlaybackState)

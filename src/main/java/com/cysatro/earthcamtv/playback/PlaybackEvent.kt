/*
 * Sealed set of playback events that a when can match exhaustively; only SeekTo carries data, a
 * target position in milliseconds.
 */
package com.cysatro.earthcamtv.playback

sealed interface PlaybackEvent {
    data object Play : PlaybackEvent
    data object Pause : PlaybackEvent
    data class SeekTo(val positionMs: Long) : PlaybackEvent
    data object SkipPrevious : PlaybackEvent
    data object SkipNext : PlaybackEvent
    data object OpenCameraDetails : PlaybackEvent
    data object GoToPanoramaSignIn : PlaybackEvent
    data object GoBack : PlaybackEvent
}

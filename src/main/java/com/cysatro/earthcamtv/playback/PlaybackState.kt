package com.cysatro.earthcamtv.playback

/**
 * Where the player is in the watching lifecycle.
 *
 * - [Idle] — nothing selected; no camera is attached.
 * - [Preparing] — a stream is being prepared for [camera].
 * - [Playing] — the stream for [camera] is playing.
 * - [Failed] — the last attempt could not be played; [Failed.reason] says why and [Failed.ours] is an
 *   extra flag the caller sets.
 */
sealed interface PlaybackState {
    /**
     * Null only in Idle. Every other state always carries the camera it refers to.
     */
    val camera: PlayingCamera?

    data object Idle : PlaybackState {
        override val camera: PlayingCamera? = null
    }

    data class Preparing(override val camera: PlayingCamera) : PlaybackState

    data class Playing(override val camera: PlayingCamera) : PlaybackState

    /**
     * ours defaults to false, so callers that omit it leave the flag off.
     */
    data class Failed(
        override val camera: PlayingCamera,
        val reason: String,
        val ours: Boolean = false,
    ) : PlaybackState
}

package com.cysatro.earthcamtv.playback

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Single arbiter for the current playback state. Failures, playing and stopping all
 * funnel through here so observers react to one signal.
 */
@Singleton
class PlaybackCoordinator @Inject constructor() {

    private companion object {
        const val TAG = "Playback"
        const val SPINNER_DELAY_MS = 1_000L
    }

    /**
     * Id 0 belongs to no attempt; the first preparing call returns 1.
     */
    private val _attempt = MutableStateFlow(PlaybackAttempt(0, PlaybackState.Idle))

    /** Current lifecycle state; every lifecycle transition goes through here. */
    val state: Flow<PlaybackState> = _attempt.map { it.state }.distinctUntilChanged()

    /** True only when [state] has stayed at [PlaybackState.Preparing] for at least
     *  [SPINNER_DELAY_MS], so a quick switch to Playing doesn't flash a spinner. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val loading: Flow<Boolean> = state.flatMapLatest { s ->
        if (s is PlaybackState.Preparing) {
            flow {
                // A new Preparing reports not loading at once, before the delay has run.
                emit(false)
                // If the state leaves Preparing within this delay, flatMapLatest cancels this
                // flow, so true is never emitted.
                delay(SPINNER_DELAY_MS)
                emit(true)
            }
        } else {
            flowOf(false)
        }
    }.distinctUntilChanged()

    /**
     * Signal a failed attempt for [camera] with the given [reason]; [ours] is passed on
     * to the failed state.
     */
    fun failed(camera: PlayingCamera, reason: String, ours: Boolean = false) {
        Log.w(TAG, "${camera.title} failed: $reason")
        settle(PlaybackState.Failed(camera, reason, ours))
    }

    fun playing(camera: PlayingCamera) {
        settle(PlaybackState.Playing(camera))
    }

    /**
     * Begin a fresh attempt for [camera], superseding whatever was in flight; a new attempt
     * id starts. Returns that id so the caller can later [stopped] its own attempt and no
     * one else's.
     */
    fun preparing(camera: PlayingCamera): Long {
        // Ids only grow: if the current id is 3, this attempt gets 4, and a later stopped(3) does
        // nothing.
        val id = _attempt.value.id + 1
        _attempt.value = PlaybackAttempt(id, PlaybackState.Preparing(camera))
        return id
    }

    /**
     * Return to idle — but only if [mark] is still the current attempt.
     * A superseded attempt (older attempt id) is a no-op.
     */
    fun stopped(mark: Long) {
        if (_attempt.value.id != mark) return
        settle(PlaybackState.Idle)
    }

    /**
     * Failed and Playing keep the attempt id, so the caller holding that id can still stop it
     * afterwards.
     */
    private fun settle(next: PlaybackState) {
        // Keep the current attempt id; only the state changes.
        _attempt.value = _attempt.value.copy(state = next)
    }
}

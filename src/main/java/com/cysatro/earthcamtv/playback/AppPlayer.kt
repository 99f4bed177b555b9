package com.cysatro.earthcamtv.playback

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView

import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The one ExoPlayer the app uses, built lazily and shared by whichever [PlayerView] shows a camera.
 */
@Singleton
class AppPlayer @Inject constructor(
    private val context: Context,
    private val coordinator: PlaybackCoordinator,
) {

    sealed interface Outcome {
        /** The player reached the ready state. */
        data object Ready : Outcome

        /**
         * The player reported an error; [status] is the HTTP response code when one caused it.
         */
        data class Refused(val reason: String, val status: Int?) : Outcome {
            /**
             * A null status is never final, since the set holds only codes. For example, a 404 is
             * final, while a 500 or a plain network error is not.
             */
            fun isFinal(): Boolean = status in DEFINITE_STATUSES
        }

        /** Neither ready nor an error within the timeout. */
        data object TimedOut : Outcome
    }

    private var exo: ExoPlayer? = null
    private var pending: CompletableDeferred<Outcome>? = null

    /** The URI currently loaded, so a caller can tell whether it is already holding what it wants. */
    var loaded: Uri? = null
        private set

    /** The view the player was last attached to, or null when none shows it. */
    private var attachedTo: PlayerView? = null

    /**
     * Both sides compare by identity. After a rebuild the view still references the released
     * player, so this is false.
     */
    fun isAttachedTo(view: PlayerView): Boolean = attachedTo === view && view.player === exo

    /**
     * Shows the player on [view], keeps the last frame across resets and starts playing once ready.
     */
    fun attach(view: PlayerView) {
        val player = player()
        // The view already holds the player without being the tracked one: unset it first so
        // setting it again binds it afresh.
        if (view.player === player && attachedTo !== view) view.player = null
        view.player = player
        view.setKeepContentOnPlayerReset(true)
        player.playWhenReady = true
        attachedTo = view
    }

    fun player(): ExoPlayer {
        exo?.let { return it }
        return ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context).apply {
                // This caps the selected video tracks at standard definition.
                setParameters(buildUponParameters().setMaxVideoSizeSd())
            })
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        /* minBufferMs = */ 50000,
                        /* maxBufferMs = */ 50000,
                        /* bufferForPlaybackMs = */ START_BUFFER_MS,
                        /* bufferForPlaybackAfterRebufferMs = */ 5000,
                    )
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()
            )
            .build()
            .also { player ->
                player.setSeekParameters(SeekParameters.CLOSEST_SYNC)
                // Completes the pending load on ready or error.
                player.addListener(listener)
                exo = player
            }
    }

    /**
     * Releases the current player and builds a fresh one, forgetting the loaded URI and the
     * attached view.
     */
    fun rebuild(): ExoPlayer {
        // Clearing attachedTo makes isShowing false until attach is called again.
        exo?.removeListener(listener)
        exo?.release()
        exo = null
        loaded = null
        attachedTo = null
        return player()
    }

    /**
     * Loads [uri] for [camera] without starting playback, and waits up to [timeoutMs] for the
     * player to become ready or fail. Anything but [Outcome.Ready] for a load not replaced by a
     * newer one is reported to the coordinator and stops the player.
     */
    suspend fun load(uri: Uri, camera: PlayingCamera, timeoutMs: Long): Outcome {
        val player = player()
        val outcome = CompletableDeferred<Outcome>()
        // This replaces any earlier pending load. The listener only ever completes the latest one,
        // and an older one waits out its timeout.
        pending = outcome
        loaded = uri

        coordinator.preparing(camera)

        // Don't start drawing the instant it is ready; attaching a view starts playback.
        player.playWhenReady = false
        player.setMediaSource(
            HomeActivity.buildMediaSource(uri, NetworkUtil.getUserAgent(), 15000) { false }
        )
        player.prepare()

        // False once a newer load has replaced this one.
        var latest = false
        val result = try {
            // withTimeoutOrNull gives null only on timeout, because the deferred never holds null.
            withTimeoutOrNull(timeoutMs) { outcome.await() } ?: Outcome.TimedOut
        } finally {
            latest = pending === outcome
            if (latest) pending = null  // don't let a late error touch the next camera
        }
        Log.d(TAG, "${camera.title}: $result")

        // A refusal or timeout of the latest load stops the player and clears loaded, so isHolding
        // and loaded never report a failed URI.
        if (result !is Outcome.Ready && latest) {
            coordinator.failed(camera, result.toString())
            player.stop()
            loaded = null
        }
        return result
    }

    /**
     * Waits up to [timeoutMs] for the current player to be ready or ended. False when there is no
     * player, it is idle or failed, or the wait times out.
     */
    suspend fun awaitReady(timeoutMs: Long): Boolean {
        val player = exo ?: return false
        // Listeners fire only on changes, so a player already ready or idle is judged from its
        // current state. Buffering falls through to the wait.
        if (player.playerError != null) return false
        when (player.playbackState) {
            Player.STATE_IDLE -> return false
            Player.STATE_READY, Player.STATE_ENDED -> return true
        }
        val result = CompletableDeferred<Boolean>()
        val watcher = object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_IDLE -> result.complete(false)
                    Player.STATE_READY, Player.STATE_ENDED -> result.complete(true)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                result.complete(false)
            }
        }
        player.addListener(watcher)
        // The watcher is removed on timeout, on a result and on cancellation alike, so none
        // outlive the call.
        try {
            return withTimeoutOrNull(timeoutMs) { result.await() } ?: false
        } finally {
            player.removeListener(watcher)
        }
    }

    /** Whether a view currently shows the player. */
    fun isShowing(): Boolean = attachedTo != null

    /** Pauses whatever is loading or playing. */
    fun pause() {
        exo?.pause()
    }

    fun detach(view: PlayerView) {
        // A view holding some other player is left untouched.
        if (view.player === exo) view.player = null
        if (attachedTo === view) attachedTo = null
    }

    /** Stops the player and forgets the loaded URI. */
    fun stop() {
        exo?.stop()
        loaded = null
    }

    /** Whether the player is live on this URI, so a caller can skip loading it again. */
    fun isHolding(uri: Uri): Boolean {
        val player = exo ?: return false
        // Idle or failed counts as not holding, even if the last media item is still set.
        if (player.playbackState == Player.STATE_IDLE || player.playerError != null) return false
        return player.currentMediaItem?.localConfiguration?.uri == uri
    }

    /** Releases the player when no view shows it. */
    fun releaseIfIdle() {
        if (isShowing()) return
        exo?.removeListener(listener)
        exo?.release()
        exo = null
        loaded = null
    }

    /** Completes the pending load with the first ready state or error. */
    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // Only the first complete() on a deferred takes effect, so later ready states or
            // errors for the same load are ignored.
            if (state == Player.STATE_READY) pending?.complete(Outcome.Ready)
        }

        override fun onPlayerError(error: PlaybackException) {
            pending?.complete(Outcome.Refused(error.errorCodeName, httpStatus(error)))
        }
    }

    private fun httpStatus(error: PlaybackException): Int? {
        var cause: Throwable? = error
        while (cause != null) {
            // This walks the cause chain and takes the first HTTP response code found. It returns
            // null when no cause carries one.
            if (cause is HttpDataSource.InvalidResponseCodeException) return cause.responseCode
            cause = cause.cause
        }
        return null
    }

    companion object {
        private const val START_BUFFER_MS = 500
        private const val TAG = "AppPlayer"

        /** HTTP statuses that make a refusal final. */
        private val DEFINITE_STATUSES = setOf(403, 404, 410)
    }

}

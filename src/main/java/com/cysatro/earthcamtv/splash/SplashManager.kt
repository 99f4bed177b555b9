package com.cysatro.earthcamtv.splash

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Plays the splash video from a url into the given [PlayerView].
 *
 * The manager owns its own [ExoPlayer], built on [start] and torn down on [release].
 */
class SplashManager(
    private val context: Context,
    private val playerView: PlayerView,
    private val listener: Listener
) : Player.Listener {

    interface Listener {
        /** The splash video is ready to play. */
        fun onSplashReady()

        /** The first splash video frame has been rendered. */
        fun onSplashFirstFrame()

        /** The splash is over; [failure] is true when playback failed or no url was given. */
        fun onSplashFinished(failure: Boolean)

        /** The video reached its end; return false to finish the splash. */
        fun onSplashEnded(): Boolean = false
    }

    /**
     * This flag guards start and finish, so one start reports onSplashFinished at most once. The
     * empty-url path reports without ever setting it.
     */
    var isRunning = false
        private set
    private var readyReported = false
    private var player: ExoPlayer? = null

    fun start(url: String?) {
        if (isRunning) return
        // A null url and an empty url are treated alike and count as a failure. Calling start
        // again reports again.
        if (url.isNullOrEmpty()) {
            // No splash video is configured -- finish immediately.
            Log.w(TAG, "No splash url; going straight to the home screen")
            listener.onSplashFinished(true)
            return
        }
        isRunning = true
        // STATE_READY can arrive more than once, so this flag limits onSplashReady to once per
        // start.
        readyReported = false

        // Keep the player view's last frame across the swap to the new media.
        playerView.setKeepContentOnPlayerReset(true)

        player = ExoPlayer.Builder(context).build().also {
            // The listener is added before prepare, so no state change is missed.
            it.addListener(this)
            it.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
            it.playWhenReady = true
            it.prepare()
        }
        playerView.player = player
    }

    fun pause() {
        player?.pause()
    }

    fun resume() {
        if (isRunning) player?.play()
    }

    /** Stops the splash and reports it as finished. */
    @JvmOverloads
    fun finish(failure: Boolean = false) {
        // A second finish, such as STATE_ENDED after an error, is ignored.
        if (!isRunning) return
        isRunning = false
        // The player is released before the callback, so no player events follow the finish
        // report.
        release()
        listener.onSplashFinished(failure)
    }

    /**
     * This does not clear isRunning or report anything. finish does both.
     */
    fun release() {
        player?.removeListener(this)
        player?.release()
        player = null
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> if (!readyReported) {
                readyReported = true
                listener.onSplashReady()
            }
            // If onSplashEnded returns true, the splash stays running and keeps the player.
            Player.STATE_ENDED -> if (!listener.onSplashEnded()) finish()
            else -> { }
        }
    }

    override fun onRenderedFirstFrame() {
        listener.onSplashFirstFrame()
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e(TAG, "Splash playback failed", error)
        // A broken asset ends the splash as a failure.
        finish(failure = true)
    }

    private companion object {
        const val TAG = "SplashManager"
    }
}

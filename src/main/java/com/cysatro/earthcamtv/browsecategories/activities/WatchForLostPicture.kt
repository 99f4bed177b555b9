package com.cysatro.earthcamtv.browsecategories.activities

import android.util.Log

import androidx.media3.common.Player

import kotlinx.coroutines.delay

/**
 * Every two seconds, takes the shared player back if this screen no longer holds it, its view is
 * no longer attached, or it has gone idle without an error.
 */
internal suspend fun PlaybackActivity.watchForLostPicture() {
    delay(2000L)
    // Runs until the calling coroutine is cancelled; each delay is a cancellation point.
    while (true) {
        // A finishing screen does not take the player back.
        if (!isFinishing) {
            val view = playerView
            if (view != null) {
                val current = appPlayer.player()
                // An idle player with an error is left alone; only an error-free idle player
                // counts as lost.
                if (player != current || !appPlayer.isAttachedTo(view) ||
                    current.playbackState == Player.STATE_IDLE && current.playerError == null
                ) {
                    Log.w("PlaybackActivity", "${nameOfCamera()}: lost the player; taking it back")
                    preparePlayer()
                }
            }
        }
        delay(2000L)
    }
}

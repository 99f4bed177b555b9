package com.cysatro.earthcamtv.home

import android.util.Log
import androidx.media3.common.Player
import kotlinx.coroutines.delay

// -------------------------------------------------------------------------
// Watchdog for a lost picture.
//
// Every 2 seconds it checks that the player shown in the PlayerView is still
// the shared app-wide player, that the shared player is attached to that
// view, and that it is not sitting idle without an error. If any of these
// fails, the current camera is played again.
// -------------------------------------------------------------------------
internal suspend fun HomeActivity.watchForLostPictureLoop() {
  while (true) {
    // Waiting first puts the first check 2 s after start. The loop only ends when its coroutine is
    // cancelled at this suspension point.
    delay(2_000L)
    val pv = playerView ?: continue
    val exo = ectvExoPlayer ?: continue
    // Skip while the splash, the error frame or the YouTube player owns the screen.
    if (isSplashRunning || errorFrameActive || ytPlayer != null) continue
    if (isAdDisplayed) continue  // Ad slate owns the screen; leave it untouched

    // Only restart a camera stream; YouTube items and the time before the
    // first camera resolves are skipped.
    val currentCamera = homeViewModel.currentCamera ?: continue
    if (currentCamera.itemType == "youtube") continue

    // The picture is lost when the view's player is not the shared one, the
    // shared player is not attached to the view, or it sits idle with no error.
    val lost =
        when {
          // Identity check: any other player instance counts as lost, even an equal one.
          exo !== appPlayer.player()        -> true
          !appPlayer.isAttachedTo(pv)       -> true
          // An idle player that holds an error is not treated as lost.
          exo.playbackState == Player.STATE_IDLE && exo.playerError == null -> true
          else                              -> false
        }
    if (!lost) continue

    Log.w("HomeActivity", "Lost the shared player; playing the current camera again")
    // This repeats every 2 s for as long as the picture stays lost.
    homeViewModel.replayCurrentCamera()
  }
}

package com.cysatro.earthcamtv.home

import androidx.media3.ui.PlayerView

/**
 * Routes the player view's creation to the activity's per-view setup.
 */
private class PlayerViewCreatedHandler(private val activity: HomeActivity) : (PlayerView) -> Unit {
    /**
     * Holds the activity, so keeping this handler keeps the activity alive.
     */
    override fun invoke(playerView: PlayerView) = activity.onPlayerViewCreated(playerView)
}

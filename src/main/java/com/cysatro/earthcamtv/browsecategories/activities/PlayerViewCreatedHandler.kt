/*
 * Passes each newly created PlayerView to the activity's handler, wrapped as a plain function
 * object.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import androidx.media3.ui.PlayerView

internal class PlayerViewCreatedHandler(private val activity: PlaybackActivity) : (PlayerView) -> Unit {
    override fun invoke(playerView: PlayerView) {
        activity.onPlayerViewCreated(playerView)
    }
}

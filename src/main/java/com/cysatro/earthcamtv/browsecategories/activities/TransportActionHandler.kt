/*
 * Forwards each transport action to the view model's action handler, wrapped as a function of that
 * action.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import com.cysatro.earthcamtv.playback.PlaybackViewModel
import com.cysatro.earthcamtv.playback.composables.TransportAction

internal class TransportActionHandler(private val viewModel: PlaybackViewModel) : (TransportAction) -> Unit {
    override fun invoke(action: TransportAction) = viewModel.onAction(action)
}

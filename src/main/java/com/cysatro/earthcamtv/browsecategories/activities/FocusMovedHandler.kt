/*
 * Forwards each focus move to the view model's focus handler, wrapped as a function that holds
 * only the view model.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import com.cysatro.earthcamtv.playback.PlaybackFocus
import com.cysatro.earthcamtv.playback.PlaybackViewModel

internal class FocusMovedHandler(private val viewModel: PlaybackViewModel) : (PlaybackFocus) -> Unit {
    override fun invoke(focus: PlaybackFocus) = viewModel.onFocusMoved(focus)
}

/*
 * Reports to the view model, through its scrub handler, whether scrubbing has started or stopped.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import com.cysatro.earthcamtv.playback.PlaybackViewModel

internal class ScrubHandler(private val viewModel: PlaybackViewModel) : (Boolean) -> Unit {
    override fun invoke(scrubbing: Boolean) = viewModel.onScrub(scrubbing)
}

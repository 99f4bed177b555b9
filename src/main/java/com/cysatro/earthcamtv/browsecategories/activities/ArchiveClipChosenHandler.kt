/*
 * Wraps the activity's archive-clip callback as a function of the chosen index.
 */
package com.cysatro.earthcamtv.browsecategories.activities

internal class ArchiveClipChosenHandler(private val activity: PlaybackActivity) : (Int) -> Unit {
    override fun invoke(clipIndex: Int) = activity.onArchiveClipChosen(clipIndex)
}

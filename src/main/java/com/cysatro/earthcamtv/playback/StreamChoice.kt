package com.cysatro.earthcamtv.playback

import android.net.Uri
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.utilities.Util

/**
 * Maps a camera to the stream URL to play, branching on the camera's type / lane
 * (CamItem.itemType + isArchive) and its cam state.
 *
 * Only the URI computation is done here.
 */
object StreamChoice {
    /**
     * A stream URL to hand to the player, plus whether it is a STAND-IN (the backup clip) as opposed
     * to the camera's own feed.
     */
    data class Choice(
        val uri: Uri,
        val isStandIn: Boolean = false,
    )

    /**
     * A null or empty URL yields null. The matched branch still wins, so later sources are not
     * tried.
     */
    private fun choice(
        url: String?,
        isStandIn: Boolean,
    ): Choice? = url?.takeIf { it.isNotEmpty() }?.let { Choice(Uri.parse(it), isStandIn) }

    /**
     * Picks the stream URL to play — branching on [item] type / lane — returning the resulting
     * [Choice] or null when no source has one.
     */
    fun forCamera(
        item: CamItem?,
        details: ECTVItem?,
    ): Choice? =
        when {
            // Archive: the on-demand clip URL is the stream.
            item != null && item.isArchive() -> choice(item.url, isStandIn = false)
            // Timelapse: its stream from ECTV, when there is one; otherwise fall through.
            item != null && Util.checkIfACamItemIsATimelapse(item) && !details?.stream.isNullOrEmpty() ->
                choice(details?.stream, isStandIn = false)
            // Offline cc8_cam: show the thumbnail.
            item?.itemType == "cc8_cam" && item.camState == 0
            -> choice(item.thumbNail, isStandIn = false)
            // Offline with no backup clip: use the offline image.
            details != null && details.camState == 0 && details.backupClip == null -> {
                // Reached only when there is no backup clip. An offline camera with one falls
                // through to the last branch.
                choice(details.offlineImage, isStandIn = false)
            }
            // Live cc8_cam: its own URL.
            item?.itemType == "cc8_cam" && item.camState == 1 -> {
                // A live cc8_cam gets here only when details are absent, online, or carry a backup
                // clip.
                choice(item.url, isStandIn = false)
            }
            // Live camera: the ECTV stream.
            details?.stream != null && details.camState == 1 -> {
                // An offline camera that has a stream skips this branch and plays the backup clip
                // instead.
                choice(details.stream, isStandIn = false)
            }
            // Otherwise the backup clip stands in.
            details?.backupClip != null -> choice(details.backupClip, isStandIn = true)
            else -> null
        }
}

package com.cysatro.earthcamtv.home

import android.content.Intent
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.playback.CameraToOpen
import com.cysatro.earthcamtv.playback.Opened
import com.cysatro.earthcamtv.playback.PlaybackKind
import com.cysatro.earthcamtv.playback.open
import com.cysatro.earthcamtv.utilities.Util

/**
 * Opens [camera] for the handoff and, unless the app came to the foreground meanwhile,
 * starts playback of what was opened, or reports [HomeHandoff.homeRefused] when nothing was.
 */
internal suspend fun openForHandoff(activity: HomeActivity, camera: ECTVItem) {
    val cam = Util.createCamItem(camera)
    // Timelapse cameras open as recorded playback; every other camera opens live.
    val kind = if (Util.checkIfACamItemIsATimelapse(cam)) PlaybackKind.Playback else PlaybackKind.Live
    // The handoff open is over whether or not it succeeds.
    val opened = try {
        activity.appPlayer.open(CameraToOpen(cam, camera), kind, 4000L)
    } finally {
        activity.openingForHandoff = false
    }

    // Checked after the open finishes: if the app came forward meanwhile, nothing is started or
    // reported.
    if (activity.homeViewModel.isForeground) return
    when (opened) {
        is Opened.Nothing -> HomeHandoff.homeRefused()
        is Opened.Footage -> {
            // Footage plays the opened clip at its index, with the offline message shown.
            activity.startActivity(
                Intent(activity, PlaybackActivity::class.java)
                    .putExtra("Camera", opened.clip)
                    .putExtra("archive_index", opened.index)
                    .putExtra("Details", camera)
                    .putExtra("show_offline_message", true),
            )
            // Ready is reported only after the playback activity has been started.
            HomeHandoff.homeReady()
        }
        is Opened.Stream -> {
            // The stream case passes the cam item built above, not anything from the result.
            activity.startActivity(
                Intent(activity, PlaybackActivity::class.java)
                    .putExtra("Details", camera)
                    .putExtra("Camera", cam),
            )
            HomeHandoff.homeReady()
        }
    }
}

package com.cysatro.earthcamtv.playback

import android.util.Log

/**
 * Opens a camera for watching: tries its live feed first, and — when that will not play or there is none,
 * and it came with archive clips — plays the first of those clips instead.
 *
 * When something is already on screen, nothing is loaded: only the live choice, if any, is handed back.
 */
suspend fun AppPlayer.open(
    camera: CameraToOpen,
    kind: PlaybackKind,
    streamTimeoutMs: Long = STREAM_TIMEOUT_MS,
    footageTimeoutMs: Long = FOOTAGE_TIMEOUT_MS,
): Opened {
    if (isShowing()) {
        // Something is on screen: leave it and hand back the live choice without loading it.
        Log.d(TAG, "Something is on screen; leaving it alone and opening without a head start")
        val choice = StreamChoice.forCamera(camera.item, camera.details)
        return if (choice == null) Opened.Nothing else Opened.Stream(choice)
    }

    val summary = PlayingCamera(camera.item.id.orEmpty(), camera.item.title.orEmpty(), kind)

    val live = StreamChoice.forCamera(camera.item, camera.details)
    if (live != null) {
        // Any outcome but Ready, including running past streamTimeoutMs, is logged and falls
        // through to the archive clips.
        val outcome = load(live.uri, summary, streamTimeoutMs)
        if (outcome == AppPlayer.Outcome.Ready) {
            return Opened.Stream(live)
        }
        Log.w(TAG, "${camera.item.title}: stream will not play ($outcome)")
    }

    // Only the first archive clip is tried; with no archives, or one that yields no choice,
    // nothing plays.
    val footage = camera.archives.firstOrNull() ?: return Opened.Nothing
    val clip = StreamChoice.forCamera(footage, camera.details) ?: return Opened.Nothing
    // Footage reports its kind as TwentyFourHour and waits the shorter footage timeout; id and
    // title stay those of the camera.
    val outcome = load(clip.uri, summary.copy(kind = PlaybackKind.TwentyFourHour), footageTimeoutMs)
    return if (outcome == AppPlayer.Outcome.Ready) {
        Opened.Footage(footage, LATEST)
    } else {
        Log.w(TAG, "${camera.item.title}: its recorded footage will not play either")
        Opened.Nothing
    }
}

private const val TAG = "AppPlayer"
private const val STREAM_TIMEOUT_MS = 15_000L
private const val FOOTAGE_TIMEOUT_MS = 5_000L
private const val LATEST = 0

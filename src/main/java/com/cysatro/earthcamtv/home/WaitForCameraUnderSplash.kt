package com.cysatro.earthcamtv.home

import kotlinx.coroutines.delay

/**
 * Polls every 100 ms until the camera under the splash is ready.
 */
private suspend fun waitForCameraUnderSplash(activity: HomeActivity) {
    // Never times out; cancelling the calling coroutine is the only way to stop waiting.
    while (!activity.cameraReadyUnderSplash()) delay(100)
}

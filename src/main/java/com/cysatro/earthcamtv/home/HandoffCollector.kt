package com.cysatro.earthcamtv.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Answers a handoff request: reports ready at once when the app is in the foreground or the
 * player or splash is showing; otherwise reclaims the player and plays the requested camera.
 */
internal class HandoffCollector(private val activity: HomeActivity) : FlowCollector<HomeHandoff.Request> {
    /**
     * The checks run in this order; only when none returns is the player reclaimed and the request
     * acted on.
     */
    override suspend fun emit(request: HomeHandoff.Request) {
        // An open for the handoff is already running.
        if (activity.openingForHandoff) return

        // Nothing to prepare while the app is in the foreground.
        if (activity.homeViewModel.isForeground) {
            HomeHandoff.homeReady()
            return
        }

        // The player or the splash is already showing.
        if (activity.appPlayer.isShowing() || activity.isSplashRunning) {
            HomeHandoff.homeReady()
            return
        }

        // Set before the player is touched; endHandoffLater is scheduled even when the request
        // then reports ready at once.
        activity.preparingForHandoff = true
        activity.endHandoffLater()

        // Take the player back, creating it and its media session first if needed.
        if (activity.ectvExoPlayer == null) {
            activity.ectvExoPlayer = activity.appPlayer.player()
            activity.initializeMediaSession()
        }
        // Reached only with a non-null ectvExoPlayer, since it is assigned just above when
        // missing.
        activity.reclaimPlayer()
        when (request) {
            HomeHandoff.Request.Current -> {
                // A YouTube camera is reported ready as is; any other camera is replayed.
                if (activity.homeViewModel.currentCamera?.itemType == "youtube") {
                    HomeHandoff.homeReady()
                } else {
                    activity.homeViewModel.replayCurrentCamera()
                }
            }
            is HomeHandoff.Request.Camera -> {
                activity.homeViewModel.setPendingCameraId(request.id)
                activity.homeViewModel.startNetworkRequest()
            }
            HomeHandoff.Request.Skip -> activity.homeViewModel.skipCurrent("not ready in time for the handoff")
        }
    }
}

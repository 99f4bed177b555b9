package com.cysatro.earthcamtv.home

/**
 * Routes the watchlist shuffle action to the activity.
 */
private class ToggleWatchlistShuffleHandler(private val activity: HomeActivity) : () -> Unit {
    /**
     * Keeps the activity reachable while this handler is registered.
     */
    override fun invoke() = activity.toggleWatchlistShuffle()
}

package com.cysatro.earthcamtv.home

import com.cysatro.earthcamtv.utilities.Util
import kotlinx.coroutines.delay

/**
 * After [minutes], mark the watchlist as refreshed, repeat the network request
 * while in the foreground and re-arm the timer, so a completed cycle schedules
 * the next refresh.
 */
internal suspend fun HomeViewModel.watchlistRefreshAfter(minutes: Int) {
    delay(Util.convertMinToMilliseconds(minutes))
    watchlistRefreshed = true
    if (isForeground) startNetworkRequest()
    // Re-armed even in the background, so the refresh cycle continues without any new trigger.
    scheduleWatchlistRefresh()
    // Advance only in the foreground, with no network error showing, and when the
    // slideshow interval is at least 5 minutes.
    if (isForeground && !_networkErrorVisible.value && prefs.timeIntervalInMin >= 5) {
        playNext()
    }
}

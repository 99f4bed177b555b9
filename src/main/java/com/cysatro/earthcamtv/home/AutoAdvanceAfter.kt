package com.cysatro.earthcamtv.home

import com.cysatro.earthcamtv.utilities.Util
import kotlinx.coroutines.delay

/**
 * A countdown coroutine: sleeps the configured slideshow interval, then advances
 * to the next camera if the app is in the foreground and no network error is shown.
 */
internal suspend fun HomeViewModel.autoAdvanceAfter(intervalMin: Int) {
    delay(Util.convertMinToMilliseconds(intervalMin))
    // Checked after the wait, so the state at the moment of advancing decides.
    if (isForeground && !_networkErrorVisible.value) {
        playNext()
    }
}

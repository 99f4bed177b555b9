package com.cysatro.earthcamtv.home

import kotlinx.coroutines.delay

/**
 * Suspends for 600 ms while the rail is toggled.
 */
internal suspend fun pauseForRailToggle() {
    // This delay suspends, so cancelling the caller ends the pause early.
    delay(600)
}

package com.cysatro.earthcamtv.browsecategories.activities

import kotlinx.coroutines.delay

/**
 * Waits [delayMillis], then pauses playback and asks the viewer to subscribe.
 */
internal suspend fun PlaybackActivity.showSubscriberMessageIn(delayMillis: Long) {
    // If the coroutine is cancelled during the wait, there is no pause and no prompt.
    delay(delayMillis)
    pauseAndAskForSubscription()
}

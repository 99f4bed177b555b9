package com.cysatro.earthcamtv.home

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * While the network error shows, retries quietly every five minutes; `collectLatest`
 * cancels the loop once the error hides.
 */
private suspend fun retryWhileErrorShows(activity: HomeActivity) {
    activity.homeViewModel.networkErrorVisible.collectLatest { shown ->
        if (!shown) return@collectLatest
        while (true) {
            // 300000 ms is five minutes, so the first retry comes five minutes after the error
            // shows.
            delay(300000)
            activity.retryQuietly()
        }
    }
}

package com.cysatro.earthcamtv.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Check every entry in [neighbours] concurrently, wait for all of them, then
 * refresh the rail's availability.
 */
internal suspend fun HomeViewModel.lookAroundNeighbours(scope: CoroutineScope, neighbours: List<Any?>) {
    // Checks run in parallel in the given scope. awaitAll rethrows the first failure, so the
    // refresh below then never runs.
    neighbours.map { cam ->
        scope.async {
            check(cam)
        }
    }.awaitAll()
    refreshRailAvailability()
}

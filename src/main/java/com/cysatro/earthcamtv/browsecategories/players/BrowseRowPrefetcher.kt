package com.cysatro.earthcamtv.browsecategories.players

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem

/**
 * Pure-Kotlin policy for which Browse-row player cameras to fetch ahead of
 * time while the user scrolls the play row. Keeps a sliding window of up to
 * RADIUS cameras each direction from the current position.
 *
 * Skips: positions with a non-empty type, anything already in
 * BrowseRowCache, and anything already in flight.
 */
class BrowseRowPrefetcher(
    val ids: List<String>,
    val urls: List<String>,
    val types: List<String>,
    val timelapsTypes: List<String>
) {
    companion object {
        const val RADIUS = 3
    }

    private val inFlight = mutableSetOf<Int>()

    val size: Int get() = ids.size

    /** How many positions are currently being fetched. */
    fun inFlightCount(): Int = inFlight.size

    fun urlAt(position: Int) = urls.getOrElse(position) { "" }

    fun idAt(position: Int) = ids.getOrNull(position)

    /**
     * Returns cameras to fetch: positions and ids. Only uncached positions
     * with an empty type that are not yet in flight.
     */
    fun positionsToFetch(center: Int): List<Pair<Int, String>> {
        // The window is clamped to the list bounds. With 10 ids, center 1 gives 0..4 and center 8
        // gives 5..9. An empty list gives an empty range.
        val range = (maxOf(center - RADIUS, 0)..
                        minOf(center + RADIUS, ids.lastIndex))
        val results = range.filter { position ->
            (types.getOrElse(position) { "" }).isEmpty() &&
            !BrowseRowCache.contains(ids[position]) &&
            !inFlight.contains(position)
        }.map { position ->  Pair(position, ids[position]) }
        // Positions are marked in flight before returning, so repeating the same center returns
        // nothing until onFetched or onFetchFailed clears them.
        inFlight.addAll(results.map { pair -> pair.first})
        return results
    }

    fun onFetched(position: Int, id: String, item: ECTVItem) {
        BrowseRowCache[id] = item
        inFlight.remove(position)
    }

    /**
     * This only clears the in-flight mark and caches nothing, so a later positionsToFetch may
     * request this position again.
     */
    fun onFetchFailed(position: Int, id: String) {
        inFlight.remove(position)
    }
}

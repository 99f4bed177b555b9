package com.cysatro.earthcamtv.browsecategories.players

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem

/**
 * In-memory, id-keyed cache of fully-resolved ECTVItems for the Browse play
 * row.
 */
object BrowseRowCache {
    /**
     * Entries are never removed, so they live for the process. Setting an existing id replaces its
     * item.
     */
    private val entries = mutableMapOf<String, ECTVItem>()

    operator fun contains(id: String) = entries.containsKey(id)

    operator fun get(id: String): ECTVItem? = entries[id]

    operator fun set(id: String, item: ECTVItem) {
        entries[id] = item
    }
}

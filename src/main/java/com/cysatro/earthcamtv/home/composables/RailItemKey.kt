package com.cysatro.earthcamtv.home.composables

import com.cysatro.earthcamtv.home.RailItem

/** Index-based key lookup for the rail's item list. */
internal class RailItemKey(
    private val key: (Int, RailItem) -> Any?,
    private val items: List<RailItem>,
) : (Int) -> Any? {
    /**
     * Throws for an out-of-range index; keys must be unique within the list.
     */
    override fun invoke(index: Int): Any? = key.invoke(index, items[index])
}

/*
 * Maps each rail index to a null content type, reading the item first so an out-of-range index
 * throws.
 */
package com.cysatro.earthcamtv.home.composables

import com.cysatro.earthcamtv.home.RailItem

internal class RailItemContentType(
    @Suppress("unused") private val items: List<RailItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_EXPRESSION")
        items[index]
        return null
    }
}

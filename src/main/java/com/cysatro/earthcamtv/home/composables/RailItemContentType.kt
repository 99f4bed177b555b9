package com.cysatro.earthcamtv.home.composables

import com.cysatro.earthcamtv.home.RailItem

internal class RailItemContentType(
    @Suppress("unused") private val items: List<RailItem>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        @Suppress("UNUSED_EXPRESSION")
        items[p1]
        // Every item shares one null content type; out-of-range indexes still throw.
        return null
    }
}

/*
 * Span sizes for an item's panel rows: with an odd row count the last row spans 2 and the rest 1
 * (five rows give position 4 span 2); the list must be non-null.
 */
package com.cysatro.earthcamtv.settings

import androidx.recyclerview.widget.GridLayoutManager

class SettingsActivityLastRowOneColumnLookup(
    private val mainSettingItem: MainSettingItem
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // if count is even then all rows are same
        if (mainSettingItem.list!!.size % 2 == 0) {
            return 1
        }
        return if (position == mainSettingItem.list.size - 1) {
            2
        } else {
            1
        }
    }
}

/*
 * With an odd row count the middle row, at (size - 1) / 2, spans 2 and the rest 1, e.g. position 2
 * of 5; the list must be non-null.
 */
package com.cysatro.earthcamtv.settings

import androidx.recyclerview.widget.GridLayoutManager

class SettingsActivityMiddleRowOneColumnLookup(
    private val mainSettingItem: MainSettingItem
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // if count is even then all rows are same
        if (mainSettingItem.list!!.size % 2 == 0) {
            return 1
        }
        return if (position == (mainSettingItem.list.size - 1) / 2) {
            2
        } else {
            1
        }
    }
}

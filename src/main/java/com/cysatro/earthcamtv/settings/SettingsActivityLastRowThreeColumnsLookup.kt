/*
 * Positions 0 and 1 span 3 columns and every later position spans 2, whatever the item count.
 */
package com.cysatro.earthcamtv.settings

import androidx.recyclerview.widget.GridLayoutManager

class SettingsActivityLastRowThreeColumnsLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position <= 1) {
            3
        } else {
            2
        }
    }
}

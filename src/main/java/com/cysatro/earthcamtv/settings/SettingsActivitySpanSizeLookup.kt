/*
 * A span lookup returning one constant size for every position, regardless of the item count.
 */
package com.cysatro.earthcamtv.settings

import androidx.recyclerview.widget.GridLayoutManager

class SettingsActivitySpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Every item spans three columns
        return 3
    }
}

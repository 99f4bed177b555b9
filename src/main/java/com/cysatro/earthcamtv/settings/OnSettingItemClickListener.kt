package com.cysatro.earthcamtv.settings

// Handles when a main setting item is selected
interface OnSettingItemClickListener {
    /**
     * mainSettingItem may be null, so implementations must handle that.
     */
    fun onItemClick(mainSettingItem: MainSettingItem?, position: Int)

    // Called as the settings are scrolled
    fun onScroll(position: Int)
}

/*
 * Callback for when a quick guide item is picked, receiving the chosen QuickGuideObject.
 */
package com.cysatro.earthcamtv.quickguide

interface OnQuickGuideSelectListener {
    fun onQuickGuideSelect(quickGuideItem: QuickGuideObject)
}

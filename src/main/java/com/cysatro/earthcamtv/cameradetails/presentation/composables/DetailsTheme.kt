/*
 * Defines fixed ARGB colors for the details screen; the top byte is alpha, so the 0x33 and 0x99
 * values are translucent overlays and the rest opaque.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.ui.graphics.Color

internal object DetailsTheme {
    // Panel, action bar and text colors
    val actionBar = Color(0xFF263238)
    val panel = Color(0xFF1976D2)
    val onPanel = Color(0xFFEEEEEE)
    val accent = Color(0xFFFFEB3B)

    // Focus / disabled states
    val disabled = Color(0xFF3B464B)
    val actionFocusHighlight = Color(0x33FFFFFF)

    // Rows
    val rowsBackground = Color(0xFF37474F)
    val cardTitle = Color(0xFFFFFFFF)

    val thumbnailPlaceholder = Color(0xFF4A4A4A)
    val coverPlaceholder = Color(0xFF000000)
    /**
     * Alpha 0x99 is about 60% opacity.
     */
    val cardScrim = Color(0x99000000)
}

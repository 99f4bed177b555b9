package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.ui.graphics.Color

internal object DetailsTheme {
    // Panel, action bar and text colors
    val ActionBar = Color(0xFF263238)
    val Panel = Color(0xFF1976D2)
    val OnPanel = Color(0xFFEEEEEE)
    val Accent = Color(0xFFFFEB3B)

    // Focus / disabled states
    val Disabled = Color(0xFF3B464B)
    /**
     * Alpha 0x33 is about 20% opaque white.
     */
    val ActionFocusHighlight = Color(0x33FFFFFF)

    // Rows
    val RowsBackground = Color(0xFF37474F)
    val CardTitle = Color(0xFFFFFFFF)

    val ThumbnailPlaceholder = Color(0xFF4A4A4A)
    val CoverPlaceholder = Color(0xFF000000)
    /**
     * Alpha 0x99 is about 60% opaque black.
     */
    val CardScrim = Color(0x99000000)
}

package com.cysatro.earthcamtv.playback.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizing/behavior constants for the archive carousel.
 */
internal object ArchiveMetrics {
    /**
     * With CardSpacing each card slot advances 180.dp, so the two cards shown before the selected
     * one take 360.dp of the row.
     */
    val cardWidth = 175.dp
    val cardHeight = 100.dp
    val cardSpacing = 5.dp

    val cornerRadius = 2.dp

    /** Selected card scale. */
    const val FocusedScale = 1.08f

    /** Selected card border width. */
    val border = 1.5.dp

    /** Bottom scrim + label block behind the timestamp. */
    val scrim = Color(0x99000000)
    /**
     * Holds the same value as Scrim; changing either one leaves the other untouched.
     */
    val labelScrim = Color(0x99000000)

    /** Cards shown to the left of the selected one. */
    const val CardsBeforeSelected = 2

    /** Row padding. */
    val rowStart = 48.dp
    val rowEnd = 24.dp
    val rowVertical = 12.dp

    /** Grey placeholder card fill. */
    val placeholder = Color(0xFF4A4A4A)

    /** Timestamp label size. */
    val labelSize = 10.sp

    /**
     * Focused card's horizontal anchor as a fraction of the row width.
     */
    const val FocusPivot = 0.3f
}

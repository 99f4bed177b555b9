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
    val CardWidth = 175.dp
    val CardHeight = 100.dp
    val CardSpacing = 5.dp

    val CornerRadius = 2.dp

    /** Selected card scale. */
    const val FocusedScale = 1.08f

    /** Selected card border width. */
    val Border = 1.5.dp

    /** Bottom scrim + label block behind the timestamp. */
    val Scrim = Color(0x99000000)
    /**
     * Holds the same value as Scrim; changing either one leaves the other untouched.
     */
    val LabelScrim = Color(0x99000000)

    /** Cards shown to the left of the selected one. */
    const val CardsBeforeSelected = 2

    /** Row padding. */
    val RowStart = 48.dp
    val RowEnd = 24.dp
    val RowVertical = 12.dp

    /** Grey placeholder card fill. */
    val Placeholder = Color(0xFF4A4A4A)

    /** Timestamp label size. */
    val LabelSize = 10.sp

    /**
     * Focused card's horizontal anchor as a fraction of the row width.
     */
    const val FocusPivot = 0.3f
}

/*
 * Holds fixed dp, sp, scale and millisecond values for the details screen's panel, action bar,
 * card rows, typography and animations, so layout code reads one shared set of numbers.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object DetailsMetrics {
    // Panel / thumbnail / description column
    val rowSpacing = 16.dp
    val thumbnailOverhang = 37.dp
    val thumbnailWidth = 150.dp
    val thumbnailHeight = 84.dp
    val thumbnailStart = 128.dp
    val actionsHeight = 56.dp
    val actionButtonHeight = 36.dp
    val actionIconMargin = 12.dp
    val actionPaddingStart = 14.dp
    val actionPaddingEnd = 20.dp
    val actionsMarginStart = 275.dp
    val actionsPaddingHorizontal = 24.dp
    val actionSpacing = 16.dp
    val descriptionStart = 136.dp
    val descriptionEnd = 54.dp
    val descriptionTop = 24.dp
    val panelBottom = 40.dp
    val panelElevation = 24.dp
    val actionCornerRadius = 2.dp
    val descriptionColumnWidth = 547.dp

    // Row cards / rows / arrows
    val cardWidth = 175.dp
    /**
     * Together with cardWidth, converted to pixels by DetailsImages.cardSize, so changing either
     * also changes the size card images are decoded at.
     */
    val cardHeight = 100.dp
    val cardSpacing = 18.dp
    val rowStart = 56.dp
    val arrowTop = 240.dp
    val arrowStart = 28.dp
    val arrowWidth = 32.dp
    val arrowHeight = 24.dp
    val rowsBottom = 40.dp
    val cardCornerRadius = 2.dp

    // Typography
    val titleSize = 24.sp
    val locationSize = 20.sp
    val bodySize = 16.sp
    val cardTitleSize = 10.sp
    val rowHeaderSize = 18.sp

    // Sizes
    const val CoverScreenFraction = 0.5f

    // Durations (ms)
    const val HighlightFadeMillis = 120
    const val HighlightSlideMillis = 140
    /**
     * Unitless multiplier rather than a duration: 0.92 draws the element at 92% of its size.
     */
    const val PressedScale = 0.92f

    // Card focus / pressed visuals
    val cardBorder = 1.5.dp
    const val CardPressedScale = 0.98f
    /**
     * Focus enlarges a 175x100dp card to 189x108dp.
     */
    const val CardFocusedScale = 1.08f

    // Icon swap transition + arrow bob
    const val IconSwapMillis = 220
    const val ArrowBobMillis = 620
    val arrowBobDistance = 6.dp

    // Row content vertical padding
    val cardRowVerticalPadding = 10.dp
}

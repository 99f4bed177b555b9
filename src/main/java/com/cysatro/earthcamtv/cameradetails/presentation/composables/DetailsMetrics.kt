package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * CardWidth, CardHeight and CoverScreenFraction also set the Glide decode sizes, so changing them
 * resizes the loaded bitmaps.
 */
internal object DetailsMetrics {
    // Panel / thumbnail / description column
    val RowSpacing = 16.dp
    val ThumbnailOverhang = 37.dp
    val ThumbnailWidth = 150.dp
    /**
     * 150×84 is close to 16:9.
     */
    val ThumbnailHeight = 84.dp
    val ThumbnailStart = 128.dp
    val ActionsHeight = 56.dp
    val ActionButtonHeight = 36.dp
    val ActionIconMargin = 12.dp
    val ActionPaddingStart = 14.dp
    val ActionPaddingEnd = 20.dp
    val ActionsMarginStart = 275.dp
    val ActionsPaddingHorizontal = 24.dp
    val ActionSpacing = 16.dp
    val DescriptionStart = 136.dp
    val DescriptionEnd = 54.dp
    val DescriptionTop = 24.dp
    val PanelBottom = 40.dp
    val PanelElevation = 24.dp
    val ActionCornerRadius = 2.dp
    val DescriptionColumnWidth = 547.dp

    // Row cards / rows / arrows
    val CardWidth = 175.dp
    val CardHeight = 100.dp
    val CardSpacing = 18.dp
    val RowStart = 56.dp
    val ArrowTop = 240.dp
    val ArrowStart = 28.dp
    val ArrowWidth = 32.dp
    val ArrowHeight = 24.dp
    val RowsBottom = 40.dp
    val CardCornerRadius = 2.dp

    // Typography
    val TitleSize = 24.sp
    val LocationSize = 20.sp
    val BodySize = 16.sp
    val CardTitleSize = 10.sp
    val RowHeaderSize = 18.sp

    // Sizes
    const val CoverScreenFraction = 0.5f

    // Durations (ms)
    const val HighlightFadeMillis = 120
    const val HighlightSlideMillis = 140
    /**
     * This is a scale factor, not a duration.
     */
    const val PressedScale = 0.92f

    // Card focus / pressed visuals
    val CardBorder = 1.5.dp
    const val CardPressedScale = 0.98f
    /**
     * A focused 175dp card grows to 189dp, 7dp past each edge, which is within the 18dp
     * CardSpacing.
     */
    const val CardFocusedScale = 1.08f

    // Icon swap transition + arrow bob
    const val IconSwapMillis = 220
    const val ArrowBobMillis = 620
    val ArrowBobDistance = 6.dp

    // Row content vertical padding
    val CardRowVerticalPadding = 10.dp
}

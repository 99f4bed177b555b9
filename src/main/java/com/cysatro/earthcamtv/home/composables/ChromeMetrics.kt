/*
 * Keeps the timings, margins, sizes, text sizes and shadow colour as fixed constants in one shared
 * object.
 */
package com.cysatro.earthcamtv.home.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ChromeMetrics {
    /**
     * On-screen times are Long milliseconds (5 s and 3.5 s), while FadeMs is an Int (1 s).
     */
    const val OnScreenMs = 5_000L
    const val ShuffleOnScreenMs = 3_500L
    const val FadeMs = 1_000

    val sideMargin = 48.dp
    val bottomMargin = 27.dp

    val badgeMargin = 48.dp
    val badgeHeight = 28.dp
    val overlayHeight = 64.dp
    val logoWidth = 180.dp
    val logoHeight = 30.dp
    val detailRowTop = 5.dp

    val titleSize = 20.sp
    val detailSize = 14.sp
    val likesSize = 16.sp

    val shadowColor = Color(0xFF333333)
}

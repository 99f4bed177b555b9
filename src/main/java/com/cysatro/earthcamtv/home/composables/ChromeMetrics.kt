package com.cysatro.earthcamtv.home.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ChromeMetrics {
    /**
     * Durations in milliseconds; the on-screen times are Long but FadeMs is Int, so combining them
     * needs a conversion.
     */
    const val OnScreenMs = 5_000L
    const val ShuffleOnScreenMs = 3_500L
    const val FadeMs = 1_000

    val SideMargin = 48.dp
    val BottomMargin = 27.dp

    val BadgeMargin = 48.dp
    val BadgeHeight = 28.dp
    val OverlayHeight = 64.dp
    val LogoWidth = 180.dp
    val LogoHeight = 30.dp
    val DetailRowTop = 5.dp

    val TitleSize = 20.sp
    val DetailSize = 14.sp
    val LikesSize = 16.sp

    val ShadowColor = Color(0xFF333333)
}

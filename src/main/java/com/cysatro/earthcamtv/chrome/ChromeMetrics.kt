/*
 * Shared sizes, margins and the shadow color that the chrome labels and overlay read, so every
 * label uses the same text metrics.
 */
package com.cysatro.earthcamtv.chrome

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ChromeMetrics {
    val sideMargin: Dp = 48.dp
    val bottomMargin: Dp = 27.dp
    val titleSize: TextUnit = 20.sp
    val detailSize: TextUnit = 14.sp
    val likesSize: TextUnit = 16.sp
    val detailRowTop: Dp = 5.dp
    val overlayHeight: Dp = 64.dp
    val heartHeight: Dp = 28.dp

    /**
     * Every label's text shadow uses this color, with a 2px offset and a 2px blur.
     */
    val shadowColor = Color(0xFF333333)
}

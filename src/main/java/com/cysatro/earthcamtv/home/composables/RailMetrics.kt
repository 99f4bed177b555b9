/*
 * Collects the rail's card sizes, spacing, scale factors, colours, focus and slide settings, and
 * two brushes. The brushes are composable functions because the settings radius must be converted
 * to pixels with the current screen density.
 */
package com.cysatro.earthcamtv.home.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object RailMetrics {
    val cardWidth = 175.dp
    val cardHeight = 100.dp
    val cardSpacing = 5.dp
    val cardElevation = 5.dp
    val focusBorder = 1.5.dp
    val cornerRadius = 2.dp
    val restingElevation = 6.dp
    val focusedElevation = 16.dp
    val cardGrowRoom = 14.dp

    val stripWidth = 8.dp
    val topPadding = 20.dp
    val bottomPadding = 10.dp
    val rowStart = 16.dp
    val rowEnd = 10.dp

    /**
     * Scales are relative to 1.0: focus grows a card by 7.5%, press by 3%, and the click dip
     * shrinks it to 94%.
     */
    const val FocusedScale = 1.075f
    const val PressedScale = 1.03f
    const val ClickDipScale = 0.94f

    val labelSize = 10.sp
    const val UnavailableAlpha = 0.75f
    val unavailablePlate = Color(0x993A3A3A)

    val scrim = Color(0x55000000)
    val thumbnailPlaceholder = Color(0xFF4A4A4A)
    val cameraLabelScrim = Color(0x99000000)
    val cardLabelScrim = Color(0xFF2A2A2A)

    const val FocusPivot = 0.3f
    const val FocusAttempts = 5
    const val SlideMs = 500

    /**
     * Reads no composition state, so it returns the same gradient on every call.
     */
    @Composable
    fun remoteGradient(): Brush = Brush.horizontalGradient(
        colors = listOf(Color(0xFF555555), Color(0xFFC0C0C0))
    )

    @Composable
    fun settingsGradient(): Brush {
        // radialGradient takes its radius in pixels, so 70 dp becomes 140 px at density 2.0.
        val radius = with(LocalDensity.current) { 70.dp.toPx() }
        return Brush.radialGradient(
            colors = listOf(Color(0xFFDFDFDF), Color(0xFF787878)),
            radius = radius,
        )
    }
}

package com.cysatro.earthcamtv.playback.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dimensions, colors and animation values for the transport row.
 */
internal object TransportMetrics {
    /**
     * Button is 64 dp and SecondaryButton 48 dp, so a secondary control is three quarters of a
     * primary one.
     */
    val secondaryEnd = 24.dp
    val secondaryBottom = 12.dp

    val rowBottom = 12.dp

    val progressArea = 13.dp
    val barSpacingTop = 8.dp
    val barSpacingBottom = 14.dp
    val bar = 4.dp
    val barFocused = 6.dp
    val knob = 6.dp
    val timeMargin = 4.dp
    val timeSize = 12.sp

    val button = 64.dp
    val secondaryButton = 48.dp
    val halo = 38.dp
    val secondaryHalo = 32.dp
    val icon = 32.dp
    val secondaryIcon = 24.dp

    /** Progress bar track color, `#99101418`. */
    val track = Color(0x99101418)

    /** Progress bar fill color, `#FF7FCBC2`. */
    val progress = Color(0xFF7FCBC2)

    /** Position and duration text color, `#B2EEEEEE`. */
    val timeText = Color(0xB2EEEEEE)

    /** Focused button background color, `#66FFEB3B`. */
    val focusedButton = Color(0x66FFEB3B)

    /**
     * At this scale a 64 dp Button would draw at about 52.5 dp.
     */
    const val PressedScale = 0.82f
    const val HaloFadeMs = 150
    /**
     * Halo alpha between fades; HaloFadeMs is in milliseconds.
     */
    const val HaloResting = 0.7f
}

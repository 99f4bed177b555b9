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
    val SecondaryEnd = 24.dp
    val SecondaryBottom = 12.dp

    val RowBottom = 12.dp

    val ProgressArea = 13.dp
    val BarSpacingTop = 8.dp
    val BarSpacingBottom = 14.dp
    val Bar = 4.dp
    val BarFocused = 6.dp
    val Knob = 6.dp
    val TimeMargin = 4.dp
    val TimeSize = 12.sp

    val Button = 64.dp
    val SecondaryButton = 48.dp
    val Halo = 38.dp
    val SecondaryHalo = 32.dp
    val Icon = 32.dp
    val SecondaryIcon = 24.dp

    /** Progress bar track color, `#99101418`. */
    val Track = Color(0x99101418)

    /** Progress bar fill color, `#FF7FCBC2`. */
    val Progress = Color(0xFF7FCBC2)

    /** Position and duration text color, `#B2EEEEEE`. */
    val TimeText = Color(0xB2EEEEEE)

    /** Focused button background color, `#66FFEB3B`. */
    val FocusedButton = Color(0x66FFEB3B)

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

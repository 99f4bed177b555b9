/*
 * Two spinner diameters; Spinner defaults to action, the smaller one.
 */
package com.cysatro.earthcamtv.chrome

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spinner diameters. */
object SpinnerSize {
    val card: Dp = 48.dp
    val action: Dp = 28.dp
}

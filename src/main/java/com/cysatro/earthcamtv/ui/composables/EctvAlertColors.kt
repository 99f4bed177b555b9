/*
 * ARGB colour constants for the alert card's background, border, title and body text.
 */
package com.cysatro.earthcamtv.ui.composables

import androidx.compose.ui.graphics.Color

val ectvAlertBackground = Color(0xFF263238)
val ectvAlertBorder = Color(0xFFFFEB3B)
val ectvAlertTitle = Color(0xFFFFEB3B)
val ectvAlertBody = Color(0xFFEEEEEE)

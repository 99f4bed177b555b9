/*
 * Supplies two details-screen font families: a condensed sans-serif found by name among the
 * device's fonts, and Arial loaded from a bundled resource.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.cysatro.earthcamtv.R

internal object DetailsFonts {
    private val Condensed = FontFamily(Font(DeviceFontFamilyName("sans-serif-condensed")))
    private val Arial = FontFamily(Font(R.font.arial))

    val condensed: FontFamily get() = Condensed
    val arial: FontFamily get() = Arial
}

package com.cysatro.earthcamtv.home.composables

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.cysatro.earthcamtv.R

/**
 * Chrome fonts: Arial Bold and Arial Black.
 */
internal object ChromeFonts {
    /**
     * Bundled resources, so text doesn't depend on fonts installed on the device.
     */
    val bold = FontFamily(Font(R.font.arialbd))
    val black = FontFamily(Font(R.font.ariblk))
}

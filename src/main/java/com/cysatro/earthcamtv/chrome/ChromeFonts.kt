/*
 * Two bundled font faces, bold and black, that the chrome labels choose between for titles and
 * details.
 */
package com.cysatro.earthcamtv.chrome

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.cysatro.earthcamtv.R

internal object ChromeFonts {
    val bold: FontFamily = FontFamily(
        Font(R.font.arialbd),
    )
    val black: FontFamily = FontFamily(
        Font(R.font.ariblk),
    )
}

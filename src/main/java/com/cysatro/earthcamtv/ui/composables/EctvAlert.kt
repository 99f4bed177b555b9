/*
 * Draws a fixed-width alert card with a title, a description below it and, when a label is given,
 * a right-aligned uppercase action line. A preview renders it with sample text. The caller's
 * modifier comes first, ahead of the fixed width, background, border and padding.
 */
package com.cysatro.earthcamtv.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val ALERT_WIDTH = 600.dp



@Composable
fun EctvAlert(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    buttonText: String? = null,
) {
    // Modifier order matters: background and border cover the full 600.dp width, and padding
    // applies inside the border, so content sits 16.dp in from it.
    Column(
        modifier = modifier
            .width(ALERT_WIDTH)
            .background(ectvAlertBackground)
            .border(width = 1.dp, color = ectvAlertBorder)
            .padding(16.dp),
    ) {
        Text(text = title, color = ectvAlertTitle, fontSize = 24.sp)
        Text(text = description, modifier = Modifier.padding(top = 12.dp), color = ectvAlertBody)
        // With null, neither the action line nor its 16.dp top gap is drawn.
        if (buttonText != null) {
            // fillMaxWidth lets TextAlign.End push the label to the card's right edge; it has no
            // click handler.
            Text(
                text = buttonText.uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                color = ectvAlertTitle,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End,
            )
        }
    }
}

@Preview
@Composable
private fun EctvAlertPreview() {
    EctvAlert(
        title = "Learn more about subscriber features",
        description = "Skip between cameras with an All Access Pass",
        buttonText = "Ok",
    )
}

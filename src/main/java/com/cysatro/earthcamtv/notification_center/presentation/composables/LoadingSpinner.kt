/*
 * Shows a circular progress indicator centered on the notification screen background, with an
 * optional single-line white caption below it. The caller's modifier sets the column's size and
 * position, and only the background color is added here.
 */
package com.cysatro.earthcamtv.notification_center.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

import com.cysatro.earthcamtv.notification_center.presentation.notificationScreenColor
import com.cysatro.earthcamtv.notification_center.presentation.progressIndicatorColor
import com.cysatro.earthcamtv.notification_center.presentation.progressIndicatorTrackColor

@Composable
fun LoadingSpinner(modifier: Modifier = Modifier, text: String? = null) {
    // Both arrangements center the spinner and caption within whatever space the caller's modifier
    // gives the column.
    Column(
        modifier = modifier.background(notificationScreenColor),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spinner stays at a fixed 50dp whatever the column's size.
        CircularProgressIndicator(
            modifier = Modifier.size(50.dp),
            color = progressIndicatorColor,
            trackColor = progressIndicatorTrackColor
        )
        // With null text only the spinner is drawn and no space is kept below it; a long caption
        // is cut to one line.
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.padding(top = 8.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

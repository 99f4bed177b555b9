/*
 * Draws a single centred line of text telling the user the notification list is empty.
 */
package com.cysatro.earthcamtv.notification_center.presentation.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.cysatro.earthcamtv.notification_center.presentation.unfocusedNotificationContentColor

/**
 * Shown under the title when the server has no notices.
 */
@Composable
fun NoExistingNotifications(modifier: Modifier = Modifier) {
    // The text fills the width so that TextAlign.Center centres it across the screen, and the top
    // padding places it 40 dp below what comes above.
    Text(
        text = "You have no notifications",
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 40.dp),
        color = unfocusedNotificationContentColor,
        fontSize = 20.sp,
        textAlign = TextAlign.Center
    )
}

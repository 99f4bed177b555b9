/*
 * Draws the given title in bold 32 sp text in the header colour, with 20 dp of space beneath it.
 */
package com.cysatro.earthcamtv.notification_center.presentation.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.cysatro.earthcamtv.notification_center.presentation.notificationScreenHeaderTextColor

/**
 * The yellow heading at the top of the notification screen.
 */
@Composable
fun TitleText(title: String, modifier: Modifier = Modifier) {
    // The bottom padding is chained after the caller's modifier, so it adds to any padding the
    // caller passed.
    Text(
        text = title,
        modifier = modifier.padding(bottom = 20.dp),
        color = notificationScreenHeaderTextColor,
        fontSize = 32.sp,
        fontWeight = FontWeight.Bold
    )
}

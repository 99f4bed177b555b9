/*
 * Compose colour constants for the notification centre, with separate container and content
 * colours for focused and unfocused items, plus dot, screen, header and progress colours.
 */
package com.cysatro.earthcamtv.notification_center.presentation

import androidx.compose.ui.graphics.Color

val unfocusedNotificationContainerColor = Color(0xFF43555F)
val unfocusedNotificationContentColor = Color(0xFFB4B8BB)

val focusedNotificationContainerColor = Color.White
val focusedNotificationContentColor = Color(0xFF212830)

val notificationDotColor = Color(0xFF49C481)

val notificationScreenColor = Color(0xFF253238)

val notificationScreenHeaderTextColor = Color(0xFFFFE801)
val progressIndicatorColor = Color(0xFFFFE801)
/**
 * The track uses the same value as the unfocused container colour.
 */
val progressIndicatorTrackColor = Color(0xFF43555F)

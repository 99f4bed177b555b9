package com.cysatro.earthcamtv.notification_center.presentation.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.tv.material3.Icon

// Content of the back button in NotificationInfo
internal val backArrowButtonContent: @Composable RowScope.() -> Unit =
    {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back arrow",
        )
    }

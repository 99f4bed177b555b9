package com.cysatro.earthcamtv.notification_center.presentation.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.presentation.focusedNotificationContainerColor
import com.cysatro.earthcamtv.notification_center.presentation.focusedNotificationContentColor
import com.cysatro.earthcamtv.notification_center.presentation.notificationDotColor
import com.cysatro.earthcamtv.notification_center.presentation.unfocusedNotificationContainerColor
import com.cysatro.earthcamtv.notification_center.presentation.unfocusedNotificationContentColor

@Composable
fun NotificationListItem(
    modifier: Modifier = Modifier,
    notification: Notification,
    usersPreferences: UsersSharedPref,
    onItemClick: (Notification, UsersSharedPref) -> Unit
) {
    val shape = CardDefaults.shape(RoundedCornerShape(4.dp))
    val colors = CardDefaults.colors(
        containerColor = unfocusedNotificationContainerColor,
        contentColor = unfocusedNotificationContentColor,
        focusedContainerColor = focusedNotificationContainerColor,
        focusedContentColor = focusedNotificationContentColor,
    )
    val border = CardDefaults.border(
        border = Border.None,
        focusedBorder = Border.None,
        pressedBorder = Border.None
    )

    Card(
        onClick = {
            onItemClick(
                notification,
                usersPreferences
            )
        },
        modifier = modifier,
        shape = shape,
        colors = colors,
        border = border
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .weight(1f)
                    .alpha(if (usersPreferences.readNotifications.contains(notification.id)) 0f else 1f),
                contentAlignment = Alignment.Center
            ) {
                Canvas(
                    modifier = Modifier.fillMaxSize(),
                    onDraw = {
                        drawCircle(
                            color = notificationDotColor
                        )
                    }
                )
            }
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(notification.thumbnail)
                    .build(),
                contentDescription = "Camera thumbnail",
                modifier = Modifier
                    .weight(2f)
                    .padding(vertical = 10.dp),
                placeholder = painterResource(R.drawable.ic_banner),
                error = painterResource(R.drawable.ic_banner),
                fallback = painterResource(R.drawable.ic_banner),
                contentScale = ContentScale.Fit
            )
            Text(
                text = notification.messageTitle,
                modifier = Modifier
                    .weight(10f)
                    .padding(start = 12.dp),
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = notification.uiDate,
                modifier = Modifier.weight(3f),
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )

        }

    }
}

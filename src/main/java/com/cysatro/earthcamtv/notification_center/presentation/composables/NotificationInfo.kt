/*
 * Shows the detail view of one notification on a TV screen: its title, its message, a back button
 * and, if it has a deep link type, a confirm control. A "camera" link with a thumbnail shows a
 * thumbnail tile labelled "Watch Live Now". Any other non-empty type shows a button with the
 * notification's own button text. Both confirm controls pass the notification and the current
 * Context to onConfirm. Whichever confirm control is shown takes focus once, after its first
 * layout.
 */
package com.cysatro.earthcamtv.notification_center.presentation.composables

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.cysatro.earthcamtv.notification_center.CameraListItemComposable
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.presentation.focusedNotificationContainerColor
import com.cysatro.earthcamtv.notification_center.presentation.focusedNotificationContentColor
import com.cysatro.earthcamtv.notification_center.presentation.unfocusedNotificationContainerColor
import com.cysatro.earthcamtv.notification_center.presentation.unfocusedNotificationContentColor

/**
 * Deep link type that picks the thumbnail tile over a text button, but only when a thumbnail
 * exists.
 */
private const val CAMERA = "camera"

/**
 * An empty deep link type means no confirm control, so only the back button appears in the row.
 */
private const val NO_DEEPLINK = ""

@Composable
fun NotificationInfo(
    notification: Notification,
    onBack: () -> Unit,
    onConfirm: (Notification, Context) -> Unit
) {
    // Remembered so the flag survives recomposition. Without it, every layout pass would pull
    // focus back to the confirm control.
    val isFocused = remember { mutableStateOf(false) }
    // Both confirm branches share this requester. Only one branch is composed at a time, so it is
    // attached to one node.
    val availableFocus = remember { FocusRequester() }

    Text(
        color = focusedNotificationContainerColor,
        text = notification.messageTitle,
        fontSize = 24.sp,
        textAlign = TextAlign.Start
    )
    Text(
        modifier = Modifier.padding(vertical = 10.dp, horizontal = 0.dp),
        color = focusedNotificationContainerColor,
        text = notification.message,
        fontSize = 18.sp,
        textAlign = TextAlign.Start
    )
    Spacer(Modifier.height(100.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Always shown. With SpaceBetween it sits at the row's start and any confirm control sits
        // at the end.
        Button(
            onClick = onBack,
            colors = ButtonDefaults.colors(
                containerColor = unfocusedNotificationContainerColor,
                contentColor = unfocusedNotificationContentColor,
                focusedContainerColor = focusedNotificationContainerColor,
                focusedContentColor = focusedNotificationContentColor,
            ),
            content = backArrowButtonContent
        )
        
        // Read here in composable scope because a composition local can't be read inside the click
        // lambdas. The captured value is what onConfirm receives.
        val context = LocalContext.current
        if (notification.deepLinkType != NO_DEEPLINK) {
            // A camera link with a null thumbnail falls through to the text button. For example,
            // type "camera" with no thumbnail shows buttonText instead of the tile.
            if (notification.deepLinkType == CAMERA && notification.thumbnail != null) {
                // Request focus for the confirm item only once, on its first layout
                val modifier = Modifier
                    .height(100.dp)
                    .width(175.dp)
                    .focusRequester(availableFocus)
                    .onGloballyPositioned {
                        // requestFocus needs the requester attached to a laid-out node, which is
                        // why the request runs in this callback and not during composition.
                        if (!isFocused.value) {
                            availableFocus.requestFocus()
                            isFocused.value = true
                        }
                    }
                // The trailing lambda is the tile's click action. It forwards to onConfirm just as
                // the text button does.
                CameraListItemComposable(
                    modifier,
                    notification.thumbnail as String,
                    "Watch Live Now"
                ) { onConfirm(notification, context) }
                
            } else {
                val modifier = Modifier
                    .focusRequester(availableFocus)
                    .onGloballyPositioned {
                        // Same once-only focus request and same flag as the tile branch.
                        if (!isFocused.value) {
                            availableFocus.requestFocus()
                            isFocused.value = true; }
                    }
                Button(
                    onClick = { onConfirm(notification, context) },
                    modifier = modifier,
                    colors = ButtonDefaults.colors(
                        containerColor = unfocusedNotificationContainerColor,
                        contentColor = unfocusedNotificationContentColor,
                        focusedContainerColor = focusedNotificationContainerColor,
                        focusedContentColor = focusedNotificationContentColor,
                    )
                ) {
                    // Each non-camera deep link supplies its own label through the notification.
                    Text(text = notification.buttonText)
                }
            }
        }
    }
}

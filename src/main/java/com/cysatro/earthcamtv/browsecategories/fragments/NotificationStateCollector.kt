package com.cysatro.earthcamtv.browsecategories.fragments

import android.util.Log
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterState
import kotlinx.coroutines.flow.FlowCollector

class NotificationStateCollector(private val fragment: BrowseFragment) : FlowCollector<NotificationCenterState> {

    override suspend fun emit(notificationState: NotificationCenterState) {
        // States other than Empty and Success leave the badge as it is.
        if(notificationState is NotificationCenterState.Empty) {
            fragment.notificationView.hideNotificationDot()
        } else if(notificationState is NotificationCenterState.Success) {
            // This stores the total count, read notifications included.
            fragment.amountOfNotifications = notificationState.notifications.size
            val unreadNotifications = fragment.countUnreadNotifications(notificationState.notifications)
            Log.e("UNRN", unreadNotifications.toString())
            if (unreadNotifications == 0) {
                // With zero unread, the all-read flag is saved before the dot is hidden.
                fragment.usersSharedPref.setAllNotificationsRead(true)
                fragment.notificationView.hideNotificationDot()
            } else {
                // Counts above 9 show as "9+", so 12 unread reads "9+".
                if (unreadNotifications > 9) {
                    fragment.notificationView.setNotificationText("9+")
                } else {
                    fragment.notificationView.showNotificationDot()
                    fragment.notificationView.setNotificationText(unreadNotifications.toString())
                }
            }
        }
    }
}

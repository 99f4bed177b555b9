/*
 * Declares the notification center's data access: fetching notifications, fetching camera details
 * by id, and fetching weather for an item as a deep link, each returned as a Flow.
 */
package com.cysatro.earthcamtv.notification_center.data

import com.cysatro.earthcamtv.adapters.apiresponses.DataResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.domain.NotificationDeepLink
import kotlinx.coroutines.flow.Flow

interface NotificationsRepository {

    suspend fun getNotifications(): Flow<List<Notification>>

    /**
     * The emitted value is nullable, so callers must handle missing camera data.
     */
    suspend fun getVideoDetails(camId: String): Flow<DataResponse?>

    suspend fun getWeatherData(ectvItem: ECTVItem): Flow<NotificationDeepLink>
}

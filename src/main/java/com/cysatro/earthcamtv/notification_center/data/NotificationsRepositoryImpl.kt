/*
 * Fulfils the repository by wrapping each single NotificationsApi call in a cold flow that emits
 * exactly one value built from the response body. Weather lookups also build a cam item from the
 * same input item and emit both in a deep link.
 */
package com.cysatro.earthcamtv.notification_center.data

import com.cysatro.earthcamtv.adapters.apiresponses.DataResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.domain.NotificationDeepLink
import com.cysatro.earthcamtv.notification_center.domain.NotificationsApi
import com.cysatro.earthcamtv.utilities.Util
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NotificationsRepositoryImpl @Inject constructor(
    private val api: NotificationsApi
) : NotificationsRepository {
    /**
     * The API call runs each time the flow is collected, not when this function is called; a
     * missing body yields an empty list.
     */
    override suspend fun getNotifications(): Flow<List<Notification>> = flow {
        val response = api.getNotifications()
        val notifications = response.body()?.notifications ?: emptyList()
        emit(notifications)
    }

    override suspend fun getVideoDetails(camId: String): Flow<DataResponse?> = flow {
        val response = api.getCameraDetails(camId)
        // Emits null, rather than failing, when the body or its data is absent.
        val data = response.body()?.data
        emit(data)
    }

    override suspend fun getWeatherData(ectvItem: ECTVItem): Flow<NotificationDeepLink> = flow {
        // Timelapse items request the weather at their own timestamp
        val response = if (ectvItem.itemType != "timelapse") {
            api.getWeather(ectvItem.metar)
        } else {
            api.getWeather(ectvItem.metar, ectvItem.timeStamp)
        }
        val camItem = Util.createCamItem(ectvItem)
        // Null weather data still produces a deep link, carrying only the cam item and source
        // item.
        val ecWeatherData = response.body()?.ecWeatherData
        emit(NotificationDeepLink(camItem, ectvItem, ecWeatherData))
    }
}

/*
 * Defines the closed set of notification center screen states, so a when over a state can be
 * checked to cover each case, from loading and failure to a list, one notification's details and
 * deep-link targets.
 */
package com.cysatro.earthcamtv.notification_center.presentation

import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.notification_center.domain.Notification

sealed class NotificationCenterState {
    
    data class Loading(val message: String) : NotificationCenterState()
    
    object Error : NotificationCenterState()
    
    object Empty : NotificationCenterState()
    
    data class Success(val notifications: List<Notification>) : NotificationCenterState()
    
    data class ShowNotificationInfo(val notification: Notification) : NotificationCenterState()

    data class DeepLink(val deeplinkId: String) : NotificationCenterState()

    /**
     * Each field defaults to null, so any mix of the three may be set, or none.
     */
    data class CameraDeepLink(
        val ectvItem: ECTVItem? = null,
        val camItem: CamItem? = null,
        val weatherData: ECWeatherData? = null
    ) : NotificationCenterState()
    
}

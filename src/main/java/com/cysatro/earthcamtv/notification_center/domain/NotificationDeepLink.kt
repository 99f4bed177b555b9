/*
 * Bundles the camera, ECTV item or weather data a notice's deep link leads to; each field defaults
 * to null when absent.
 */
package com.cysatro.earthcamtv.notification_center.domain

import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem

data class NotificationDeepLink(
    val camItem: CamItem? = null,
    val ectvItem: ECTVItem? = null,
    val weatherData: ECWeatherData? = null
)

package com.cysatro.earthcamtv.cameradetails.domain

/** Hero data for the details page. */
data class DetailsHeader(
    val title: String = "",
    val location: String = "",
    val views: String = "",
    val overview: String = "",
    val thumbnailUrl: String? = null,
    val backgroundUrl: String? = null,
    val backgroundLowResUrl: String? = null,
    val weather: WeatherInfo = WeatherInfo(),
)

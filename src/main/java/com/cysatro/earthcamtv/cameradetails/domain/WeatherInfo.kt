/*
 * Holds optional weather panel strings and an icon link, all absent by default, and tells whether
 * any of them has text worth showing.
 */
package com.cysatro.earthcamtv.cameradetails.domain

/** Weather panel content. */
data class WeatherInfo(
    val iconUrl: String? = null,
    val conditions: String? = null,
    val feelsLike: String? = null,
    val humidity: String? = null,
    val wind: String? = null,
    val gust: String? = null,
    val visibility: String? = null,
) {
    /**
     * True if any text field or the icon link is non-blank; an all-default instance, or one whose
     * only value is wind "  ", gives false.
     */
    val hasContent: Boolean
        get() = listOfNotNull(conditions, feelsLike, humidity, wind, gust, visibility)
            .any { it.isNotBlank() } || !iconUrl.isNullOrBlank()
}

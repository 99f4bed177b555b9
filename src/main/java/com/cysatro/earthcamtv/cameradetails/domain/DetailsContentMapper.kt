/*
 * Builds the details-screen header from a stored CamItem plus optional fetched details and
 * weather. header calls private helpers for title, location, views, overview and weather. A null
 * details item yields an empty location and views, and either the offline copy or a cc8_cam
 * greeting as the overview. The large thumbnail prefers thumbnailMax, then the fetched thumbnail,
 * then the stored one.
 */
package com.cysatro.earthcamtv.cameradetails.domain

import android.text.Html
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.utilities.Util

/**
 * Maps a camera item and its details onto the details screen header.
 * A null details item means the item is offline or not found.
 */
object DetailsContentMapper {

    private const val OFFLINE_COPY =
        "Camera is not available, please remove from your favorites or watchlist."

    /**
     * Only an exact match with this string selects Fahrenheit fields. Any other unit string
     * selects Celsius values but is still printed as given.
     */
    private const val FAHRENHEIT = "°F"

    private fun isTimelapse(camItem: CamItem): Boolean = camItem.itemType == "timelapse"

    private fun location(camItem: CamItem, ectvItem: ECTVItem?): String {
        // timelapses show their date instead of a location
        ectvItem ?: return ""
        if (isTimelapse(camItem)) {
            return ectvItem.timelapseDate ?: ""
        }
        // cc8 cams take their location from the stored item
        val isAggregated = camItem.itemType == "cc8_cam"
        val state = if (isAggregated) camItem.fullStateName else ectvItem.state
        val city = if (isAggregated) camItem.city else ectvItem.city
        val country = if (isAggregated) camItem.country else ectvItem.country
        // A state hides the country. With a state but no city the result is just the state, and
        // the country appears only when there is no state.
        return when {
            !state.isNullOrEmpty() && !city.isNullOrEmpty() -> "$city, $state"
            !state.isNullOrEmpty() -> state
            !city.isNullOrEmpty() -> "$city, ${country.orEmpty()}"
            else -> country.orEmpty()
        }
    }

    private fun overview(camItem: CamItem, ectvItem: ECTVItem?): String {
        // Without details, only cc8_cam items get the greeting built from the stored title. Every
        // other type shows OFFLINE_COPY.
        ectvItem ?: return if (camItem.itemType == "cc8_cam") {
            "Enjoy your viewing of ${camItem.title}"
        } else {
            OFFLINE_COPY
        }
        return ectvItem.rawDescription ?: ""
    }

    private fun title(camItem: CamItem, ectvItem: ECTVItem?): String {
        // Timelapses prefer the fetched short title and skip HTML decoding.
        if (isTimelapse(camItem)) {
            return ectvItem?.titleShort ?: camItem.title ?: ""
        }
        // A non-empty stored title wins over the fetched one. The chosen text is trimmed, then
        // Html.fromHtml strips tags and decodes entities.
        val raw = camItem.title?.takeIf { it.isNotEmpty() } ?: ectvItem?.title ?: ""
        return Html.fromHtml(raw.trim()).toString()
    }

    private fun views(ectvItem: ECTVItem?): String {
        // Missing, zero or negative counts yield an empty string. Positive counts are formatted by
        // Util.customizeDigits.
        return if ((ectvItem?.views ?: 0) > 0) {
            "Views: ${Util.customizeDigits(ectvItem?.views ?: 0)}"
        } else {
            ""
        }
    }

    /**
     * Presented weather for the header, from either the nested [ECWeather] or the flat
     * [ECWeatherData]; empty when neither is present.
     */
    private fun weather(weather: ECWeather?, weatherData: ECWeatherData?, tempUnit: String): WeatherInfo = when {
        // When both sources are present, the nested ECWeather wins.
        weather != null -> {
            val w = weather
            val temp = if (tempUnit == FAHRENHEIT) w.tempf else w.tempc
            val feels = if (tempUnit == FAHRENHEIT) w.feelsf else w.feelsc
            WeatherInfo(
                w.iconUrl,
                "${w.clouds} $temp$tempUnit",
                "Feels like $feels$tempUnit",
                "Humidity ${Util.calculateDecimalToPercent(w.rel_hum)} %",
                "Wind ${w.w_mph} mph ${w.w_dir}",
                w.w_gust_mph?.takeIf { it.isNotEmpty() }?.let { "Gust $it mph" },
                "Visibility ${w.vis_mi} miles",
            )
        }
        weatherData != null -> {
            val w = weatherData
            // A missing temperature leaves temp empty. That drops the temperature suffix from the
            // conditions and removes the feels-like line, which otherwise shows this same
            // temperature.
            val temp = w.temperature?.let { t -> "${if (tempUnit == FAHRENHEIT) t.fahrenheit else t.celsius}$tempUnit" } ?: ""
            // A gust is kept only above -1.0 mph, and visibility uses the first entry of the list.
            WeatherInfo(
                w.icon?.url,
                w.currentConditions?.takeIf { it.isNotEmpty() }?.let { "$it $temp" },
                temp.takeIf { it.isNotEmpty() }?.let { "Feels like $it" },
                "Humidity ${Util.calculateDecimalToPercent(w.relativeHumidity)}%",
                w.wind?.speed?.let { "Wind ${it.milesPerHour} mph " },
                w.wind?.gust?.takeIf { it.milesPerHour > -1.0f }?.let { "Gust ${it.milesPerHour} mph" },
                w.visibilities?.firstOrNull()?.let { "Visibility ${it.miles} miles" },
            )
        }
        else -> WeatherInfo()
    }

    /** The header slice of the details — title/location/views/overview, thumbnails and weather. */
    fun header(
        camItem: CamItem,
        details: ECTVItem?,
        weather: ECWeather?,
        weatherData: ECWeatherData?,
        tempUnit: String,
    ): DetailsHeader =
        DetailsHeader(
            title(camItem, details),
            location(camItem, details),
            views(details),
            overview(camItem, details),
            camItem.thumbNail,
            details?.thumbnailMax ?: details?.thumbnail ?: camItem.thumbNail,
            camItem.thumbNail,
            weather(weather, weatherData, tempUnit),
        )
}

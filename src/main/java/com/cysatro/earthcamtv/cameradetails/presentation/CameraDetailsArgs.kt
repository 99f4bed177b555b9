/*
 * Gathers the extras a camera details screen receives through an Intent into one immutable value.
 * The companion factory reads each extra by its string key and fills in defaults for missing ones.
 * The built object then answers whether the camera is a timelapse or a YouTube feed by passing
 * camItem to Util, and whether a usable browse row list arrived.
 */
package com.cysatro.earthcamtv.cameradetails.presentation

import android.content.Intent
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.utilities.Util
import kotlin.jvm.JvmStatic

data class CameraDetailsArgs(
    val camItem: CamItem,
    val cameraDetails: ECTVItem?,
    val weather: ECWeather?,
    val weatherData: ECWeatherData?,
    val timelapseCamItems: ArrayList<CamItem>,
    val fromHome: Boolean,
    val fromPlayback: Boolean,
    val fromSearch: Boolean,
    val fromCategories: Boolean,
    val fromBrowseRow: Boolean,
    val browseRowIds: ArrayList<String>?,
    val browseRowUrls: ArrayList<String>?,
    val browseRowTypes: ArrayList<String>?,
    val browseRowTimelapseTypes: ArrayList<String>?,
    val browseRowIndex: Int,
) {

    /**
     * True only when the flag is set and at least one id arrived. A set flag with a null or empty
     * id list still gives false, so callers can test this instead of null-checking browseRowIds.
     */
    val hasBrowseRow: Boolean
        get() = fromBrowseRow && !browseRowIds.isNullOrEmpty()

    fun isTimelapse(): Boolean {
        return Util.checkIfACamItemIsATimelapse(camItem)
    }

    fun isYouTube(): Boolean {
        return Util.checkIfACamItemIsYouTube(camItem)
    }

    companion object {
        @JvmStatic
        fun from(intent: Intent): CameraDetailsArgs? {
            // Camera is the only required extra: without it no args are built and the caller gets
            // null.
            val camItem = intent.getParcelableExtra<CamItem>("Camera") ?: return null

            // Missing optional extras fall back to null, false or 0. The timelapse list falls back
            // to an empty list, so timelapseCamItems is never null.
            return CameraDetailsArgs(
                camItem = camItem,
                cameraDetails = intent.getParcelableExtra("Details"),
                weather = intent.getParcelableExtra("weather_data"),
                weatherData = intent.getParcelableExtra("weather"),
                timelapseCamItems = intent.getParcelableArrayListExtra("timelapse") ?: arrayListOf(),
                fromHome = intent.getBooleanExtra("fromhome", false),
                fromPlayback = intent.getBooleanExtra("fromPlayback", false),
                fromSearch = intent.getBooleanExtra("from_search", false),
                fromCategories = intent.getBooleanExtra("fromCategories", false),
                fromBrowseRow = intent.getBooleanExtra("FROM_BROWSE_ROW", false),
                browseRowIds = intent.getStringArrayListExtra("BROWSE_ROW_IDS"),
                browseRowUrls = intent.getStringArrayListExtra("BROWSE_ROW_URLS"),
                browseRowTypes = intent.getStringArrayListExtra("BROWSE_ROW_TYPES"),
                browseRowTimelapseTypes = intent.getStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES"),
                browseRowIndex = intent.getIntExtra("BROWSE_ROW_INDEX", 0)
            )
        }
    }
}

/*
 * Wraps the home screen's network requests into suspending functions that return either a success
 * value or a failure record. Most public methods first tag the crash reporter with a service name
 * (camera and timelapseClips do not), then build a service through NetworkUtil, choose an endpoint
 * and pass the Retrofit call through the shared result bridge. weather and timelapseClips turn
 * failures into null or an empty list instead of exposing ApiResult.
 */
package com.cysatro.earthcamtv.home.data

import com.cysatro.earthcamtv.ECTVConfigResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeRepository {

    /**
     * Stores the service name under one custom crash key, so a crash report shows the last request
     * started; each call overwrites the earlier value.
     */
    private fun crumb(service: String) {
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", service)
    }

    // Bridges a Retrofit call into a suspending call, cancelling the request when the coroutine is cancelled.
    private suspend fun <T> Call<T>.result(): ApiResult<T> = suspendCancellableCoroutine { cont ->
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // Replaces that same key with the failure message.
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Failed: ${t.message}")
                cont.resume(ApiResult.Failed(call.request(), t))
            }

            // A non-2xx status or a null body becomes Failed with a null cause, whereas transport
            // failures carry their Throwable.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                cont.resume(
                    if (response.isSuccessful && body != null) ApiResult.Ok(body)
                    else ApiResult.Failed(call.request(), null)
                )
            }
        })
        cont.invokeOnCancellation { cancel() }
    }

    suspend fun config(): ApiResult<ECTVConfigResponse> {
        crumb("Config")
        return NetworkUtil.createService().getConfig().result()
    }

    suspend fun playlist(): ApiResult<ECPlayerResponse> {
        crumb("Featured and Trending")
        return NetworkUtil.createService().getPlaylist().result()
    }

    suspend fun weather(item: ECTVItem): ECWeatherData? {
        crumb("Weather")
        val api = NetworkUtil.createService()
        // Timelapse items ask for past weather at the item's timestamp; every other type gets
        // current conditions for its metar.
        val call = if (item.itemType == "timelapse")
            api.getPreviousWeather(item.metar, item.timeStamp)
        else
            api.getWeather(item.metar)
        val result = call.result()
        val weather = (result as? ApiResult.Ok<ECWeatherResponse>)?.value?.ecWeatherData
        // Weather without a Fahrenheit reading is treated as missing and returns null, the same as
        // a failed request.
        return weather?.takeIf { it.temperature?.fahrenheit != null }
    }

    suspend fun camera(cameraId: String): ApiResult<ECPlayerResponse> =
        NetworkUtil.createService().getCameraDetails(cameraId).result()

    suspend fun cameraDetails(camItem: CamItem): ApiResult<ECPlayerResponse> {
        crumb("Camera Details")
        val api = NetworkUtil.createService()
        // A null type and any unknown type both use plain camera details; among timelapses, only
        // timelapseType "general" goes to the best-of endpoint with the fixed "fetch" argument.
        return when (camItem.itemType) {
            null -> api.getCameraDetails(camItem.id)
            "timelapse" -> if (camItem.timelapseType == "general")
                api.getBestOfTimelapseDetails(camItem.timelapseType, "fetch", camItem.id)
            else
                api.getTimelapseDetails(camItem.id)
            "myec" -> api.getMyECDetails(camItem.id)
            "youtube" -> api.getYouTubeDetails(camItem.id)
            else -> api.getCameraDetails(camItem.id)
        }.result()
    }

    suspend fun timelapseClips(): List<ECTVItem> {
        val response = NetworkUtil.createCamCategoriesService().getTimeLapseVideos().result()
        val result = (response as? ApiResult.Ok<ECPlayerResponse>)?.value ?: return emptyList()
        // A message other than exactly "success", or missing items, yields an empty list, the same
        // as a failed call.
        return if (result.message == SUCCESS) result.data?.ectvItems ?: emptyList() else emptyList()
    }

    companion object {
        const val SUCCESS = "success"
    }
}

/*
 * Declares suspend Retrofit calls that return the raw Response, leaving status and body checks to
 * callers.
 */
package com.cysatro.earthcamtv.notification_center.domain

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationsApi {

    @GET("api/ectv/notice")
    suspend fun getNotifications(): Response<NoticeResponse>

    /**
     * Shares its path and fixed icons=simple with the next overload, adding a timestamp query.
     */
    @GET("api/weather/weather?icons=simple")
    suspend fun getWeather(
        @Query("metar") metar: String,
        @Query("timestamp") timestamp: String
    ): Response<ECWeatherResponse>

    @GET("api/weather/weather?icons=simple")
    suspend fun getWeather(
        @Query("metar") metar: String
    ): Response<ECWeatherResponse>

    /**
     * The fixed r and a values select the camera fetch; id names the camera.
     */
    @GET("api/dotcom/camera?r=camera&a=fetch")
    suspend fun getCameraDetails(
        @Query("id") cameraId: String
    ): Response<ECPlayerResponse>
}

/*
 * Declares the Retrofit endpoints for camera details, YouTube, personal, timelapse, archive and
 * like data. Each method issues a GET to a fixed path whose built-in query pairs are joined by the
 * annotated parameters.
 */
package com.cysatro.earthcamtv.cameradetails.data

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse
import com.cysatro.earthcamtv.iap.ECLikeResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CameraDetailsApi {
    @GET("api/dotcom/camera?r=camera&a=fetch")
    suspend fun getCameraDetails(@Query("id") cameraId: String): ECPlayerResponse

    @GET("api/dotcom/youtube?r=youtube&a=fetch")
    suspend fun getYouTubeDetails(@Query("id") youTubeId: String): ECPlayerResponse

    @GET("api/dotcom/myec?r=myec&a=fetch")
    suspend fun getMyCysaTroDetails(@Query("id") id: String): ECPlayerResponse

    /**
     * A leading slash resolves this path against the host root, so any path segment in the base
     * URL is dropped, unlike the relative paths above.
     */
    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getTimelapseDetails(@Query("id") timelapseId: String): ECPlayerResponse

    /**
     * This is the same endpoint as getTimelapseDetails, but it is keyed by related_id instead of
     * id.
     */
    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getRelatedTopVideos(@Query("related_id") relatedId: String): ECPlayerResponse

    /**
     * The action query value comes from the caller rather than being fixed to fetch.
     */
    @GET("/api/dotcom/timelapse?r=timelapse")
    suspend fun getBestOfTimelapseDetails(
        @Query("timelapse_type") timelapseType: String,
        @Query("a") action: String,
        @Query("id") id: String
    ): ECPlayerResponse

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getRelatedTimelapseArchivesByType(
        @Query("timelapse_type") timelapseType: String,
        @Query("related_id") id: String
    ): ECPlayerResponse

    @GET("api/dotcom/get_archives")
    suspend fun fetchArchives(@Query("netid") id: String): ArchiveResponse

    /**
     * Saving a like also goes over GET, with the user id and camera id as query values.
     */
    @GET("api/ectv/user/likes?r=likes&a=save")
    suspend fun sendLike(
        @Query("uid") uid: String,
        @Query("id") cameraId: String
    ): ECLikeResponse
}

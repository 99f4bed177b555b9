/*
 * Retrofit endpoints for fetching timelapse, camera and video details and for saving a like. Each
 * suspend call returns the raw Response, so HTTP errors arrive as unsuccessful responses the
 * caller must check, while network failures throw.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.iap.ECLikeResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface VideoDetailsApi {
    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getTimelapseDetailsFromNetwork(
        @Query("id") timelapseId: String,
    ): Response<ECPlayerResponse>

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getSunArchivesFromNetwork(
        @Query("related_id") relatedId: String,
    ): Response<ECPlayerResponse>

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getRelatedTimelapseArchivesByTypeAndRelatedId(
        @Query("timelapse_type") typeId: String,
        @Query("related_id") relatedId: String,
    ): Response<ECPlayerResponse>

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    suspend fun getBestOfTimelapseDetailsFromNetwork(
        @Query("timelapse_type") typeId: String,
        @Query("id") id: String,
    ): Response<ECPlayerResponse>

    /**
     * Unlike the timelapse paths, this path and the ones below have no leading slash, so they
     * resolve relative to the base URL's path.
     */
    @GET("api/ectv/user/likes?r=likes&a=save")
    suspend fun sendLikedCamToNetwork(
        @Query("uid") uid: String,
        @Query("id") id: String,
    ): Response<ECLikeResponse>

    @GET("api/dotcom/camera?r=camera&a=fetch")
    suspend fun getCameraDetailsFromNetwork(
        @Query("id") camId: String,
    ): Response<ECPlayerResponse>

    @GET("api/dotcom/myec?r=myec&a=fetch")
    suspend fun getMyCysaTroDetailsFromNetwork(
        @Query("id") id: String,
    ): Response<ECPlayerResponse>

    @GET("api/dotcom/youtube?r=youtube&a=fetch")
    suspend fun getYouTubeDetailsFromNetwork(
        @Query("id") id: String,
    ): Response<ECPlayerResponse>
}

/*
 * Passes each repository call straight to the injected Retrofit API with no caching, retry or
 * error handling, so exceptions and unsuccessful responses reach the caller unchanged.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.iap.ECLikeResponse
import javax.inject.Inject
import retrofit2.Response

/**
 * The constructor is annotated for injection, so the DI graph must supply a VideoDetailsApi.
 */
class VideoDetailsRepositoryImpl @Inject constructor(
    private val videoDetailsApi: VideoDetailsApi,
) : VideoDetailsRepository {
    override suspend fun getTimelapseDetails(id: String): Response<ECPlayerResponse> {
        return videoDetailsApi.getTimelapseDetailsFromNetwork(id)
    }

    override suspend fun getSunArchives(relatedId: String): Response<ECPlayerResponse> {
        return videoDetailsApi.getSunArchivesFromNetwork(relatedId)
    }

    override suspend fun getRelatedTimelapsesByTimelapseType(
        timelapseType: String,
        relatedId: String
    ): Response<ECPlayerResponse> {
        // timelapseType goes to timelapse_type and relatedId goes to related_id, so the order of
        // these arguments must match the API signature.
        return videoDetailsApi.getRelatedTimelapseArchivesByTypeAndRelatedId(
            timelapseType,
            relatedId
        )
    }

    /**
     * This parameter name differs from the interface's typeId; Kotlin warns about this, and named
     * arguments follow the declared type used at the call site.
     */
    override suspend fun getBestOfTimelapseDetails(
        timelapseType: String,
        id: String
    ): Response<ECPlayerResponse> {
        return videoDetailsApi.getBestOfTimelapseDetailsFromNetwork(timelapseType, id)
    }

    override suspend fun sendLiked(uid: String, id: String): Response<ECLikeResponse> {
        // The like is saved through a GET request that carries uid and id as query parameters.
        return videoDetailsApi.sendLikedCamToNetwork(uid, id)
    }

    override suspend fun getCameraDetails(id: String): Response<ECPlayerResponse> {
        return videoDetailsApi.getCameraDetailsFromNetwork(id)
    }

    override suspend fun getMyCysaTroDetails(id: String): Response<ECPlayerResponse> {
        return videoDetailsApi.getMyCysaTroDetailsFromNetwork(id)
    }

    override suspend fun getYouTubeDetails(id: String): Response<ECPlayerResponse> {
        return videoDetailsApi.getYouTubeDetailsFromNetwork(id)
    }

}

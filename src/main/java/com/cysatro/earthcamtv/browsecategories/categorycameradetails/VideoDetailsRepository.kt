/*
 * Suspend-only layer over the details endpoints that returns Retrofit responses unchanged, so
 * callers must check success and body themselves.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.iap.ECLikeResponse
import retrofit2.Response

interface VideoDetailsRepository {
    suspend fun getTimelapseDetails(id: String): Response<ECPlayerResponse>
    suspend fun getSunArchives(relatedId: String): Response<ECPlayerResponse>
    /**
     * Both arguments are strings, so swapping them still compiles but sends the wrong query
     * values.
     */
    suspend fun getRelatedTimelapsesByTimelapseType(
        timelapseType: String,
        relatedId: String,
    ): Response<ECPlayerResponse>

    /**
     * The implementation names the first parameter timelapseType, so calls that use named
     * arguments through this interface must use typeId.
     */
    suspend fun getBestOfTimelapseDetails(typeId: String, id: String): Response<ECPlayerResponse>
    suspend fun sendLiked(uid: String, id: String): Response<ECLikeResponse>
    suspend fun getCameraDetails(id: String): Response<ECPlayerResponse>
    suspend fun getMyCysaTroDetails(id: String): Response<ECPlayerResponse>
    suspend fun getYouTubeDetails(id: String): Response<ECPlayerResponse>
}

/*
 * Retrofit interface that fetches the trending and featured playlist.
 */
package com.cysatro.earthcamtv

import com.cysatro.earthcamtv.models.TrendingAndFeaturedResponse

import retrofit2.http.GET

interface TrendingAndFeaturedApi {
    /**
     * The path is relative to the Retrofit base URL, and its query parameters are fixed.
     */
    @GET(
        "api/ectv/player/playlist?r=playlist&a=fetch&nc=10"
    )
    suspend fun getPlaylist(): TrendingAndFeaturedResponse
}

/*
 * Retrofit GET calls that fetch the FAQ for a given platform, sent as a query parameter, and the
 * app configuration.
 */
package com.cysatro.earthcamtv

import com.cysatro.earthcamtv.faq.FAQResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ECTVFlowApi {
    @GET("/api/ectv/faq")
    suspend fun getFlowFAQResponse(@Query("platform") platform: String):
            Response<FAQResponse>


    @GET("/api/ectv/config")
    suspend fun getConfig():
            Response<ECTVConfigResponse>
}

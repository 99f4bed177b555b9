/*
 * Declares the category browser's Retrofit suspend endpoints; every query string is fixed in its
 * path, so none takes parameters, and each returns the raw Response for callers to check.
 */
package com.cysatro.earthcamtv.browsecategories.network

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.browsecategories.ECCategoryResponse
import retrofit2.Response
import retrofit2.http.GET

interface BrowsingCameracategoriesApi {
    @GET("api/dotcom/categories_cams?r=categories_cams&a=fetch&usemyec")
    suspend fun getCams(
    ) : Response<ECCategoryResponse>

    @GET("/api/dotcom/categories?r=categories&a=fetch")
    suspend fun getCategories(
    ) : Response<ECCategoryResponse>

    /**
     * Unlike the others, parses into ECPlayerResponse.
     */
    @GET("api/dotcom/myec?r=myec&a=fetch")
    suspend fun getMyECCams(
    ) : Response<ECPlayerResponse>

    @GET("api/dotcom/newcams?r=newcams&a=fetch")
    suspend fun getNewCameras(
    ) : Response<ECCategoryResponse>
}

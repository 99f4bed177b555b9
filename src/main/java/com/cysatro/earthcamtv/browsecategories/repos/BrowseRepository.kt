/*
 * Declares the suspending data calls that the browse screens rely on: three return raw Retrofit
 * responses for category and camera listings, one fetches CC8 cameras for a server and token, and
 * two read favorites from local storage.
 */
package com.cysatro.earthcamtv.browsecategories.repos

import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.browsecategories.ECCategoryResponse
import retrofit2.Response

interface BrowseRepository {

    suspend fun getCategories() : Response<ECCategoryResponse>
    suspend fun getNewCameras() : Response<ECCategoryResponse>
    suspend fun getCams() : Response<ECCategoryResponse>
    suspend fun getCC8Cameras(serverId: String?, authToken: String?) : Response<List<Cc8CamItem>>
    suspend fun getFavoriteCamsAlphabetically() : List<CamItem>
    suspend fun getCamerasChronologically() : List<CamItem>
}

/*
 * Implements the browse repository by delegating to two network APIs and the app database. The
 * listing calls pass the Retrofit response straight through, the CC8 call builds its own headers,
 * and the favorite lists come from the cam item DAO.
 */
package com.cysatro.earthcamtv.browsecategories.repos

import com.cysatro.earthcamtv.CC8Api
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import javax.inject.Inject
import retrofit2.Response

class BrowseRepositoryImpl @Inject constructor(
    private val browsingCameraCategoriesApi: BrowsingCameracategoriesApi,
    private val cC8Api: CC8Api,
    private val appDataBase: AppDataBase
) : BrowseRepository {

    /**
     * These three calls return the API's response unchanged, so callers must check success and
     * body themselves.
     */
    override suspend fun getCategories() = browsingCameraCategoriesApi.getCategories()
    override suspend fun getNewCameras() = browsingCameraCategoriesApi.getNewCameras()
    override suspend fun getCams() = browsingCameraCategoriesApi.getCams()

    override suspend fun getCC8Cameras(
        serverId: String?, authToken: String?
    ): Response<List<Cc8CamItem>> {
        // A fresh map per call carries the two auth headers into the CC8 request.
        val headers: MutableMap<String, String> = HashMap()
        headers["x-authorization"]="YOUR_X_AUTHORIZATION_KEY"
        headers["Authorization"]="Bearer $authToken"
        // serverId is the request URL; a null serverId throws NullPointerException here before any
        // request is made.
        return cC8Api.getListOfCC8Cameras(url = serverId!!,headers)
    }

    /**
     * The ordering of both favorite lists is set by the DAO query and is not changed here.
     */
    override suspend fun getFavoriteCamsAlphabetically(): List<CamItem> {
        return appDataBase.camItemDao().getAllFavoriteCamsAlphabetically()
    }

    override suspend fun getCamerasChronologically(): List<CamItem> {
        return appDataBase.camItemDao().getFavoriteCamerasInChronologicalOrder()
    }
}

/*
 * Retrofit calls for a camera service: a login POST that returns the user's data, and a GET that
 * lists cameras.
 */
package com.cysatro.earthcamtv

import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface CC8Api {
    @POST("/v0/users/login")
    suspend fun loginToCC8(@Body loginRequest: LoginRequest): Response<LoginResponse>

    /**
     * No path is fixed here, so each caller passes the full request URL and its headers.
     */
    @GET
    suspend fun getListOfCC8Cameras(@Url url: String, @HeaderMap headers : Map<String, String>): Response<List<Cc8CamItem>>
}

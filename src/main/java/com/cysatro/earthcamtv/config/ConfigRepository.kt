/*
 * Declares a suspending fetch of the config as a Retrofit response.
 */
package com.cysatro.earthcamtv.config

import com.cysatro.earthcamtv.ECTVConfigResponse
import retrofit2.Response

interface ConfigRepository{
    suspend fun getConfigResponse() : Response<ECTVConfigResponse>
}

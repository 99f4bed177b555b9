/*
 * Implements the config repository by passing each call straight to the injected API and returning
 * its Retrofit response unchanged.
 */
package com.cysatro.earthcamtv.config

import com.cysatro.earthcamtv.ECTVConfigResponse
import com.cysatro.earthcamtv.ECTVFlowApi
import javax.inject.Inject
import retrofit2.Response

class ConfigRepoImpl @Inject constructor(
    private val ectvFlowApi: ECTVFlowApi
) : ConfigRepository{
    override suspend fun getConfigResponse(): Response<ECTVConfigResponse> {
        return ectvFlowApi.getConfig()
    }

}

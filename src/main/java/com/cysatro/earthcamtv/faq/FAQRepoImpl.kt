/*
 * Fetches the FAQ for the platform name found from the app context and returns the Retrofit
 * response unchanged; it throws if that platform lookup gives null.
 */
package com.cysatro.earthcamtv.faq

import com.cysatro.earthcamtv.ECTVFlowApi
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.utilities.Util
import javax.inject.Inject
import retrofit2.Response

class FAQRepoImpl @Inject constructor(private val ectvApi: ECTVFlowApi) : FAQContract.FAQRepository {

    override suspend fun getFAQResponse(): Response<FAQResponse> =
        ectvApi.getFlowFAQResponse(Util.findTheCurrentPlatformAppIsOn(App.getAppContext())!!)
}

/*
 * Groups the FAQ screen's view callbacks and repository interfaces; only FAQRepository declares a
 * suspending fetch, which returns the raw Retrofit response for the FAQ.
 */
package com.cysatro.earthcamtv.faq

import com.cysatro.earthcamtv.LoginResponse
import retrofit2.Response

interface FAQContract {
    interface View {
        fun showMessageToUser(message: String)
        fun saveLoginResponse(loginResponse: LoginResponse)
    }

    interface Repository {
        fun FAQRepo()
        fun TOSRepo()
        fun QuickGuideRepo()
    }

    interface FAQRepository {
        suspend fun getFAQResponse(): Response<FAQResponse>
    }

    interface TOSRepository
    interface QuickGuideRepository
}

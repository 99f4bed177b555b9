/*
 * Exposes three RxJava Singles for YouTube, MyEC and timelapse listings. Each method returns the
 * service's Single unchanged, so the caller subscribes, chooses schedulers and handles errors. The
 * ViewModel keeps no state between calls.
 */
package com.cysatro.earthcamtv.browsecategories.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.browsecategories.CamCategoriesApi
import com.cysatro.earthcamtv.quickguide.QuickGuideResponse
import io.reactivex.rxjava3.core.Single

class SearchViewModel(
    application: Application,
    val ectvService: CamCategoriesApi
) : AndroidViewModel(application) {

    fun getYTCams(): Single<ECPlayerResponse> {
        return ectvService.getRxYoutubeCams()
    }


    fun getMyEcCams(): Single<ECPlayerResponse> {
        return ectvService.getRxMyECCams()
    }

    fun getTimelapseCams(): Single<ECPlayerResponse> {
        return ectvService.getRxTimeLapseVideos()
    }


    private fun parseResponse(quickGuideResponse: QuickGuideResponse) {
    }

}

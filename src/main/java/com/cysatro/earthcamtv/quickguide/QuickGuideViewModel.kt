/*
 * Exposes the quick guide request from the injected API as an Rx Single; nothing is cached here,
 * so each call returns the service's Single as is.
 */
package com.cysatro.earthcamtv.quickguide

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.cysatro.earthcamtv.ECTVApi

import io.reactivex.rxjava3.core.Single

class QuickGuideViewModel(
    application: Application,
    val ectvService: ECTVApi
)
    : AndroidViewModel(application) {

    fun getQuickGuideResponse(): Single<QuickGuideResponse> {
        return ectvService.quickGuideResponse
    }

    private fun parseResponse(quickGuideResponse: QuickGuideResponse) {

    }

}

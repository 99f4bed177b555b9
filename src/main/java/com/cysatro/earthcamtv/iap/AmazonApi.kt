/*
 * Declares a Retrofit GET endpoint: its three parameters fill the versionNumber, userId and
 * receipt placeholders, and the parsed verification response arrives through an RxJava Observable.
 */
package com.cysatro.earthcamtv.iap

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface AmazonApi {
    @GET("sandbox/version/{versionNumber}/verifyReceiptId/developer/developerSecret/user/{userId}/receiptId/{receipt}")
    fun verifyTestReceipt(@Path("versionNumber") versionNum : String, @Path("userId") userId : String, @Path("receipt") receipt: String) : Observable<AmazonReceiptVerificationResponse>
}

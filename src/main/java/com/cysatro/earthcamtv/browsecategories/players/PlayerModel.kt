/*
 * Performs the player screen's network requests through NetworkUtil's service and hands results
 * back to the presenter set by setPresenter, which must come first since mPresenter is lateinit.
 * Weather and camera details use Retrofit enqueue callbacks that call the presenter's sendWeather,
 * sendOnlyCameraData, updateECTVFromDb, handleLogicAndParse and failedToLoadCamera. Archives come
 * back as an RxJava Single for the caller to subscribe to. prefetchCamera reports only through its
 * own callback and never calls the presenter.
 */
package com.cysatro.earthcamtv.browsecategories.players

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlayerModel: PlayerContract.Model {
    lateinit var mPresenter: PlayerContract.Presenter

    override fun setPresenter(presenter: PlayerContract.Presenter) {
        mPresenter = presenter
    }

    override fun doWeatherRequest(currentCam: ECTVItem?) {
        val model = NetworkUtil.createService()
        // Tags crash reports with the service last used; the failure callback overwrites it with
        // the error message.
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather")

        val call = model.getWeather(currentCam?.metar)

        // Timelapse items request the weather at their own timeStamp rather than current
        // conditions; both requests are keyed by the item's metar value.
        val callToMake: Call<ECWeatherResponse> = if (Util.checkIfAnECTVItemIsATimelapse(currentCam)) {
            model.getPreviousWeather(currentCam?.metar, currentCam?.timeStamp)
        } else {
            call
        }

        callToMake.enqueue(object : Callback<ECWeatherResponse> {
            override fun onFailure(call: Call<ECWeatherResponse>, t: Throwable) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather Failed: "+t.message)
                // A network failure still shows the camera, just without weather.
                mPresenter.sendOnlyCameraData(currentCam)
            }

            override fun onResponse(
                call: Call<ECWeatherResponse>,
                response: Response<ECWeatherResponse>
            ) {
                // A 2xx response is expected to carry a body with ecWeatherData; both are asserted
                // non-null.
                if (response.isSuccessful){
                    val body = response.body()!!

                    val weatherData = body.ecWeatherData

                    mPresenter.sendWeather(currentCam, weatherData!!)
                } else {
                    mPresenter.sendOnlyCameraData(currentCam)
                }

            }

        })
    }

    override fun fetchArchives(cameraID: String): Single<ArchiveResponse> {

        // Nothing runs until the caller subscribes; the request runs on the IO scheduler and the
        // result arrives on the main thread, so the presenter can update views directly.
        return NetworkUtil.createService().fetchArchives(cameraID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCameraDetails(camItem: CamItem?) {

        // Chooses the endpoint from itemType: a timelapse whose timelapseType is "general" goes to
        // getBestOfTimelapseDetails with action "fetch", any other timelapse goes to
        // getTimelapseDetails, and types outside the listed ones, cc8_cam included, go to the
        // plain details endpoint. camItem must be non-null despite the nullable parameter.
        val call : Call<ECPlayerResponse> =
            when(camItem!!.itemType) {
                "youtube" ->
                    NetworkUtil.createService().getYouTubeDetails(camItem.id)
                "timelapse" ->
                    if("general" == camItem.timelapseType){
                        NetworkUtil.createService().getBestOfTimelapseDetails(
                            camItem.timelapseType, "fetch", camItem.id
                        )
                    } else {
                        NetworkUtil.createService().getTimelapseDetails(camItem.id)
                    }
                "myec" ->
                    NetworkUtil.createService().getMyECDetails(camItem.id)
                else ->
                NetworkUtil.createService().getCameraDetails(camItem.id)
            }

            call.enqueue(object : Callback<ECPlayerResponse>{
                override fun onFailure(call: Call<ECPlayerResponse>, t: Throwable) {
                    // Hands the camItem, the failed call and the error to the presenter.
                    mPresenter.failedToLoadCamera(camItem, call, t)
                }

                override fun onResponse(
                    call: Call<ECPlayerResponse>,
                    response: Response<ECPlayerResponse>
                ) {
                    // Only the first item of a valid response is used, merged with stored data via
                    // updateECTVFromDb, and the merged result is asserted non-null.
                    if (camItem.itemType != "cc8_cam" && Util.checkIfResponseIsValid(response)) {
                        val responseBody = response.body()
                        val ectvItem = responseBody!!.data.ectvItems[0]

                        val updatedECTVItem =
                            mPresenter.updateECTVFromDb(ectvItem, camItem)
                        mPresenter.handleLogicAndParse(camItem, updatedECTVItem!!)
                    }

                    // For cc8_cam the response content is ignored and only its arrival triggers
                    // building the item, whether or not the response was valid; onFailure does not
                    // build it.
                    if (camItem.itemType == "cc8_cam"){ // cc8 cams are built locally from the CamItem
                        mPresenter.handleLogicAndParse(camItem, Cc8CamItem
                            .transformToECTVFromCamItem(camItem))
                    }
                }
            })
    }

    override fun prefetchCamera(id: String, onResult: (ECTVItem?) -> Unit) {
        // Always uses the plain details endpoint, whatever the item type. Safe calls mean an
        // invalid response, a missing body, an empty item list and a network failure all yield
        // null instead of throwing.
        NetworkUtil.createService().getCameraDetails(id)
            .enqueue(object : Callback<ECPlayerResponse> {
                override fun onResponse(
                    call: Call<ECPlayerResponse>,
                    response: Response<ECPlayerResponse>
                ) {
                    onResult(
                        if (Util.checkIfResponseIsValid(response))
                            response.body()?.data?.ectvItems?.firstOrNull()
                        else null
                    )
                }

                override fun onFailure(call: Call<ECPlayerResponse>, t: Throwable) {
                    onResult(null)
                }
            })
    }
}

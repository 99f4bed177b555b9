/*
 * MVP contract for the camera player screen: the View renders cameras, weather, archives and
 * navigation, the Presenter drives requests and handles their results, and the Model does network
 * work and reports back to the presenter it was given. In PlayerModel, a details request returns
 * through updateECTVFromDb, then handleLogicAndParse, or through failedToLoadCamera. A weather
 * request returns through sendWeather or sendOnlyCameraData.
 */
package com.cysatro.earthcamtv.browsecategories.players

import android.app.Activity
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse
import com.cysatro.earthcamtv.browsecategories.CamItem
import io.reactivex.rxjava3.core.Single
import retrofit2.Call

interface PlayerContract {

    interface View {
        /** The host Activity. */
        fun activity(): Activity
        fun launchingNextCameraActivity(launching: Boolean)
        /** Whether the view needs a playback timeout. */
        fun needsPlaybackTimeout() : Boolean
        fun populateViews(currentCam: ECTVItem?)
        fun populateViews(currentCam: ECTVItem?, weather: ECWeatherData)
        fun populateArchivesList(archivesList: List<CamItem>)
        fun goToNextCamera()
        fun goToPreviousCamera()
        fun viewNextArchive()
        fun viewPreviousArchive()
        fun startArchiveCamera(selectedCam: CamItem, currentCam: ECTVItem?, archivesList: List<CamItem>,
                               defaultCam: Int)
        fun startCamera(camItem: CamItem,
                     ectvItem: ECTVItem?)
    }

    interface Presenter {
        fun attach(view: View)
        fun fetchCamDetails(camItem: CamItem, defaultCam: Int)
        fun sendOnlyCameraData(currentCam: ECTVItem?)
        fun fetchWeather(ectvItem: ECTVItem?)

        fun initializeArchivesList(ectvItem: ECTVItem?, archiveID: String?)

        /** Releases the archive fetches' RxJava subscriptions when the screen goes away. */
        fun disposeCompositeDisposable()

        fun navigateToPlaybackActivityOrPlayNextYouTubeCam(nextCam: CamItem, currentCam: ECTVItem)

        /**
         * Called by PlayerModel when the weather request succeeds; sendOnlyCameraData is the
         * fallback on failure or a non-2xx response.
         */
        fun sendWeather(currentCam: ECTVItem?, weatherData: ECWeatherData)
        /**
         * Receives the resolved item for a camera, either from the network after updateECTVFromDb
         * or, for cc8_cam items, built locally from the CamItem.
         */
        fun handleLogicAndParse(camItem: CamItem, ectvItem: ECTVItem)
        /**
         * Called from PlayerModel's enqueue failure callback with the call that failed and its
         * error.
         */
        fun failedToLoadCamera(camItem: CamItem, call: Call<ECPlayerResponse>, t: Throwable)
        /**
         * PlayerModel passes the first item of a valid details response through this and asserts
         * the result non-null, so it must return an item there.
         */
        fun updateECTVFromDb(ectvItem: ECTVItem?, camItem: CamItem) : ECTVItem?
        fun navigateToYouTubePlaybackActivityOrPlayNextCam(camItem: CamItem,
                                                           currentCam: ECTVItem)

        fun setBrowseRowData(ids: ArrayList<String>, urls: ArrayList<String>,
                             types: ArrayList<String>, timelapsTypes: ArrayList<String>,
                             startIndex: Int)

        fun fetchCameraRecord(cameraID: String, onResult: (ECTVItem?) -> Unit)
        fun prefetchAdjacentCameras()
    }

    interface Model {
        /**
         * Must be called before any request, since PlayerModel keeps the presenter in a lateinit
         * field.
         */
        fun setPresenter(presenter: Presenter)
        fun doWeatherRequest(currentCam: ECTVItem?)
        /**
         * Returns a Single rather than using a callback; PlayerModel's version subscribes on the
         * IO scheduler and delivers on the main thread.
         */
        fun fetchArchives(cameraID: String) : Single<ArchiveResponse>
        fun getCameraDetails(camItem: CamItem?)
        /**
         * Reports through onResult alone, with null standing for any failure.
         */
        fun prefetchCamera(id: String, onResult: (ECTVItem?) -> Unit)
    }
}

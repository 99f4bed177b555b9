/*
 * Loads the data for a camera's detail screen from the repository and publishes each outcome to
 * the view through one state flow. fetchData runs three requests at the same time: the related
 * general timelapses, the sun archives and the camera details. It waits for all three, then emits
 * one combined success state, and any exception becomes an Error state instead. sendLikedCamera
 * wraps its repository call in Loading(true) and Loading(false). All calls write to the same flow,
 * so each new state replaces the one before it.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.iap.UserIapData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VideoDetailsViewModel @Inject constructor(
    private val videoDetailsRepository: VideoDetailsRepository
) : ViewModel() {

    /**
     * The view tells outcomes apart by subtype; the variants that carry a response hold it as
     * nullable because they receive the request's body().
     */
    sealed class VideoDetailsUIState {
        data class Success(val ecResponse: ECPlayerResponse?) : VideoDetailsUIState()
        data class Error(val exception: Exception) : VideoDetailsUIState()
        data class Loading(val loading: Boolean) : VideoDetailsUIState()
        data class CamDetailsSuccess(val ecResponse: ECPlayerResponse?) : VideoDetailsUIState()
        data class LoadCameraDetailsSuccess(val ectvItem : ECTVItem, val ecResponseSun: ECPlayerResponse?, val ecResponseGeneral: ECPlayerResponse?) : VideoDetailsUIState()
        data class SunArchivesSuccess(val ecResponse: ECPlayerResponse?) : VideoDetailsUIState()
        data class GeneralTimelapseSuccess(val ecResponse: ECPlayerResponse?) : VideoDetailsUIState()
    }

    /**
     * Starts as Loading(true) so collectors see a loading state before any fetch finishes; uiState
     * exposes the flow read-only.
     */
    private val _uiState = MutableStateFlow<VideoDetailsUIState>(VideoDetailsUIState.Loading(true))
    val uiState: StateFlow<VideoDetailsUIState> = _uiState

    fun fetchData(selectedCameraItem: CamItem) {
        viewModelScope.launch {
            try {
                // coroutineScope makes the three async requests children of one scope, so if any
                // of them throws, the others are cancelled and the exception reaches the outer
                // catch.
                coroutineScope {
                val deferredGeneral = async {
                    val browseItemType = "general"
                    videoDetailsRepository.getRelatedTimelapsesByTimelapseType(browseItemType, selectedCameraItem.id).body()
                }

                val deferredSun = async {
                    videoDetailsRepository.getSunArchives(selectedCameraItem.id).body()
                }
                val deferredCam = async {
                    videoDetailsRepository.getCameraDetails(selectedCameraItem.id).body()
                }
                // Awaiting in this order only fixes the order of the reads; the requests already
                // run concurrently, so the total wait is about as long as the slowest one.
                val ecResponseGeneral = deferredGeneral.await()
                val ecResponseSun = deferredSun.await()
                val ecResponseCam = deferredCam.await()
                // StateFlow conflates values, so a slow collector may skip this Loading(false) and
                // see only the success state that follows.
                _uiState.value = VideoDetailsUIState.Loading(false)

                if (deferredCam.isCompleted && deferredGeneral.isCompleted && deferredSun.isCompleted) {
                    Log.e("v-m-d", ecResponseCam!!.data.ectvItems[0].toString()+", "+ ecResponseSun+", "+ecResponseGeneral )
                    // Only the first item of the camera response is passed on; a null body or an
                    // empty ectvItems list throws here, and the catch reports it as Error.
                    _uiState.value = VideoDetailsUIState.LoadCameraDetailsSuccess(ecResponseCam.data.ectvItems[0], ecResponseSun, ecResponseGeneral)
                }
                }
            } catch (e: Exception) {
                _uiState.value = VideoDetailsUIState.Error(e)
            }
        }
    }

    /**
     * Picks the repository request from itemType: "youtube", "myec" and "timelapse" each have
     * their own request, and any other type falls back to camera details.
     */
    fun fetchDataForCameraTypes(selectedCameraItem: CamItem) {
        viewModelScope.launch {
            try {
                val deferredSun = when (selectedCameraItem.itemType) {
                    "youtube" -> {
                        videoDetailsRepository.getYouTubeDetails(selectedCameraItem.id)
                    }
                    "myec" -> {
                        videoDetailsRepository.getMyCysaTroDetails(selectedCameraItem.id)
                    }
                    "timelapse" -> {
                        // A "general" timelapse is fetched with its timelapseType passed along;
                        // any other timelapse type uses the plain timelapse request.
                        if (selectedCameraItem.timelapseType == "general") {
                            videoDetailsRepository.getBestOfTimelapseDetails(selectedCameraItem.timelapseType, selectedCameraItem.id)
                        } else {
                            videoDetailsRepository.getTimelapseDetails(selectedCameraItem.id)
                        }
                    }
                    else -> {
                        videoDetailsRepository.getCameraDetails(selectedCameraItem.id)
                    }
                }
            } catch (e: java.lang.Exception) {
                _uiState.value = VideoDetailsUIState.Error(e)
            }
        }
    }

    fun sendLikedCamera(userIapData: UserIapData, selectedCameraItem : CamItem) {
        // Loading(true) is set synchronously, before the coroutine starts, so the view sees it at
        // once.
        _uiState.value = VideoDetailsUIState.Loading(true)
        viewModelScope.launch {
         val result = try {
             videoDetailsRepository.sendLiked(userIapData.amazonUserId, selectedCameraItem.id)
            } catch (e: java.lang.Exception) {
            }
            // Loading(false) is emitted whether the request succeeded or threw, because the catch
            // above absorbs the exception.
            _uiState.value = VideoDetailsUIState.Loading(false)
        }
    }

}

/*
 * Loads the camera-browsing data from the repository and publishes every outcome through one state
 * flow that starts as Loading. The remote methods start their requests in parallel with async
 * inside coroutineScope, so one failed request cancels its siblings and the catch turns it into
 * Error. CC8 camera lists are requested only when the Util entitlement check passes, using a
 * server URL and token decrypted from the key store on each call. Local favorites come from the
 * repository and are ordered by a preference string. No method sets Loading again, so a new call
 * leaves the previous state visible until it ends.
 */
package com.cysatro.earthcamtv.browsecategories.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.browsecategories.ECCategoryResponse
import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepository
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.security.KeyStoreSecurity
import com.cysatro.earthcamtv.utilities.Util

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The repository is injected once, while the preference and key store objects are passed into each
 * call instead of being stored here.
 */
class BrowseViewModel @Inject constructor(
    private val browseRepository: BrowseRepository
) : ViewModel() {

    /**
     * Starts as Loading(true), so a collector that subscribes before any fetch sees the loading
     * state rather than nothing.
     */
    private val _uiState: MutableStateFlow<BrowseUIState> =
        MutableStateFlow(BrowseUIState.Loading(true))

    /**
     * The getter returns the same flow typed as read-only, so only this class can write new
     * states.
     */
    val uiState: StateFlow<BrowseUIState> get() = _uiState

    /**
     * On the success path the state becomes SuccessCC8, and whatever body() yields, including
     * null, is passed through unchanged. When the check fails, the state becomes Error with a
     * fixed message and no request is made.
     */
    fun fetchCC8Cams(iapPreferences: IAPPreferences, keyStoreSecurity: KeyStoreSecurity) {
        viewModelScope.launch {
            // coroutineScope makes a failing async child rethrow here, so the surrounding catch
            // receives network and decryption errors alike.
            try { coroutineScope {
                val util = Util(iapPreferences = iapPreferences, keyStoreSecurity = keyStoreSecurity)
                if (util.checkIfUserCanUseCc8Cameras()) {
                    // Both values are decrypted before the request starts, so a decryption failure
                    // never reaches the repository and ends as Error.
                    val cc8CamUrl = keyStoreSecurity.readAndDecryptServerUrl()
                    val cc8CamAuthToken = keyStoreSecurity.readAndDecryptAuthToken()
                    val getListOfCc8CamsAsync = async {
                        browseRepository.getCC8Cameras(
                            cc8CamUrl,
                            cc8CamAuthToken
                        ).body()
                    }
                    // await suspends until the request finishes, or rethrows the request's
                    // exception into the catch below.
                    val listOfCc8Cams = getListOfCc8CamsAsync.await()

                    if (getListOfCc8CamsAsync.isCompleted) {
                        _uiState.value = BrowseUIState.SuccessCC8(listOfCc8Cams)
                    }
                } else {
                    _uiState.value = BrowseUIState.Error(Exception("Failed to get CC8 cameras"))
                }
            } } catch (exception: Exception) {
                _uiState.value = BrowseUIState.Error(exception)
            }
        }
    }

    /**
     * Emits a single Success holding all lists. When the entitlement check is true, four requests
     * run and listOfCc8 is filled; otherwise three run and listOfCc8 is null.
     */
    fun fetchData(iapPreferences: IAPPreferences, keyStoreSecurity: KeyStoreSecurity) {
        viewModelScope.launch {
            try { coroutineScope {
                val util = Util(iapPreferences, keyStoreSecurity)
                // The CC8 URL and token are read only in this branch, so users without CC8 access
                // never touch the key store here.
                if (util.checkIfUserCanUseCc8Cameras()) {
                    val cc8CamUrl = keyStoreSecurity.readAndDecryptServerUrl()
                    val cc8CamAuthToken = keyStoreSecurity.readAndDecryptAuthToken()
                    //Start api call for fetching newest cams
                    val getListOfNewCamsAsync = async {
                        browseRepository.getNewCameras().body()
                    }
                    //Start api call for fetching cam list
                    val getListOfCamsAsync = async {
                        browseRepository.getCams().body()
                    }

                    //Start api call for fetching categories
                    val getListOfCategoriesAsync = async {
                        browseRepository.getCategories().body()
                    }

                    //Start api call for fetching all CC8Cams
                    val getListOfCc8CamsAsync = async {
                        browseRepository.getCC8Cameras(
                            cc8CamUrl,
                            cc8CamAuthToken
                        ).body()
                    }

                    //Save results
                    val listOfNewCams: ECCategoryResponse? = getListOfNewCamsAsync.await()
                    // All four requests were already started before the first await, so the total
                    // wait is about that of the slowest one. The order of the awaits only fixes
                    // which failure surfaces first.
                    val listOfCams: ECCategoryResponse? = getListOfCamsAsync.await()
                    val listOfCategories: ECCategoryResponse? = getListOfCategoriesAsync.await()
                    val listOfCc8Cams: List<Cc8CamItem?>? = getListOfCc8CamsAsync.await()

                    //make sure all the above asynchronous requests complete before saving their results
                    if (getListOfNewCamsAsync.isCompleted &&
                        getListOfCamsAsync.isCompleted &&
                        getListOfCategoriesAsync.isCompleted &&
                        getListOfCc8CamsAsync.isCompleted
                    ) {
                        // The argument order matters: new cams, all cams, categories, then CC8,
                        // matching the Success constructor.
                        _uiState.value = BrowseUIState.Success(
                            listOfNewCams,
                            listOfCams,
                            listOfCategories,
                            listOfCc8Cams
                        )
                    }
                } else {
                    // Start api call for fetching newest cams
                    val getListOfNewCamsAsync = async {
                        browseRepository.getNewCameras().body()
                    }

                    // Start api call for fetching cam list
                    val getListOfCamsAsync = async {
                        browseRepository.getCams().body()
                    }

                    // Start api call for fetching categories
                    val getListOfCategoriesAsync = async {
                        browseRepository.getCategories().body()
                    }

                    // Same three requests as the other branch, without any CC8 call.
                    val listOfNewCams: ECCategoryResponse? = getListOfNewCamsAsync.await()
                    val listOfCams: ECCategoryResponse? = getListOfCamsAsync.await()
                    val listOfCategories: ECCategoryResponse? = getListOfCategoriesAsync.await()

                    //make sure all the above asynchronous requests complete before saving their results
                    if (getListOfNewCamsAsync.isCompleted &&
                        getListOfCamsAsync.isCompleted &&
                        getListOfCategoriesAsync.isCompleted
                    ) {
                        // Null in the last slot lets the UI tell "no CC8 access" apart from an
                        // empty CC8 list.
                        _uiState.value = BrowseUIState.Success(
                            listOfNewCams,
                            listOfCams,
                            listOfCategories,
                            null
                        )
                    }
                }
            } } catch (exception: Exception) {
                _uiState.value = BrowseUIState.Error(exception = exception)
            }
        }
    }

    /**
     * Fetch information from ec servers
     *
     */
    fun fetchDataForAndroidTV() {
        // Runs no entitlement check and never requests CC8 cameras, so Success always carries null
        // for that list.
        viewModelScope.launch {
            try { coroutineScope {
                //Start api call for fetching newest cams
                val getListOfNewCamsAsync = async {
                    browseRepository.getNewCameras().body()
                }
                //Start api call for fetching cam list
                val getListOfCamsAsync = async {
                    browseRepository.getCams().body()
                }

                //Start api call for fetching categories
                val getListOfCategoriesAsync = async {
                    browseRepository.getCategories().body()
                }

                //Save results
                val listOfNewCams: ECCategoryResponse? = getListOfNewCamsAsync.await()
                val listOfCams: ECCategoryResponse? = getListOfCamsAsync.await()
                val listOfCategories: ECCategoryResponse? = getListOfCategoriesAsync.await()

                //make sure all the above asynchronous requests complete before saving their results
                if (getListOfNewCamsAsync.isCompleted &&
                    getListOfCamsAsync.isCompleted &&
                    getListOfCategoriesAsync.isCompleted
                ) {
                    _uiState.value = BrowseUIState.Success(
                        listOfNewCams,
                        listOfCams,
                        listOfCategories,
                        null
                    )
                }
            } } catch (exception: Exception) {
                _uiState.value = BrowseUIState.Error(exception)
            }
        }
    }

    /**
     * Fetch information using local preferences (No internet connection needed)
     *
     * @param usersSharedPref gives me my preferences (such as order of saved cameras like
     * in chronological or alphabetical order)
     */
    fun fetchLocalData(usersSharedPref: UsersSharedPref) {
        viewModelScope.launch {
            // A plain try is enough here because the two repository calls run one after the other,
            // without async children.
            try {
                // Both orderings are queried on every call, and only one of them is emitted.
                val listOfFavoritesInAlphabeticalOrder = browseRepository.getFavoriteCamsAlphabetically()
                val listOfFavoritesChronotally = browseRepository.getCamerasChronologically()

                // The comparison is exact and case sensitive. Any other stored value, for example
                // "alphabetical order", selects the chronological list.
                if (usersSharedPref.favoritesOrder == "Alphabetical Order") {
                    _uiState.value = BrowseUIState.LocalSuccess(listOfFavoritesInAlphabeticalOrder)
                } else {
                    _uiState.value = BrowseUIState.LocalSuccess(listOfFavoritesChronotally)
                }

            } catch (exception: Exception) {
                _uiState.value = BrowseUIState.Error(exception)
            }
        }
    }


    /**
     * Each subclass is one screen state, and the UI switches on its type.
     */
    sealed class BrowseUIState {
        /**
         * Every field is nullable because each holds a response body as returned, and listOfCc8 is
         * null whenever CC8 cameras were not requested.
         */
        data class Success(
            val newCamResponse: ECCategoryResponse?,
            val allCamResponse: ECCategoryResponse?,
            val categoriesResponse: ECCategoryResponse?,
            val listOfCc8: List<Cc8CamItem?>?
        ) : BrowseUIState()

        /**
         * Emitted only by fetchCC8Cams, and kept separate so a CC8 refresh does not replace the
         * other lists.
         */
        data class SuccessCC8(
            val listOfCc8: List<Cc8CamItem?>?
        ) : BrowseUIState()

        /**
         * Holds the favorites list already ordered according to the user's preference.
         */
        data class LocalSuccess(val camerasToBeEmitted: List<CamItem>) : BrowseUIState()

        /**
         * The catches only capture Exception, so in this class the Throwable is always an
         * Exception.
         */
        data class Error(val exception: Throwable) : BrowseUIState()

        /**
         * Set only as the initial value, always with true.
         */
        data class Loading(val loading: Boolean) : BrowseUIState()
    }
}

/*
 * Loads the FAQ for the screen and exposes the outcome as a StateFlow of Loading, Error or
 * Success. fetchFAQ sets Loading(true), then fetches in viewModelScope and publishes Success with
 * the response body, or Error with the thrown exception.
 */
package com.cysatro.earthcamtv.faq

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FAQViewModel @Inject constructor(private val faqRepository: FAQContract.FAQRepository): ViewModel() {

    sealed class FAQUIState {
        data class Loading(val loading: Boolean) : FAQUIState()
        data class Error(val exception: Throwable) : FAQUIState()
        data class Success(val faqResponse: FAQResponse) : FAQUIState()
    }

    private val _uiState = MutableStateFlow<FAQUIState>(FAQUIState.Loading(true))
    val uiState: StateFlow<FAQUIState> = _uiState


    fun fetchFAQ() {
        _uiState.value = FAQUIState.Loading(true)

        viewModelScope.launch {
            val result = try {
                // A null body makes the !! throw, so the catch below reports it as Error, the same
                // as a failed request.
                faqRepository.getFAQResponse().body()?.let { FAQUIState.Success(it) }!!
            } catch (e: Exception) {
                FAQUIState.Error(e)
            }
            // Loading ends before the result is published, so the result is the state that stays.
            _uiState.value = FAQUIState.Loading(false)
            _uiState.value = result
        }
    }
}

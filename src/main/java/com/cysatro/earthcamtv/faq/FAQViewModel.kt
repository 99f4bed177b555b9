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


    /**
     * The state is set to Loading(true) before the request starts.
     */
    fun fetchFAQ() {
        _uiState.value = FAQUIState.Loading(true)

        viewModelScope.launch {
            try {
                // A null body makes !! throw, and the catch turns that into Error.
                _uiState.value = faqRepository.getFAQResponse().body()?.let { FAQUIState.Success(it) }!!
            } catch (e: Exception) {
                _uiState.value = FAQUIState.Error(e)
            }
            _uiState.value = FAQUIState.Loading(false)
        }
    }
}

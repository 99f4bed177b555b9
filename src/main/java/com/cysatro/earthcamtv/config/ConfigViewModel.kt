/*
 * Holds the config screen state in a StateFlow and refreshes it from the repository on demand. The
 * state starts as Loading(false); calling fetchConfig sets Loading(true), then a coroutine in
 * viewModelScope fetches the config and publishes either Success or Error.
 */
package com.cysatro.earthcamtv.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysatro.earthcamtv.ECTVConfigResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ConfigViewModel @Inject constructor(
    private val configRepository: ConfigRepository
) : ViewModel() {

    private val _uiState: MutableStateFlow<ConfigUIState> = MutableStateFlow(ConfigUIState.Loading(false))
    val uiState : StateFlow<ConfigUIState>
        get()= _uiState
    fun fetchConfig() {
        _uiState.value = ConfigUIState.Loading(true)
        viewModelScope.launch {
            val result = try {
                try {
                    // A null body makes the !! throw a NullPointerException, which the outer catch
                    // turns into Error; Retrofit gives a null body for non-2xx responses, so HTTP
                    // error codes also end as Error.
                    ConfigUIState.Success(configRepository.getConfigResponse().body()!!)
                }catch (e: IOException){
                   ConfigUIState.Error(e)
                }

            }catch (e: Exception){
               ConfigUIState.Error(e)
            }
            // Loading ends before the result is published, so the result is the state that stays.
            _uiState.value = ConfigUIState.Loading(false)
            _uiState.value = result
        }
    }

    sealed class ConfigUIState{
        data class Loading(val loading : Boolean) : ConfigUIState()
        data class Error(val exception: Throwable) : ConfigUIState()
        data class Success(val configResponse: ECTVConfigResponse) : ConfigUIState()
    }
}

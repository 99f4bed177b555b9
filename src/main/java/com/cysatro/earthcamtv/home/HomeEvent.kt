package com.cysatro.earthcamtv.home

import com.cysatro.earthcamtv.ConfigData
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem

// =========================================================================
//  One-shot events for the home screen.
// =========================================================================
sealed interface HomeEvent {
  /**
   * Carries the loaded configuration. As a data class it compares by value, so two events with
   * equal data are equal.
   */
  data class Configured(val data: ConfigData) : HomeEvent
  /**
   * A data object has one instance, so every FinishSplash is the same value and prints as its
   * name.
   */
  data object FinishSplash : HomeEvent
  /** The API request failed. */
  data object ApiFailed : HomeEvent
  /** The current camera failed to play. */
  data object CameraError : HomeEvent
  /** The only camera with the given title is offline. */
  data class OnlyCameraOffline(val title: String) : HomeEvent
  /** A network request failed; carries the URL, if known. */
  data class NetworkFailed(val url: String?) : HomeEvent
  /** A camera item to play, with its weather. */
  data class PlayCamera(
    val item: ECTVItem?,
    val weather: ECWeatherData?,
  ) : HomeEvent
  /** A YouTube item to play, with its weather. */
  data class PlayYouTube(
    val item: ECTVItem?,
    val weather: ECWeatherData?,
  ) : HomeEvent
  /** Open playback for the given camera. */
  data class OpenPlayback(val camera: ECTVItem) : HomeEvent
  /** Restart the player. */
  data object RestartPlayer : HomeEvent
}

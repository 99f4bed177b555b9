/*
 * Drives a notification list screen. fetchNotifications collects the repository's notifications
 * off the main thread and publishes Loading, Success, Empty or Error through uiState, keeping the
 * last non-empty list so onNotificationBack can restore it after a detail view. A click marks the
 * notification read and shows its details, and a confirm routes by deep-link type. Camera links
 * chain a video-details request into a weather request and emit a CameraDeepLink on deeplinks,
 * while other non-empty types emit a plain DeepLink there.
 */
package com.cysatro.earthcamtv.notification_center.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository
import com.cysatro.earthcamtv.notification_center.domain.Notification
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class NotificationCenterViewModel @Inject constructor(
    private val notificationsRepository: NotificationsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<NotificationCenterState>(
        NotificationCenterState.Loading("Loading notifications...")
    )
    val uiState: StateFlow<NotificationCenterState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors receive the event, and an
     * event sent while nothing collects is dropped.
     */
    private val _deeplinks = MutableSharedFlow<NotificationCenterState>()

    /**
     * Replaced only by a non-empty result, so an Empty result keeps the previous list for
     * onNotificationBack; pressing back before any success shows Success with an empty list.
     */
    private var cachedNotifications = listOf<Notification>()
    var itemAlreadyFocused = false

    /**
     * Set to the first id only while null or empty, so a refresh keeps an existing focus even if
     * that id is gone from the new list.
     */
    var lastFocusedItemId: String? = null

    companion object {
        const val HOME_SCREEN = "home-screen"
        const val SETTINGS_SCREEN = "settings-screen"
        const val CATEGORIES_SCREEN = "categories-screen"

        const val CAMERA = "camera"

        const val NO_DEEPLINK = ""
    }

    fun fetchNotifications() {
        viewModelScope.launch {
            notificationsRepository.getNotifications()
                .flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                    _uiState.value = NotificationCenterState.Error
                }
                .collect { notifications ->
                    if (notifications.isNotEmpty()) {
                        _uiState.value = NotificationCenterState.Success(notifications)
                        cachedNotifications = notifications

                        if (lastFocusedItemId.isNullOrEmpty() && notifications.isNotEmpty()) {
                            lastFocusedItemId = notifications[0].id
                        }
                    } else {
                        _uiState.value = NotificationCenterState.Empty
                    }
                }
        }
    }

    val deeplinks: SharedFlow<NotificationCenterState> = _deeplinks.asSharedFlow()


    fun onNotificationBack() {
        _uiState.value = NotificationCenterState.Success(cachedNotifications)
    }

    fun onNotificationClick(notification: Notification, userPreferences: UsersSharedPref) {
        // Cleared on each click so focus handling starts fresh when the list returns.
        itemAlreadyFocused = false
        userPreferences.addReadNotification(notification.id)
        _uiState.value = NotificationCenterState.ShowNotificationInfo(notification)
    }

    fun onNotificationConfirm(notification: Notification, context: Context) {
        when (notification.deepLinkType) {
            CAMERA    -> fetchCameraDetails(notification.deepLinkId)
            NO_DEEPLINK -> return
            // The activity acts on deep links from the deeplinks flow.
            else      -> viewModelScope.launch {
                _deeplinks.emit(NotificationCenterState.DeepLink(notification.deepLinkId))
            }
        }
    }

    private fun fetchCameraDetails(camId: String) {
        // Set before launching so the screen shows loading at once; success never replaces it, so
        // it stays Loading after the CameraDeepLink is emitted.
        _uiState.value = NotificationCenterState.Loading("Loading camera...")
        viewModelScope.launch {
            notificationsRepository.getVideoDetails(camId)
                .flowOn(Dispatchers.IO)
                // If video details request returns no ECTV items, signal error
                .flatMapConcat { response ->
                    val ectvItems = response?.ectvItems
                    if (ectvItems.isNullOrEmpty()) {
                        throw IllegalStateException("No ECTV items")
                    }
                    notificationsRepository.getWeatherData(ectvItems[0]!!)
                }
                .catch { error ->
                    error.printStackTrace()
                    _uiState.value = NotificationCenterState.Error
                }
                .collect { deeplink ->
                    _deeplinks.emit(NotificationCenterState.CameraDeepLink(
                        ectvItem = deeplink.ectvItem,
                        camItem = deeplink.camItem,
                        weatherData = deeplink.weatherData
                    ))
                }
        }
    }
}

/*
 * Receives each playback UI state and shows the dialog for any alert it carries, passing the
 * alert's description or message to the activity. It reacts to every emitted state, not only to
 * changes.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import com.cysatro.earthcamtv.playback.PlaybackAlert
import com.cysatro.earthcamtv.playback.PlaybackUiState

import kotlinx.coroutines.flow.FlowCollector

internal class AlertCollector(private val activity: PlaybackActivity) : FlowCollector<PlaybackUiState> {
    override suspend fun emit(value: PlaybackUiState) {
        when (val alert = value.alert) {
            is PlaybackAlert.Offline -> activity.showOfflineAlert()
            is PlaybackAlert.NeedsSubscription -> activity.showSubscriptionAlert(alert.description)
            is PlaybackAlert.Panorama -> activity.showPanoramaAlert(alert.message)
            // A state with no alert does nothing, so a dialog that is already open stays open.
            null -> Unit
        }
    }
}

package com.cysatro.earthcamtv.playback

import com.cysatro.earthcamtv.playback.composables.TransportUiState

/**
 * Immutable snapshot the playback screen renders from.
 *
 * @property chrome the labels shown over the stream.
 * @property controls transport-row ui state.
 * @property archive the archive row, or `null` when there is none.
 * @property focus which row of the scene currently holds D-pad focus.
 * @property transportVisible whether the transport row is shown in this snapshot.
 * @property labelsPinned whether the chrome's labels are pinned in this snapshot.
 * @property controlsVisible whether the controls cluster is shown.
 * @property changingCamera whether a camera change is in progress.
 * @property loading whether the loading overlay is shown.
 * @property alert at most one modal alert. `null` means no modal is on screen.
 * @property notice an optional notice, or `null` when there is none.
 */
data class PlaybackUiState(
    val chrome: PlaybackChrome = PlaybackChrome(),
    val controls: TransportUiState = TransportUiState(),
    val archive: ArchiveRow? = null,
    val focus: PlaybackFocus = PlaybackFocus.Bar,
    val transportVisible: Boolean = true,
    val labelsPinned: Boolean = false,
    val controlsVisible: Boolean = false,
    val changingCamera: Boolean = false,
    val loading: Boolean = false,
    val alert: PlaybackAlert? = null,
    val notice: PlaybackNotice? = null,
)

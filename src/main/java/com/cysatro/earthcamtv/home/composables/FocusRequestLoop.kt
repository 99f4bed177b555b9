package com.cysatro.earthcamtv.home.composables

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

import com.cysatro.earthcamtv.home.RailUiState

/**
 * Request rail focus, retrying once per frame (up to five attempts) while requestFocus throws,
 * e.g. because the selected card's focus requester isn't attached yet.
 */
internal suspend fun requestFocusUntilSuccess(state: RailUiState, requester: FocusRequester) {
    // A negative selected index matches no card, and a hidden rail has nothing to focus.
    if (!state.visible || state.selected < 0) return
    repeat(5) {
        if (runCatching { requester.requestFocus() }.isSuccess) return
        // Waits one frame so the requester can attach; after five failures it gives up silently.
        withFrameNanos { }
    }
}

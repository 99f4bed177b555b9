package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.tv.foundation.lazy.list.TvLazyListState

/**
 * Animates the details list back to its first item.
 */
private suspend fun scrollToFirstItem(listState: TvLazyListState) {
    // Suspends until the animated scroll finishes or is cancelled.
    listState.animateScrollToItem(0)
}

/*
 * Animates the details list until the item at index 1 sits at the top.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.tv.foundation.lazy.list.TvLazyListState

private suspend fun scrollToSecondItem(listState: TvLazyListState) {
    listState.animateScrollToItem(1)
}

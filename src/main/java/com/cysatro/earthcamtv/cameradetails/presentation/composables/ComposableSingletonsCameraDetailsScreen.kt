package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

/**
 * The lambda lives in a singleton, so each composition reuses the same spacer content instance.
 */
object ComposableSingletonsCameraDetailsScreen {
    // Bottom spacer item placed after the last row of the details list.
    internal val `lambda$1227372181`: @Composable TvLazyListItemScope.() -> Unit = {
        Spacer(Modifier.height(DetailsMetrics.rowsBottom))
    }
}

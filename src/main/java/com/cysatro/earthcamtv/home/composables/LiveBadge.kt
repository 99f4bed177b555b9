package com.cysatro.earthcamtv.home.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.cysatro.earthcamtv.R

/**
 * The LIVE badge: only the height is fixed, FillHeight keeps the drawable's aspect ratio.
 */
@Composable
internal fun LiveBadge(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.live_label),
        contentDescription = null,
        modifier = modifier.height(ChromeMetrics.badgeHeight),
        contentScale = ContentScale.FillHeight,
    )
}

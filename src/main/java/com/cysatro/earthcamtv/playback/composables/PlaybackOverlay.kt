/*
 * Draws brand chrome over the playback stage from the flags in a PlaybackChrome: a LIVE badge
 * pinned top-left and the wordmark pinned bottom-end, each drawn only when its own flag is set.
 * Both images are placed by BoxScope alignment, so the function must be called inside a Box that
 * spans the stage.
 */
package com.cysatro.earthcamtv.playback.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.chrome.ChromeMetrics
import com.cysatro.earthcamtv.playback.PlaybackChrome

/** Bottom-bar logo: the ECTV wordmark, 180x30. */
private val LogoWidth = 180.dp
private val LogoHeight = 30.dp

/** Live badge inset from the top-left of the stage. */
private val BadgeMargin = 48.dp
/**
 * Only the badge's height is fixed; with ContentScale.FillHeight, the badge is scaled to fill that
 * height, keeping the drawable's proportions.
 */
private val BadgeHeight = 28.dp

/**
 * Brand chrome: top-left LIVE badge and the ECTV wordmark at the bottom end.
 */
@Composable
fun BoxScope.PlaybackOverlay(chrome: PlaybackChrome, modifier: Modifier = Modifier) {
    if (chrome.showLiveBadge) {
        Image(
            painter = painterResource(R.drawable.live_label),
            contentDescription = null,
            modifier = modifier
                .align(Alignment.TopStart)
                .padding(BadgeMargin)
                .height(BadgeHeight),
            contentScale = ContentScale.FillHeight,
        )
    }
    if (chrome.showLogo) {
        // The caller's modifier starts both images' chains, ahead of their own alignment and
        // padding, and FillBounds stretches the wordmark to exactly 180x30 dp whatever its
        // proportions.
        Image(
            painter = painterResource(R.drawable.ectv_dropdown),
            contentDescription = null,
            modifier = modifier
                .align(Alignment.BottomEnd)
                .padding(end = ChromeMetrics.sideMargin, bottom = ChromeMetrics.bottomMargin)
                .size(LogoWidth, LogoHeight),
            contentScale = ContentScale.FillBounds,
        )
    }
}

package com.cysatro.earthcamtv.home.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.chrome.CameraLabelStack
import com.cysatro.earthcamtv.chrome.CameraLabels
import com.cysatro.earthcamtv.home.HomeUiState
import kotlinx.coroutines.delay

/**
 * Home's camera **chrome** — the camera labels, the LIVE badge, the CysaTro logo and the shuffle flash.
 */
@Composable
fun HomeChrome(state: HomeUiState, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize()) {
        // The camera info fades out/in as a unit around a camera swap. The LIVE badge, logo and shuffle flash fade on their own.
        WhileOnCamera(state.forCamera()) { c ->
            Labels(c, c.time, Modifier.padding(ChromeMetrics.sideMargin))
        }
        // The badge's fade restarts on every shownAt, independently of the camera labels' fade.
        TimedFade(
            state.shownAt,
            state.showLiveBadge,
            modifier = Modifier.align(Alignment.TopStart).padding(ChromeMetrics.badgeMargin),
        ) { LiveBadge() }
        // This passes the enclosing BoxScope so the logo can pin itself bottom-right.
        Logo(this, state.shownAt, state.showLogo, state.keepLogo)
        ShuffleFlash(state.shuffleFlashedAt, Modifier.align(Alignment.Center))
    }
}

/**
 * A label in [family], in the shared white + drop-shadow style at [fontSize], or nothing when [s] is null.
 */
@Composable
private fun Label(s: String?, family: FontFamily, fontSize: TextUnit, modifier: Modifier = Modifier) {
    if (s == null) return
    Text(
        s,
        modifier,
        style = TextStyle(
            color = Color.White,
            fontSize = fontSize,
            fontFamily = family,
            shadow = Shadow(ChromeMetrics.shadowColor, Offset(2f, 2f), blurRadius = 2f),
        ),
    )
}

/**
 * One baseline-aligned label in a [Row] at the detail size, in the shared white + drop-shadow style, or nothing when [s] is null.
 * Each label `alignByBaseline()`s, so a line's labels line up on their text baseline.
 */
@Composable
private fun RowScope.BaselineLabel(s: String?, family: FontFamily, modifier: Modifier = Modifier) {
    if (s == null) return
    Text(
        s,
        modifier.alignByBaseline(),
        style = TextStyle(
            color = Color.White,
            fontSize = ChromeMetrics.detailSize,
            fontFamily = family,
            shadow = Shadow(ChromeMetrics.shadowColor, Offset(2f, 2f), blurRadius = 2f),
        ),
    )
}

/**
 * The label stack — camera name, location, [s], then the camera's temperature, views, likes and overlay — rendered by the
 * shared [CameraLabelStack].
 */
@Composable
private fun Labels(chrome: CameraChrome, s: String?, modifier: Modifier = Modifier) {
    CameraLabelStack(
        CameraLabels(
            chrome.cameraName,
            chrome.location,
            s,
            chrome.temperature,
            chrome.views,
            chrome.likes,
            chrome.streamOverlayUrl,
        ),
        modifier = modifier,
    )
}

/**
 * A white heart followed by the like count [s], bottom-aligned in a row. No-op when [s] is null.
 */
@Composable
private fun Likes(s: String?) {
    if (s == null) return
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        val painter = painterResource(R.drawable.baseline_favorite_24)
        val colorFilter = ColorFilter.tint(Color.White)
        Image(
            painter,
            contentDescription = null,
            modifier = Modifier
                .height(ChromeMetrics.badgeHeight),
            colorFilter = colorFilter
        )
        Label(
            s, ChromeFonts.black, ChromeMetrics.likesSize,
            Modifier.padding(3.dp)
        )
    }
}

/**
 * The CysaTro logo pinned bottom-right. On each [shownAt] it fades in, holds ~5s, then fades out; while [keepLogo] is set it
 * fades in and stays. No-op when [showLogo] is false.
 */
@Composable
private fun Logo(scope: BoxScope, shownAt: Long, showLogo: Boolean, keepLogo: Boolean) {
    // Returning early drops the remembered Animatable, so re-enabling the logo starts from alpha
    // 0.
    if (!showLogo) return
    val alpha = remember { Animatable(0f) } // 0 hidden -> 1 full
    // Keyed on keepLogo too, so clearing it restarts the cycle from hidden. While it is set there
    // is no snap, so a logo that is already visible just rises to full.
    LaunchedEffect(shownAt, keepLogo) {
        if (keepLogo) {
            // Hold it solid, no fade-out cycle.
            alpha.animateTo(1f, tween(1000))
        } else {
            // Fade in, hold for 5s, then fade back out.
            alpha.snapTo(0f)
            alpha.animateTo(1f, tween(1000))
            delay(5000)
            alpha.animateTo(0f, tween(1000))
        }
    }
    val painter = painterResource(R.drawable.ectv_dropdown)
    // Logo isn't a BoxScope extension, so it borrows the caller's scope to use align.
    scope.apply {
        Image(
            painter,
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd)
                .padding(end = ChromeMetrics.sideMargin, bottom = ChromeMetrics.bottomMargin)
                .size(width = ChromeMetrics.logoWidth, height = ChromeMetrics.logoHeight)
                .graphicsLayer { this.alpha = alpha.value },
            contentScale = ContentScale.FillBounds,
        )
    }
}

/**
 * A brief centered shuffle-icon flash: fades in over a second, holds 3.5s, then fades out over a second.
 * No-op until a press (`flashedAt` is still 0).
 */
@Composable
private fun ShuffleFlash(flashedAt: Long, modifier: Modifier = Modifier) {
    val alpha = remember { Animatable(0f) } // 0 hidden -> 1 visible
    LaunchedEffect(flashedAt) {
        // Zero means there has been no press yet. The icon stays composed, but at alpha 0.
        if (flashedAt == 0L) return@LaunchedEffect
        alpha.snapTo(0f); alpha.animateTo(1f, tween(1000)); delay(3500); alpha.animateTo(0f, tween(1000))
    }
    val painter = painterResource(R.drawable.ic_shuffle_icon)

    // Inside the layer block the local alpha shadows the layer's property, so the receiver is
    // named explicitly.
    Image(painter, contentDescription = null, modifier = modifier.graphicsLayer { this@graphicsLayer.alpha = alpha.value })
}

/**
 * A camera's stream-overlay image loaded from [url], shown at a fixed height with its width following the artwork.
 * No-op when [url] is null.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun StreamOverlay(url: String?) {
    if (url == null) return
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = Modifier
            .height(ChromeMetrics.overlayHeight)
            .wrapContentWidth(Alignment.Start),
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.FillHeight,
    )
}

/**
 * Shows [content] when [show]: on each [shownAt] it fades in over a second, holds 5s, then fades out over a second.
 */
@Composable
private fun TimedFade(
    shownAt: Long,
    show: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Hiding drops the remembered alpha, so a later show starts from hidden again.
    if (!show) return
    val alpha = remember { Animatable(0f) } // 0 hidden -> 1 visible
    // A new shownAt cancels the running sequence and restarts it from hidden. The badge is visible
    // for about 7s in total: 1s in, 5s hold, 1s out.
    LaunchedEffect(shownAt) {
        // Snap hidden (instant reset to the start state), then run the sequence:
        //   1st fade in + hold (linger), 2nd fade out.
        alpha.snapTo(0f)
        alpha.animateTo(1f, tween(1000))//fade in w/linger
        delay(5000)
        alpha.animateTo(0f, tween(1000))//fade out
    }
    Box(modifier.graphicsLayer { this.alpha = alpha.value }) { content() }
}

/**
 * Shows [content] for the camera being shown, fading it in on each new camera and out when the camera is blanked.
 */
@Composable
private fun WhileOnCamera(
    chrome: CameraChrome,
    content: @Composable (CameraChrome) -> Unit,
) {
    val alpha = remember { Animatable(0f) } // 0 hidden -> 1 visible
    val shown = remember { mutableStateOf(chrome) }
    // Read after the suspending fade, so the content swapped in is the latest chrome, not the
    // value captured when the effect launched.
    val current = rememberUpdatedState(chrome)
    // Keep the shown chrome in sync with the latest camera fields while the same camera showing is up.
    LaunchedEffect(chrome) {
        // Only field updates for the same showing are copied straight in. A new shownAt waits for
        // the snap below, and a null key is left out so the old labels stay up through the
        // fade-out.
        if (chrome.cameraKey != null && chrome.shownAt == shown.value.shownAt) shown.value = chrome
    }
    // A new camera snaps hidden and fades in; the blanked state (null key) fades out before it is taken over.
    LaunchedEffect(chrome.shownAt, chrome.cameraKey) {
        if (chrome.cameraKey == null) {
            // Blanking fades out while the previous camera's labels are still shown. The swap to
            // the blank state only happens once the fade has finished, so the text never vanishes
            // abruptly.
            alpha.animateTo(0f, tween(1000)); shown.value = current.value; return@LaunchedEffect
        }
        // Snap to hidden before swapping content, so the new camera's labels never appear at the
        // old camera's opacity.
        alpha.snapTo(0f); shown.value = current.value; alpha.animateTo(1f, tween(1000))
    }
    Box(Modifier.fillMaxSize().graphicsLayer { this.alpha = alpha.value }) { content(shown.value) }
}

private fun HomeUiState.forCamera() = CameraChrome(
    cameraKey,
    shownAt,
    cameraName,
    location,
    time,
    temperature,
    views,
    likes,
    streamOverlayUrl,
    showLiveBadge,
    showLogo,
)

package com.cysatro.earthcamtv.chrome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.cysatro.earthcamtv.R

data class CameraLabels(
    val cameraName: String? = null,
    val location: String? = null,
    val time: String? = null,
    val temperature: String? = null,
    val views: String? = null,
    val likes: String? = null,
    val streamOverlayUrl: String? = null,
) {
    /**
     * True only when all four detail fields are null; name, location and overlay URL are ignored,
     * and an empty string counts as present.
     */
    val detailRowIsEmpty: Boolean
        get() = time == null && temperature == null && views == null && likes == null
}

/**
 * A detail-row label aligned to the row's text baseline. Renders nothing when [s] is null.
 */
@Composable
private fun RowScope.BaselineLabel(
    s: String?,
    family: FontFamily,
    modifier: Modifier = Modifier,
) {
    if (s == null) return
    // The 2px offset shadow is the only contrast against the video, since the stack draws no
    // background.
    Text(
        text = s,
        modifier =
            modifier.alignByBaseline(),
        style =
            TextStyle(
                color = Color.White,
                fontSize = ChromeMetrics.detailSize,
                fontFamily = family,
                shadow =
                    Shadow(
                        color = ChromeMetrics.shadowColor,
                        offset = Offset(x = 2f, y = 2f),
                        blurRadius = 2f,
                    ),
            ),
    )
}

/**
 * Camera name, location, stream-overlay image, and the detail row (time, temperature, views, likes).
 * It puts no background behind the labels - only text shadows provide contrast.
 *
 * [content] is an extra slot the base places AFTER the name/location and BEFORE the detail row.
 *
 * `modifier` is applied to the base's own root Column: it is where a caller positions the stack.
 * The base sets the vertical-top arrangement and start horizontal alignment itself.
 *
 * `showPlaceholder` renders an invisible placeholder in the detail row when that row has nothing
 * else to show.
 */
@Composable
fun CameraLabelStack(
    labels: CameraLabels,
    modifier: Modifier = Modifier,
    showPlaceholder: Boolean = false,
    content: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Row 0: stream-overlay image, itself hidden when the url is null.
        StreamOverlay(labels.streamOverlayUrl)
        // A null name or location is skipped entirely, so the rows below move up rather than
        // leaving a gap.
        Label(labels.cameraName, ChromeFonts.black, ChromeMetrics.titleSize)
        Label(
            labels.location,
            ChromeFonts.bold,
            ChromeMetrics.titleSize,
            Modifier.padding(end = Dp(2f)),
        )
        // Screen-specific chrome between the location and the detail row. Defaults to nothing.
        content()
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = ChromeMetrics.detailRowTop),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each label carries its own end padding (20dp after time, 12dp after temperature), so
            // a null label drops its gap with it and the next one moves left.
            BaselineLabel(labels.time, ChromeFonts.black, Modifier.padding(end = Dp(20f)))
            BaselineLabel(labels.temperature, ChromeFonts.bold, Modifier.padding(end = Dp(12f)))
            BaselineLabel(labels.views, ChromeFonts.bold)
            // Likes is not baseline-aligned, so it follows the row's Top alignment while the text
            // labels share a baseline.
            Likes(labels.likes)
            // Empty detail row -> an invisible placeholder so the row keeps its height. We render a
            // transparent single space in the bold face.
            if (showPlaceholder && labels.detailRowIsEmpty) {
                // Same detailSize as the detail labels, so an empty row is as tall as one holding
                // text.
                Text(
                    text = " ",
                    style =
                        TextStyle(
                            color = Color.Transparent,
                            fontSize = ChromeMetrics.detailSize,
                            fontFamily = ChromeFonts.bold,
                        ),
                )
            }
        }
    }
}

/**
 * Title-style label: renders nothing on null, uses the same shadow as BaselineLabel but takes its
 * size from the caller and no baseline alignment.
 */
@Composable
private fun Label(
    s: String?,
    family: FontFamily,
    size: TextUnit,
    modifier: Modifier = Modifier,
) {
    val string = s ?: return
    Text(
        text = string,
        modifier = modifier,
        style =
            TextStyle(
                color = Color.White,
                fontSize = size,
                fontFamily = family,
                shadow =
                    Shadow(
                        color = ChromeMetrics.shadowColor,
                        offset = Offset(x = 2f, y = 2f),
                        blurRadius = 2f,
                    ),
            ),
    )
}

/**
 * Engagement indicator: a white heart glyph followed by the likes count, bottom-aligned in a row.
 * Renders nothing when [s] is null.
 */
@Composable
private fun Likes(s: String?) {
    val text = s ?: return
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Tinted white whatever the drawable's own colour; contentDescription is null because the
        // count beside it carries the meaning.
        Image(
            painter = painterResource(R.drawable.baseline_favorite_24),
            contentDescription = null,
            modifier = Modifier.height(ChromeMetrics.heartHeight),
            colorFilter = ColorFilter.tint(Color.White),
        )
        // The 3dp padding applies on every side, spacing the count from the heart and lifting it
        // off the row's bottom edge.
        Label(text, ChromeFonts.black, ChromeMetrics.likesSize, Modifier.padding(Dp(3f)))
    }
}

/**
 * The per-camera stream-overlay image. Rendered only when the url is present. Height is held at
 * [ChromeMetrics.overlayHeight] and the width is left to wrap the image.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun StreamOverlay(url: String?) {
    val u = url ?: return
    // FillHeight scales the image to overlayHeight, and wrapContentWidth lets the width follow the
    // image's aspect ratio, pinned to the start edge.
    GlideImage(
        model = u,
        contentDescription = null,
        modifier = Modifier.height(ChromeMetrics.overlayHeight).wrapContentWidth(Alignment.Start),
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.FillHeight,
    )
}

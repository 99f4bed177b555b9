/*
 * Shows a scrim-backed horizontal row of archive clip thumbnails for D-pad browsing.
 * ArchiveClipRow records which clip was active when the row first composed, starts the list
 * scrolled near that clip and tells only that card to request focus. Each ClipCard reads its own
 * focus through an interaction source shared with clickable, and that focus drives the card's
 * spring scale, its accent border and its label colour. The live clip (`selected`) keeps an accent
 * border even without focus. Clicks report the clip's own `index`, not its position in the list.
 */
package com.cysatro.earthcamtv.playback.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.cameradetails.presentation.composables.DetailsImages
import com.cysatro.earthcamtv.cameradetails.presentation.composables.FadingGlideImage
import com.cysatro.earthcamtv.playback.ArchiveClip

/** Horizontal strip of archive clip thumbnails, browsable with the D-pad. */
@Composable
fun ArchiveClipRow(
    clips: List<ArchiveClip>,
    selected: Int,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no clips nothing is composed, so no card requests focus.
    if (clips.isEmpty()) return
    // Freeze the first focus target to the clip that was active when the strip
    // opened.
    val openedOn = remember { selected }
    // indexOfFirst gives -1 when no clip carries the opened index, and the coercion turns that
    // into position 0.
    val autoFocusPosition = clips.indexOfFirst { it.index == openedOn }.coerceAtLeast(0)
    // seed the lazy-list with the auto-focused clip in the viewport
    val rowState =
        remember {
            // Starting two items before the focus target leaves earlier clips in view: position 5
            // opens with item 3 first, and positions 0 to 2 open at 0. Because this is remembered,
            // later changes to clips or selected never rescroll the row.
            TvLazyListState((autoFocusPosition - 2).coerceAtLeast(0))
        }
    TvLazyRow(
        modifier
            .fillMaxWidth()
            .background(ArchiveMetrics.scrim)
            .padding(vertical = ArchiveMetrics.rowVertical),
        state = rowState,
        contentPadding =
            PaddingValues(
                start = ArchiveMetrics.rowStart,
                end = ArchiveMetrics.rowEnd,
            ),
        // keep the focused card at 30% of the row's width
        pivotOffsets = PivotOffsets(parentFraction = 0.3f),
    ) {
        // Keying by clip.key keeps each card's focus and animation state with its clip when the
        // list changes, so keys must be unique within the list.
        itemsIndexed(clips, key = { _, c -> c.key }) { _, clip ->
            val isLive = clip.index == selected
            // openedOn is frozen, so a later change of selected moves the live border but never
            // triggers a new focus request.
            val isInitialFocus = clip.index == openedOn
            ClipCard(
                clip = clip,
                selected = isLive,
                requestFocus = isInitialFocus,
                onClick = { onClick(clip.index) },
            )
        }
    }
}

@Composable
private fun ClipCard(
    clip: ArchiveClip,
    selected: Boolean,
    requestFocus: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable holds the focus and feeds the source, so D-pad focus drives both the scale and the
    // border. Clicks show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }

    // The effect runs on first composition and again whenever requestFocus changes, and only a
    // true value requests focus.
    LaunchedEffect(requestFocus) {
        if (requestFocus) {
            // runCatching stops a failed request, such as one made before the requester is
            // attached, from crashing the row.
            runCatching { focusRequester.requestFocus() }
        }
    }

    // scale up the focused card with a spring animation
    val targetScale = if (focused) 1.08f else 1f
    // A damping ratio of 0.5 lets the scale overshoot 1.08 slightly before it settles.
    val scale by animateFloatAsState(
        targetValue = targetScale,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f),
        label = "clipScale",
    )
    val shape = RoundedCornerShape(ArchiveMetrics.cornerRadius)
    val accent = colorResource(R.color.colorAccent)

    // The outer box owns the fixed size, focus and click, and the inner box scales only through
    // graphicsLayer, so a focused card grows without moving its neighbours.
    Box(
        modifier
            .padding(horizontal = ArchiveMetrics.cardSpacing)
            .size(ArchiveMetrics.cardWidth, ArchiveMetrics.cardHeight)
            .focusRequester(focusRequester)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
    ) {
        // The scale is applied before clip and border, so the rounded outline grows together with
        // the image.
        Box(
            Modifier
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }.clip(shape)
                .border(
                    width = if (focused || selected) ArchiveMetrics.border else 0.dp,
                    color = if (focused || selected) accent else Color.Transparent,
                    shape = shape,
                ),
        ) {
            FadingGlideImage(
                model = clip.thumbnailUrl,
                contentDescription = clip.title,
                modifier =
                    Modifier.size(
                        ArchiveMetrics.cardWidth,
                        ArchiveMetrics.cardHeight,
                    ),
                contentScale = ContentScale.Crop,
                imageSize = DetailsImages.cardSize(LocalContext.current),
                backgroundColor = ArchiveMetrics.placeholder,
                placeholderRes = R.drawable.thumb_nail_6,
            )
            // A label strip is drawn only for a non-empty title, so untitled clips show the bare
            // thumbnail.
            if (clip.title.isNotEmpty()) {
                Box(
                    Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .background(ArchiveMetrics.labelScrim),
                ) {
                    Text(
                        text = clip.title,
                        color = if (focused) accent else Color.White,
                        fontSize = ArchiveMetrics.labelSize,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(horizontal = 5.dp, vertical = 3.dp),
                        style = TextStyle(),
                    )
                }
            }
        }
    }
}

/*
 * Builds a horizontal TV rail of cards that slides in from the top and reports focus and clicks
 * back to its caller. CameraRail reads the visible flag, the selected index and the item list from
 * RailUiState. It first scrolls the selected card to the rail's 30% pivot. Once that card appears
 * in the row's layout, it moves focus onto it through a shared FocusRequester. Each item becomes a
 * RailCard, which picks CameraBody or IconBody by item type and lays a CardLabel and an optional
 * dimming plate over it. A card calls its onFocus callback whenever it gains focus, so focus moves
 * and the initial auto-focus both reach the caller.
 */
package com.cysatro.earthcamtv.home.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import androidx.tv.foundation.lazy.list.itemsIndexed
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.cameradetails.presentation.composables.DetailsImages
import com.cysatro.earthcamtv.cameradetails.presentation.composables.FadingGlideImage
import com.cysatro.earthcamtv.home.RailItem
import com.cysatro.earthcamtv.home.RailUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Camera card content: an optional colored strip with a play icon next to the thumbnail.
 */
@Composable
private fun CameraBody(camera: RailItem.Camera) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A None strip leaves the whole card width to the thumbnail; any other strip takes a
        // fixed-width column on the left.
        if (camera.strip != RailItem.Strip.None) {
            // Trending gets red, and every other strip that isn't None falls through to blue.
            val stripColor = if (camera.strip == RailItem.Strip.Trending) {
                colorResource(R.color.ectv_red)
            } else {
                colorResource(R.color.ectv_blue)
            }
            Box(
                modifier = Modifier
                    .width(RailMetrics.stripWidth)
                    .fillMaxHeight()
                    .background(stripColor),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.baseline_play_arrow_24),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(R.color.ectv_white)),
                )
            }
        }
        // Inside a Row, fillMaxSize only gets the width left after the strip, so with a strip the
        // thumbnail is narrower than the card and is cropped to fit.
        FadingGlideImage(
            model = camera.thumbnail,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            imageSize = DetailsImages.cardSize(LocalContext.current),
            backgroundColor = RailMetrics.thumbnailPlaceholder,
            placeholderRes = R.drawable.thumb_nail_6
        )
    }
}

/**
 * Horizontal rail of cards that slides in from the top while [RailUiState.visible] is set.
 * The selected card is scrolled into place and focused; clicks and focus changes are
 * reported through [onClick] and [onFocus].
 */
@Composable
fun CameraRail(
    state: RailUiState,
    onClick: (RailItem) -> Unit,
    onFocus: (RailItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // This list state is shared by the scroll effect below and by the focus effect, which polls
    // its layout info to know when the selected card exists.
    val listState = rememberTvLazyListState()
    // It is attached only to the card at the selected index, so requestFocus always targets that
    // card.
    val firstFocus = remember { FocusRequester() }

    // Same 30% offset the row uses as its focus pivot.
    val pivotPx = with(LocalDensity.current) {
        (LocalConfiguration.current.screenWidthDp.dp * 0.3f).roundToPx()
    }

    // Re-runs when visibility, selection or item count changes. The negative offset shifts the
    // selected item right by pivotPx. For example, a 960dp-wide screen at density 2 gives 288dp,
    // which is 576px, so the card starts 576px in from the row's start, matching the row's own 0.3
    // pivot.
    LaunchedEffect(state.visible, state.selected, state.items.size) {
        if (!state.visible) return@LaunchedEffect
        // A negative selection means nothing to scroll to. The clamp keeps a stale index usable
        // after the list shrinks: selected 7 with 5 items scrolls to index 4.
        if (state.selected >= 0 && state.items.isNotEmpty()) {
            listState.scrollToItem(
                state.selected.coerceAtMost(state.items.lastIndex),
                -pivotPx
            )
        }
    }

    AnimatedVisibility(
        visible = state.visible,
        modifier = modifier,
        enter = slideInVertically(animationSpec = tween(500)) { fullHeight -> -fullHeight },
        exit = slideOutVertically(animationSpec = tween(500)) { fullHeight -> -fullHeight }
    ) {
        // This runs only while the animated content is composed. Unlike the scroll effect it does
        // not clamp, so a selection outside the item indices scrolls the rail but never requests
        // focus.
        LaunchedEffect(state.visible, state.selected) {
            if (state.visible && state.selected in state.items.indices) {
                // Waits until the row has laid out the selected card, so the requester is attached.
                snapshotFlow {
                    // snapshotFlow re-reads the layout info whenever it changes, and first
                    // suspends until the selected index shows up among the visible items. If a key
                    // changes first, the effect is cancelled and the wait is dropped.
                    listState.layoutInfo.visibleItemsInfo.any { it.index == state.selected }
                }.first { it }
                firstFocus.requestFocus()
            }
        }

        // cardGrowRoom is taken off the top padding because the row adds the same amount back as
        // content padding, so the resting cards still start topPadding below the scrim's top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(RailMetrics.scrim)
                .padding(top = RailMetrics.topPadding - RailMetrics.cardGrowRoom),
            contentAlignment = Alignment.TopStart
        ) {
            // The 0.3 parent fraction is the same fraction used for pivotPx, so programmatic
            // scrolls and focus-driven scrolls place cards at the same spot.
            TvLazyRow(
                state = listState,
                pivotOffsets = PivotOffsets(parentFraction = 0.3f),
                contentPadding = PaddingValues(
                    start = RailMetrics.rowStart,
                    // Room above and below for the focused card to grow.
                    bottom = RailMetrics.cardGrowRoom,
                    end = RailMetrics.rowEnd,
                    top = RailMetrics.cardGrowRoom
                ),
            ) {
                // Keys are positions, not item identities, so when the list changes, remembered
                // per-card state such as interaction sources stays with the slot index rather than
                // following the item.
                itemsIndexed(state.items, key = { index, _ -> index }) { index, item ->
                    RailCard(
                        item = item,
                        onClick = { onClick(item) },
                        onFocus = { onFocus(item) },
                        modifier =
                            if (index == state.selected) Modifier.focusRequester(firstFocus)
                            else Modifier
                    )
                }
            }
        }
    }
}

/**
 * Title bar at the bottom of a card; the text switches to the accent color while focused.
 */
@Composable
private fun CardLabel(
    text: String,
    focused: Boolean,
    textColor: Color,
    background: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(background)
    ) {
        // The title is cut to one ellipsized line, and focus replaces the caller's textColor with
        // the accent color.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 3.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = if (focused) colorResource(R.color.colorAccent) else textColor,
                fontSize = RailMetrics.labelSize,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

/**
 * Card content for non-camera items: a filled background with a centered icon.
 * Missing icon dimensions fill the card.
 */
@Composable
private fun IconBody(
    background: Brush,
    icon: Int,
    tint: Color?,
    iconWidth: Dp?,
    iconHeight: Dp?,
    bottomPadding: Dp = 12.dp,
    contentScale: ContentScale = ContentScale.Fit
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The background layer is drawn first and fills the card, and the icon is centered on top
        // of it.
        Box(Modifier.fillMaxSize().background(background))
        val padded = Modifier.padding(bottom = bottomPadding)
        // A missing width or height becomes a fill in that direction. Because padding is applied
        // before the size, a fixed height makes the padded box taller than the icon. For example,
        // a 65dp height with 12dp bottom padding gives a 77dp box centered in the card, so the
        // icon sits 6dp above center. A fill instead loses 12dp at the bottom.
        val widthModifier = if (iconWidth != null) padded.width(iconWidth) else padded.fillMaxWidth()
        val sizeModifier = if (iconHeight != null) widthModifier.height(iconHeight) else widthModifier.fillMaxHeight()
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = sizeModifier,
            contentScale = contentScale,
            colorFilter = tint?.let { ColorFilter.tint(it) }
        )
    }
}

/**
 * A single rail card: grows and raises on focus, bounces on click and is dimmed and
 * disabled for unavailable cameras.
 */
@Composable
internal fun RailCard(
    item: RailItem,
    onClick: () -> Unit,
    onFocus: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One interaction source is shared by clickable and by both collectors, so the focused and
    // pressed flags reflect this card's own clickable.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    // Pressed wins over focused, so pressing a focused card shrinks it from 1.075 to 1.03 before
    // the click bounce; an idle card rests at 1.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 1.03f else if (focused) 1.075f else 1f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f),
        label = "railCardScale"
    )
    // This multiplies the focus scale in the graphics layer. A click on a focused card dips to
    // about 1.075 × 0.95 ≈ 1.02 and then springs back.
    val clickScale = remember { Animatable(1f) }
    val scope = rememberCoroutineScope()
    val elevation by animateDpAsState(
        targetValue = if (focused) RailMetrics.focusedElevation else RailMetrics.restingElevation,
        label = "railCardElevation"
    )

    // Fires on every change to focused, including the focus requested by CameraRail, but never
    // when focus is lost.
    LaunchedEffect(focused) {
        if (focused) onFocus()
    }

    val shape = RoundedCornerShape(RailMetrics.cornerRadius)
    // Only a Camera with available set to false counts; every other item type is always treated as
    // available.
    val unavailable = (item as? RailItem.Camera)?.available == false
    val cardAlpha by animateFloatAsState(
        targetValue = if (!unavailable) 1f else 0.75f,
        label = "railCardAlpha"
    )
    val borderColor = if (focused) colorResource(R.color.colorAccent) else Color.Transparent

    // Padding sits outside the size, so spacing surrounds the card. zIndex lifts the focused card
    // so its enlarged bounds draw over its neighbors. The shadow comes before clip so it is not
    // cut off, and the border width drops to zero when not focused.
    Box(
        modifier = modifier
            .padding(horizontal = RailMetrics.cardSpacing)
            .size(RailMetrics.cardWidth, RailMetrics.cardHeight)
            .zIndex(if (focused) 1f else 0f)
            .graphicsLayer {
                // Reading the animated values inside the layer block lets each animation frame
                // update only the layer, without recomposing the card.
                scaleX = scale * clickScale.value
                scaleY = scale * clickScale.value
                alpha = cardAlpha
            }
            .shadow(elevation, shape)
            .clip(shape)
            .border(if (focused) RailMetrics.focusBorder else 0.dp, borderColor, shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = !unavailable
            ) {
                // The bounce is launched rather than awaited, so onClick runs right away instead
                // of after the animation.
                scope.launch {
                    clickScale.animateTo(0.95f)
                    clickScale.animateTo(1f)
                }
                onClick()
            }
    ) {
        // Each item type maps to a fixed background and icon; only Camera uses the thumbnail body.
        when (item) {
            is RailItem.Camera -> CameraBody(item)
            is RailItem.AllAccess -> IconBody(
                background = SolidColor(colorResource(R.color.ectv_blue_purple)),
                icon = R.drawable.ic_rocketship_final,
                tint = colorResource(R.color.ectv_light_purple),
                iconWidth = 125.dp,
                iconHeight = 65.dp
            )
            is RailItem.Categories -> IconBody(
                background = SolidColor(colorResource(R.color.secondary_color)),
                icon = R.drawable.view_more_cameras_icon_small,
                tint = null,
                iconWidth = null,
                iconHeight = null,
                bottomPadding = 12.dp,
                contentScale = ContentScale.FillBounds
            )
            is RailItem.RemoteGuide -> IconBody(
                background = RailMetrics.remoteGradient(),
                icon = R.drawable.ic_remote_icon_top_nav,
                tint = null,
                iconWidth = 169.dp,
                iconHeight = 76.dp
            )
            is RailItem.Settings -> IconBody(
                background = RailMetrics.settingsGradient(),
                icon = R.drawable.ic_ectv_settings,
                tint = null,
                iconWidth = null,
                iconHeight = null
            )
        }

        // An empty title draws no label bar, leaving the body uncovered.
        if (item.title.isNotEmpty()) {
            CardLabel(
                text = item.title,
                focused = focused,
                textColor = if (item is RailItem.AllAccess) {
                    // AllAccess titles use light purple and every other item uses white; both give
                    // way to the accent color while focused.
                    colorResource(R.color.ectv_light_purple)
                } else {
                    colorResource(R.color.ectv_white)
                },
                background = if (item is RailItem.Camera) RailMetrics.cameraLabelScrim else RailMetrics.cardLabelScrim,
                modifier = Modifier.align(Alignment.BottomStart)
            )
        }

        // Drawn last, so the plate covers both the body and the label of an unavailable camera.
        if (unavailable) {
            Box(
                Modifier
                    .matchParentSize()
                    .background(RailMetrics.unavailablePlate)
            )
        }
    }
}

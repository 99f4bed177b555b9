/*
 * Builds the details panel for a camera on a TV screen: a row of action buttons, a description
 * block with optional weather, a thumbnail that overlaps the panel's top edge and an optional
 * arrow hinting at more content below. DetailsOverview stacks these in a Box and links the action
 * row to the arrow through a shared focus requester, so DOWN from the buttons lands on the arrow
 * when it is shown. Each button measures its own position and reports it to ActionRow while
 * focused. ActionRow converts that to row coordinates and animates one highlight pill drawn behind
 * all buttons. Focus changes flow out to the caller through onActionsFocusChanged and
 * onArrowFocused.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.cameradetails.domain.ActionButton
import com.cysatro.earthcamtv.cameradetails.domain.DetailAction
import com.cysatro.earthcamtv.cameradetails.domain.DetailsHeader
import com.cysatro.earthcamtv.cameradetails.domain.WeatherInfo
import com.cysatro.earthcamtv.chrome.SpinnerSize
import com.cysatro.earthcamtv.chrome.Spinner
import com.cysatro.earthcamtv.chrome.rememberDelayed

import java.util.Locale

/**
 * Lays out the panel, thumbnail and arrow as Box children in that order, so the thumbnail is drawn
 * over the panel and the arrow over both. The caller's firstActionFocus is attached by ActionRow
 * to the first enabled button; if no button is enabled it is attached to nothing.
 */
@Composable
fun DetailsOverview(
    header: DetailsHeader,
    actions: List<ActionButton>,
    onAction: (DetailAction) -> Unit,
    firstActionFocus: FocusRequester,
    onActionsFocusChanged: (Boolean) -> Unit,
    showScrollHint: Boolean,
    onArrowFocused: () -> Unit,
    minHeight: Dp,
    modifier: Modifier = Modifier,
    isWatchLoading: Boolean = false,
) {
    // Remembered so the same requester is used across recompositions; it ties ActionRow's DOWN
    // target to the ScrollHintArrow below.
    val arrowFocus = remember { FocusRequester() }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Actions + description panel, at least [minHeight] tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = minHeight)
                .shadow(elevation = DetailsMetrics.panelElevation, clip = false)
                .background(DetailsTheme.panel)
                .padding(bottom = DetailsMetrics.panelBottom),
        ) {
            // When the hint is hidden, FocusRequester.Default leaves DOWN to normal focus search
            // instead of pointing at an arrow that is not in the composition.
            ActionRow(
                actions = actions,
                onAction = onAction,
                firstActionFocus = firstActionFocus,
                onActionsFocusChanged = onActionsFocusChanged,
                actionsDown = if (showScrollHint) arrowFocus else FocusRequester.Default,
                isWatchLoading = isWatchLoading,
            )
            DetailsDescription(
                header = header,
                modifier = Modifier.padding(
                    start = DetailsMetrics.descriptionStart,
                    top = DetailsMetrics.descriptionTop,
                    end = DetailsMetrics.descriptionEnd,
                ),
            )
        }
        // Thumbnail rides above the panel's top edge.
        FadingGlideImage(
            model = header.thumbnailUrl,
            contentDescription = null,
            backgroundColor = DetailsTheme.thumbnailPlaceholder,
            placeholderRes = R.drawable.thumb_nail_6,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(
                    x = DetailsMetrics.thumbnailStart,
                    y = -DetailsMetrics.thumbnailOverhang,
                )
                .width(DetailsMetrics.thumbnailWidth)
                .height(DetailsMetrics.thumbnailHeight),
        )
        // The same flag also switches actionsDown above, so DOWN from the row targets the arrow
        // only while the arrow exists.
        if (showScrollHint) {
            ScrollHintArrow(
                requester = arrowFocus,
                onFocused = onArrowFocused,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(
                        start = DetailsMetrics.arrowStart,
                        top = DetailsMetrics.arrowTop,
                    ),
            )
        }
    }
}

/**
 * Draws one shared focus pill behind the buttons rather than a highlight per button. Buttons
 * report their root-space bounds when focused; the row subtracts its own origin and animates x and
 * width toward them. The pill fades with row focus but keeps its last position.
 */
@Composable
private fun ActionRow(
    actions: List<ActionButton>,
    onAction: (DetailAction) -> Unit,
    firstActionFocus: FocusRequester,
    onActionsFocusChanged: (Boolean) -> Unit,
    actionsDown: FocusRequester,
    modifier: Modifier = Modifier,
    isWatchLoading: Boolean = false,
) {
    // Set from the row's onFocusChanged; hasFocus is true while any button inside the group holds
    // focus, and it drives the pill's alpha.
    var rowHasFocus by remember { mutableStateOf(false) }
    // One sliding pill for the whole row: the focused slot's x (relative to the row) and width,
    // measured by the buttons via onGloballyPositioned and animated here.
    var rowOriginX by remember { mutableFloatStateOf(0f) }
    // Latest bounds reported by the focused button, as index, row-relative x and width.
    var focused by remember { mutableStateOf(HighlightBounds.None) }
    // Index seen in the previous committed composition; starts at NO_BUTTON, so the first report
    // counts as "not moving".
    var previousIndex by remember { mutableIntStateOf(NO_BUTTON) }
    // Snap onto the first measured slot; animate only moves from one slot to another.
    val animated = previousIndex != NO_BUTTON && focused.index != previousIndex
    // SideEffect runs after the composition commits, so `animated` above still compares against
    // the old index. Example: focus moves from button 0 to 2, so previousIndex is 0 and
    // focused.index is 2, animated is true and the pill slides; afterwards previousIndex becomes
    // 2.
    SideEffect { previousIndex = focused.index }
    // Keyed on `animated` so the spec object is only rebuilt when the mode flips between slide and
    // snap.
    val moveSpec = remember(animated) {
        if (animated) tween<Float>(durationMillis = 140, easing = FastOutSlowInEasing) else snap()
    }
    val pillX by animateFloatAsState(targetValue = focused.x, animationSpec = moveSpec, label = "actionHighlightX")
    val pillWidth by animateFloatAsState(targetValue = focused.width, animationSpec = moveSpec, label = "actionHighlightWidth")
    // Uses its own 120 ms tween, independent of moveSpec, so leaving the row fades the pill out in
    // place and returning fades it back in before any slide.
    val pillAlpha by animateFloatAsState(
        targetValue = if (rowHasFocus) PILL_ALPHA_ON else PILL_ALPHA_OFF,
        animationSpec = tween(durationMillis = 120),
        label = "actionHighlightAlpha",
    )
    // Kept as Dp and converted with toPx inside drawBehind, which uses the draw scope's density.
    val buttonHeight = DetailsMetrics.actionButtonHeight
    val radiusPx = DetailsMetrics.actionCornerRadius
    // Order matters: background comes before padding so it fills the whole row.
    // onGloballyPositioned and drawBehind both come after padding, so rowOriginX and the draw
    // origin are the same inner corner, and pill x values are in draw coordinates.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(DetailsMetrics.actionsHeight)
            .background(DetailsTheme.actionBar)
            .onFocusChanged {
                // Updated together with the callback so the pill alpha and the caller see the same
                // focus state.
                rowHasFocus = it.hasFocus
                onActionsFocusChanged(it.hasFocus)
            }
            .focusGroup()
            .focusProperties { down = actionsDown }
            .padding(
                start = DetailsMetrics.actionsMarginStart + DetailsMetrics.actionsPaddingHorizontal,
                end = DetailsMetrics.actionsPaddingHorizontal,
            )
            .onGloballyPositioned { rowOriginX = it.positionInRoot().x }
            .drawBehind {
                // Nothing to draw until a slot is measured and the pill is visible.
                if (pillWidth <= 0f || pillAlpha <= 0f) return@drawBehind
                // Centres the pill vertically; padding is horizontal only, so size.height is the
                // row height. Example: 60 px row, 40 px button gives top 10.
                drawRoundRect(
                    color = DetailsTheme.actionFocusHighlight,
                    topLeft = Offset(pillX, (size.height - buttonHeight.toPx()) / 2f),
                    size = Size(pillWidth, buttonHeight.toPx()),
                    cornerRadius = CornerRadius(radiusPx.toPx()),
                    alpha = pillAlpha,
                )
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(DetailsMetrics.actionSpacing),
    ) {
        // The first enabled button receives the initial focus requester.
        val firstEnabledIndex = actions.indexOfFirst { it.enabled }
        // Each closure captures its index and converts root x to row-relative. Example: button at
        // root x 300, row origin 120, pill x 180. firstEnabledIndex is -1 when no button is
        // enabled, so no index matches; only the WATCH action shows the loading state.
        actions.forEachIndexed { index, button ->
            DetailActionButton(
                button = button,
                onClick = { onAction(button.action) },
                isLoading = isWatchLoading && button.action == DetailAction.WATCH,
                requester = if (index == firstEnabledIndex) firstActionFocus else null,
                onFocusedBounds = { startX, width ->
                    focused = HighlightBounds(index, startX - rowOriginX, width)
                },
            )
        }
    }
}

/**
 * A focusable, clickable action with press scaling, a loading spinner and focus-dependent tint; it
 * reports its measured bounds through onFocusedBounds whenever it is focused or moves while
 * focused.
 */
@Composable
private fun DetailActionButton(
    button: ActionButton,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    requester: FocusRequester? = null,
    onFocusedBounds: (startX: Float, width: Float) -> Unit = { _, _ -> },
) {
    // Passed to clickable below, so focus and press states here come from that clickable's
    // interactions.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Press feedback: the button scales down while pressed.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Damping 0.5 gives a visible overshoot when the press is released and the scale springs back
    // to 1.
    val pressScale by animateFloatAsState(
        targetValue = if (isPressed) 0.92f else 1f,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 400f,
        ),
        label = "actionPressScale",
    )
    // Root x and width, null until the first layout pass.
    var bounds by remember { mutableStateOf<Pair<Float, Float>?>(null) }
    // Report this button's bounds to the row while it holds focus.
    LaunchedEffect(isFocused, bounds) {
        // Keyed on both focus and bounds, so a focused button re-reports when its layout changes,
        // for example while animateContentSize widens it. A button focused before it is measured
        // reports once bounds arrive.
        if (isFocused) {
            bounds?.let { onFocusedBounds(it.first, it.second) }
        }
    }
    // Disabled wins over focused, so a disabled button never takes the accent colour.
    val contentColor = when {
        !button.enabled -> DetailsTheme.disabled
        isFocused -> DetailsTheme.accent
        else -> DetailsTheme.onPanel
    }
    // While loading, the button content swaps to a spinner in place.
    val showLoading = rememberDelayed(isLoading)
    // onGloballyPositioned sits outside graphicsLayer and padding, so reported bounds include the
    // padding and do not shrink with the press scale. animateContentSize is innermost, so each
    // animated width change triggers a new position report and the pill follows.
    Row(
        modifier = modifier
            .height(DetailsMetrics.actionButtonHeight)
            .onGloballyPositioned { coords ->
                bounds = coords.positionInRoot().x to coords.size.width.toFloat()
            }
            .graphicsLayer { scaleX = pressScale; scaleY = pressScale }
            .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
            // No ripple: the row's focus pill and the press scale provide the feedback.
            .clickable(
                enabled = button.enabled,
                onClick = onClick,
                interactionSource = interactionSource,
                indication = null,
            )
            .padding(
                start = DetailsMetrics.actionPaddingStart,
                end = DetailsMetrics.actionPaddingEnd,
            )
            .animateContentSize(), // width animates when the content changes
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(DetailsMetrics.actionIconMargin),
    ) {
        // The spinner replaces both icon and label while loading.
        if (showLoading) {
            Spinner(size = SpinnerSize.action, color = R.color.colorAccent)
        } else {
            // the icon swaps through a crossfade, not a hard jump.
            Crossfade(
                targetState = button.iconRes,
                animationSpec = tween(220),
                label = "actionIcon",
            ) { icon ->
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(contentColor),
                )
            }
            // Locale.ROOT keeps the uppercasing independent of the device language.
            Text(
                text = button.label.uppercase(Locale.ROOT),
                color = contentColor,
                fontSize = DetailsMetrics.bodySize,
                fontFamily = DetailsFonts.condensed,
                letterSpacing = 0.sp,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * Shows the text column at a fixed width, with the weather block to its right when the header has
 * weather content.
 */
@Composable
private fun DetailsDescription(
    header: DetailsHeader,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.width(DetailsMetrics.descriptionColumnWidth),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = header.title,
                color = DetailsTheme.onPanel,
                fontSize = DetailsMetrics.titleSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
            )
            // Empty location or views strings drop their line entirely instead of leaving a blank
            // gap.
            if (header.location.isNotEmpty()) {
                Text(
                    text = header.location,
                    color = DetailsTheme.onPanel,
                    fontSize = DetailsMetrics.locationSize,
                    fontFamily = DetailsFonts.arial,
                    maxLines = 1,
                )
            }
            if (header.views.isNotEmpty()) {
                Text(
                    text = header.views,
                    color = DetailsTheme.onPanel,
                    fontSize = DetailsMetrics.bodySize,
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Overview:",
                color = DetailsTheme.onPanel,
                fontSize = DetailsMetrics.bodySize,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = header.overview,
                color = DetailsTheme.onPanel,
                fontSize = DetailsMetrics.bodySize,
            )
            Spacer(Modifier.height(8.dp))
        }
        if (header.weather.hasContent) {
            // Inside the condition so no gap remains when weather is absent.
            Spacer(Modifier.width(58.dp))
            WeatherBlock(info = header.weather)
        }
    }
}

/** Focus target reachable by DOWN from the actions that hints at more content below.
 *  Calls [onFocused] whenever it gains focus, and bobs only while it holds focus. */
@Composable
private fun ScrollHintArrow(
    requester: FocusRequester,
    onFocused: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Keyed on focused, so onFocused runs on every gain of focus, not on loss.
    LaunchedEffect(focused) { if (focused) onFocused() }
    // The infinite transition is created only in the focused branch; losing focus removes it from
    // composition, which stops the bob and resets the offset to 0.
    val bobY = if (focused) {
        val delta = with(LocalDensity.current) {
            DetailsMetrics.arrowBobDistance.toPx()
        }
        // Reverse mode runs 0 to delta over 620 ms and back, repeating while focused.
        val repeating by rememberInfiniteTransition(label = "arrowBob")
            .animateFloat(
                initialValue = 0f,
                targetValue = delta,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 620,
                        easing = FastOutSlowInEasing,
                    ),
                    repeatMode = RepeatMode.Reverse,
                ),
                label = "arrowBobOffset",
            )
        repeating
    } else {
        0f
    }
    // translationY moves only the drawing; the focus target's layout position does not bob.
    Image(
        painter = painterResource(id = R.drawable.ic_arrow_01),
        contentDescription = null,
        modifier = modifier
            .size(
                width = DetailsMetrics.arrowWidth,
                height = DetailsMetrics.arrowHeight,
            )
            .graphicsLayer { translationY = bobY }
            .focusRequester(requester)
            .focusable(interactionSource = interactionSource),
        colorFilter = ColorFilter.tint(
            color = if (focused) DetailsTheme.accent else DetailsTheme.onPanel,
        ),
    )
}

/**
 * Shows the weather icon, if any, next to a column of weather text lines.
 */
@Composable
private fun WeatherBlock(
    info: WeatherInfo,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null or empty icon URL skips the image, so the text column starts at the row's start.
        info.iconUrl?.takeIf { it.isNotEmpty() }?.let {
            FadingGlideImage(
                model = it,
                contentDescription = null,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .size(26.dp)
                    .padding(end = 8.dp),
            )
        }
        Column(verticalArrangement = Arrangement.Top) {
            // Lines keep this fixed order; listOfNotNull drops null fields and the filter drops
            // blank ones, so nothing shows as an empty line.
            listOfNotNull(
                info.conditions,
                info.feelsLike,
                info.humidity,
                info.wind,
                info.gust,
                info.visibility,
            )
                .filter { it.isNotBlank() }
                .forEach { line ->
                    Text(
                        text = line,
                        color = DetailsTheme.onPanel,
                        fontSize = DetailsMetrics.bodySize,
                    )
                }
        }
    }
}

/**
 * Sentinel index that no list position can equal, used before any button has reported bounds.
 */
private const val NO_BUTTON = -1

// Pill alpha while the row holds focus.
private const val PILL_ALPHA_ON = 1f

// Pill alpha when focus leaves the row; the highlight fades out.
private const val PILL_ALPHA_OFF = 0f

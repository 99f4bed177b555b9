/*
 * Draws the TV playback chrome in Compose: the camera labels with a progress bar under them, and a
 * transport panel with a row of secondary buttons above a row of primary buttons. PlaybackLabels
 * places the private ProgressLine in the label stack. ProgressLine turns D-pad keys on the focused
 * bar into rewind, fast-forward and play/pause callbacks, and draws the position against the
 * duration. TransportControls lays out ControlButton rows and reports each click to onAction with
 * that button's action. Focus is shared through FocusRequesters the caller supplies: when the
 * bar's requester is also passed as barFocus, UP from the primary row and DOWN from the secondary
 * row go to the bar, and playPauseFocus catches focus when the focused primary button disappears
 * or becomes disabled.
 */
package com.cysatro.earthcamtv.playback.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.chrome.CameraLabelStack
import com.cysatro.earthcamtv.chrome.CameraLabels
import com.cysatro.earthcamtv.chrome.ChromeMetrics
import com.cysatro.earthcamtv.playback.PlaybackChrome
import kotlinx.coroutines.launch

/**
 * The camera labels with, below them and only while the bar is shown, the
 * progress bar.
 *
 * On the focused progress bar LEFT/RIGHT rewind and fast-forward, ENTER plays
 * or pauses.
 */
@Composable
fun PlaybackLabels(
    chrome: PlaybackChrome,
    controls: TransportUiState,
    onRewind: () -> Unit,
    onFastForward: () -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester = remember { FocusRequester() },
    onFocused: () -> Unit = {},
    onPlayPause: () -> Unit = {},
    ) {
    // A new CameraLabels is built from chrome on each recomposition, and only these seven fields
    // are carried over.
    val labels = CameraLabels(
        cameraName = chrome.cameraName,
        location = chrome.location,
        time = chrome.time,
        temperature = chrome.temperature,
        views = chrome.views,
        likes = chrome.likes,
        streamOverlayUrl = chrome.streamOverlayUrl,
    )
    // The caller's modifier comes first, so the side and bottom margins are applied inside
    // whatever size or position it sets.
    val labelsModifier = modifier
        .padding(
            start = ChromeMetrics.sideMargin,
            end = ChromeMetrics.sideMargin,
            bottom = ChromeMetrics.bottomMargin,
        )

    // The progress bar goes into the stack's content slot, and showBar fades it in while expanding
    // it vertically. Once the exit animation finishes the bar leaves the composition, and while it
    // is gone a requestFocus on its requester fails.
    CameraLabelStack(
        labels = labels,
        modifier = labelsModifier,
        showPlaceholder = true,
        content = {
            AnimatedVisibility(
                visible = controls.showBar,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // requester is attached to the bar's Canvas, so the same requester given to
                // TransportControls as barFocus lets the button rows move focus here.
                ProgressLine(
                    positionMs = controls.positionMs,
                    durationMs = controls.durationMs,
                    showTimes = controls.showTimes,
                    onRewind = onRewind,
                    onFastForward = onFastForward,
                    onPlayPause = onPlayPause,
                    requester = requester,
                    modifier = Modifier.padding(
                        top = TransportMetrics.barSpacingTop,
                        bottom = TransportMetrics.barSpacingBottom,
                    ),
                    onFocused = onFocused,
                )
            }
        },
    )
}

/**
 * The secondary buttons, right aligned, above the centered row of primary
 * buttons.
 */
@Composable
fun TransportControls(
    state: TransportUiState,
    onAction: (TransportAction) -> Unit,
    modifier: Modifier = Modifier,
    playPauseFocus: FocusRequester = remember { FocusRequester() },
    /** Where DOWN from the secondary buttons and UP from the primary buttons move
     *  focus; null leaves those keys to the default focus search. */
    barFocus: FocusRequester? = null,
    onFocused: () -> Unit = {},
    ) {
    // The column centers the primary row, while the secondary row fills the full width and uses
    // End arrangement to sit at the right edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = TransportMetrics.rowBottom),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // When there are no secondary buttons no row is composed, so neither its end nor its
        // bottom padding takes up space.
        if (state.secondary.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        end = TransportMetrics.secondaryEnd,
                        bottom = TransportMetrics.secondaryBottom,
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // One modifier is shared by every secondary button. DOWN is consumed on both key
                // down and key up, so the default focus search never handles it. Only the key down
                // asks the bar for focus. If that request throws, for example because the bar is
                // hidden and not attached, runCatching drops the error, the key is still consumed
                // and focus stays where it is.
                val secondaryModifier =
                    if (barFocus == null) {
                        Modifier
                    } else {
                        // A preview handler runs before the button's own key handling, so the
                        // clickable never sees DOWN.
                        Modifier.onPreviewKeyEvent { event ->
                            if (event.key != Key.DirectionDown) {
                                false
                            } else {
                                if (event.type == KeyEventType.KeyDown) {
                                    runCatching {
                                        barFocus.requestFocus()
                                    }
                                }
                                true
                            }
                        }
                    }

                // Each lambda captures its own button, so a click reports that button's action and
                // not the last one in the loop.
                for (button in state.secondary) {
                    ControlButton(
                        button = button,
                        secondary = true,
                        onClick = { onAction(button.action) },
                        modifier = secondaryModifier,
                    )
                }
            }
        }

        // Remember the focused primary button; when the buttons change and it is
        // gone or disabled, focus moves to play/pause.
        val playPauseFocusRequester = playPauseFocus
        // The list itself is the LaunchedEffect key, so the effect runs again whenever a new
        // primary list that is not equal to the old one arrives.
        val buttons = state.primary

        // This is set in onFocusChanged below each time a primary button gains focus. It stays
        // null until the first focus, and while it is null the effect does nothing.
        var lastFocused by remember {
            mutableStateOf<TransportAction?>(null)
        }
        // Worked case: Rewind was last focused and the new list holds Rewind with enabled false,
        // so focus goes to play/pause. If play/pause is itself absent, its requester is not
        // attached, requestFocus throws, and runCatching ignores the failure.
        LaunchedEffect(buttons) {
            val focused = lastFocused
            if (focused != null) {
                val stillThere = state.primary.firstOrNull { it.action == focused }
                if (stillThere == null || !stillThere.enabled) {
                    runCatching {
                        playPauseFocusRequester.requestFocus()
                    }
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each button's modifier is built in stages: a focus requester, an UP override and
            // blocks at the row's ends.
            buttons.forEachIndexed { index, button ->
                // UP returns to the bar; focus does not leave the row at either end.
                val directions =
                    when (button.action) {
                        // Only the PlayPause button carries playPauseFocusRequester, so that
                        // button is the only target of the fallback above.
                        TransportAction.PlayPause -> {
                            Modifier.focusRequester(playPauseFocusRequester)
                        }
                        else -> {
                            Modifier
                        }
                    }.let { modifier ->
                        if (barFocus == null) {
                            modifier
                        } else {
                            // This mirrors the secondary row. UP is consumed on both key down and
                            // key up, and only the key down moves focus to the bar, so UP never
                            // reaches the default search from this row.
                            modifier.onPreviewKeyEvent { event ->
                                if (event.key != Key.DirectionUp) {
                                    false
                                } else {
                                    if (event.type == KeyEventType.KeyDown) {
                                        runCatching {
                                            barFocus.requestFocus()
                                        }
                                    }
                                    true
                                }
                            }
                        }
                    }.let { modifier ->
                        if (index == 0) {
                            // Cancel keeps LEFT on the first button from moving focus out of the
                            // row.
                            modifier.focusProperties {
                                left = FocusRequester.Cancel
                            }
                        } else {
                            modifier
                        }
                    }.let { modifier ->
                        if (index == buttons.lastIndex) {
                            // Cancel keeps RIGHT on the last button from moving focus out of the
                            // row. A row with a single button gets both blocks, because its index
                            // is 0 and also lastIndex.
                            modifier.focusProperties {
                                right = FocusRequester.Cancel
                            }
                        } else {
                            modifier
                        }
                    }

                // Only gaining focus records the action and calls onFocused. Losing focus is
                // ignored, so lastFocused keeps the last primary action after focus moves away.
                ControlButton(
                    button = button,
                    onClick = { onAction(button.action) },
                    modifier = directions
                        .onFocusChanged {
                            if (!it.isFocused) return@onFocusChanged
                            lastFocused = button.action
                            onFocused()
                        },
                )
            }
        }
    }
}

/**
 * Draws a seek bar that takes focus, with optional time text beside it. The bar handles its own
 * keys: LEFT and RIGHT seek, center or Enter toggles play, and DOWN follows the pairing rule
 * below. It grows thicker and shows a knob while focused.
 */
@Composable
private fun ProgressLine(
    positionMs: Long,
    durationMs: Long,
    showTimes: Boolean,
    onRewind: () -> Unit,
    onFastForward: () -> Unit,
    onPlayPause: () -> Unit,
    requester: FocusRequester,
    modifier: Modifier = Modifier,
    onFocused: () -> Unit = {},
) {
    // The same interaction source is given to focusable, so editing is true exactly while the
    // Canvas has focus.
    val interaction = remember { MutableInteractionSource() }
    val editing = interaction.collectIsFocusedAsState()
    // Keyed on the focus flag, this calls onFocused each time the bar gains focus and not when it
    // loses it.
    LaunchedEffect(editing.value) {
        if (editing.value) onFocused()
    }

    val playBase = colorResource(R.color.lb_grey)
    val playProgress = TransportMetrics.progress
    val knob = colorResource(R.color.ectv_white)

    // Whether the DOWN key went down while the bar had focus.
    var downWasHandlled by remember {
        // The flag is read and written only inside the key handler, so changing it does not redraw
        // anything.
        mutableStateOf(false)
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(TransportMetrics.progressArea),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Canvas is the focus target itself. The time texts beside it cannot take focus.
        Canvas(
            modifier = Modifier
                .weight(1f)
                .height(TransportMetrics.progressArea)
                .focusRequester(requester)
                .focusProperties {
                    // Cancelling left and right keeps seeking on the bar, so those keys do not
                    // move focus away.
                    left = FocusRequester.Cancel
                    right = FocusRequester.Cancel
                    // With down cancelled, the default search never moves focus out of the bar. A
                    // DOWN event the handler leaves unconsumed still reaches the key handlers of
                    // ancestor composables.
                    down = FocusRequester.Cancel
                }
                .onKeyEvent { event ->
                    when (event.key) {
                        // Play/pause fires on key up while both key down and key up are consumed,
                        // so holding the key toggles only once, on release.
                        Key.DirectionCenter,
                        Key.Enter,
                        Key.NumPadEnter,
                        -> {
                            if (event.type == KeyEventType.KeyUp) {
                                onPlayPause()
                            }
                            true
                        }

                        // Trace: a key down here sets the flag and is not consumed. Its key up
                        // then computes !true, which is false, so it is not consumed either, and
                        // the flag resets. A key up with no key down here finds the flag false and
                        // is consumed.
                        Key.DirectionDown -> {
                            // A key up whose key down arrived before the bar had focus
                            // is consumed; one paired with a key down here is not.
                            if (event.type != KeyEventType.KeyDown) {
                                val wasHandlled = !downWasHandlled
                                downWasHandlled = false
                                return@onKeyEvent wasHandlled
                            }
                            downWasHandlled = true
                            false
                        }

                        // Rewind fires on every key down, so the repeated key downs of a held key
                        // step back repeatedly. Key ups are consumed so they go nowhere else.
                        Key.DirectionLeft -> {
                            if (event.type == KeyEventType.KeyDown) {
                                onRewind()
                            }
                            true
                        }

                        // Fast-forward works the same way as rewind, one step per key down.
                        Key.DirectionRight -> {
                            if (event.type == KeyEventType.KeyDown) {
                                onFastForward()
                            }
                            true
                        }

                        else -> {
                            // Other keys, UP among them, are left unconsumed, so UP falls through
                            // to ancestors and the default focus search.
                            false
                        }
                    }
                }
                .focusable(interactionSource = interaction),
        ) {
            // The focused bar is drawn thicker and centered vertically in the fixed progress area.
            val barHeight =
                if (editing.value) {
                    TransportMetrics.barFocused.toPx()
                } else {
                    TransportMetrics.bar.toPx()
                }
            // For example, an area 40 px tall with an 8 px bar gives a top of 16, and a corner
            // radius of half the height makes the ends fully round.
            val top = (size.height - barHeight) / 2f
            val radius = CornerRadius(barHeight / 2f)

            drawRoundRect(
                color = playBase,
                topLeft = Offset(0f, top),
                size = Size(size.width, barHeight),
                cornerRadius = radius,
            )
            // For example, a position of 30000 in a duration of 120000 gives 0.25. A position past
            // the end clamps to 1, and a duration of zero or less gives 0 with no division.
            val fraction =
                if (durationMs > 0) {
                    (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)
                } else {
                    0f
                }
            // At fraction 0 no progress rect is drawn, so only the base track shows.
            if (fraction > 0f) {
                drawRoundRect(
                    color = playProgress,
                    topLeft = Offset(0f, top),
                    size = Size(size.width * fraction, barHeight),
                    cornerRadius = radius,
                )
            }
            // The knob shows only while focused, centered at the end of the progress. At fraction
            // 0 its center sits on the left edge, so half of it falls outside the track.
            if (editing.value) {
                drawCircle(
                    color = knob,
                    radius = TransportMetrics.knob.toPx(),
                    center = Offset(size.width * fraction, size.height / 2f),
                )
            }
        }

        // The times read as position, separator, duration. Each TimeText adds its own start
        // padding, so the first piece is offset by this row's margin plus its own.
        if (showTimes) {
            Row(
                modifier = Modifier.padding(start = TransportMetrics.timeMargin),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TimeText(
                    text = formatTime(positionMs),
                    color = Color.White,
                )
                TimeText(
                    text =
                        stringResource(
                            id = R.string.lb_playback_time_separator,
                        ),
                    color = Color.White,
                )
                TimeText(
                    text = formatTime(durationMs),
                    color = Color.White,
                )
            }
        }
    }
}

@Composable
private fun TimeText(
    text: String,
    color: Color,
) {
    // The padding is fixed and the color comes from the caller. Only the text changes between the
    // three pieces.
    Text(
        text = text,
        modifier = Modifier.padding(start = TransportMetrics.timeMargin),
        style =
            TextStyle(
                color = color,
                fontSize = TransportMetrics.timeSize,
                fontFamily = FontFamily.SansSerif,
            ),
    )
}

/**
 * Stacks a round halo behind a clickable icon box. Focus state comes from the clickable's
 * interaction source, which drives both the halo scale and its fade.
 */
@Composable
private fun ControlButton(
    button: TransportButton,
    modifier: Modifier = Modifier,
    secondary: Boolean = false,
    onClick: () -> Unit,
) {
    val interaction = remember { MutableInteractionSource() }
    val focused = interaction.collectIsFocusedAsState()
    val normal = colorResource(R.color.colorAccent)

    // Grey when disabled, accent when lit, white otherwise.
    val tint: Color
    // The checks run in order, so a button that is disabled stays grey even when it is lit.
    when {
        !button.enabled -> {
            tint = colorResource(R.color.lb_grey)
        }

        button.lit -> {
            tint = normal
        }

        else -> {
            tint = colorResource(R.color.ectv_white)
        }
    }

    // Secondary buttons use their own button, halo and icon sizes, so the two rows can differ in
    // size.
    val size =
        if (secondary) {
            TransportMetrics.secondaryButton
        } else {
            TransportMetrics.button
        }
    val haloSize =
        if (secondary) {
            TransportMetrics.secondaryHalo
        } else {
            TransportMetrics.halo
        }

    // The button's scale on press, and an extra halo opacity added on press.
    val squeeze = remember { Animatable(1f) }
    // press adds halo opacity over the focus fade. squeeze scales the icon box. Both are handed to
    // ControlButtonAnimation on click.
    val press = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // The halo springs from 0.70 to 1.00 when focused. A damping ratio of 0.5 is below 1, so it
    // overshoots a little before settling.
    val scale =
        animateFloatAsState(
            targetValue = if (focused.value) 1.00f else 0.70f,
            animationSpec =
                spring(
                    dampingRatio = 0.5f,
                    stiffness = 400f,
                ),
            label = "halo",
        )
    val haloFade =
        animateFloatAsState(
            targetValue = if (focused.value) 1f else 0f,
            animationSpec = tween(durationMillis = 150),
            label = "haloAlpha",
        )
    // For example, a focus fade of 0.6 plus a press of 0.5 would give 1.1, which is capped at 1.
    val haloAlpha = (haloFade.value + press.value).coerceAtMost(1f)

    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.Center,
    ) {
        // With no focus and no press the halo box is not composed at all.
        if (haloAlpha > 0f) {
            Box(
                modifier =
                    Modifier
                        .size(haloSize)
                        .graphicsLayer {
                            scaleX = scale.value
                            scaleY = scale.value
                            alpha = haloAlpha
                        }.clip(CircleShape)
                        .background(TransportMetrics.focusedButton),
            )
        }
        // indication is null, so the halo and squeeze are the only visual feedback. When enabled
        // is false, clicks are not delivered.
        Box(
            modifier =
                Modifier
                    .size(size)
                    .graphicsLayer {
                        scaleX = squeeze.value
                        scaleY = squeeze.value
                    }.clickable(
                        enabled = button.enabled,
                        interactionSource = interaction,
                        indication = null,
                    ) {
                        // ControlButtonAnimation is started on the remembered scope with squeeze,
                        // press and haloFade before onClick runs.
                        scope.ControlButtonAnimation(squeeze, press, haloFade)
                        onClick()
                    },
            contentAlignment = Alignment.Center,
        ) {
            // The drawable comes from the action, so PlayPause switches between pause and play as
            // button.active changes. The tint recolors the whole icon.
            Image(
                painter =
                    painterResource(
                        id = button.action.icon(button),
                    ),
                contentDescription = null,
                modifier =
                    Modifier.size(
                        if (secondary) {
                            TransportMetrics.secondaryIcon
                        } else {
                            TransportMetrics.icon
                        },
                    ),
                contentScale = ContentScale.Fit,
                colorFilter =
                    ColorFilter.tint(
                        tint,
                    ),
            )
        }
    }
}

/**
 * Formats milliseconds as m:ss, or h:mm:ss from one hour on, dropping any fraction of a second.
 * For example, 75000 gives 1:15 and 3725000 gives 1:02:05. Zero or negative input gives 0:00, and
 * 999 also prints 0:00 through the format path.
 */
private fun formatTime(millis: Long): String {
    if (millis <= 0L) {
        return "0:00"
    }
    val totalSeconds = millis / 1000L
    val seconds = totalSeconds % 60L
    val minutes = totalSeconds / 60L % 60L
    val hours = totalSeconds / 3600L
    if (hours > 0L) {
        return "%d:%02d:%02d".format(hours, minutes, seconds)
    }
    return "%d:%02d".format(minutes, seconds)
}

/**
 * Maps each action to its drawable. The when has no else branch, so a new TransportAction value
 * will not compile until it gets a branch here.
 */
private fun TransportAction.icon(button: TransportButton): Int =
    when (this) {
        TransportAction.SkipPrevious -> R.drawable.lb_ic_skip_previous
        TransportAction.Rewind -> R.drawable.lb_ic_fast_rewind
        TransportAction.PlayPause ->
            if (button.active) {
                R.drawable.lb_ic_pause
            } else {
                R.drawable.lb_ic_play
            }
        TransportAction.FastForward -> R.drawable.lb_ic_fast_forward
        TransportAction.SkipNext -> R.drawable.lb_ic_skip_next
        TransportAction.Repeat -> R.drawable.lb_ic_loop
        TransportAction.ThumbsDown -> R.drawable.lb_ic_thumb_down
    }

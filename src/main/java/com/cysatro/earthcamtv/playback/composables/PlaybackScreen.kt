package com.cysatro.earthcamtv.playback.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.cysatro.earthcamtv.playback.PlaybackFocus
import com.cysatro.earthcamtv.playback.PlaybackUiState
import com.cysatro.earthcamtv.ui.composables.EctvAlert
import kotlinx.coroutines.delay

/**
 * The playback screen: video behind everything, the full-screen Compose overlay, the pinned labels lower-left, the transport controls
 * bottom-centre over the video, notices and the archive clip row. Overlay visibility is driven by [PlaybackUiState.labelsPinned] and
 * [PlaybackUiState.controlsVisible]. Compose owns focus; the ExoPlayer controller is never used. When the controls appear, focus is
 * requested repeatedly, a frame apart, until the target node accepts it.
 */
/**
 * @param onPlayerView Receives the PlayerView once it has been created.
 * @param onScrub Fired from the labels to scrub; the flag selects the direction.
 * @param onFocusMoved Fired when focus moves to the bar or to the controls.
 */
@Composable
fun PlaybackScreen(
  state: PlaybackUiState,
  onPlayerView: (PlayerView) -> Unit,
  onAction: (TransportAction) -> Unit,
  onScrub: (forward: Boolean) -> Unit,
  onArchiveClipClick: (Int) -> Unit,
  onFocusMoved: (PlaybackFocus) -> Unit,
  modifier: Modifier = Modifier
) {
  val playPauseFocus = remember { FocusRequester() }
  val scrubFocus = remember { FocusRequester() }
  Box(modifier = modifier.fillMaxSize().background(Color.Black)) {
    AndroidView(
      factory = { context ->
        PlayerView(context).apply {
          // Compose handles controls and focus, so the player's own controller stays off.
          useController = false
          resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
          // This runs only when the view is created, not on recomposition.
          onPlayerView(this)
        }
      },
      modifier = Modifier.fillMaxSize()
    )

    // "!= true" treats a missing archive the same as a hidden one.
    val overlayVisible =
      (state.labelsPinned || state.controlsVisible) &&
        (state.archive?.visible != true) &&
        !state.changingCamera
    androidx.compose.animation.AnimatedVisibility(
      visible = overlayVisible,
      enter = fadeIn(),
      exit = fadeOut(),
      modifier = Modifier.fillMaxSize()
    ) {
      Box(modifier = onCameraChange(Modifier.fillMaxSize(), state.chrome.shownAt)) {
        PlaybackOverlay(chrome = state.chrome)
      }
    }

    // Pinned lower-left labels; shown when the labels are pinned or the controls are visible, but not behind the archive drawer or a camera change.
    androidx.compose.animation.AnimatedVisibility(
      visible = overlayVisible,
      enter = fadeIn(),
      exit = fadeOut(),
      modifier = Modifier.align(Alignment.BottomStart)
    ) {
      PlaybackLabels(
        chrome = state.chrome,
        controls = state.controls,
        onRewind = { onScrub(false) },
        onFastForward = { onScrub(true) },
        modifier = onCameraChange(Modifier, state.chrome.shownAt),
        requester = scrubFocus,
        onFocused = { onFocusMoved(PlaybackFocus.Bar) },
        onPlayPause = { onAction(TransportAction.PlayPause) }
      )
    }

    // The fade watches its own transition state, driven only by the visibility flags below.
    val transportShown = remember { MutableTransitionState(false) }
    // This is reassigned on every recomposition, so a running fade follows the newest target
    // instead of restarting.
    transportShown.targetState =
      state.controlsVisible &&
        state.transportVisible &&
        (state.archive?.visible != true) &&
        !state.changingCamera
    AnimatedVisibility(
      visibleState = transportShown,
      enter = fadeIn(),
      exit = fadeOut(),
      modifier = Modifier.align(Alignment.BottomCenter)
    ) {
      TransportControls(
        state = state.controls,
        onAction = onAction,
        playPauseFocus = playPauseFocus,
        barFocus = if (state.controls.showBar) scrubFocus else null,
        onFocused = { onFocusMoved(PlaybackFocus.Controls) }
      )
    }

    AnimatedVisibility(
      visible = state.notice != null,
      enter = fadeIn(),
      exit = fadeOut(),
      modifier = Modifier.align(Alignment.Center)
    ) {
      // The block keeps composing through the fade-out after notice becomes null, so it must
      // handle null.
      state.notice?.let { notice ->
        EctvAlert(
          title = notice.title,
          description = notice.message,
          buttonText = stringResource(android.R.string.ok)
        )
      }
    }

    // When archive becomes null, the row leaves at once without the slide-out.
    state.archive?.let { archive ->
      AnimatedVisibility(
        visible = archive.visible,
        enter = slideInVertically(tween(ARCHIVE_SLIDE_MS)) { it },
        exit = slideOutVertically(tween(ARCHIVE_SLIDE_MS)) { it },
        modifier = Modifier.align(Alignment.BottomStart)
      ) {
        ArchiveClipRow(
          clips = archive.clips,
          selected = archive.selected,
          onClick = onArchiveClipClick
        )
      }
    }
  }

  // Any key change cancels a running retry loop and starts a new one, so focus follows the latest
  // controls, bar and focus state.
  LaunchedEffect(
    state.controlsVisible,
    state.transportVisible,
    state.controls.showBar,
    state.focus,
    state.changingCamera
  ) {
    if (!state.controlsVisible || !state.transportVisible || state.changingCamera) return@LaunchedEffect
    val barFocused = state.controls.showBar && state.focus == PlaybackFocus.Bar
    // The scrub bar is only targeted while showBar is true, which is also the only time its
    // requester is passed to TransportControls.
    val target = if (barFocused) scrubFocus else playPauseFocus
    // Retry a few animation frames: the target node attaches to the focus graph some frames after it composes, and a single request can no-op before that.
    // requestFocus(Enter) returns false until the node is attached; runCatching guards a requester that throws. Retry per frame until it returns true.
    repeat(FOCUS_ATTEMPTS) {
      // With 5 attempts spaced 32 ms apart, focus gets about 160 ms to land before the effect
      // gives up without further notice.
      if (runCatching { target.requestFocus(FocusDirection.Enter) }.getOrDefault(false)) return@LaunchedEffect
      delay(FRAME_MS)
    }
  }
}

/**
 * Fades the content in whenever [shownAt] changes to a new non-zero value: alpha snaps to 0 and animates to 1. A zero or repeated
 * [shownAt] leaves the alpha as it is.
 */
@Composable
private fun onCameraChange(modifier: Modifier, shownAt: Long): Modifier {
  // Alpha starts at 0, so content stays transparent until a non-zero shownAt arrives. Each call
  // keeps its own state, and content re-entering an AnimatedVisibility fades in again because this
  // state is created anew.
  val alpha = remember { Animatable(0f) }
  var last by remember { mutableStateOf(0L) }
  LaunchedEffect(shownAt) {
    if (shownAt == 0L || shownAt == last) return@LaunchedEffect
    // Recording shownAt here stops a recomposition with the same value from replaying the fade.
    last = shownAt
    alpha.snapTo(0f)
    alpha.animateTo(1f, tween(CAMERA_FADE_MS))
  }
  return modifier.graphicsLayer { this.alpha = alpha.value }
}

private const val ARCHIVE_SLIDE_MS = 500
private const val CAMERA_FADE_MS = 300
private const val FOCUS_ATTEMPTS = 5
private const val FRAME_MS = 32L

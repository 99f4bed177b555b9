/*
 * Builds the home screen as a stack of full-screen layers. The layers are a video player, a
 * container for YouTube playback, an optional splash image, the chrome and camera rail, an ad
 * container, and an optional error overlay. The native views are built inside AndroidView
 * factories and passed straight to the caller through callbacks, so the caller owns and drives
 * them. The boolean flags decide which overlays appear. When shown, the error overlay pulls focus
 * to its first button and sends its middle button to either date-and-time or network settings.
 */
package com.cysatro.earthcamtv.home.composables

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.PlayerView
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.home.HomeUiState
import com.cysatro.earthcamtv.home.RailItem
import com.cysatro.earthcamtv.home.RailUiState
import kotlinx.coroutines.delay

/**
 * onDateTimeSettings defaults to onNetworkSettings, so a caller that leaves it out gets network
 * settings in the date-and-time case as well.
 */
@Composable
fun HomeScreen(
    chrome: HomeUiState,
    rail: RailUiState,
    showSplash: Boolean,
    showNetworkError: Boolean,
    isDateTimeError: Boolean = false,
    onPlayerView: (PlayerView) -> Unit,
    onAdContainer: (ViewGroup) -> Unit,
    onYouTubeContainer: (ViewGroup) -> Unit,
    onRailClick: (RailItem) -> Unit,
    onRailFocus: (RailItem) -> Unit,
    onRetry: () -> Unit,
    onNetworkSettings: () -> Unit,
    onAppSettings: () -> Unit,
    onDateTimeSettings: () -> Unit = onNetworkSettings,
    onLongPress: () -> Unit = {}
) {
    // Box draws its children in order with later ones on top, so each layer below covers the ones
    // declared before it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            // A long press anywhere on the screen invokes onLongPress.
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = { onLongPress() }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // useController = false hides the player's built-in playback controls, and the new view
        // goes to onPlayerView as soon as it is created.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> PlayerView(context).apply { useController = false }.also(onPlayerView) }
        )
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> FrameLayout(context).also(onYouTubeContainer) }
        )
        // Declared after both video layers, the cropped splash covers them completely while
        // showSplash is true.
        if (showSplash) {
            Image(
                painter = painterResource(R.drawable.splash_image_ectv3_07_23_26),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        HomeChrome(chrome)
        CameraRail(rail, onRailClick, onRailFocus)
        // The ad container comes after the chrome and rail, so ad content draws over everything
        // except the error frame.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context -> FrameLayout(context).also(onAdContainer) }
        )
        // One flag picks the callback here, and inside the frame it also picks the matching button
        // label, so the label and the action stay paired.
        if (showNetworkError) {
            NetworkErrorFrame(
                isDateTimeError = isDateTimeError,
                onRetry = onRetry,
                onDateTimeOrNetworkSettings = if (isDateTimeError) onDateTimeSettings else onNetworkSettings,
                onAppSettings = onAppSettings
            )
        }
    }
}

@Composable
private fun NetworkErrorFrame(
    isDateTimeError: Boolean,
    onRetry: () -> Unit,
    onDateTimeOrNetworkSettings: () -> Unit,
    onAppSettings: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // requestFocus throws if the target is not yet attached, which runCatching absorbs. The loop
    // tries up to five times and stops at the first success. Each failure waits 32 ms, so with
    // five failures the total wait is 160 ms. Keyed on Unit, this runs once each time the frame
    // enters composition.
    LaunchedEffect(Unit) {
        repeat(5) {
            val requested = runCatching { focusRequester.requestFocus() }.isSuccess
            if (requested) return@LaunchedEffect
            delay(32)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = "Network Error, please check your internet",
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
            // Only this button carries the requester, so D-pad focus starts on Continue Watching.
            ErrorButton("Continue Watching", onRetry, Modifier.focusRequester(focusRequester))
            ErrorButton(
                if (isDateTimeError) "Open Date & Time Settings" else "Open Network Settings",
                onDateTimeOrNetworkSettings
            )
            ErrorButton("Open ECTV Settings", onAppSettings)
        }
    }
}

@Composable
private fun ErrorButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clickable takes the focus itself and reports it to the interaction source. With indication
    // off, the yellow background is the only focus cue.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Padding is applied before the background, so the 40 dp gap above each button stays outside
    // the colored, clickable area.
    Box(
        modifier = modifier
            .padding(top = 40.dp)
            .width(200.dp)
            .background(if (isFocused) Color(0xFFFFEB3B) else Color.White, RoundedCornerShape(4.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = Color(0xFF333333), fontWeight = FontWeight.Bold, modifier = Modifier.padding(10.dp))
    }
}

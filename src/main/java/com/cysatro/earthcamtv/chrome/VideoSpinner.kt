/*
 * Spinner wraps a platform ProgressBar in AndroidView, and rememberDelayed turns a busy flag into
 * a delayed Boolean a caller can use to show it, so waits shorter than the delay show no spinner.
 */
package com.cysatro.earthcamtv.chrome

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.cysatro.earthcamtv.R
import kotlinx.coroutines.delay

/** Round indeterminate spinner tinted with a color resource. */
@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    size: Dp = SpinnerSize.action,
    color: Int = R.color.search_opaque,
) {
    // The factory builds the ProgressBar once; update reapplies the tint on recomposition, so a
    // new color resource takes effect without recreating the view.
    AndroidView(
        factory = { context ->
            ProgressBar(context).apply {
                isIndeterminate = true
                // color is a resource id, resolved against the view's context, not a packed color
                // value.
                indeterminateTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, color),
                )
            }
        },
        modifier = modifier.size(size),
        update = { view ->
            view.indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(view.context, color),
            )
        },
    )
}

/**
 * True once [active] has stayed true for [delayMillis]; snaps false the moment
 * [active] drops.
 */
@Composable
fun rememberDelayed(active: Boolean, delayMillis: Long = SpinnerDelay.OnControl): Boolean {
    var shown by remember { mutableStateOf(false) }
    // Keyed on both inputs: any change cancels the pending delay and restarts the wait from zero.
    LaunchedEffect(active, delayMillis) {
        if (!active) {
            shown = false
            return@LaunchedEffect
        }
        // If active drops before this returns, the coroutine is cancelled and shown stays false.
        delay(delayMillis)
        shown = true
    }
    // The check against active covers the frame after active drops but before the effect resets
    // shown: after 2000 ms true then false, this returns false at once.
    return shown && active
}

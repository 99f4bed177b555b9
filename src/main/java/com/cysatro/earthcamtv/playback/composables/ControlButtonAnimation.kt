package com.cysatro.earthcamtv.playback.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tap feedback: the button dips and springs back, while a flash starting at the halo's
 * complement fades out.
 */
internal fun CoroutineScope.ControlButtonAnimation(
    dip: Animatable<Float, AnimationVector1D>,
    flashAlpha: Animatable<Float, AnimationVector1D>,
    haloAlpha: State<Float>,
) {
    // The two launches run concurrently, so the dip and the flash play together.
    launch {
        dip.snapTo(0.82f)
        dip.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 400f))
    }
    launch {
        // Read once per tap: with the halo at 0.3 the flash starts at 0.7.
        flashAlpha.snapTo(1f - haloAlpha.value)
        flashAlpha.animateTo(0f, tween(durationMillis = 200))
    }
}

package com.cysatro.earthcamtv.home.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/** Click dip: snap to 0.94, then spring back to rest at 1f. */
internal suspend fun animateClickDip(clickDip: Animatable<Float, AnimationVector1D>) {
    clickDip.snapTo(0.94f)
    // Damping below 1 overshoots 1f before settling; high stiffness keeps the rebound quick.
    clickDip.animateTo(1f, spring(dampingRatio = 0.5f, stiffness = 1500f))
}

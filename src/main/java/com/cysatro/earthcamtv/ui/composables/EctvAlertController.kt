package com.cysatro.earthcamtv.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import kotlinx.coroutines.delay

/**
 * Bridges imperative show/hide calls to a Compose-managed overlay.
 */
class EctvAlertController(composeView: ComposeView) {

    private var content           by mutableStateOf(EctvAlertContent())
    private var visible           by mutableStateOf(false)
    private var autoDismissMillis by mutableStateOf(0L)
    // Incremented on every show() so the LaunchedEffect key changes,
    // restarting the timer from zero even when it was stopped mid-run.
    private var showToken         by mutableStateOf(0)

    /**
     * Reports the target state: true during the fade-in, false as soon as hidden, even while the
     * fade-out plays.
     */
    val isShowing: Boolean get() = visible

    init {
        // Disposing with the view tree's lifecycle also cancels a pending auto-dismiss timer.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            // Auto-dismiss timer — runs while this compose block is active.
            // Keyed on showToken so a fresh show() always restarts the clock
            // even if the previous timer was cancelled on hide().
            LaunchedEffect(showToken, visible, autoDismissMillis) {
                // Zero or negative delays skip the timer, so the alert stays until hide().
                if (visible && autoDismissMillis > 0) {
                    delay(autoDismissMillis)
                    // Clearing visible starts the same fade-out as hide(). The key change restarts
                    // this effect, which then does nothing.
                    visible = false
                }
            }
            AnimatedVisibility(
                visible = visible,
                enter = fadeIn(animationSpec = tween(FADE_IN_MS)),
                exit  = fadeOut(animationSpec = tween(FADE_OUT_MS)),
            ) {
                EctvAlert(
                    title       = content.title,
                    description = content.description,
                    buttonText = content.actionLabel,
                )
            }
        }
    }

    /**
     * Show the alert.
     *
     * @param title        Card heading
     * @param description  Subtitle
     * @param actionLabel  Button text, may be null
     * @param autoDismissMillis Auto-hide after this many milliseconds.
     *                          0 = stay visible until hide() is called.
     */
    @JvmOverloads
    fun show(
        title: String,
        description: String,
        actionLabel: String? = null,
        autoDismissMillis: Long = 0L,
    ) {
        // A show() while already visible swaps the text in place without fading out.
        content = EctvAlertContent(title, description, actionLabel)
        this.autoDismissMillis = autoDismissMillis
        visible = true
        showToken++   // always increment so the LaunchedEffect restarts
    }

    fun hide() {
        visible = false
    }

    private companion object {
        const val FADE_IN_MS = 200   // ms
        const val FADE_OUT_MS = 400  // ms
    }
}

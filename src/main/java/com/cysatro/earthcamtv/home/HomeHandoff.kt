package com.cysatro.earthcamtv.home

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Hands a request over to Home and waits for Home to report back (Ready or Refused)
 * before the calling screen leaves. When no answer arrives in time and Home is not
 * opening a stream, Home is asked to skip to the next camera, at most [MAX_SKIPS] times.
 */
object HomeHandoff {
    enum class Status { Idle, Preparing, Opening, Ready, Refused }

    /**
     * What is handed to Home.
     *
     * [Current] keeps the camera currently shown, [Camera] asks for a specific one,
     * and [Skip] asks Home to move on to the next camera.
     */
    sealed interface Request {
        data object Current : Request
        data object Skip : Request
        data class Camera(val id: String) : Request
    }

    /** Home's progress on the latest request. */
    private val status = MutableStateFlow(Status.Idle)

    /** Maximum number of skips to the next camera while waiting for an answer. */
    private const val MAX_SKIPS = 2
    private const val TAG = "HoldThenLeave"

    const val HOLD_TIMEOUT_MS = 4_000L

    /** Wait for an answer to a camera switch. */
    const val OPEN_STREAM_TIMEOUT_MS = 4_000L

    /** Wait for an answer when returning to the current camera. */
    const val RETURN_TIMEOUT_MS = 2_000L

    /** Wait for an answer after each skip. */
    private const val SKIP_WAIT_MS = 4_000L
    /**
     * The spare buffer lets emit return without waiting on a slow collector.
     */
    private val _requests = MutableSharedFlow<Request>(extraBufferCapacity = 4)
    val requests: SharedFlow<Request> = _requests.asSharedFlow()

    private var skipOnReturn = false

    /** Returns whether the last hand-off got no answer from Home, and clears the flag. */
    @JvmStatic
    fun consumeSkip(): Boolean {
        val was = skipOnReturn
        skipOnReturn = false
        return was
    }

    /** Returns to the current camera in Home, then runs [onReady]. */
    @JvmStatic
    fun holdThenLeave(activity: Activity, onReady: Runnable) =
        hold(activity, Request.Current, onReady, null, null, RETURN_TIMEOUT_MS)

    /** Waits up to [timeoutMs] for Home to answer Ready or Refused; null on timeout. */
    private suspend fun awaitAnswer(timeoutMs: Long): Status? =
        withTimeoutOrNull(timeoutMs) {
            // Returns at once if the status already holds Ready or Refused, which is why every
            // emit is preceded by a reset to Idle.
            status.first { it == Status.Ready || it == Status.Refused }
        }

    @JvmStatic
    fun homeOpening() { status.value = Status.Opening }

    @JvmStatic
    fun homePreparing() { status.value = Status.Preparing }

    @JvmStatic
    fun homeReady() { status.value = Status.Ready }

    @JvmStatic
    fun homeRefused() { status.value = Status.Refused }

    private fun hold(
        activity: Activity,
        request: Request,
        onReady: Runnable,
        onNoHome: Runnable?,
        onRefused: Runnable?,
        timeoutMs: Long,
    ) {
        val owner = activity as? LifecycleOwner
        val app = activity.application as? App
        // Nobody is collecting requests, so there is no Home to hand over to.
        if (owner == null || app == null || _requests.subscriptionCount.value == 0) {
            (onNoHome ?: onReady).run(); return
        }

        // If the activity is destroyed while waiting, this scope is cancelled and no callback
        // runs.
        owner.lifecycleScope.launch {
            // Reset so that only the answer to this request counts.
            status.value = Status.Idle
            _requests.emit(request)
            var answer = awaitAnswer(timeoutMs)

            // No answer and no stream opening: ask Home to move on to the next camera.
            var skips = 0
            // Opening means Home is still loading a stream, so skipping would abandon it. Worst
            // case a switch waits 4,000 + 2 × 4,000 = 12,000 ms, and a return 2,000 + 8,000 =
            // 10,000 ms.
            while (answer == null && status.value != Status.Opening && skips < MAX_SKIPS) {
                skips++
                Log.d(TAG, "$request not ready; skipping to the next camera ($skips)")
                // Reset so only an answer to this Skip ends the wait.
                status.value = Status.Idle
                _requests.emit(Request.Skip)
                answer = awaitAnswer(SKIP_WAIT_MS)
            }

            Log.d(TAG, "$request -> $answer (Home was ${status.value})")

            // Must be read before the reset below, which sets the status to Idle and would lose
            // the Opening check.
            val homeWasSilent = (answer == null && status.value != Status.Opening)

            // Leaves Idle behind so a later hold starts from a clean status.
            status.value = Status.Idle

            when (answer) {
                // Without an onRefused callback a refusal is treated like Ready.
                Status.Refused -> (onRefused ?: onReady).run()
                Status.Ready   -> onReady.run()
                else -> {
                    // A timeout still runs onReady; the flag is set only when Home never reached
                    // Opening.
                    skipOnReturn = homeWasSilent
                    onReady.run()
                }
            }
        }
    }

    /** Asks Home to switch to [cameraId], then runs the callback matching Home's answer. */
    @JvmStatic
    fun switchThenLeave(activity: Activity, cameraId: String, onReady: Runnable, onNoHome: Runnable, onRefused: Runnable) =
        hold(activity, Request.Camera(cameraId), onReady, onNoHome, onRefused, OPEN_STREAM_TIMEOUT_MS)
}

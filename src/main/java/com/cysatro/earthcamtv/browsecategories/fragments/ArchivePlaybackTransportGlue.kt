/*
 * Drives a Leanback transport-control row over a Media3 LeanbackPlayerAdapter, adding 30-second
 * rewind and fast-forward, skip previous/next and a repeat toggle. Action clicks and the remote's
 * rewind and fast-forward keys go through dispatchAction, which seeks the adapter, moves the
 * controls row by hand when paused, and tints icons white or grey to show whether each direction
 * can still move. Repeat state is read from and written to VideoPlaybackPref. When playback
 * completes, it restarts from zero if repeat is on and otherwise calls the registered listener.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.media3.ui.leanback.LeanbackPlayerAdapter
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.browsecategories.PlaybackControlListener
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.VideoPlaybackPref

class ArchivePlaybackTransportGlue(
    context: Context?,
    private val impl: LeanbackPlayerAdapter
) : PlaybackTransportControlGlue<LeanbackPlayerAdapter>(context, impl) {

    // Rewind and fast forward skip by 30 seconds
    companion object {
        private const val SKIP_TIME_MS = 30_000L
    }

    /**
     * Mirrors the saved repeat preference: loaded in onCreateSecondaryActions and flipped by each
     * RepeatAction click.
     */
    private var isRepeat = false
    /**
     * Set by resetPositions so that the next onPlayStateChanged calls play() once more and then
     * clears it.
     */
    private var isRestarted = false
    private var listener: PlaybackControlListener? = null
    /**
     * These lateinit actions are assigned only in onCreatePrimaryActions and
     * onCreateSecondaryActions. dispatchAction, onKey and onPlayCompleted use them without checks,
     * so those calls must not come first.
     */
    private lateinit var skipPreviousAction: PlaybackControlsRow.SkipPreviousAction
    private lateinit var skipNextAction: PlaybackControlsRow.SkipNextAction
    private lateinit var rewindAction: PlaybackControlsRow.RewindAction
    private lateinit var fastForwardAction: PlaybackControlsRow.FastForwardAction
    private lateinit var repeatAction: PlaybackControlsRow.RepeatAction
    /**
     * Null when the glue has no context, and then repeat is neither restored nor saved.
     */
    private val playbackPreferences = context?.let { VideoPlaybackPref(it) }

    private fun dispatchAction(action: Action) {
        val context = context ?: return
        val colorWhite = ContextCompat.getColor(context, R.color.white)
        val colorDisabled = ContextCompat.getColor(context, R.color.lb_grey)
        val colorDisabledAccent = ContextCompat.getColor(context, R.color.colorAccent)
        when (action) {
            is PlaybackControlsRow.RewindAction -> {
                // For example, rewinding at 45,000 ms seeks to 15,000. At 20,000 ms the else
                // branch clamps to 0 and pauses rather than seeking below zero.
                if (impl.currentPosition >= SKIP_TIME_MS) {
                    impl.seekTo(impl.currentPosition - SKIP_TIME_MS)

                    // When paused, the row is moved by hand so the seek bar shows the jump right
                    // away.
                    if (!impl.isPlaying) controlsRow.currentPosition = impl.currentPosition

                    fastForwardAction.icon.setTint(colorWhite)
                    rewindAction.icon.setTint(colorWhite)
                } else {
                    impl.seekTo(0)
                    controlsRow.currentPosition = 0

                    impl.pause()

                    // After pause() the player is expected to be stopped, so rewind is greyed out
                    // at the start.
                    if (!impl.isPlaying) rewindAction.icon.setTint(colorDisabled) else rewindAction.icon.setTint(colorWhite)
                }
            }
            is PlaybackControlsRow.FastForwardAction -> {
                // For example, with duration 100,000 and position 80,000, skipping would pass the
                // end. The seek goes to 99,999 instead, which isSeekBarAtEnd counts as the end.
                if ((duration > currentPosition + SKIP_TIME_MS)) {
                    impl.seekTo(impl.currentPosition + SKIP_TIME_MS)
                } else {
                    impl.seekTo(duration - 1)
                }

                // Reset Rewind button to enabled if set to 0 before
                if (currentPosition < duration) rewindAction.icon.setTint(colorWhite)

                if (!impl.isPlaying) controlsRow.currentPosition = impl.currentPosition
            }
            is PlaybackControlsRow.RepeatAction -> {
                if (!isRepeat) {
                    isRepeat = true
                    repeatAction.icon.setTint(colorDisabledAccent)
                } else {
                    isRepeat = false
                    repeatAction.icon.setTint(colorWhite)
                }
                // Saved so that the next onCreateSecondaryActions restores the same state.
                playbackPreferences?.setVideoRepeat(isRepeat)
            }
            is PlaybackControlsRow.SkipNextAction -> {
                listener?.onSkipNext()
            }
            is PlaybackControlsRow.SkipPreviousAction -> {
                listener?.onSkipPrevious()
            }
            else -> {
                // Play/pause and any other action goes to the base glue. resetPositions then
                // restarts from zero if the player was sitting at the end, so pressing play after
                // the end replays the video.
                super.onActionClicked(action)
                resetPositions()
            }
        }
    }

    private fun isSeekBarAtEnd(): Boolean {
        // Counts as the end when the position is within 1 ms of the duration; a position or
        // duration of -1 (not yet known) never counts as the end.
        return currentPosition != -1L && duration != -1L && (currentPosition + 1) >= duration
    }

    private fun isSeekBarAtStart(): Boolean {
        return currentPosition == 0L
    }

    private fun resetPositions() {
        // Uses the same end test as isSeekBarAtEnd, but on the adapter's own values. The glue, the
        // adapter and the row are all set to 0 so they agree before playback resumes.
        if (impl.currentPosition != -1L && impl.duration != -1L && (impl.currentPosition + 1) >= impl.duration) {
            seekTo(0)
            impl.seekTo(0)
            controlsRow.currentPosition = 0
            impl.play()
            play()
            isRestarted = true
        }
    }

    private fun setRewindFastForwardTint() {
        val context = context ?: return
        val colorWhite = ContextCompat.getColor(context, R.color.white)
        val colorDisabled = ContextCompat.getColor(context, R.color.lb_grey)
        when {
            isSeekBarAtEnd() -> {
                fastForwardAction.icon.setTint(colorDisabled)
            }
            else -> {
                fastForwardAction.icon.setTint(colorWhite)
            }
        }
        when {
            // Rewind is greyed only when paused exactly at 0. While playing, it stays white even
            // at the start.
            !isPlaying && isSeekBarAtStart() -> {
                rewindAction.icon.setTint(colorDisabled)
            }
            else -> {
                rewindAction.icon.setTint(colorWhite)
            }
        }
    }

    override fun onActionClicked(action: Action?) {
        action?.let { dispatchAction(it) }
    }

    override fun onCreatePrimaryActions(primaryActionsAdapter: ArrayObjectAdapter?) {
        skipPreviousAction = PlaybackControlsRow.SkipPreviousAction(context)
        skipNextAction = PlaybackControlsRow.SkipNextAction(context)
        rewindAction = PlaybackControlsRow.RewindAction(context, 1)
        fastForwardAction = PlaybackControlsRow.FastForwardAction(context, 1)
        // Resulting order: skip previous, rewind, the base glue's actions, fast forward, skip
        // next.
        primaryActionsAdapter?.add(skipPreviousAction)
        primaryActionsAdapter?.add(rewindAction)
        super.onCreatePrimaryActions(primaryActionsAdapter)
        primaryActionsAdapter?.add(fastForwardAction)
        primaryActionsAdapter?.add(skipNextAction)
        // Keeps position updates coming so the row follows playback without manual syncing.
        impl.setProgressUpdatingEnabled(true)
    }

    override fun onCreateSecondaryActions(secondaryActionsAdapter: ArrayObjectAdapter?) {
        super.onCreateSecondaryActions(secondaryActionsAdapter)
        repeatAction = PlaybackControlsRow.RepeatAction(context)
        secondaryActionsAdapter?.add(repeatAction)
        // repeatAction is added even without a context; only restoring its tint needs one.
        val context = context ?: return
        if (playbackPreferences?.videoRepeatActive == true) {
            isRepeat = true
            repeatAction.icon.setTint(ContextCompat.getColor(context, R.color.colorAccent))
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events are handled here, so a press and its release do not seek twice.
        if (event?.action != KeyEvent.ACTION_DOWN) return super.onKey(v, keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND -> dispatchAction(rewindAction)
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> dispatchAction(fastForwardAction)
        }

        // Needs the position to equal the duration exactly. super.onKey still runs afterwards for
        // every key.
        if (impl.currentPosition == impl.duration) {
            when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    resetPositions()
                    play()
                }
            }
        }

        return super.onKey(v, keyCode, event)
    }

    override fun onPlayCompleted() {
        val context = context ?: return
        fastForwardAction.icon.setTint(ContextCompat.getColor(context, R.color.lb_grey))

        super.onPlayCompleted()
        // Pins both the row and the player to the full duration before choosing to repeat or
        // notify the listener.
        controlsRow.currentPosition = impl.duration
        impl.seekTo(controlsRow.currentPosition)

        if (isRepeat) {
            resetPositions()
            fastForwardAction.icon.setTint(ContextCompat.getColor(context, R.color.lb_grey))
        } else {
            // When repeat is off, completion hands control to the listener through onSkipPrevious.
            listener?.onSkipPrevious()
        }
    }

    override fun onPlayStateChanged() {
        super.onPlayStateChanged()
        if (impl.isPlaying && impl.currentPosition != 0L) {
            context?.let { rewindAction.icon.setTint(ContextCompat.getColor(it, R.color.white)) }
        }
        // Repeat restarts from zero before the next line can pause a player that stopped at the
        // end.
        if (isSeekBarAtEnd() && isRepeat && isPlaying) resetPositions()
        if (isSeekBarAtEnd() && isPlaying) impl.pause()
        setRewindFastForwardTint()
        // Consumes the flag left by resetPositions, issuing one extra play().
        if (isRestarted) {
            isRestarted = false
            play()
        }
    }

    /**
     * Holds a single listener; registering again replaces the previous one.
     */
    fun registerPlaybackControlListener(listener: PlaybackControlListener) {
        this.listener = listener
    }

    fun unregisterPlaybackControlListener() {
        listener = null
    }
}

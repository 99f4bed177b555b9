/*
 * Adapts a Leanback transport-control glue over a Media3 player adapter to camera playback. It
 * builds the rewind and fast-forward actions, plus skip previous and skip next for a favorite
 * camera shown in the favorites player, and the repeat and thumbs-down secondary actions. Clicks
 * and media keys pass through dispatchAction, which seeks by a fixed step and tints the icons grey
 * or white to show whether more seeking is possible. The repeat choice is saved through
 * VideoPlaybackPref and read back when the secondary actions are built. At the end of a video the
 * glue either stays at the end or, with repeat on, seeks to zero and uses the restarted flag so
 * the next state change calls play again.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.PlaybackControlsRow
import androidx.media3.ui.leanback.LeanbackPlayerAdapter
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.VideoPlaybackPref

/**
 * inFavoritesPlayer together with fragment.camItem.inFavorites == 1 decides whether the skip
 * previous and skip next actions are built and handled.
 */
class ECTVPlaybackTransportGlue(
    context: Context?,
    impl: LeanbackPlayerAdapter,
    val fragment: PlaybackVideoFragment,
    val inFavoritesPlayer: Boolean
) :
    PlaybackTransportControlGlue<LeanbackPlayerAdapter?>(context, impl) {

    companion object {
        private const val SKIP_TIME_MS = 5000L
        private const val ARCHIVE_SKIP_TIME_MS = 30000L
    }

    /**
     * These lateinit actions are assigned only in onCreatePrimaryActions and
     * onCreateSecondaryActions, so reading them earlier throws
     * UninitializedPropertyAccessException. skipNextAction and skipPreviousAction are assigned
     * only in the favorites layout, which is why they are checked with isInitialized before use.
     */
    private lateinit var rewindAction: PlaybackControlsRow.RewindAction
    private lateinit var fastForwardAction: PlaybackControlsRow.FastForwardAction
    private lateinit var repeatAction: PlaybackControlsRow.RepeatAction
    private lateinit var thumbsDownAction: PlaybackControlsRow.ThumbsDownAction
    private lateinit var thumbsUpAction: PlaybackControlsRow.ThumbsUpAction
    private lateinit var skipNextAction: PlaybackControlsRow.SkipNextAction
    private lateinit var skipPreviousAction: PlaybackControlsRow.SkipPreviousAction
    private lateinit var pipAction: PlaybackControlsRow.PictureInPictureAction
    /**
     * Typed reference to the player adapter, used for seeking, play, pause and position reads.
     */
    private val adapter: LeanbackPlayerAdapter = impl
    /**
     * Mirrors the saved repeat setting; toggled by the repeat action and read at playback end to
     * decide whether to restart.
     */
    private var repeatVal: Boolean = false
    private lateinit var videoPlaybackPref: VideoPlaybackPref
    /**
     * Set by resetAdapterPositionAndControlRowPosition and cleared in onPlayStateChanged, which
     * then calls play once more.
     */
    private var restarted: Boolean = false
    /**
     * The seek step in milliseconds: 30000 for archive cameras and 5000 otherwise. It is fixed when the glue is built.
     */
    private val seekStepMs =
        if (fragment.camItem.isArchive) ARCHIVE_SKIP_TIME_MS else SKIP_TIME_MS


    /**
     * Greys fast-forward at the end of the video, and greys rewind only when paused at position 0.
     */
    private fun changeRewindAndFastForwardTint() {
        if (checkIfSeekBarHasReachedTheEnd()) {
            fastForwardAction.icon.setTint(getColor(context, R.color.lb_grey))
        } else {
            fastForwardAction.icon.setTint(getColor(context, R.color.white))
        }

        if (!isPlaying && checkIfSeekBarIsAtTheStart()) {
            rewindAction.icon.setTint(getColor(context, R.color.lb_grey))
        } else {
            rewindAction.icon.setTint(getColor(context, R.color.white))
        }
    }

    /**
     * A value of -1 means the position or duration is not known. The end counts as reached within
     * 1 ms because fast-forward stops at duration - 1: with duration 60000, a position of 59999
     * returns true.
     */
    private fun checkIfSeekBarHasReachedTheEnd(): Boolean {
        return currentPosition != -1L && duration != -1L && currentPosition + 1 >= duration
    }

    private fun checkIfSeekBarIsAtTheStart(): Boolean {
        return currentPosition == 0L
    }

    /**
     * Both branches handle the same actions, but only the favorites-player branch handles skip
     * previous and skip next. The local currentPosition is read before any seek.
     */
    private fun dispatchAction(action: Action) {
        val currentPosition = adapter.currentPosition
        if (inFavoritesPlayer) {
            when (action) {
                // With a step of 5000, position 12000 seeks to 7000. Position 3000 is below the
                // step, so playback seeks to 0, pauses and greys rewind. When paused, the controls
                // row position is set by hand so the seek bar shows the new spot.
                rewindAction -> if (currentPosition >= seekStepMs) {// Skip backward
                    adapter.seekTo(adapter.currentPosition - seekStepMs)
                    if (!adapter.isPlaying) {
                        controlsRow.currentPosition = adapter.currentPosition
                    }

                    fastForwardAction.icon.setTint(getColor(context, R.color.white))
                    rewindAction.icon.setTint(getColor(context, R.color.white))
                } else {
                    adapter.seekTo(0)
                    controlsRow.currentPosition = 0
                    adapter.pause()
                    // The rewind tint depends on whether the adapter still reports playing after
                    // the pause call.
                    if (!adapter.isPlaying) {
                        rewindAction.icon.setTint(getColor(context, R.color.lb_grey))
                    } else {
                        rewindAction.icon.setTint(getColor(context, R.color.white))
                    }
                }
                fastForwardAction -> { // Skip forward
                    // With duration 60000, position 57000 and step 5000, 62000 is not below the
                    // duration, so playback seeks to 59999, which checkIfSeekBarHasReachedTheEnd
                    // counts as the end.
                    if (duration > this.currentPosition + seekStepMs) {
                        adapter.seekTo(adapter.currentPosition + seekStepMs)
                    } else {
                        // seek to one millisecond before the end
                        adapter.seekTo(duration - 1)
                    }
                    if (this.currentPosition < duration) {
                        rewindAction.icon.setTint(getColor(context, R.color.white))
                    }
                    if (!adapter.isPlaying) {
                        controlsRow.currentPosition = adapter.currentPosition
                    }
                }
                // Saving the toggle lets the next glue start with the same repeat state, since
                // onCreateSecondaryActions reads it back.
                repeatAction -> { // Repeat video
                    if (!repeatVal) {
                        repeatVal = true
                        repeatAction.icon.setTint(getColor(context, R.color.colorAccent))
                    } else {
                        repeatVal = false
                        repeatAction.icon.setTint(getColor(context, R.color.ectv_white))
                    }
                    videoPlaybackPref.setVideoRepeat(repeatVal)
                }
                // Thumbs-down opens the camera details screen instead of rating. It is only added
                // to the row for favorite cameras, but clicks on it are handled in both branches.
                thumbsDownAction -> fragment.goToCameraDetailsScreen() // Open camera details
                else -> {
                    // Skip actions only exist when the camera is a favorite
                    if (this::skipNextAction.isInitialized && action == skipNextAction) {
                        fragment.goToNextCamera()
                    } else if (this::skipPreviousAction.isInitialized && action == skipPreviousAction) {
                        fragment.goToPreviousCamera()
                    } else {
                        // With super.onActionClicked, we catch play/pause actions.
                        resetAdapterPositionAndControlRowPosition()
                        // The reset runs first, so pressing play on a finished video restarts it
                        // from 0 before the base glue toggles play or pause.
                        super.onActionClicked(action)
                    }
                }
            }
        } else {
            // Same handling as above, without the skip actions.
            when (action) {
                rewindAction -> if (currentPosition >= seekStepMs) {// Skip backward
                    adapter.seekTo(adapter.currentPosition - seekStepMs)
                    if (!adapter.isPlaying) {
                        controlsRow.currentPosition = adapter.currentPosition
                    }

                    fastForwardAction.icon.setTint(getColor(context, R.color.white))
                    rewindAction.icon.setTint(getColor(context, R.color.white))
                } else {
                    adapter.seekTo(0)
                    controlsRow.currentPosition = 0
                    adapter.pause()
                    if (!adapter.isPlaying) {
                        rewindAction.icon.setTint(getColor(context, R.color.lb_grey))
                    } else {
                        rewindAction.icon.setTint(getColor(context, R.color.white))
                    }
                }
                fastForwardAction -> { // Skip forward
                    if (duration > this.currentPosition + seekStepMs) {
                        adapter.seekTo(adapter.currentPosition + seekStepMs)
                    } else {
                        // seek to one millisecond before the end
                        adapter.seekTo(duration - 1)
                    }
                    if (this.currentPosition < duration) {
                        rewindAction.icon.setTint(getColor(context, R.color.white))
                    }
                    if (!adapter.isPlaying) {
                        controlsRow.currentPosition = adapter.currentPosition
                    }
                }
                repeatAction -> { // Repeat video
                    if (!repeatVal) {
                        repeatVal = true
                        repeatAction.icon.setTint(getColor(context, R.color.colorAccent))
                    } else {
                        repeatVal = false
                        repeatAction.icon.setTint(getColor(context, R.color.ectv_white))
                    }
                    videoPlaybackPref.setVideoRepeat(repeatVal)
                }
                thumbsDownAction -> fragment.goToCameraDetailsScreen() // Open camera details
                else -> {
                    // With super.onActionClicked, we catch play/pause actions.
                    resetAdapterPositionAndControlRowPosition()
                    super.onActionClicked(action)
                }
            }
        }
    }

    /**
     * Turns a color resource id into an ARGB int for setTint.
     */
    private fun getColor(context: Context, color: Int): Int {
        return context.resources.getColor(color)
    }

    /**
     * True only when the favorites layout built the skip actions.
     */
    private fun isActionInitialized(): Boolean {
        return this::skipNextAction.isInitialized
    }

    /**
     * Acts only when the position is within 1 ms of a known duration. It then resets the glue, the
     * adapter and the controls row to 0, starts playback and raises restarted so
     * onPlayStateChanged calls play again. At any other position it does nothing.
     */
    private fun resetAdapterPositionAndControlRowPosition() {
        if (adapter.currentPosition != -1L && adapter.duration != -1L && adapter.currentPosition + 1 >= adapter.duration) {
            seekTo(0)
            adapter.seekTo(0)
            controlsRow.currentPosition = 0
            adapter.play()
            play()
            restarted = true
        }
    }

    /**
     * Null actions are ignored.
     */
    override fun onActionClicked(action: Action?) {
        if (action != null) {
            dispatchAction(action)
        }
    }

    /**
     * Adding actions around the super call puts the base play/pause action in the middle, giving
     * the order skip previous, rewind, play/pause, fast-forward, skip next. The 1 passed to the
     * seek actions gives each a single speed.
     */
    override fun onCreatePrimaryActions(primaryActionsAdapter: ArrayObjectAdapter?) {
        if (fragment.camItem.inFavorites == 1 && inFavoritesPlayer) {
            skipPreviousAction = PlaybackControlsRow.SkipPreviousAction(context)
            rewindAction = PlaybackControlsRow.RewindAction(context, 1)
            primaryActionsAdapter?.add(skipPreviousAction)
            primaryActionsAdapter?.add(rewindAction)
            super.onCreatePrimaryActions(primaryActionsAdapter)
            fastForwardAction = PlaybackControlsRow.FastForwardAction(context, 1)
            skipNextAction = PlaybackControlsRow.SkipNextAction(context)
            primaryActionsAdapter?.add(fastForwardAction)
            primaryActionsAdapter?.add(skipNextAction)

            // Keep the progress bar updating
            adapter.setProgressUpdatingEnabled(true)
        } else {
            rewindAction = PlaybackControlsRow.RewindAction(context, 1)
            primaryActionsAdapter?.add(rewindAction)
            super.onCreatePrimaryActions(primaryActionsAdapter)
            fastForwardAction = PlaybackControlsRow.FastForwardAction(context, 1)
            primaryActionsAdapter?.add(fastForwardAction)

            // Keep the progress bar updating
            adapter.setProgressUpdatingEnabled(true)
        }
    }

    /**
     * thumbsDownAction is always created, so the dispatchAction comparisons never hit an
     * uninitialized property, but it is only shown for favorite cameras. The saved repeat setting
     * is read here to restore the accent tint.
     */
    override fun onCreateSecondaryActions(secondaryActionsAdapter: ArrayObjectAdapter?) {
        super.onCreateSecondaryActions(secondaryActionsAdapter)
        repeatAction = PlaybackControlsRow.RepeatAction(context)
        secondaryActionsAdapter?.add(repeatAction)
        thumbsDownAction = PlaybackControlsRow.ThumbsDownAction(context)
        if (fragment.camItem.inFavorites == 1 && secondaryActionsAdapter != null) {
            secondaryActionsAdapter.add(thumbsDownAction)
        }

        videoPlaybackPref = VideoPlaybackPref(context)
        if (videoPlaybackPref.videoRepeatActive) {
            repeatVal = true
            repeatAction.icon.setTint(getColor(context, R.color.colorAccent))
        }
    }

    /**
     * Media rewind and fast-forward keys reuse the click logic. Play or play/pause pressed at
     * exactly the duration restarts from 0. The key is always passed on to super.onKey as well.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_REWIND -> dispatchAction(rewindAction)
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> dispatchAction(fastForwardAction)
            }

            if (adapter.currentPosition == adapter.duration && (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY)) {
                resetAdapterPositionAndControlRowPosition()
                play()
            }
        }
        return super.onKey(v, keyCode, event)
    }

    /**
     * Greys fast-forward, lets the base glue finish, then pins the row and the adapter to the
     * duration so the bar shows the end. With repeat on, the reset restarts from 0 and
     * fast-forward turns white again.
     */
    override fun onPlayCompleted() {
        val adapter = playbackRowPresenter
        var currentPosition = this@ECTVPlaybackTransportGlue.adapter.currentPosition

        fastForwardAction.icon.setTint(getColor(context, R.color.lb_grey))

        // The controls row is captured before the base completion handling runs.
        val row = this.controlsRow
        super.onPlayCompleted()

        row.currentPosition = this@ECTVPlaybackTransportGlue.adapter.duration
        this@ECTVPlaybackTransportGlue.adapter.seekTo(row.currentPosition)

        if (repeatVal) {
            resetAdapterPositionAndControlRowPosition()

            fastForwardAction.icon.setTint(getColor(context, R.color.white))
        }
    }

    /**
     * When playing at the end with repeat on, the video restarts. If the glue still reports
     * playing at the end, the adapter is paused instead. The tints are then refreshed, and a
     * pending restart is finished with one play call.
     */
    override fun onPlayStateChanged() {
        super.onPlayStateChanged()

        if (adapter.isPlaying && adapter.currentPosition != 0L) {
            rewindAction.icon.setTint(getColor(context, R.color.white))
        }

        if (checkIfSeekBarHasReachedTheEnd()) {
            if (repeatVal) {
                if (isPlaying) {
                    resetAdapterPositionAndControlRowPosition()
                }
            }
        }

        if (isPlaying && checkIfSeekBarHasReachedTheEnd()) {
            adapter.pause()
        }

        changeRewindAndFastForwardTint()
        if (restarted) {
            restarted = false
            play()
        }
    }
}

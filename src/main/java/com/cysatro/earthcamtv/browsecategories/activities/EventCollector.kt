/*
 * Carries out each one-shot playback event on the activity's player or on its navigation. Player
 * commands are dropped when the activity has no player. Skip events are handled in one of two
 * ways, depending on the view model's playback kind.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import androidx.media3.common.Player

import com.cysatro.earthcamtv.playback.PlaybackEvent
import com.cysatro.earthcamtv.playback.PlaybackKind

import kotlinx.coroutines.flow.FlowCollector

/**
 * One-shot commands get delivered here.
 */
internal class EventCollector(private val activity: PlaybackActivity) : FlowCollector<PlaybackEvent> {
    override suspend fun emit(value: PlaybackEvent) {
        when (value) {
            PlaybackEvent.Play -> activity.player?.apply {
                // A player in the ended state does not restart on play(), so it is rewound to the
                // start first.
                if (playbackState == Player.STATE_ENDED) seekTo(0)
                play()
            }
            PlaybackEvent.Pause -> activity.player?.pause()
            is PlaybackEvent.SeekTo -> activity.player?.seekTo(value.positionMs)
            // For 24-hour playback, SkipNext views the previous archive. Other kinds request a
            // camera change with true.
            PlaybackEvent.SkipNext ->
                if (activity.viewModel.kind == PlaybackKind.TwentyFourHour) activity.viewPreviousArchive()
                else activity.requestCameraChange(true)
            // Mirrors SkipNext: for 24-hour playback it views the next archive, and otherwise it
            // passes false.
            PlaybackEvent.SkipPrevious ->
                if (activity.viewModel.kind == PlaybackKind.TwentyFourHour) activity.viewNextArchive()
                else activity.requestCameraChange(false)
            PlaybackEvent.OpenCameraDetails -> activity.goToCameraDetailsScreen()
            else -> Unit
        }
    }
}

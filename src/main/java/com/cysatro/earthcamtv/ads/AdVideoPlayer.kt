/*
 * Plays the ads IMA hands over on a private ExoPlayer. The init block adds a controller-less
 * PlayerView to the container. loadAd sets and prepares the media, and playAd and pauseAd forward
 * to the player and notify every registered callback. ExoPlayer state changes come back through
 * onPlaybackStateChanged as onBuffering, a single onLoaded per ad, and onEnded. The media field
 * holds the current ad; while it is null, progress reports not ready and player events are
 * dropped.
 */
package com.cysatro.earthcamtv.ads

import android.content.Context
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * Plays the ad media IMA hands over on its own ExoPlayer, shown in the ad container, and reports
 * the player's progress and state back to IMA.
 */
internal class AdVideoPlayer(context: Context, container: ViewGroup) : VideoAdPlayer, Player.Listener {
    private val exo = ExoPlayer.Builder(context).build()
    private val callbacks = mutableListOf<VideoAdPlayer.VideoAdPlayerCallback>()
    /**
     * The ad given to the last loadAd; stopAd clears it.
     */
    private var media: AdMediaInfo? = null
    /**
     * Set on the first STATE_READY after loadAd, so onLoaded fires once per ad even though the
     * player comes back to READY after each buffering pause.
     */
    private var loaded = false

    init {
        val view = PlayerView(context).apply { useController = false; player = exo }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        exo.addListener(this)
    }

    override fun loadAd(info: AdMediaInfo, pod: AdPodInfo) {
        media = info
        loaded = false
        exo.setMediaItem(MediaItem.fromUri(info.url))
        // prepare only starts loading; IMA hears onLoaded later, when the player reaches
        // STATE_READY.
        exo.prepare()
    }

    override fun playAd(info: AdMediaInfo) {
        exo.play()
        callbacks.forEach { it.onPlay(info) }
    }

    override fun pauseAd(info: AdMediaInfo) {
        exo.pause()
        callbacks.forEach { it.onPause(info) }
    }

    override fun stopAd(info: AdMediaInfo) {
        // Stopping sends no callback to IMA; clearing media makes later player events and progress
        // queries ignore this ad.
        exo.stop()
        media = null
    }

    override fun release() {
        exo.release()
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    /**
     * The duration is negative while it is still unknown, so progress stays VIDEO_TIME_NOT_READY
     * until the media reports a positive length.
     */
    override fun getAdProgress(): VideoProgressUpdate =
        if (media == null || exo.duration <= 0) VideoProgressUpdate.VIDEO_TIME_NOT_READY
        else VideoProgressUpdate(exo.currentPosition, exo.duration)

    /**
     * ExoPlayer volume runs from 0.0 to 1.0 and IMA expects 0 to 100; for example, 0.5 becomes 50.
     */
    override fun getVolume(): Int = (exo.volume * 100).toInt()

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Events that arrive before loadAd or after stopAd have no ad to report against, and are
        // dropped.
        val info = media ?: return
        when (playbackState) {
            Player.STATE_BUFFERING -> callbacks.forEach { it.onBuffering(info) }
            Player.STATE_READY -> if (!loaded) {
                loaded = true
                callbacks.forEach { it.onLoaded(info) }
            }
            Player.STATE_ENDED -> callbacks.forEach { it.onEnded(info) }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // A playback error is reported only while an ad is loaded.
        val info = media ?: return
        callbacks.forEach { it.onError(info) }
    }
}

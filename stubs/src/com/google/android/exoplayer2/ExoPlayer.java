// Stands in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayer as VXGPlayerActivity uses it
// (its ExoPlayerFactory is in no served ExoPlayer 2): a media3 ExoPlayer under the old name, with the
// old prepare(MediaSource, resetPosition, resetState).
package com.google.android.exoplayer2;

import androidx.media3.common.ForwardingPlayer;

import com.google.android.exoplayer2.source.MediaSource;

public class ExoPlayer extends ForwardingPlayer {
    private final androidx.media3.exoplayer.ExoPlayer player;

    ExoPlayer(androidx.media3.exoplayer.ExoPlayer player) {
        super(player);
        this.player = player;
    }

    /**
     * Plays mediaSource from its start when resetPosition is set; resetState also drops what the
     * player held from the previous source before it starts on this one.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetState) {
            player.stop();
            player.clearMediaItems();
        }
        player.setMediaSource(mediaSource, resetPosition);
        player.prepare();
    }
}

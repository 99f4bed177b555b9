// Stands in for ExoPlayer 2's ExoPlayerFactory (in no served ExoPlayer 2): builds the player with
// media3's ExoPlayer.Builder.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static ExoPlayer newSimpleInstance(Context context) {
        return new ExoPlayer(new androidx.media3.exoplayer.ExoPlayer.Builder(context).build());
    }
}

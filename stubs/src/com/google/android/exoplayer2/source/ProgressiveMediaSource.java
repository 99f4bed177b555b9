// Stands in for ExoPlayer 2's ProgressiveMediaSource as VXGPlayerActivity uses it (old ExoPlayer 2
// beside the app's media3): wraps media3's ProgressiveMediaSource, which does the loading.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;

public final class ProgressiveMediaSource extends WrappingMediaSource implements MediaSource {

    private ProgressiveMediaSource(androidx.media3.exoplayer.source.MediaSource mediaSource) {
        super(mediaSource);
    }

    public static final class Factory {
        private final androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory factory;

        public Factory(DataSource.Factory dataSourceFactory) {
            factory = new androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(factory.createMediaSource(MediaItem.fromUri(uri)));
        }
    }
}

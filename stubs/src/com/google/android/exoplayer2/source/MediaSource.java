// Stands in for ExoPlayer 2's MediaSource as VXGPlayerActivity uses it (old ExoPlayer 2 beside the
// app's media3): a media3 MediaSource under the old name.
package com.google.android.exoplayer2.source;

public interface MediaSource extends androidx.media3.exoplayer.source.MediaSource {
}

// Stands in for ExoPlayer 2's ui.PlayerView as VXGPlayerActivity uses it (old ExoPlayer 2 beside the
// app's media3): media3's PlayerView under the old name.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

public class PlayerView extends androidx.media3.ui.PlayerView {

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

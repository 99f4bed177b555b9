// Stands in for androidx.media3:media3-ui-leanback's LeanbackPlayerAdapter (not served): a leanback
// PlayerAdapter that drives a media3 Player and reports the player's state back to the glue.
package androidx.media3.ui.leanback;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.leanback.media.PlaybackGlueHost;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.media.SurfaceHolderGlueHost;
import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;

public class LeanbackPlayerAdapter extends PlayerAdapter {
    private final Player player;
    private final int updatePeriodMs;
    private final Handler handler;
    private final PlayerListener playerListener = new PlayerListener();
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
                callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            }
            handler.postDelayed(this, updatePeriodMs);
        }
    };
    private SurfaceHolderGlueHost surfaceHost;
    // READY was reached since the last IDLE, so a later rebuffer keeps the player prepared.
    private boolean hasBeenReady;
    private boolean lastPrepared;

    /** updatePeriodMs: how often, while progress updating is on, the glue is told the position. */
    public LeanbackPlayerAdapter(Context context, Player player, int updatePeriodMs) {
        this.player = player;
        this.updatePeriodMs = updatePeriodMs;
        this.handler = new Handler(player.getApplicationLooper());
    }

    @Override
    public void onAttachedToHost(PlaybackGlueHost host) {
        if (host instanceof SurfaceHolderGlueHost) {
            surfaceHost = (SurfaceHolderGlueHost) host;
            surfaceHost.setSurfaceHolderCallback(new SurfaceCallback());
        }
        player.addListener(playerListener);
        lastPrepared = isPrepared();
        notifyStateChanged();
    }

    @Override
    public void onDetachedFromHost() {
        player.removeListener(playerListener);
        if (surfaceHost != null) {
            surfaceHost.setSurfaceHolderCallback(null);
            surfaceHost = null;
        }
        player.clearVideoSurface();
        setProgressUpdatingEnabled(false);
    }

    @Override
    public void setProgressUpdatingEnabled(boolean enabled) {
        handler.removeCallbacks(updateProgress);
        if (enabled) {
            handler.post(updateProgress);
        }
    }

    @Override
    public boolean isPlaying() {
        int state = player.getPlaybackState();
        return state != Player.STATE_IDLE && state != Player.STATE_ENDED && player.getPlayWhenReady();
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        return duration == C.TIME_UNSET ? -1 : duration;
    }

    @Override
    public long getCurrentPosition() {
        return player.getPlaybackState() == Player.STATE_IDLE ? -1 : player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    /**
     * Here buffering counts as prepared only once READY has been seen since the last IDLE, and the
     * surface plays no part. Media3's adapter counts every state except IDLE as prepared. When
     * attached to a SurfaceHolderGlueHost, it also waits for a surface.
     */
    @Override
    public boolean isPrepared() {
        int state = player.getPlaybackState();
        return state == Player.STATE_READY || state == Player.STATE_ENDED
                || (state == Player.STATE_BUFFERING && hasBeenReady);
    }

    /**
     * This only forwards to player.play(). Media3's adapter first prepares an IDLE player, seeks
     * an ENDED player to its default position and tells the glue the play state changed, so
     * playing from IDLE or ENDED here does not restart playback.
     */
    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long positionInMs) {
        player.seekTo(positionInMs);
    }

    private void notifyStateChanged() {
        Callback callback = getCallback();
        if (callback == null) {
            return;
        }
        boolean prepared = isPrepared();
        if (prepared != lastPrepared) {
            lastPrepared = prepared;
            callback.onPreparedStateChanged(this);
        }
        callback.onPlayStateChanged(this);
        callback.onBufferingStateChanged(this, player.getPlaybackState() == Player.STATE_BUFFERING);
        callback.onDurationChanged(this);
        callback.onCurrentPositionChanged(this);
        callback.onBufferedPositionChanged(this);
    }

    private final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_READY) {
                hasBeenReady = true;
            } else if (playbackState == Player.STATE_IDLE) {
                hasBeenReady = false;
            }
            notifyStateChanged();
            Callback callback = getCallback();
            if (playbackState == Player.STATE_ENDED && callback != null) {
                callback.onPlayCompleted(LeanbackPlayerAdapter.this);
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onPlayStateChanged(LeanbackPlayerAdapter.this);
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onError(LeanbackPlayerAdapter.this, error.errorCode, error.getMessage());
            }
        }

        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onDurationChanged(LeanbackPlayerAdapter.this);
                callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
                callback.onBufferedPositionChanged(LeanbackPlayerAdapter.this);
            }
        }

        @Override
        public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition,
                                            @NonNull Player.PositionInfo newPosition, int reason) {
            Callback callback = getCallback();
            if (callback != null) {
                callback.onCurrentPositionChanged(LeanbackPlayerAdapter.this);
            }
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            Callback callback = getCallback();
            if (callback != null) {
                // Non-square pixels widen (or narrow) the picture the view should show.
                int width = Math.round(videoSize.width * videoSize.pixelWidthHeightRatio);
                callback.onVideoSizeChanged(LeanbackPlayerAdapter.this, width, videoSize.height);
            }
        }
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(@NonNull SurfaceHolder holder) {
            player.setVideoSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            player.clearVideoSurface(holder.getSurface());
        }
    }
}

/*
 * Receives pause outcomes: success with a paused flag, or errors through two hooks.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

public interface PauseSpotifyCallback {
    void onPauseSuccess(Boolean response, boolean isPaused);

    void doOnError(Throwable e);

    void pausePlaybackFailed(Throwable e);
}

/*
 * Receives a playback-transfer outcome: a Boolean response or the failure throwable.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

public interface TransferPlaybackCallback {
    void onTransferSuccess(Boolean response);

    void transferPlaybackFailed(Throwable e);
}

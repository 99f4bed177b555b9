/*
 * Receives the outcome of a now-playing request: the parsed response on success, or the failure
 * throwable.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyCurrentlyPlayingResponse;

public interface CurrentlyPlayingCallback {
    void onNowPlayingFailed(Throwable e);

    void onNowPlayingSuccess(SpotifyCurrentlyPlayingResponse response);
}

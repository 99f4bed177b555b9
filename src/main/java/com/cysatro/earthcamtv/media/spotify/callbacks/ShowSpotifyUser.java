/*
 * Receives the outcome of a current-user request: the parsed user or the failure.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyUser;

public interface ShowSpotifyUser {
    void onSpotifyUserSuccess(SpotifyUser response);

    void onSpotifyUserFailed(Throwable e);
}

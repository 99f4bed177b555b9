/*
 * Receives play outcomes: success gets the response typed as SpotifyError plus a string, and
 * errors arrive through two hooks.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyError;

public interface PlaySpotifyPlaylistCallback {
    void onPlaySuccess(SpotifyError response, String s);

    void onPlaylistError(Throwable e);

    void onPlaylistFailed(Throwable e);
}

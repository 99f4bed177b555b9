/*
 * Receives a single-playlist lookup outcome: the parsed playlist on success, or the failure
 * throwable.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;

public interface ShowSpotifyPlaylistDetailsCallback {
    void onPlaylistDetailSuccess(SpotifyPlaylist response);

    void onPlaylistDetailFailed(Throwable e);
}

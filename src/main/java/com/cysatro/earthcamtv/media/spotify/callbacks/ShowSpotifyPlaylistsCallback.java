/*
 * Receives the outcome of a playlists request; unlike the other hooks, its success method returns
 * the list of playlists to the caller.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyAllPlaylists;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;

import java.util.ArrayList;

public interface ShowSpotifyPlaylistsCallback {
    void onShowPlaylistFailed(Throwable e);

    ArrayList<SpotifyPlaylist> onPlaylistsSuccess(SpotifyAllPlaylists response);
}

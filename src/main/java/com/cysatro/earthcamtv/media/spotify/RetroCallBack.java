/*
 * Callback contract for Spotify requests: onSuccess is overloaded by result type (currently
 * playing response, boolean, all playlists), onFailed receives the error, and the playlists
 * overload hands a list back to whoever invokes it.
 */
package com.cysatro.earthcamtv.media.spotify;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyAllPlaylists;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyCurrentlyPlayingResponse;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;

import java.util.ArrayList;

public interface RetroCallBack {

    void onSuccess(SpotifyCurrentlyPlayingResponse resource);

    void onFailed(Throwable t);

    void onSuccess(Boolean success);

    ArrayList<SpotifyPlaylist> onSuccess(SpotifyAllPlaylists playlists);

}

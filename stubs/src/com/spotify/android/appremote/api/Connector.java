// Stand-in for the Spotify App Remote's Connector (the Spotify app and its remote SDK are not
// rebuilt): the listener told how a connection attempt ended.
package com.spotify.android.appremote.api;

public interface Connector {
    interface ConnectionListener {
        void onConnected(SpotifyAppRemote spotifyAppRemote);

        void onFailure(Throwable throwable);
    }
}

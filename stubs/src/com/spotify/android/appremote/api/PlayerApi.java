// Stand-in for the Spotify App Remote's PlayerApi (the Spotify app and its remote SDK are not
// rebuilt): the player calls a connected remote offers.
package com.spotify.android.appremote.api;

public interface PlayerApi {
    /** Starts playing the Spotify item with this URI. */
    void play(String uri);
}

/*
 * Gson model of the player-state response: device, repeat and shuffle state, playback context,
 * current item, a timestamp and progress in milliseconds.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.cysatro.earthcamtv.media.spotify.SpotifyDevice;
import com.google.gson.annotations.SerializedName;

public class SpotifyCurrentlyPlayingResponse {

    public SpotifyDevice device;
    @SerializedName("repeat_state")
    public String repeatState;
    @SerializedName("context")
    public SpotifyContext spotifyContext;
    @SerializedName("shuffle_state")
    public boolean shuffleState;
    public long timestamp;
    @SerializedName("item")
    public SpotifyItem spotifyItem;
    @SerializedName("progress_ms")
    public long progressInMilliSeconds;
}

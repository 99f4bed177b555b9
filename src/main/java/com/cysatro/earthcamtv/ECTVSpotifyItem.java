/*
 * Holds the Spotify playlist id; with Gson's default naming, the field name is its JSON key.
 */
package com.cysatro.earthcamtv;

public class ECTVSpotifyItem {
    public String playlistid;
}

/*
 * Gson model for a playlist's tracks object: an href and a list of Track entries.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import java.util.ArrayList;

public class TracksObject {
    public String href;
    /*
    "tracks": {
        "href" : "https://api.spotify.com/v1/users/{user_id}/playlists/{playlist_id}/tracks",
                "total"

     */

    public ArrayList<Track> tracks;
}

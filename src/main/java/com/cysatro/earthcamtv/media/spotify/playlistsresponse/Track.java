package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

/**
 * One playlist entry. The sample time is an ISO 8601 UTC string.
 */
public class Track {
    /*
    "tracks" : [{
        "added_at" : "2014-06-14T12:40:51Z",
                "added_by" : {...},
        "is_local" : false,
                "track"
    */

    public String addedAt;

}

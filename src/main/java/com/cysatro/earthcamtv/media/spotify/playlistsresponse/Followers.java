/*
 * Gson model for a followers object: an href string and an int total count.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

public class Followers {
    /*
        "followers" : {
        "href" : null,
                "total" : 70538
      },

     */
    public String href;
    public int total;
}

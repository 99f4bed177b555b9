package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Playlist owner. href, id, type and uri map to JSON keys of the same name.
 */
public class Owner {
    /*
    "display_name" : "Moods",
        "external_urls" : {
          "spotify" : "https://open.spotify.com/user/spotifymoods"
        },
        "href" : "https://api.spotify.com/v1/users/spotifymoods",
        "id" : "spotifymoods",
        "type" : "user",
        "uri" : "spotify:user:spotifymoods"
        },

     */

    @SerializedName("display_name")
    public String displayName;


    /**
     * Only the spotify link inside external_urls is read.
     */
    @SerializedName("external_urls")
    public ExternalUrls externalUrls;

    public String href;
    public String id;
    public String type;
    public String uri;
}

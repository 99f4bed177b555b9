/*
 * Gson model for an external-URLs object; its single field maps the JSON key "spotify".
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

public class ExternalUrls {
    /*
    "external_urls" : {
        "spotify" : "https://open.spotify.com/track/6uMCxa8W7JSp8HNUwEFaQY"
      },

     */
    @SerializedName("spotify")
    public String spotify;
}

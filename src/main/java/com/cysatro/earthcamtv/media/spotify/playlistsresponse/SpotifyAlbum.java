package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Album nested in a track. Only album_type, name, artists and images are mapped. id, release_date,
 * total_tracks and available_markets are ignored.
 */
public class SpotifyAlbum {
    /*
"album" : {
              "album_type" : "SINGLE",
              "name" : "Where The Wild Things Are",
              "id" : "6uMCxa8W7JSp8HNUwEFaQY",
              "type" : "album",
              "release_date" : "2009-10-27",
              "available_markets" : [ "AT", "BE", "BG", "CA", "CH", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IT", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "SE", "SK", "US" ],
              "artists" : [ {
                "name" : "Alicia Keys",
                "external_urls" : {
                  "spotify" : "https://open.spotify.com/artist/5XAmO4fTTPuSFOMJMA4ylf"
                },
                "type" : "artist",
                "uri" : "spotify:artist:5XAmO4fTTPuSFOMJMA4ylf",
                "id" : "5XAmO4fTTPuSFOMJMA4ylf",
                "href" : "https://api.spotify.com/v1/artists/5XAmO4fTTPuSFOMJMA4ylf"
              } ],
              "total_tracks" : 1,
              "images" : [ ]
            },

     */

    @SerializedName("album_type")
    public String albumType;
    public String name;
    public ArrayList<SpotifyArtist> artists;
    /**
     * May be an empty list, as in the sample.
     */
    public ArrayList<PlaylistImage> images;
}

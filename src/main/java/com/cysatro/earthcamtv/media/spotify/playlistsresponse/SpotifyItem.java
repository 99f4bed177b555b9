package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Track inside a now-playing response. Only album, name and track_number are mapped. Gson skips
 * every other key in the sample, such as duration_ms, id, popularity and external_urls.
 */
public class SpotifyItem {
    /*
    "item" : {
            "duration_ms" : 29458,
              "artists" : [ {
                "external_urls" : {
                  "spotify" : "https://open.spotify.com/artist/5XAmO4fTTPuSFOMJMA4ylf"
                },
                "href" : "https://api.spotify.com/v1/artists/5XAmO4fTTPuSFOMJMA4ylf",
                "id" : "5XAmO4fTTPuSFOMJMA4ylf",
                "name" : "Alicia Keys",
                "type" : "artist",
                "uri" : "spotify:artist:5XAmO4fTTPuSFOMJMA4ylf"
              } ],
              "album" : {
                "album_type" : "SINGLE",
                "available_markets" : [ "AT", "BE", "BG", "CA", "CH", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IT", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "SE", "SK", "US" ],
                "external_urls" : {
                  "spotify" : "https://open.spotify.com/album/6uMCxa8W7JSp8HNUwEFaQY"
                },
                "href" : "https://api.spotify.com/v1/albums/6uMCxa8W7JSp8HNUwEFaQY",
                "id" : "6uMCxa8W7JSp8HNUwEFaQY",
                "images" : [ ],
                "name" : "Where The Wild Things Are",
                "release_date" : "2009-10-27",
                "release_date_precision" : "day",
                "total_tracks" : 1,
                "type" : "album",
                "uri" : "spotify:album:6uMCxa8W7JSp8HNUwEFaQY"
              },
              "disc_number" : 1,
              "external_ids" : {
                "isrc" : "USSM10902580"
              },
              "external_urls" : {
                "spotify" : "https://open.spotify.com/track/6uMCxa8W7JSp8HNUwEFaQY"
              },
              "href" : "https://api.spotify.com/v1/tracks/6uMCxa8W7JSp8HNUwEFaQY",
              "id" : "6uMCxa8W7JSp8HNUwEFaQY",
              "name" : "Where The Wild Things Are",
              "popularity" : 46,
              "preview_url" : "https://p.scdn.co/mp3-preview/4e795fbbe677692be4b79b52a0e7aae60c60b17f",
              "track_number" : 1,
              "type" : "track",
              "uri" : "spotify:track:6uMCxa8W7JSp8HNUwEFaQY",
              "explicit" : false
            },

     */
    public SpotifyAlbum album;
    /**
     * Track title. In the sample it equals the album name, because the album is a single holding
     * one track.
     */
    public String name;

    /**
     * Reads the JSON key track_number, which is 1 in the sample.
     */
    @SerializedName("track_number")
    public int trackNumber;

}

package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

/**
 * Artist entry. external_urls and uri are not mapped, so Gson skips them.
 */
public class SpotifyArtist {
    /*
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

     */
    public String href;
    public String id;
    public String name;
    public String type;
}

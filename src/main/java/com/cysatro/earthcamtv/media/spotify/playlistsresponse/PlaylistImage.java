package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

/**
 * A JSON null height or width leaves these int fields at 0.
 */
public class PlaylistImage {
    /*
        "images" : [ {
        "height" : null,
                "url" : "https://i.scdn.co/image/ab67616d00001e02f0718a4c65bf47c825b05128",
                "width" : null
      }],

     */
    public int height;
    public String url;
    public int width;
}

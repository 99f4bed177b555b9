package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

public class SpotifyContext {
    /*
    "context": {
    "external_urls": {
      "spotify": "https://open.spotify.com/playlist/4vljHgHQr9bmOCrHBTGQGy"
    },
    "href": "https://api.spotify.com/v1/playlists/4vljHgHQr9bmOCrHBTGQGy",
    "type": "playlist",
    "uri": "spotify:playlist:4vljHgHQr9bmOCrHBTGQGy"
  },

     */
    public String href;
    public String type;
    /**
     * Has the form spotify:<type>:<id>, so type playlist gives spotify:playlist:<id>.
     */
    public String uri;
}

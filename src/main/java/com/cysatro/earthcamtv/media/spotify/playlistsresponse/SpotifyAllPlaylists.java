package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a user's playlists. Only href and items are mapped, so limit, offset, next and total
 * are dropped. The sample's total is 30 while one page holds 20.
 */
public class SpotifyAllPlaylists {
    /*
{
  "href": "https://api.spotify.com/v1/me/playlists?offset=0&limit=20",
  "items": [
    {
      "collaborative": false,
      "description": "Chill playlist",
      "external_urls": {
        "spotify": "http://open.spotify.com/user/spotify/playlists/59ZbFPES4DQwEjBpWHzrtC"
      },
      "href": "https://api.spotify.com/v1/users/spotify/playlists/59ZbFPES4DQwEjBpWHzrtC",
      "id": "59ZbFPES4DQwEjBpWHzrtC",
      "images": [
        {
          "height": null,
          "url": "https://pl.scdn.co/images/pl/default/4696d34679b03b79034b93892411d72539303b62",
          "width": null
        }
      ],
      "name": "Autumn Acoustic",
      "owner": {
        "display_name": "Spotify",
        "external_urls": {
          "spotify": "http://open.spotify.com/user/spotify"
        },
        "href": "https://api.spotify.com/v1/users/spotify",
        "id": "spotify",
        "type": "user",
        "uri": "spotify:user:spotify"
      },
      "public": true,
      "snapshot_id": "xxx",
      "tracks": {
        "href": "https://api.spotify.com/v1/users/spotify/playlists/59ZbFPES4DQwEjBpWHzrtC/tracks",
        "total": 85
      }
    }
  ],
  "limit": 20,
  "next": "https://api.spotify.com/v1/me/playlists?offset=20&limit=20",
  "offset": 0,
  "previous": null,
  "total": 30
}

     */
    public String href;

    /**
     * Reads the JSON key items, and stays null if that key is absent.
     */
    @SerializedName("items")
    public ArrayList<SpotifyPlaylist> playlists;
}

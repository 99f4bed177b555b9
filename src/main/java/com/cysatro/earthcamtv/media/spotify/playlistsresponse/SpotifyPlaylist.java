/*
 * Gson model of one playlist as returned by the single-playlist and playlists endpoints.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SpotifyPlaylist {

    public boolean collaborative;
    public String description;

    @SerializedName("external_urls")
    public ExternalUrls externalUrls;
    public Followers followers;
    public String href;
    public String id;
    public ArrayList<PlaylistImage> images;
    public String name;
    public Owner owner;

    @SerializedName(value = "public")
    public boolean pub;

    @SerializedName("snapshot_id")
    public String snapshotId;
    public String uri;

    @SerializedName("primary_color")
    public String primaryColor;

    /**
     * Returns just the name, so a view that renders items through toString, such as an
     * ArrayAdapter, shows the playlist name, or null if the name is missing.
     */
    @Override
    public String toString() {
        return name;
    }
}

/*
 * Gson target for the data object of a playlist response: it holds the main item list plus
 * featured and trending sections, each carrying its own item list, all read back through plain
 * getters.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the data tag in an CysaTro API response.
 */
public class DataResponse {
    /**
     * Left null when the JSON lacks this key, since Gson keeps a field's default when nothing
     * matches it.
     */
    @SerializedName("playlist_items")
    List<ECTVItem> ectvItems;

    @SerializedName("playlist_featured")
    PlaylistFeaturedResponse playlistFeaturedResponse;

    @SerializedName("playlist_trending")
    PlaylistTrendingResponse playlistTrendingResponse;

    public List<ECTVItem> getEctvItems() {
        return ectvItems;
    }

    public PlaylistFeaturedResponse getPlaylistFeaturedResponse() {
        return playlistFeaturedResponse;
    }

    public PlaylistTrendingResponse getPlaylistTrendingResponse() {
        return playlistTrendingResponse;
    }
}

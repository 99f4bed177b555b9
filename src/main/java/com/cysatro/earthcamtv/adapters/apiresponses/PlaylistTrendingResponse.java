package com.cysatro.earthcamtv.adapters.apiresponses;

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents the playlist_trending tag in the JSON response from the API.
 */
public class PlaylistTrendingResponse{
    /**
     * Same key as the top-level list, but read from inside the playlist_trending tag.
     */
    @SerializedName("playlist_items")
    List<ECTVItem> ectvItems;

    public List<ECTVItem> getEctvItems() {
        return ectvItems;
    }
}

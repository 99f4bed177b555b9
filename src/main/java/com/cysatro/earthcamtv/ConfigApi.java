/*
 * Settings from the "api" block of the config response, filled by Gson through the @SerializedName
 * keys.
 */
package com.cysatro.earthcamtv;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigApi {
    @SerializedName("domain")
    public String domain;

    @SerializedName("device_platform")
    public String devicePlatform;
    @SerializedName("item_duration")
    public ArrayList<Integer> itemDurations;

    @SerializedName("item_duration_default")
    public int itemDurationDefault;
    @SerializedName("data_refresh_rate")
    public int dataRefreshRate;

    /**
     * Boxed so it stays null when the key is missing, while the int fields fall back to 0.
     */
    @SerializedName("timestamp")
    public Long timestamp;

    @SerializedName("item_preview")
    public int itemPreview;

    @SerializedName("watchlist_refresh_rate")
    public int watchlistRefreshRate;
}

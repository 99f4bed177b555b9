/*
 * The "data" block of the config response, mapping radio stations, FAQ text, API settings, intro
 * movie, Spotify item and notification platforms from their JSON keys.
 */
package com.cysatro.earthcamtv;

import com.cysatro.earthcamtv.notification.NotificationPlatforms;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigData {
    @SerializedName("radio")
    public ArrayList<RadioStation> radioStationList;

    @SerializedName("faq")
    public String faq;

    @SerializedName("api")
    public ConfigApi configApi;

    /**
     * Read from the intromovie key.
     */
    @SerializedName("intromovie")
    public String splashScreen;

    @SerializedName("spotify")
    public ECTVSpotifyItem ectvSpotifyItem;

    @SerializedName("notifications")
    public NotificationPlatforms notificationPlatforms;
}

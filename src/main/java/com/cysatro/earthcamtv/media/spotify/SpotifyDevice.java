/*
 * Gson model of one Spotify device; @SerializedName maps the snake_case keys is_active,
 * is_private_session, is_restricted and volume_percent onto camelCase fields, while id, name and
 * type match by field name.
 */
package com.cysatro.earthcamtv.media.spotify;

import com.google.gson.annotations.SerializedName;

public class SpotifyDevice {
    //devices are avaliable for spotify playback
    public String id;
    @SerializedName("is_active")
    public boolean isActive;
    @SerializedName("is_private_session")
    public boolean isPrivateSession;
    @SerializedName("is_restricted")
    public boolean isRestricted;
    public String name;
    @SerializedName("volume_percent")
    public int volumePercent;
    public String type;
}

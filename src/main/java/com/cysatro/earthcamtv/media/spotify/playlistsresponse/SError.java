/*
 * Gson model for the inner error object: message text, integer status and reason string.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.google.gson.annotations.SerializedName;

public class SError {
    @SerializedName("message")
    public String message;

    @SerializedName("status")
    public int status;

    public String reason;
}

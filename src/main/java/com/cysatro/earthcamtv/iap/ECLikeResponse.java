/*
 * Gson model of a like reply: the status and the "Liked" value, stored in msg.
 */
package com.cysatro.earthcamtv.iap;

import com.google.gson.annotations.SerializedName;

public class ECLikeResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("Liked")
    public String msg;
}

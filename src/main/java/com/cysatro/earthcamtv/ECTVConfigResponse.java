/*
 * Top-level body of getConfig: status and msg strings plus the ConfigData under data.
 */
package com.cysatro.earthcamtv;

import com.google.gson.annotations.SerializedName;

public class ECTVConfigResponse {
    @SerializedName("data")
    public ConfigData data;

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

}

package com.cysatro.earthcamtv.faq;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the terms of service and privacy policy calls: the text itself is the "data" string.
 */
public class TOSResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public String data;
}

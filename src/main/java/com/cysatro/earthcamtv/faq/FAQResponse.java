/*
 * Gson model for an FAQ reply: status and msg strings plus the FAQData payload read from "data".
 */
package com.cysatro.earthcamtv.faq;

import com.google.gson.annotations.SerializedName;

public class FAQResponse {

    @SerializedName("status")
    public String status;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public FAQData data;
}

package com.cysatro.earthcamtv.adapters.apiresponses;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the CysaTro playlist API response. There is no ectvItems object in the JSON response
 * so we store the list of ECTVItems inside of a DataResponse object.
 **/
public class ECPlayerResponse {
    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String message;

    /**
     * Every playlist list sits under this object; it is null when the data tag is absent, so check
     * it before reading items.
     */
    @SerializedName("data")
    private DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

}

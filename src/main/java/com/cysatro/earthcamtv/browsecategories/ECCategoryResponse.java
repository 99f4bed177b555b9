/*
 * Gson-mapped top-level reply holding a status, a message and a data payload.
 */
package com.cysatro.earthcamtv.browsecategories;

import com.google.gson.annotations.SerializedName;

public class ECCategoryResponse {

    @SerializedName("status")
    private String status;
    @SerializedName("msg")
    private String message;

    @SerializedName("data")
    private DataWithCategories data;

    /**
     * Returns the data field, which is null if the JSON has no data key.
     */
    public DataWithCategories getCategoryData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}

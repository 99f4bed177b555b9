/*
 * Adds the camera list and its count to the shared DataResponse fields when Gson parses a category
 * payload.
 */
package com.cysatro.earthcamtv.browsecategories;

import com.cysatro.earthcamtv.adapters.apiresponses.DataResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataCategoryResponse extends DataResponse {

    @SerializedName("cam_items")
    ArrayList<CamItem> camItems;

    /**
     * Parsed separately from cam_items, defaults to 0 when absent, and is never checked against
     * the list's size.
     */
    @SerializedName("cam_count")
    private int camCount;

    public int getCamCount() {
        return camCount;
    }

    public ArrayList<CamItem> getCamItems() {
        return camItems;
    }

}

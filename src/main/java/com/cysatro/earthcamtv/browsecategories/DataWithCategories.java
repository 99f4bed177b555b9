package com.cysatro.earthcamtv.browsecategories;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The data tag of a categories response. The categories call fills categories, the cameras call
 * fills cam_items, and the new-cameras call fills one sub-response per source (ECN, MyCysaTro,
 * YouTube).
 */
public class DataWithCategories {

    @SerializedName("categories")
    private Category[] categories;

    @SerializedName("cam_items")
    private ArrayList<CamItem> camItems;

    @SerializedName("ecn")
    public DataCategoryResponse ecnResponse;

    @SerializedName("myec")
    public DataCategoryResponse myEcResponse;

    @SerializedName("youtube")
    public DataCategoryResponse youTubeResponse;

    public Category[] getCategories() {
        return categories;
    }

    public ArrayList<CamItem> getCamItems() {
        return camItems;
    }
}

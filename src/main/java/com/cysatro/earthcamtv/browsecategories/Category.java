package com.cysatro.earthcamtv.browsecategories;

import com.google.gson.annotations.SerializedName;

/*
Model class to parse a category from the EC API response, so the app has access to the values
 */

public class Category {

    /**
     * The short and full names come from separate keys, and either may be null.
     */
    @SerializedName("item_name")
    private String itemName;

    @SerializedName("item_name_full")
    private String itemNameFull;

    /**
     * Has no SerializedName, so under Gson's default naming it binds to the JSON key "thumb".
     * Renaming the field breaks parsing.
     */
    private String thumb;

    public String getItemName() {
        return itemName;
    }

    public String getItemNameFull() {
        return itemNameFull;
    }

    public String getThumb() {
        return thumb;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNameFull(String itemNameFull) {
        this.itemNameFull = itemNameFull;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}

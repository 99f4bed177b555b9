package com.cysatro.earthcamtv.browsecategories;

import androidx.leanback.widget.HeaderItem;

public class CategoryHeaderItem extends HeaderItem {

    /**
     * Public and non-final, so it can change after construction; getItemType returns the current
     * value.
     */
    public String itemType;

    /**
     * Header item that also carries the type of the items in its row.
     *
     * @param id       The id for this HeaderItem.
     * @param name     The String header to display for ListRow.
     * @param itemType The type of the items in the row.
     */
    public CategoryHeaderItem(long id, String name, String itemType) {
        super(id, name);
        this.itemType = itemType;
    }

    public String getItemType() {
        return itemType;
    }
}

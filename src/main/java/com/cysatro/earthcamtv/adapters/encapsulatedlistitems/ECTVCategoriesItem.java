/*
 * Title-only playlist item with a resource id; getTitle returns the subclass's own title field,
 * not the parent's.
 */
package com.cysatro.earthcamtv.adapters.encapsulatedlistitems;

public class ECTVCategoriesItem extends ECTVItem {
    private int resourceId;
    private String title;

    public ECTVCategoriesItem(String title){
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String getTitle() {
        return title;
    }
}

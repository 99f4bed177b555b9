/*
 * Title-only playlist item whose getTitle returns its own field, not the parent's title.
 */
package com.cysatro.earthcamtv.adapters.encapsulatedlistitems;

public class ECTVAllAccessItem extends ECTVItem {
    private String title;

    public ECTVAllAccessItem(String title){
        this.title = title;
    }

    @Override
    public String getTitle(){
        return title;
    }

}

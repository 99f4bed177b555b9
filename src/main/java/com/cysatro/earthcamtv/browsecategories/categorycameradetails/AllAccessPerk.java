package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.graphics.drawable.Drawable;

/**
 * One perk of the All Access pass, shown as a card: its title and picture.
 */
public class AllAccessPerk {
    private final String title;
    private final Drawable drawable;

    public AllAccessPerk(String title, Drawable drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}

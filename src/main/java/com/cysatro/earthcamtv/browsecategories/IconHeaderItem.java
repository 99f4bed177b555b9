package com.cysatro.earthcamtv.browsecategories;

import androidx.leanback.widget.HeaderItem;

/**
 * Header of a main browse row, shown with an icon beside its name.
 */
public class IconHeaderItem extends HeaderItem {

    public static final int ICON_NONE = -1;

    private final int mIconResId;

    /**
     * @param id        The id for this HeaderItem.
     * @param name      The String header to display for ListRow.
     * @param iconResId The drawable shown beside the name, or ICON_NONE.
     */
    public IconHeaderItem(long id, String name, int iconResId) {
        super(id, name);
        mIconResId = iconResId;
    }

    public IconHeaderItem(long id, String name) {
        this(id, name, ICON_NONE);
    }

    public int getIconResId() {
        return mIconResId;
    }
}

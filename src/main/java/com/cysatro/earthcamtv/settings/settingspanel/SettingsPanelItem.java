/*
 * Describes one row of a settings panel: title, description, icon, flags, an id, a widget kind
 * given by the int constants below, and optional child rows. Items are built either through the
 * nested Builder, whose values the Builder-taking constructor copies field by field, or through
 * the three-argument constructor. Afterwards most fields can be changed with setters, but widget
 * and the sub-item list cannot.
 */
package com.cysatro.earthcamtv.settings.settingspanel;

import android.graphics.drawable.Drawable;

import java.util.List;

public class SettingsPanelItem {
    /**
     * Meant to hold one of NOWIDGET to SEEKBAR (0 to 6), but nothing checks the range. An item
     * built without setWidget gets 0, which is NOWIDGET.
     */
    private int widget;
    private String title;
    private String description;
    private Drawable drawable;
    private boolean clickable;
    private List<SettingsPanelItem> listOfSubItems;
    private boolean enabled;
    /**
     * Neither the Builder nor either constructor sets this, so it stays 0 until setWatchlistId is
     * called.
     */
    private int watchlistId;
    private int id;
    public static final int NOWIDGET = 0;
    public static final int CHECKBOX = 1;
    public static final int RADIOBUTTON = 2;
    public static final int SWITCH = 3;
    public static final int EDITTEXT = 4;
    public static final int SPINNER = 5;
    public static final int SEEKBAR = 6;

    public static class Builder {
        private int widget;
        private String title;
        private String description;
        private Drawable drawable;
        private boolean clickable;
        private List<SettingsPanelItem> listOfSubItems;
        /**
         * Defaults to false, so a built item is disabled unless setEnabled(true) is called. In the
         * same way, clickable defaults to false, the texts, icon and sub-items to null, and widget
         * and id to 0.
         */
        private boolean enabled;
        private int id;

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        public SettingsPanelItem build() {
            return new SettingsPanelItem(this);
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /**
         * Stores the caller's list reference, so later changes to that list show up in the built
         * item.
         */
        public Builder setSubSettingsItems(List<SettingsPanelItem> listOfSubItems) {
            this.listOfSubItems = listOfSubItems;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDrawableIcon(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWidget(int widget) {
            this.widget = widget;
            return this;
        }
    }

    /**
     * Copies every Builder field. The same Builder can be reused to build more items, and all of
     * those items then share its sub-item list.
     */
    public SettingsPanelItem(Builder builder) {
        this.widget = builder.widget;
        this.title = builder.title;
        this.description = builder.description;
        this.drawable = builder.drawable;
        this.clickable = builder.clickable;
        this.listOfSubItems = builder.listOfSubItems;
        this.enabled = builder.enabled;
        this.id = builder.id;
    }

    /**
     * Sets only the texts and the widget. Clickable and enabled stay false, the icon and sub-items
     * stay null, and id and watchlistId stay 0.
     */
    public SettingsPanelItem(String title, String description, int widget) {
        this.title = title;
        this.description = description;
        this.widget = widget;
    }

    public boolean getClickable() {
        return this.clickable;
    }

    public String getDescription() {
        return this.description;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the stored list itself, which may be null, so a caller that edits it changes this
     * item.
     */
    public List<SettingsPanelItem> getListOfSubItems() {
        return this.listOfSubItems;
    }

    public String getTitle() {
        return this.title;
    }

    public int getWatchlistId() {
        return this.watchlistId;
    }

    public int getWidget() {
        return this.widget;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWatchlistId(int watchlistId) {
        this.watchlistId = watchlistId;
    }
}

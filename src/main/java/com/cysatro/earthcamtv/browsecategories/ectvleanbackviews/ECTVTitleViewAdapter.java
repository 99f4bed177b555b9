/*
 * An abstract title-bar adapter whose setters and getters default to doing nothing or returning
 * null; subclasses override what their view supports and must supply the search and notification
 * views. Visibility flags are bits that can be combined, and Provider lets a view hand its adapter
 * to a fragment.
 */
package com.cysatro.earthcamtv.browsecategories.ectvleanbackviews;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleViewAdapter;

public abstract class ECTVTitleViewAdapter extends TitleViewAdapter {
    public static final int BRANDING_VIEW_VISIBLE = 2;
    public static final int SEARCH_VIEW_VISIBLE = 4;
    /**
     * Equals BRANDING_VIEW_VISIBLE | SEARCH_VIEW_VISIBLE (2 | 4 = 6).
     */
    public static final int FULL_VIEW_VISIBLE = 6;

    public ECTVTitleViewAdapter() {
    }

    public void setAnimationEnabled(boolean enable) {
    }

    public SearchOrbView.Colors getSearchAffordanceColors() {
        return null;
    }

    /**
     * The default attaches a plain click listener to the search view and ignores the call when
     * that view is null; subclasses may instead route it to an orb listener.
     */
    public void setOnSearchClickedListener(View.OnClickListener listener) {
        View searchAffordance = this.getSearchAffordanceView();
        if (searchAffordance != null) {
            searchAffordance.setOnClickListener(listener);
        }

    }

    public void setOnNotificationClickedListener(View.OnClickListener listener) {
        View notificationAffordance = this.getNotificationView();
        if (notificationAffordance != null) {
            notificationAffordance.setOnClickListener(listener);
        }

    }

    public void setSearchAffordanceColors(SearchOrbView.Colors colors) {
    }

    public abstract View getSearchAffordanceView();

    public abstract View getNotificationView();

    public void setTitle(CharSequence titleText) {
    }

    public CharSequence getTitle() {
        return null;
    }

    public void setBadgeDrawable(Drawable drawable) {
    }

    public Drawable getBadgeDrawable() {
        return null;
    }

    public void updateComponentsVisibility(int flags) {
    }

    public interface Provider {
        ECTVTitleViewAdapter getTitleViewAdapter();
    }
}

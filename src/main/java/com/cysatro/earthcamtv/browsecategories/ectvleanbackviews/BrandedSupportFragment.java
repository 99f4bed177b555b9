/*
 * A leanback-style browse fragment that owns a title bar (title text, badge, search orb and
 * notification orb) above its content. installTitleView inflates the bar into the container and
 * hands the inner title group to setTitleView, which gets the view's ECTVTitleViewAdapter and
 * pushes every value stored so far into it. Setters save their value in a field and forward it to
 * the adapter only while one exists, so values set before the views are made are applied later. A
 * TitleHelper on the fragment's root view animates the bar in and out, and the shown state
 * survives restarts through the saved-state bundle.
 */
package com.cysatro.earthcamtv.browsecategories.ectvleanbackviews;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleHelper;

import com.cysatro.earthcamtv.R;

public class BrandedSupportFragment extends Fragment {
    private static final String TITLE_SHOW = "titleShow";
    private Drawable mBadgeDrawable;
    private CharSequence mTitle;
    /**
     * Colors the caller set for the search orb; only meaningful once mSearchAffordanceColorSet is
     * true, so a null or default value is never mistaken for "not set".
     */
    private SearchOrbView.Colors mSearchAffordanceColors;
    private boolean mSearchAffordanceColorSet;
    /**
     * Listeners are kept here as well as on the adapter so setTitleView can reattach them to a
     * newly created title view.
     */
    private View.OnClickListener mExternalOnSearchClickedListener;
    private View.OnClickListener mExternalOnNotificationClickedListener;
    private ECTVTitleViewAdapter mTitleViewAdapter;
    /**
     * Starts true so a fresh fragment shows its title; onViewCreated replaces it from the saved
     * bundle when one exists.
     */
    private boolean mShowingTitle = true;
    private TitleHelper mTitleHelper;
    private View mTitleView;

    public BrandedSupportFragment() {
    }

    public Drawable getBadgeDrawable() {
        return this.mBadgeDrawable;
    }

    public int getSearchAffordanceColor() {
        return this.getSearchAffordanceColors().color;
    }

    /**
     * Colors the caller set take priority; otherwise the orb's current colors are read from the
     * adapter, which exists only between setTitleView and onDestroyView, so calling this outside
     * that window without having set colors throws.
     */
    public SearchOrbView.Colors getSearchAffordanceColors() {
        if (this.mSearchAffordanceColorSet) {
            return this.mSearchAffordanceColors;
        } else if (this.mTitleViewAdapter == null) {
            throw new IllegalStateException("Fragment views not yet created");
        } else {
            return this.mTitleViewAdapter.getSearchAffordanceColors();
        }
    }

    public CharSequence getTitle() {
        return this.mTitle;
    }

    TitleHelper getTitleHelper() {
        return this.mTitleHelper;
    }

    public View getTitleView() {
        return this.mTitleView;
    }

    public ECTVTitleViewAdapter getTitleViewAdapter() {
        return this.mTitleViewAdapter;
    }

    /**
     * Expected to run while the content view is being built: the inflated layout is attached to
     * the container, and the view with id browse_title_group inside it becomes the title view,
     * which must implement ECTVTitleViewAdapter.Provider or setTitleView's cast fails. A null
     * layout leaves the fragment with no title bar.
     */
    public void installTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View titleLayoutRoot = this.onInflateTitleView(inflater, container, savedInstanceState);
        if (titleLayoutRoot != null) {
            container.addView(titleLayoutRoot);
            View titleView = titleLayoutRoot.findViewById(R.id.browse_title_group);
            this.setTitleView(titleView);
        } else {
            this.setTitleView(null);
        }
    }

    public final boolean isShowingTitle() {
        return this.mShowingTitle;
    }

    /**
     * Only view references are dropped; title, badge, colors and listeners stay in their fields so
     * the next setTitleView can apply them again.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.mTitleHelper = null;
        this.mTitleView = null;
        this.mTitleViewAdapter = null;
    }

    /**
     * The layout comes from the theme attribute browseTitleViewLayout when the theme defines it,
     * else from lb_browse_title. It is inflated without attaching, because installTitleView adds
     * it to the container itself.
     */
    public View onInflateTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        TypedValue typedValue = new TypedValue();
        int layoutResourceId;
        if (parent.getContext().getTheme().resolveAttribute(R.attr.browseTitleViewLayout, typedValue, true)) {
            layoutResourceId = typedValue.resourceId;
        } else {
            layoutResourceId = R.layout.lb_browse_title;
        }

        return inflater.inflate(layoutResourceId, parent, false);
    }

    /**
     * Animation is switched off before the fragment pauses and back on in onResume, so the orbs do
     * not animate while the fragment is not in the foreground.
     */
    public void onPause() {
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.setAnimationEnabled(false);
        }

        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.setAnimationEnabled(true);
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("titleShow", this.mShowingTitle);
    }

    public void onStart() {
        super.onStart();
        if (this.mTitleViewAdapter != null) {
            this.showTitle(this.mShowingTitle);
            this.mTitleViewAdapter.setAnimationEnabled(true);
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored bundle overrides the default so a hidden title stays hidden after recreation.
        if (savedInstanceState != null) {
            this.mShowingTitle = savedInstanceState.getBoolean("titleShow");
        }

        // The TitleHelper needs the fragment's root as a ViewGroup; installTitleView runs before
        // the root exists, so setTitleView cannot create the helper then and it is built here
        // instead.
        if (this.mTitleView != null && view instanceof ViewGroup) {
            this.mTitleHelper = new TitleHelper((ViewGroup)view, this.mTitleView);
            this.mTitleHelper.showTitle(this.mShowingTitle);
        }

    }

    public void setBadgeDrawable(Drawable drawable) {
        // Passing the same drawable instance again does nothing; a different one, including null,
        // is stored and forwarded.
        if (this.mBadgeDrawable != drawable) {
            this.mBadgeDrawable = drawable;
            if (this.mTitleViewAdapter != null) {
                this.mTitleViewAdapter.setBadgeDrawable(drawable);
            }
        }

    }

    public void setOnNotificationClickListener(View.OnClickListener clickListener) {
        this.mExternalOnNotificationClickedListener = clickListener;
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.setOnNotificationClickedListener(clickListener);
        }

    }

    public void setOnSearchClickedListener(View.OnClickListener clickListener) {
        this.mExternalOnSearchClickedListener = clickListener;
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.setOnSearchClickedListener(clickListener);
        }

    }

    public void setSearchAffordanceColor(int color) {
        this.setSearchAffordanceColors(new SearchOrbView.Colors(color));
    }

    /**
     * Marks the colors as set, which makes getSearchAffordanceColors return them and makes
     * setTitleView reapply them to later title views.
     */
    public void setSearchAffordanceColors(SearchOrbView.Colors colors) {
        this.mSearchAffordanceColors = colors;
        this.mSearchAffordanceColorSet = true;
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.setSearchAffordanceColors(this.mSearchAffordanceColors);
        }

    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.setTitle(title);
        }

    }

    /**
     * Passing null detaches the bar and drops the adapter and helper. Otherwise the view is cast
     * to ECTVTitleViewAdapter.Provider and its adapter receives the stored title, badge, colors
     * and listeners.
     */
    public void setTitleView(View titleView) {
        this.mTitleView = titleView;
        if (this.mTitleView == null) {
            this.mTitleViewAdapter = null;
            this.mTitleHelper = null;
        } else {
            this.mTitleViewAdapter = ((ECTVTitleViewAdapter.Provider)this.mTitleView).getTitleViewAdapter();
            this.mTitleViewAdapter.setTitle(this.mTitle);
            this.mTitleViewAdapter.setBadgeDrawable(this.mBadgeDrawable);
            if (this.mSearchAffordanceColorSet) {
                this.mTitleViewAdapter.setSearchAffordanceColors(this.mSearchAffordanceColors);
            }

            if (this.mExternalOnSearchClickedListener != null) {
                // Goes through the public setter, which stores the same listener again and
                // forwards it to the new adapter.
                this.setOnSearchClickedListener(this.mExternalOnSearchClickedListener);
            }

            if (this.mExternalOnNotificationClickedListener != null) {
                this.setOnNotificationClickListener(this.mExternalOnNotificationClickedListener);
            }

            // getView() is still null when this runs from installTitleView during view creation;
            // in that case onViewCreated builds the helper.
            if (this.getView() instanceof ViewGroup) {
                this.mTitleHelper = new TitleHelper((ViewGroup)this.getView(), this.mTitleView);
            }
        }

    }

    /**
     * Sets which parts of the bar are visible, then makes sure the bar itself is shown. For
     * example, flags of 2 (BRANDING_VIEW_VISIBLE only) keep the title or badge but leave the
     * search orb invisible.
     */
    public void showTitle(int flags) {
        if (this.mTitleViewAdapter != null) {
            this.mTitleViewAdapter.updateComponentsVisibility(flags);
        }

        this.showTitle(true);
    }

    /**
     * Does nothing when the state is unchanged; the new state is stored even without a helper and
     * is applied when onViewCreated creates one.
     */
    public void showTitle(boolean show) {
        if (show != this.mShowingTitle) {
            this.mShowingTitle = show;
            if (this.mTitleHelper != null) {
                this.mTitleHelper.showTitle(show);
            }
        }

    }

}

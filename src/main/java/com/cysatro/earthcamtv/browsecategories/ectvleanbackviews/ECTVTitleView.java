/*
 * A leanback TitleView that lays out a badge image, title text, a search orb and a notification
 * orb, and exposes them through an ECTVTitleViewAdapter. The adapter instance forwards each call
 * to this view's own methods, which is how the fragment drives it. The badge and title text are
 * exclusive: a non-null badge drawable hides the text. The orbs' visibility depends on the last
 * flags passed to updateComponentsVisibility and on whether a search listener is set, and it is
 * recomputed whenever either changes.
 */
package com.cysatro.earthcamtv.browsecategories.ectvleanbackviews;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.SearchOrbView;
import androidx.leanback.widget.TitleView;

import com.cysatro.earthcamtv.R;

import java.util.ArrayList;

public class ECTVTitleView extends TitleView implements ECTVTitleViewAdapter.Provider {
    private NotificationOrbView notificationView;
    private SearchOrbView mSearchOrbView;
    private TextView mTextView;
    private ImageView mBadgeView;
    /**
     * Starts with both branding and search bits set, so a search orb gets shown as soon as a
     * search listener arrives even if no flags were ever passed.
     */
    private int flags = ECTVTitleViewAdapter.FULL_VIEW_VISIBLE;
    private boolean mHasSearchListener = false;
    /**
     * Kept as one final instance so every caller of getTitleViewAdapter gets the same adapter,
     * bound to this view.
     */
    private final ECTVTitleViewAdapter mTitleViewAdapter = new ECTVTitleViewAdapter() {
        public void setAnimationEnabled(boolean enable) {
            ECTVTitleView.this.enableAnimation(enable);
        }
        public SearchOrbView.Colors getSearchAffordanceColors() {
            return ECTVTitleView.this.getSearchAffordanceColors();
        }

        public void setOnSearchClickedListener(View.OnClickListener listener) {
            ECTVTitleView.this.setOnSearchClickedListener(listener);
        }

        public void setSearchAffordanceColors(SearchOrbView.Colors colors) {
            ECTVTitleView.this.setSearchAffordanceColors(colors);
        }

        public View getSearchAffordanceView() {
            return ECTVTitleView.this.getSearchAffordanceView();
        }

        public void setTitle(CharSequence titleText) {
            ECTVTitleView.this.setTitle(titleText);
        }

        public CharSequence getTitle() {
            return ECTVTitleView.this.getTitle();
        }

        public void setBadgeDrawable(Drawable drawable) {
            ECTVTitleView.this.setBadgeDrawable(drawable);
        }

        public Drawable getBadgeDrawable() {
            return ECTVTitleView.this.getBadgeDrawable();
        }

        public void updateComponentsVisibility(int flags) {
            ECTVTitleView.this.updateComponentsVisibility(flags);
        }

        public View getNotificationView(){
            return ECTVTitleView.this.getNotificationView();
        }
    };

    public ECTVTitleView(Context context) {
        this(context, (AttributeSet)null);
    }

    public ECTVTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.browseTitleViewStyle);
    }

    public ECTVTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setDescendantFocusability(262144);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches lb_title_view's children directly, so the
        // findViewById calls below find them.
        View root = inflater.inflate(R.layout.lb_title_view, this);
        this.mBadgeView = root.findViewById(R.id.title_badge);
        this.mTextView = root.findViewById(R.id.title_text);
        this.mSearchOrbView = root.findViewById(R.id.title_orb);
        this.notificationView = root.findViewById(R.id.notification_orb);
        notificationView.setOrbIcon(context.getDrawable(R.drawable.outline_notifications_24));
        // Left and right focus moves from the bar lead to the search orb and the notification orb
        // respectively.
        this.setNextFocusLeftId(R.id.title_orb);
        this.setNextFocusRightId(R.id.notification_orb);
        // Turning off clipping lets the orbs draw outside the bar's bounds.
        this.setClipToPadding(false);
        this.setClipChildren(false);
    }

    /**
     * The badge wins over the text: with a drawable set the text is GONE, and with none the text
     * shows and the badge is GONE, so the pair takes exactly one slot.
     */
    private void updateBadgeVisibility() {
        if (this.mBadgeView.getDrawable() != null) {
            this.mBadgeView.setVisibility(View.VISIBLE);
            this.mTextView.setVisibility(View.GONE);
        } else {
            this.mBadgeView.setVisibility(View.GONE);
            this.mTextView.setVisibility(View.VISIBLE);
        }

    }

    private void updateNotificationViewVisibility() {
        int visibility = this.mHasSearchListener && (this.flags & ECTVTitleViewAdapter.SEARCH_VIEW_VISIBLE) == ECTVTitleViewAdapter.SEARCH_VIEW_VISIBLE ? View.VISIBLE : View.INVISIBLE;
        this.notificationView.setVisibility(visibility);
    }

    /**
     * The orb is shown only when a listener exists and the SEARCH bit is set. For example, flags 6
     * give 6 & 4 = 4, visible; flags 2 give 2 & 4 = 0, invisible. INVISIBLE rather than GONE keeps
     * the orb's space in the layout.
     */
    private void updateSearchOrbViewVisiblity() {
        int visibility = this.mHasSearchListener && (this.flags & ECTVTitleViewAdapter.SEARCH_VIEW_VISIBLE) == ECTVTitleViewAdapter.SEARCH_VIEW_VISIBLE ? View.VISIBLE : View.INVISIBLE;
        this.mSearchOrbView.setVisibility(visibility);
    }

    public void addFocusables(ArrayList<View> views, int direction) {
        super.addFocusables(views, direction);
    }

    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
    }

    /**
     * Each orb animates its colors only if animation is enabled and that orb currently holds
     * focus, so at most the focused orb animates.
     */
    public void enableAnimation(boolean enable) {
        this.mSearchOrbView.enableOrbColorAnimation(enable && this.mSearchOrbView.hasFocus());
        this.notificationView.enableOrbColorAnimation(enable && this.notificationView.hasFocus());
    }

    public Drawable getBadgeDrawable() {
        return this.mBadgeView.getDrawable();
    }

    public View getNotificationView() {
        return this.notificationView;
    }

    public SearchOrbView.Colors getSearchAffordanceColors() {
        return this.mSearchOrbView.getOrbColors();
    }

    public View getSearchAffordanceView() {
        return this.mSearchOrbView;
    }

    public CharSequence getTitle() {
        return this.mTextView.getText();
    }

    public ECTVTitleViewAdapter getTitleViewAdapter() {
        return this.mTitleViewAdapter;
    }

    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Focus coming up into the bar, or from any direction other than right, lands on the search
     * orb; focus from the right goes to the notification orb. The result tells the framework
     * whether focus was taken.
     */
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (direction == FOCUS_UP) {
            return this.mSearchOrbView.requestFocus();
        }else if (direction == FOCUS_RIGHT) {
            return this.notificationView.requestFocus();
        }
        return this.mSearchOrbView.requestFocus();
    }

    public void setBadgeDrawable(Drawable drawable) {
        this.mBadgeView.setImageDrawable(drawable);
        this.updateBadgeVisibility();
    }

    public void setNotificationColors(SearchOrbView.Colors colors){
        this.notificationView.setOrbColors(colors);
    }

    public void setOnNotificationClickedListener(View.OnClickListener listener){
        this.notificationView.setOnOrbClickedListener(listener);
        this.updateNotificationViewVisibility();
    }

    public void setOnSearchClickedListener(View.OnClickListener listener) {
        // A null listener clears the flag and so hides the search orb on the next visibility
        // update.
        this.mHasSearchListener = listener != null;
        this.mSearchOrbView.setOnOrbClickedListener(listener);
        this.updateSearchOrbViewVisiblity();
    }

    public void setSearchAffordanceColors(SearchOrbView.Colors colors) {
        this.mSearchOrbView.setOrbColors(colors);
    }

    /**
     * Visibility is recomputed because a title change can arrive while the branding slot is hidden
     * or showing the badge.
     */
    public void setTitle(CharSequence titleText) {
        this.mTextView.setText(titleText);
        this.updateBadgeVisibility();
    }

    /**
     * The flags are stored because setOnSearchClickedListener later rereads them. Without the
     * branding bit (value 2), both the badge and the text are hidden, whatever drawable or title
     * is set.
     */
    public void updateComponentsVisibility(int flags) {
        this.flags = flags;
        if ((flags & ECTVTitleViewAdapter.BRANDING_VIEW_VISIBLE) == ECTVTitleViewAdapter.BRANDING_VIEW_VISIBLE) {
            this.updateBadgeVisibility();
        } else {
            this.mBadgeView.setVisibility(View.GONE);
            this.mTextView.setVisibility(View.GONE);
        }

        this.updateSearchOrbViewVisiblity();
        this.updateNotificationViewVisibility();
    }
}

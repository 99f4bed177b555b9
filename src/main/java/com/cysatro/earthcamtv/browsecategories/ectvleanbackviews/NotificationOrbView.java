package com.cysatro.earthcamtv.browsecategories.ectvleanbackviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.SearchOrbView;

import com.cysatro.earthcamtv.R;

/**
 * Title-bar orb for the notification center. It is a search orb (same focus, colors and click
 * handling) whose lb_search_orb layout also holds a badge with the unread count.
 */
public class NotificationOrbView extends SearchOrbView {
    private final View notificationBgLayout;
    private final ImageView notificationDot;
    private final TextView notificationTv;

    public NotificationOrbView(Context context) {
        this(context, null);
    }

    public NotificationOrbView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.searchOrbViewStyle);
    }

    public NotificationOrbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        notificationBgLayout = findViewById(R.id.notification_bg_layout);
        notificationDot = findViewById(R.id.notification_dot);
        notificationTv = findViewById(R.id.notification_tv);
        // No badge until the notification state says there is something unread.
        hideNotificationDot();
    }

    public void hideNotificationDot() {
        notificationBgLayout.setVisibility(View.GONE);
    }

    public void showNotificationDot() {
        notificationBgLayout.setVisibility(View.VISIBLE);
        notificationDot.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the badge with the given count text, for example "3" or "9+".
     */
    public void setNotificationText(String text) {
        notificationTv.setText(text);
        notificationTv.setVisibility(View.VISIBLE);
        notificationBgLayout.setVisibility(View.VISIBLE);
    }
}

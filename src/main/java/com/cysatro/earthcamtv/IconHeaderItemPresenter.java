/*
 * Renders the leanback row headers of the browse screen and fades each header according to its
 * selection level. Binding reads the row's header item type: icon headers get an icon, a divider
 * and a top margin; category headers are indented with the icon and divider hidden; any other
 * header gets only the top margin. Each bind first reloads the shared text colour and unselected
 * alpha from the view's resources. setSelectLevel stores a level and applies it through
 * onSelectLevelChanged, so creating and unbinding a holder both return the header to its
 * unselected look.
 */
package com.cysatro.earthcamtv;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.cysatro.earthcamtv.browsecategories.CategoryHeaderItem;
import com.cysatro.earthcamtv.browsecategories.IconHeaderItem;
import com.cysatro.earthcamtv.utilities.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class IconHeaderItemPresenter extends RowHeaderPresenter {
    private static final String TAG = "IconHeaderItemPresenter";
    private final boolean mAnimateSelect = true;
    int mOriginalTextColor;
    /**
     * Last level passed to setSelectLevel. It is one value for the whole presenter, not one per
     * holder, so onSelectLevelChanged always uses the most recent call.
     */
    float mSelectLevel;
    /**
     * Alpha of a fully unselected header. It is loaded in initColors on each bind and stays 0
     * until the first bind.
     */
    float mUnselectAlpha;
    /**
     * Start indent for category headers, applied as a raw pixel value. The top margin below is
     * converted from dp instead.
     */
    private static final int MARGIN_START_HEADER = 86;
    private static final int MARGIN_TOP_HEADER = 16;
    private boolean checkIfACategoryHeader(String title) {
        if (title.equals("Animals") || title.equals("Beaches") || title.equals("Cities") || title.equals("Landmarks") || title.contains("Lakes") || title.equals("Nature") || title.equals("Hometown")) {
            return true;
        } else
            return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent, so the layout root's params are not applied here. The
        // margin helpers work on whatever params the view has at bind time.
        View v = inflater.inflate(R.layout.icon_header_item, null);
        RowHeaderPresenter.ViewHolder holder = new RowHeaderPresenter.ViewHolder(v);

        // Starts the header unselected: alpha becomes mUnselectAlpha, which is still 0 if no
        // header has been bound yet.
        setSelectLevel(holder, 0f);

        return holder;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        View rootView = viewHolder.view;
        ImageView headerIcon = (ImageView) rootView.findViewById(R.id.header_icon);
        TextView headerLabel = (TextView) rootView.findViewById(R.id.header_label);
        View divider = rootView.findViewById(R.id.divider);
        LinearLayout header_layout = rootView.findViewById(R.id.header_layout);

        initColors(headerLabel, rootView);

        // The item must be a ListRow; any other type throws ClassCastException.
        HeaderItem headerItem = ((ListRow) item).getHeaderItem();

        if (headerItem instanceof IconHeaderItem) {
            // Main Homepage headings
            IconHeaderItem iconHeaderItem = (IconHeaderItem) headerItem;

            int iconResId = iconHeaderItem.getIconResId();
            // -1 marks an icon header without an icon, which leaves the ImageView as it is.
            if (iconResId != -1) {
                // An OutOfMemoryError while loading the drawable is logged to Crashlytics and
                // swallowed, so the header still shows its label and divider.
                try {
                    headerIcon.setImageDrawable(rootView.getResources().getDrawable(iconResId, null));
                } catch (OutOfMemoryError ex) {
                    String message = ex.getMessage();
                    FirebaseCrashlytics.getInstance().log(message);
                    ex.printStackTrace();
                }
            }
            divider.setVisibility(View.VISIBLE);
            headerLabel.setText(iconHeaderItem.getName());
            // And only apply top magin to main headings
            increaseMargins(rootView);
        } else if (headerItem instanceof CategoryHeaderItem) {
            // Category headings and all cats in list
            // Indent headings so they don't line up with main headers
            indentHeader(header_layout);
            headerIcon.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            headerLabel.setText(headerItem.getName());
        } else {
            // Ensure anything else has top margin
            increaseMargins(rootView);
            headerIcon.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            headerLabel.setText(headerItem.getName());
        }

    }

    private void indentHeader(LinearLayout header_layout) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) header_layout.getLayoutParams();
        layoutParams.setMarginStart(MARGIN_START_HEADER);
        header_layout.setLayoutParams(layoutParams);
    }

    //Add margins to the top of headers on our home screen
    private void increaseMargins(View rootView) {
        // Requires FrameLayout params on the root view; any other params type throws
        // ClassCastException. The 16 dp value is converted to pixels so the spacing matches across
        // screen densities.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.topMargin = Util.calculateDpToPx(MARGIN_TOP_HEADER);
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * Called on every bind, so the saved colour and alpha come from the last bound view rather
     * than from a particular holder.
     */
    void initColors(TextView headerLabel, View rootView) {
        if (headerLabel != null) {
            mOriginalTextColor = headerLabel.getCurrentTextColor();
        }

        Resources res = rootView.getResources();

        // A base and pbase of 1 return the fraction value unscaled.
        mUnselectAlpha = res.getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
    }


    protected void onSelectLevelChanged(Presenter.ViewHolder holder) {
        // Blends linearly from the unselected alpha up to 1. For example, with mUnselectAlpha at
        // 0.5 and a level of 0.5, the alpha is 0.5 + 0.5 × 0.5 = 0.75; a level of 1 always gives
        // full opacity.
        holder.view.setAlpha(mUnselectAlpha + mSelectLevel * (1.0f - mUnselectAlpha));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Resets the recycled view to the unselected alpha so it does not keep a selected look
        // when it is reused.
        setSelectLevel(viewHolder, 0f);
    }

    public final void setSelectLevel(Presenter.ViewHolder viewHolder, float selectLevel) {
        mSelectLevel = selectLevel;
        onSelectLevelChanged(viewHolder);
    }
}

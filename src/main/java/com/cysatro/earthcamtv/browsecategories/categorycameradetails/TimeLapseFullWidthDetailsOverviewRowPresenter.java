/*
 * Lays out a full-width Leanback details row from a custom layout resource, moving the logo,
 * overview frame, description and actions row as the row's state changes, and driving a down arrow
 * that hints at more rows below. onLayoutOverviewFrame stores the actions row and the arrow view
 * (R.id.arrow_dwn_img) from the holder on every layout pass. onLayoutLogo, showArrow, hideArrow
 * and isFocusWithinActions read those stored views. checkIfThereIsContent sets moreContent, which
 * decides whether the arrow shows and how it is tinted in each state.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.leanback.widget.DetailsOverviewLogoPresenter;
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter;
import androidx.leanback.widget.Presenter;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.animation.AnimationUtil;
import com.cysatro.earthcamtv.utilities.UtilView;

public class TimeLapseFullWidthDetailsOverviewRowPresenter
        extends FullWidthDetailsOverviewRowPresenter
        implements OnShowArrowListener {

    /**
     * Null until onLayoutOverviewFrame has looked it up in the row view.
     */
    public ImageView downArrow;
    /**
     * Set to true by checkIfThereIsContent when the category has more than one item.
     */
    private boolean moreContent;
    /**
     * Used only to test whether the logo holder is bound to an image, which decides the logo width
     * used in margin math.
     */
    private DetailsOverviewLogoPresenter detailsOverviewLogoPresenter = new DetailsOverviewLogoPresenter();
    private int layoutResourceId;
    private View actionsRowView;

    private AnimationUtil animationUtil;

    public TimeLapseFullWidthDetailsOverviewRowPresenter(Presenter detailsPresenter, int layoutResourceId) {
        super(detailsPresenter);
        this.layoutResourceId = layoutResourceId;
        animationUtil = new AnimationUtil();
    }



    /**
     * Distance is a raw pixel value, not a dimension resource: 200 in the small state and 550 in
     * the middle state.
     */
    private void adjustActions(ViewHolder viewHolder, int distance){
        View actionRow = viewHolder.getActionsRow();
        ViewGroup.MarginLayoutParams actionsParams = (ViewGroup.MarginLayoutParams) actionRow.getLayoutParams();
        actionsParams.setMarginStart(distance);
        actionRow.setLayoutParams(actionsParams);
    }

    /**
     * The state number picks the layout. 0 is small, 2 is full, and any other value falls through
     * to the middle case below. In the middle case the logo's vertical centre sits on the
     * blank-height line. For example, a blank height of 400 px and a logo height of 200 px give
     * 400 - 100 = 300.
     */
    private ViewGroup.MarginLayoutParams moveLayoutLogoWhenScrollingDetailsOverView(ViewHolder viewHolder, View v, ViewGroup.MarginLayoutParams params){

        switch(viewHolder.getState()){
            //SMALL
            case 0 :
                // Only in the small state does the arrow take the accent tint. The actions row
                // moves in to 200 px, and the logo's top margin becomes the blank height minus the
                // actions height minus three description top margins.
                if (moreContent && downArrow != null) UtilView.Companion.changeTint(downArrow, R.color.colorAccent);
                adjustActions(viewHolder, 200);
                params.topMargin = v.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) -
                        v.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_actions_height) -
                        (v.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_description_margin_top)*3);
                return params;
            //FULL
            case 2 :
                if (moreContent) UtilView.Companion.changeTint(downArrow, R.color.ectv_white);
                // The full state puts the logo at the top and leaves the actions row margin as it
                // was.
                params.topMargin =0;
                return params;
        }
        // Middle state: white arrow, and the actions row starts 550 px in.
        if (moreContent && downArrow != null) UtilView.Companion.changeTint(downArrow, R.color.ectv_white);
        adjustActions(viewHolder, 550);
        //MID
        params.topMargin = v.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height) - (params.height / 2);
        return params;
    }
    /**
     * Receives the item count. More than one item sets moreContent and shows the arrow. One or
     * fewer items hides it at once, because hideArrow acts only when its flag is false.
     */
    public void checkIfThereIsContent(int sizeOfTVItemsInCategory){
        if (sizeOfTVItemsInCategory > 1) {
            moreContent = true;
            showArrow(true);
        } else {
            hideArrow(false);
        }
    }

    /**
     * Returns the id given to the constructor or to setLayoutResourceId. The base presenter
     * inflates it when it creates a row view, so a later change affects only rows created after
     * it.
     */
    @Override
    protected int getLayoutResourceId() {
        return layoutResourceId;
    }

    /**
     * A call with doAnimate true does nothing.
     */
    @Override
    public void hideArrow(boolean doAnimate) {
        if (!doAnimate) {
            if (downArrow != null) {
                downArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns whether focus is within the actions row.
     * @param focusedView currently focused view.
     * @return Returns true if focus is in the actions row, false otherwise.
     */
    public boolean isFocusWithinActions(View focusedView) {
        // Returns false until a layout pass has stored the actions row.
        if (actionsRowView == null
                || focusedView == null) {
            return false;
        }
        View v = focusedView;
        // Walks up from the focused view until it reaches the actions row or a parent that is not
        // a View, such as the view root.
        while (v != null) {
            if (v == actionsRowView) {
                return true;
            }
            ViewParent vp = v.getParent();
            v = vp instanceof View ? (View) vp : null;
        }
        return false;
    }


    @Override
    protected void onLayoutLogo(ViewHolder viewHolder, int oldState, boolean logoChanged) {
        // The base layout runs first, and the margins below then replace its logo placement.
        super.onLayoutLogo(viewHolder, oldState, logoChanged);
        View root = viewHolder.getLogoViewHolder().view;

        ViewGroup.MarginLayoutParams vlp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
        vlp.setMarginStart(root.getResources().getDimensionPixelSize(
                R.dimen.lb_details_v2_logo_margin_start));
        vlp.topMargin = root.getResources().getDimensionPixelSize(R.dimen.lb_details_v2_blank_height)
                - (vlp.height / 2);
        // Arrow visibility follows moreContent on every logo layout.
        if (moreContent) {
            downArrow.setVisibility(View.VISIBLE);
        } else {
            downArrow.setVisibility(View.INVISIBLE);
        }
        // In the small and full states the state method replaces the top margin set above. The
        // middle state recomputes the same value.
        root.setLayoutParams(moveLayoutLogoWhenScrollingDetailsOverView(viewHolder, root, vlp));

    }

    @Override
    protected void onLayoutOverviewFrame(ViewHolder viewHolder,
                                            int oldState, boolean logoChanged) {
        // These references are refreshed before the early return, so they stay current even on
        // passes that change nothing.
        actionsRowView = viewHolder.getActionsRow();
        boolean newState = viewHolder.getState() == STATE_FULL;
        boolean oldFullState = oldState == STATE_FULL;
        downArrow = viewHolder.view.findViewById(R.id.arrow_dwn_img);
        // Returns early when neither the full versus non-full state nor the logo has changed, so a
        // move between small and middle states does not redo this layout.
        if (oldFullState == newState && !logoChanged) {
            return;
        }
        Resources res = viewHolder.view.getResources();
        int logoWidth = 0;
        int logoRightMargin = 0;
        int descriptionMargin = 0;
        int actionsMarginLeft = 0;
        // The logo width stays 0 unless the logo is bound to an image, so an unbound logo leaves
        // no gap.
        if (detailsOverviewLogoPresenter.isBoundToImage(
                viewHolder.getLogoViewHolder(), (androidx.leanback.widget.DetailsOverviewRow) viewHolder.getRow())) {
            logoWidth = viewHolder.getLogoViewHolder().view.getLayoutParams().width;
        }
        // In the full state the overview is inset by margin_start on both sides, the description
        // starts after the logo width and the actions start at margin_start. Otherwise the
        // description starts at margin_start and the actions start after the logo plus its own
        // start margin.
        if (newState) {
            // full state
            logoRightMargin = res.getDimensionPixelSize(R.dimen.lb_details_overview_margin_start);
            actionsMarginLeft = logoRightMargin;
            descriptionMargin = logoWidth;
        } else {
            descriptionMargin =  res.getDimensionPixelSize(R.dimen.lb_details_overview_margin_start);
            actionsMarginLeft = logoWidth + res.getDimensionPixelSize(R.dimen.lb_details_v2_logo_margin_start);
        }
        // Layout overview part: top margin and side margins.
        ViewGroup.MarginLayoutParams vlpOverView = (ViewGroup.MarginLayoutParams)
                viewHolder.getOverviewView().getLayoutParams();
        vlpOverView.topMargin = newState ? 0 : res.getDimensionPixelSize(
                R.dimen.lb_details_v2_blank_height);
        vlpOverView.rightMargin = logoRightMargin;
        vlpOverView.leftMargin = logoRightMargin;
        viewHolder.getOverviewView().setLayoutParams(vlpOverView);
        // Layout description part: start margin.
        View overviewView = viewHolder.getDetailsDescriptionFrame();

        ViewGroup.MarginLayoutParams vlpText = (ViewGroup.MarginLayoutParams)
                overviewView.getLayoutParams();
        vlpText.setMarginStart(descriptionMargin);
        overviewView.setLayoutParams(vlpText);

        // Layout actions part: start margin and height.
        View actionsRow = viewHolder.getActionsRow();
        ViewGroup.MarginLayoutParams vlpActionsRow = (ViewGroup.MarginLayoutParams)
                actionsRow.getLayoutParams();
        vlpActionsRow.setMarginStart(actionsMarginLeft);
        if (newState) {
            // A height of 0 hides the actions row in the full state.
            vlpActionsRow.height = 0;
        } else {
            vlpActionsRow.height =  res.getDimensionPixelSize(R.dimen.lb_details_v2_actions_height);
        }
        actionsRow.setLayoutParams(vlpActionsRow);
    }

    public void setLayoutResourceId(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    /**
     * Acts only when doAnimate is true and the arrow is INVISIBLE, so an arrow set to GONE stays
     * hidden.
     */
    @Override
    public void showArrow(boolean doAnimate) {
        if (doAnimate) {
            if (downArrow != null) {
                if (downArrow.getVisibility() == View.INVISIBLE) {
                    downArrow.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

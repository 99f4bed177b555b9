/*
 * Shows AllAccessPerk items as AllAccessPerkCard views that cannot take focus, for a Leanback row:
 * onCreateViewHolder builds one card per view holder, and onBindViewHolder copies a perk's title
 * and drawable into the card held by that holder.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.cysatro.earthcamtv.browsecategories.AllAccessPerkCard;

public class PerksPresenter
        extends Presenter {

    /**
     * Holds only the card from the latest onCreateViewHolder call; binding reads the card from the
     * view holder, not from this field.
     */
    private AllAccessPerkCard cardView;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        cardView = new AllAccessPerkCard(parent.getContext());
        // Both focus flags are cleared, so the card cannot take focus in either key or touch mode.
        cardView.setFocusable(false);
        cardView.setFocusableInTouchMode(false);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items that are not AllAccessPerk leave the card untouched. Binding writes to the
        // card held by the given view holder.
        if (item instanceof AllAccessPerk) {
            AllAccessPerk allAccessPerk = (AllAccessPerk) item;
            AllAccessPerkCard card = (AllAccessPerkCard) viewHolder.view;
            card.setTitleTV(allAccessPerk.getTitle());
            card.setThumbnailImage(allAccessPerk.getDrawable());
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // DO NOTHING
    }
}

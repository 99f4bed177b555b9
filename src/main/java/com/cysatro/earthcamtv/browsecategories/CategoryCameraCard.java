/*
 * Leanback card for a camera that inflates its layout when constructed and shows state by toggling
 * child views. The title is visible only while the card is activated. Selection swaps the title
 * color, frame color and padding. The favorite, watchlist and play icons are shown or hidden by
 * boolean setters. Every setter uses views looked up once in buildCardView, so that method must
 * have run first.
 */
package com.cysatro.earthcamtv.browsecategories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.BaseCardView;

import com.cysatro.earthcamtv.R;

public class CategoryCameraCard extends BaseCardView {

    private ImageView thumbnailImage;
    private ImageView playOverlayImage;
    private ImageView favoriteIconAdded;
    private ImageView watchlistIconAdded;
    public TextView titleTV;
    public CardView cardView;
    public ProgressBar progressBar;

    public CategoryCameraCard(Context context) {
        super(context);
        buildCardView();
    }

    protected void buildCardView() {
        // Makes the card itself clickable and focusable, including in touch mode, before its
        // children are inflated.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.ecam_category_card_item, this);

        thumbnailImage = findViewById(R.id.imageView);
        playOverlayImage = findViewById(R.id.play_overlay);
        watchlistIconAdded = findViewById(R.id.watchlist_added);
        favoriteIconAdded = findViewById(R.id.favorite_added);
        titleTV = findViewById(R.id.text_name);
        // The title starts hidden, and setActivated is the only method here that shows it again.
        titleTV.setVisibility(GONE);
        cardView = findViewById(R.id.card_view);
        progressBar = findViewById(R.id.progress_detail);
    }

    public ImageView getImageView() {
        return thumbnailImage;
    }

    /**
     * True shows the play overlay, false hides it.
     */
    public void setPlayButtonVisible(boolean visible){
        if(visible){
            playOverlayImage.setVisibility(VISIBLE);
        }else{
            // GONE rather than INVISIBLE, so a hidden overlay takes no layout space; the icon
            // setters below do the same.
            playOverlayImage.setVisibility(GONE);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // super runs first so the base card records its activated state before the title
        // visibility follows it.
        super.setActivated(activated);
        if (activated) {
            titleTV.setVisibility(VISIBLE);
        } else {
            titleTV.setVisibility(GONE);
        }
    }

    public void setIfAddedToFavorites(boolean isAdded) {
        if (isAdded) {
            favoriteIconAdded.setVisibility(VISIBLE);
        } else {
            favoriteIconAdded.setVisibility(GONE);
        }
    }

    public void setIfAddedToWatchlist(boolean isAdded) {
        if (isAdded) {
            watchlistIconAdded.setVisibility(VISIBLE);
        } else {
            watchlistIconAdded.setVisibility(GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // A selected card gets the accent color as its background with 2 pixels of content
        // padding, which appears as an accent frame around the content. Deselecting sets the
        // padding back to 0 and the background to the platform dark color.
        super.setSelected(selected);
        if (selected) {
            titleTV.setTextColor(titleTV.getContext().getResources().getColor(R.color.colorAccent));
            cardView.setCardBackgroundColor(cardView.getContext().getResources().getColor(R.color.colorAccent));
            cardView.setContentPadding(2, 2, 2, 2);
        } else {
            titleTV.setTextColor(titleTV.getContext().getResources().getColor(R.color.white));
            cardView.setContentPadding(0, 0, 0, 0);
            cardView.setCardBackgroundColor(cardView.getContext().getResources().getColor(android.R.color.background_dark));
        }
    }

    public void setThumbnailImage(Drawable drawable) {
        thumbnailImage.setImageDrawable(drawable);
    }

    public void setTitleTV(CharSequence title) {
        if (titleTV == null) {
            return;
        }
        // Decodes HTML twice, so "&amp;amp;" shows as "&". A null title throws here.
        titleTV.setText(Html.fromHtml(Html.fromHtml(title.toString()).toString()));
    }


}

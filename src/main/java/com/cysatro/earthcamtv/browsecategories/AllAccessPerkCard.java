/*
 * Leanback card that inflates the all-access perks layout into itself when it is constructed, then
 * exposes its image and title views for a presenter to fill.
 */
package com.cysatro.earthcamtv.browsecategories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import com.cysatro.earthcamtv.R;

public class AllAccessPerkCard extends BaseCardView {

    private ImageView image;
    public TextView titleTV;

    public AllAccessPerkCard(Context context) {
        super(context);
        buildAllAccessCard();
    }

    /**
     * This has to run before any setter. setThumbnailImage uses image without a null check, so it
     * throws if the layout has no R.id.imageView.
     */
    protected void buildAllAccessCard() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.all_access_perks_card, this);

        image = findViewById(R.id.imageView);
        titleTV = findViewById(R.id.text_name);
    }

    public ImageView getImageView() {
        return image;
    }

    public void setThumbnailImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setTitleTV(CharSequence title) {
        // Only a missing title view is guarded here; the title argument itself is not checked.
        if (titleTV == null) {
            return;
        }
        // HTML is decoded twice, so "&amp;amp;" shows as "&". A null title throws here.
        titleTV.setText(Html.fromHtml(Html.fromHtml(title.toString()).toString()));
    }
}

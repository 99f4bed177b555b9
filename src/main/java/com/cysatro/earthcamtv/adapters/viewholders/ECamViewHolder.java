/*
 * A base RecyclerView holder that looks up shared card views by id (image, label, card) for
 * subclasses, which reach them through super(view). It also drives a header strip made of a frame,
 * label, line and arrow that marks the first trending camera in red or the first featured camera
 * in blue, or hides the strip for other cameras. Each method only sets view state, so a recycled
 * holder keeps whatever the last call left until another call changes it.
 */
package com.cysatro.earthcamtv.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.ECamViewHolderInterface;
import com.cysatro.earthcamtv.utilities.UtilView;

/**
 * Base ViewHolder that helps define basic components we may use in other ViewHolders
 */
public class ECamViewHolder extends RecyclerView.ViewHolder implements ECamViewHolderInterface {

    public ImageView imageView;
    public TextView textView;
    public CardView cardView;

    /**
     * Strip views are private and changed only by the methods below; any id missing from the
     * inflated layout leaves its field null, and the strip methods then fail.
     */
    private FrameLayout stripFrameLayout;
    private TextView featuredOrTrendingTV;
    private View lineView;
    private ImageView arrowStripIV;

    public ECamViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.text_name);
        imageView = view.findViewById(R.id.imageView);
        cardView = view.findViewById(R.id.card_view);
        stripFrameLayout = view.findViewById(R.id.first_tren_or_feat);
        featuredOrTrendingTV = view.findViewById(R.id.tren_feat_lbl);
        lineView = view.findViewById(R.id.tren_feat_line);
        arrowStripIV = view.findViewById(R.id.tren_feat_arrow);
    }

    /**
     * Clears all animation/s added to this ViewHolder
     */
    public void clearAnimation() {
        itemView.clearAnimation();
    }

    @Override
    public void changeBackToNormalCameras() {
        stripFrameLayout.setVisibility(View.GONE);
        featuredOrTrendingTV.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    @Override
    public void changeFirstTrendingCameraView(Context context) {
        stripFrameLayout.setVisibility(View.VISIBLE);
        featuredOrTrendingTV.setVisibility(View.VISIBLE);

        changeTrendingStripFrameLayout(context);
        changeTrendingTV(context);
        lineView.setVisibility(View.VISIBLE);
        changeLineView(R.color.ectv_red);
    }

    @Override
    public void changeFirstFeaturedCameraView(Context context) {
        changeFeaturedStripFrameLayout(context);
        changeFeaturedTV(context);
        changeLineView(R.color.ectv_blue);
    }

    /**
     * Takes a color resource id such as R.color.ectv_red, which UtilView receives as is.
     */
    private void changeLineView(int color) {
        lineView.setVisibility(View.VISIBLE);
        UtilView.Companion.changeBackgroundColor(lineView, color);
    }

    private void changeTrendingStripFrameLayout(Context context) {
        stripFrameLayout.setVisibility(View.VISIBLE);
        UtilView.Companion.changeBackgroundColor(stripFrameLayout, R.color.ectv_red);
        // The arrow is tinted white in both the trending and featured variants; only the frame
        // color differs between them.
        arrowStripIV.setColorFilter(context.getResources().getColor(R.color.ectv_white));
    }

    private void changeTrendingTV(Context context) {
        // White background with red text, the reverse of the red frame; the featured label does
        // the same in blue.
        featuredOrTrendingTV.setText(context.getString(R.string.trending_cameras));
        UtilView.Companion.changeTextColor(featuredOrTrendingTV, R.color.ectv_red);
        UtilView.Companion.changeBackgroundColor(featuredOrTrendingTV, R.color.ectv_white);
    }

    private void changeFeaturedStripFrameLayout(Context context) {
        stripFrameLayout.setVisibility(View.VISIBLE);
        UtilView.Companion.changeBackgroundColor(stripFrameLayout, R.color.ectv_blue);
        arrowStripIV.setColorFilter(context.getResources().getColor(R.color.ectv_white));
    }

    private void changeFeaturedTV(Context context) {
        featuredOrTrendingTV.setVisibility(View.VISIBLE);
        featuredOrTrendingTV.setText(context.getString(R.string.featured_cameras));
        UtilView.Companion.changeTextColor(featuredOrTrendingTV, R.color.ectv_blue);
        UtilView.Companion.changeBackgroundColor(featuredOrTrendingTV, R.color.ectv_white);
    }
}

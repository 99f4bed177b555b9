/*
 * A RowPresenter that draws nothing visible: it has no header, and each row is an empty,
 * zero-sized RelativeLayout.
 */
package com.cysatro.earthcamtv.browsecategories.ectvleanbackviews;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.leanback.widget.RowPresenter;

public class InvisibleRowPresenter extends RowPresenter {

    public InvisibleRowPresenter(){
        setHeaderPresenter(null);
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        // Width and height 0 make the row take no space.
        layout.setLayoutParams(new RelativeLayout.LayoutParams(0,0));
        return new RowPresenter.ViewHolder(layout);
    }
}

/*
 * Inflates the vh_details layout for a details row and passes the bound ECTVDetailsItem to
 * CameraDetailsViewHolder, which fills the view.
 */
package com.cysatro.earthcamtv.browsecategories.presenters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVDetailsItem;

public class DetailsDescriptionPresenter extends Presenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        // The item must be an ECTVDetailsItem and the holder must come from onCreateViewHolder, or
        // the casts throw.
        final ECTVDetailsItem item = (ECTVDetailsItem)o;
        CameraDetailsViewHolder cameraDetailsViewHolder = (CameraDetailsViewHolder) viewHolder;
        cameraDetailsViewHolder.bind(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vh_details, viewGroup, false);
        return new CameraDetailsViewHolder(view);
    }

    /**
     * Nothing is released or reset when a row is unbound.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}

/*
 * A value handed to the map clustering library for one camera, fixed at construction. It holds a
 * position built from latitude and longitude, a title, snippet text and a thumbnail bitmap that
 * marker rendering can draw.
 */
package com.cysatro.earthcamtv.map;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * One camera on the map: where it is, its title and country, and the thumbnail drawn as its marker.
 */
public class ECTVClusterItem implements ClusterItem {
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private final Bitmap mUrlThumb;

    public ECTVClusterItem(double lat, double lng, String title, String snippet, Bitmap urlThumb) {
        // Built once here, so getPosition returns the same LatLng object every time.
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        mSnippet = snippet;
        mUrlThumb = urlThumb;
    }

    @NonNull
    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Nullable
    @Override
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    @Override
    public String getSnippet() {
        return mSnippet;
    }

    @Nullable
    @Override
    public Float getZIndex() {
        // Returning null leaves the marker stacking order to the clustering library's default.
        return null;
    }

    public Bitmap getUrlThumb() {
        return mUrlThumb;
    }
}

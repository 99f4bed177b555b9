/*
 * Draws clustered cam markers, showing each single cam as its thumbnail wrapped by a shared
 * IconGenerator. Items are grouped whenever two or more fall together, and group markers keep the
 * default look.
 */
package com.cysatro.earthcamtv.map;

import android.app.Activity;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

class MarkerClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    /**
     * Shared with the caller; its content view is replaced for every rendered item before makeIcon
     * builds that item's bitmap.
     */
    private final IconGenerator mClusterIconGenerator;
    private final Activity context;

    public MarkerClusterRenderer(Activity activity, GoogleMap map, ClusterManager<T> clusterManager, IconGenerator mClusterIconGenerator) {
        super(activity, map, clusterManager);
        this.mClusterIconGenerator = mClusterIconGenerator;
        context = activity;


    }

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);
    }

    @Override
    protected void onClusterItemRendered(T clusterItem, Marker marker) {
        // Use the item's thumbnail as the marker icon
        ImageView image = new ImageView(context);
        // The cast requires every item to be an ECTVClusterItem despite the generic bound; any
        // other item type throws ClassCastException.
        image.setImageBitmap(((ECTVClusterItem) clusterItem).getUrlThumb());
        mClusterIconGenerator.setContentView(image);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon()));
        super.onClusterItemRendered(clusterItem, marker);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        // For example, two nearby cams form a single cluster marker, while a lone cam is drawn as
        // its own thumbnail.
        return cluster.getSize() >= 2;
    }
}

/*
 * Shows cams on a Google map as thumbnail markers grouped into clusters, and pans and zooms the
 * map with the D-pad. onCreate requests the map asynchronously and reads a cam list from the
 * intent, and onMapReady stores the map and waits for it to load before prepareBackgroundManager
 * fetches cams over the network. On a successful response the coordinates of all cams give the
 * bounds, and a new map-loaded callback builds the cluster manager, adds the cams and moves the
 * camera to fit those bounds. Each thumbnail is loaded with Glide and becomes a cluster item when
 * it arrives or fails. mMap stays null until onMapReady, and the key handlers do nothing to the
 * map before then.
 */
package com.cysatro.earthcamtv.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.ECCategoryResponse;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, KeyEvent.Callback {

    /**
     * Assigned in onMapReady and null before it; each key handler checks it before moving the
     * camera.
     */
    private GoogleMap mMap;
    /**
     * {@link ClusterManager} for {@link com.google.android.gms.maps.model.Marker}s
     */
    private ClusterManager<ECTVClusterItem> mClusterManager;
    /**
     * Home ECTV Items
     */
    private ArrayList<CamItem> ectvItems;


    /**
     * Start new activity from the given activity and intent
     *
     * @param activity {@link Activity}
     * @param intent   {@link Intent}
     */
    public static void startMapActivity(Activity activity, Intent intent) {
        // Only starts the given intent, so the caller must put the cam list under the extra that
        // onCreate reads, because setRenderer uses its first item.
        activity.startActivity(intent);
    }

    /**
     * Loads each cam's thumbnail and adds it as a marker to the {@link ClusterManager}
     *
     * @param camItems
     */
    private void addItems(ArrayList<CamItem> camItems) {

        // Each cam starts its own asynchronous Glide request, so markers appear in the order the
        // loads finish, not in list order.
        for (CamItem camItem : camItems) {
            // The coordinates arrive as strings, and a null or non-numeric value throws here,
            // ending the loop; cams before it have already started loading.
            final double lat = Double.parseDouble(camItem.getLatitude());
            final double lng = Double.parseDouble(camItem.getLongitude());
            // DiskCacheStrategy.ALL caches both the downloaded data and the decoded bitmap;
            // app_icon is the error drawable that onLoadFailed receives.
            Glide.with(this).asBitmap().load(camItem.getThumbNail()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).error(
                    R.drawable.app_icon).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    // The error drawable is drawn into a 100x100 ARGB bitmap, so a cam whose
                    // thumbnail failed still gets a marker showing the app icon.
                    Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    errorDrawable.setBounds(0, 0, 100, 100);
                    errorDrawable.draw(canvas);
                    ECTVClusterItem offsetItem = new ECTVClusterItem(lat, lng, camItem.getTitle(), camItem.getCountry(), bitmap);
                    mClusterManager.addItem(offsetItem);
                    // Re-clustering after every add makes each late-arriving marker appear without
                    // waiting for the next camera move.
                    mClusterManager.cluster();
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    ECTVClusterItem offsetItem = new ECTVClusterItem(lat, lng, camItem.getTitle(), camItem.getCountry(), resource);
                    mClusterManager.addItem(offsetItem);
                    mClusterManager.cluster();

                }


            });

        }


    }


    /**
     * True when the event has the FLAG_CANCELED bit set, meaning the key press was cancelled;
     * onKeyUp skips the zoom-in for such events.
     */
    private boolean checkIfTracking(KeyEvent event) {
        return (event.getFlags() & KeyEvent.FLAG_CANCELED) != 0;

    }

    /**
     * Each move scrolls the camera by 100 screen pixels; a positive y shows content further down,
     * and the negative y in moveMapUp shows content further up.
     */
    private void moveMapDown() {
        mMap.moveCamera(CameraUpdateFactory.scrollBy(0.0f, 100.0f));
    }

    private void moveMapLeft() {
        mMap.moveCamera(CameraUpdateFactory.scrollBy(-100.0f, 0.0f));
    }

    private void moveMapRight() {
        mMap.moveCamera(CameraUpdateFactory.scrollBy(100.0f, 0.0f));
    }

    private void moveMapUp() {
        mMap.moveCamera(CameraUpdateFactory.scrollBy(0.0f, -100.0f));
    }

    /**
     * Builds the renderer that draws each single cam from its thumbnail and attaches it to
     * mClusterManager, so it must run after the cluster manager is created.
     */
    private void setRenderer() {
        TextView text = new TextView(this);
        text.setText("Sydney");
        text.setTextColor(getResources().getColor(R.color.ectv_categories_color));
        ImageView imageView = new ImageView(this);
        // Requires the "listOfSerialTrendingCams" extra to hold at least one item. get(0) throws on an empty list,
        // and ectvItems is null without the extra.
        Glide.with(getApplication()).asBitmap().load(ectvItems.get(0).getThumbNail()).
                apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).error(R.drawable.default_background).into(imageView);
        // The renderer receives this same IconGenerator and swaps its content view for every
        // marker it draws.
        IconGenerator mClusterIconGenerator = new IconGenerator(this);
        mClusterIconGenerator.makeIcon();
        MarkerClusterRenderer<ECTVClusterItem> mClusterManagerRenderer = new MarkerClusterRenderer<>(this, mMap, mClusterManager, mClusterIconGenerator);

        mClusterManager.setRenderer(mClusterManagerRenderer);
    }


    /**
     * Sets up the {@link ClusterManager} with its renderer and adds the cam markers to it.
     */
    private void setUpClusterer(ArrayList<CamItem> camItems) {
        // Initialize the manager with the context and the map.
        // (Activity extends context, so we can pass 'this' in the constructor.)
        mClusterManager = new ClusterManager<>(this, mMap);
        // The cluster manager becomes the idle and marker-click listener, so it re-clusters after
        // each camera move and receives marker taps.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        // The renderer is set before any items are added, so the first clustering already draws
        // thumbnail icons.
        setRenderer();
        // Add cluster items (markers) to the cluster manager.
        addItems(camItems);
    }

    /**
     * Handle key down events that don't allow for simulated trackpad movement
     *
     * @param keyCode
     * @param event
     * @return isPressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until onMapReady sets mMap, every key falls through to the default handling.
        if (Util.checkIfObjectIsNotNull(mMap)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveMapUp();
                    // Tracking the key-down is what makes onKeyLongPress get called for this key
                    // when it is held.
                    event.startTracking();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveMapDown();
                    event.startTracking();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    moveMapLeft();
                    event.startTracking();
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    moveMapRight();
                    event.startTracking();
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // A press zooms in on release and a long press zooms out (onKeyUp, onKeyLongPress).
                    event.startTracking();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A held arrow scrolls one more 100-pixel step and still returns the default result, while a
     * held center zooms out one level and consumes the event.
     */
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (Util.checkIfObjectIsNotNull(mMap)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveMapUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveMapDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    moveMapLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    moveMapRight();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    mMap.moveCamera(CameraUpdateFactory.zoomOut());
                    return true;
                default:
                    Toast.makeText(this, "LONG", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Handle KeyUp event
     *
     * @param keyCode
     * @param event
     * @return isPressed
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // A plain release of center zooms in one level, and events flagged as cancelled are
        // skipped. Every key-up still returns the default result.
        if (Util.checkIfObjectIsNotNull(mMap) && !checkIfTracking(event)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    mMap.moveCamera(CameraUpdateFactory.zoomIn());
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.google_map);
        // The map arrives later in onMapReady, so nothing in onCreate touches mMap.
        mapFragment.getMapAsync(this);
        // The list is read here but used only later, by setRenderer, once the cam request has
        // succeeded.
        ectvItems = getIntent().getParcelableArrayListExtra("listOfSerialTrendingCams");


    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Once the map has loaded, the cams are fetched and placed on it.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // The network fetch waits until the map has finished loading, and prepareBackgroundManager
        // replaces this callback once the cams arrive.
        mMap.setOnMapLoadedCallback(this::prepareBackgroundManager);

        LatLng sydney = new LatLng(-34, 151);
        TextView text = new TextView(this);
        text.setText("Sydney");
        text.setTextColor(getResources().getColor(R.color.ectv_categories_color));
        IconGenerator iconFactory = new IconGenerator(this);
        iconFactory.setContentView(text);
        iconFactory.makeIcon();
    }

    public void prepareBackgroundManager() {
        // The call is enqueued, so both callbacks run asynchronously; on Android, Retrofit
        // delivers them on the main thread, which the Toast and the map calls need.
        Call<ECCategoryResponse> categoryResponseCall = NetworkUtil.createCamCategoriesService().getCams();
        categoryResponseCall.enqueue(new Callback<ECCategoryResponse>() {
            @Override
            public void onFailure(Call<ECCategoryResponse> call, Throwable t) {
                Log.e("MAINERROR", "Cam request failed", t);
                Toast.makeText(MapsActivity.this, "Unable to load cams", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ECCategoryResponse> call, Response<ECCategoryResponse> response) {

                // A null body, as Retrofit returns for an error status, ends the handling quietly
                // with no message shown.
                if (response.body() != null) {
                    ECCategoryResponse categoryResponse = response.body();
                    final ArrayList<CamItem> camItems = categoryResponse.getCategoryData().getCamItems();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    //the include method will calculate the min and max bound.
                    for (CamItem camItem : camItems) {
                        // Double.valueOf throws on a null or non-numeric coordinate, which aborts
                        // this callback before any marker is added.
                        LatLng ll = new LatLng(Double.valueOf(camItem.getLatitude()), Double.valueOf(camItem.getLongitude()));
                        MarkerOptions options = new MarkerOptions().position(ll).title(camItem.getTitle()).anchor(0.5f, 0.5f);
                        // Only the position is used; for example, cams at (10, 20) and (-5, 40)
                        // give bounds from (-5, 20) to (10, 40).
                        builder.include(options.getPosition());
                    }

                    // An empty camItems stops here, because build() needs at least one included
                    // point.
                    if (camItems.isEmpty()) {
                        return;
                    }
                    LatLngBounds bounds = builder.build();
                    int padding = 32; // offset from edges of the map in pixels
                    // Without explicit dimensions, newLatLngBounds needs the map view to be laid
                    // out, so the update is applied only inside the loaded callback below.
                    final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                    // This replaces the callback registered in onMapReady, so clustering and the
                    // camera move run the next time the map reports that it has loaded.
                    mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

                        @Override
                        public void onMapLoaded() {
                            // The clusterer and markers are set up first, and then the camera
                            // moves to fit every cam.
                            setUpClusterer(camItems);
                            mMap.moveCamera(cu);
                        }
                    });
                    Log.e("MAIN", String.valueOf(categoryResponse.getMessage()));

                }


            }
        });
    }


}

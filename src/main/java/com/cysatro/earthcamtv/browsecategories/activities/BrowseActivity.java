/*
 * Hosts the activity_browse layout and handles remote keys for it. Callers report the focused
 * camera and its card through setSelectedCamera, and the play/pause or bookmark key then toggles
 * that camera's favorite state in the local database. The menu or notification key opens settings,
 * and DPAD_DOWN goes to the Firebase receiver. A camera not in the watchlist has its row inserted
 * or deleted outright; one in the watchlist gets two chained Rx updates on the io scheduler, whose
 * disposables live in compositeDisposable. Exits go through finish, where the leavingScreen and
 * finishingFromBack flags make it run once and defer a back press from a home-launched session
 * through HomeHandoff.
 */
package com.cysatro.earthcamtv.browsecategories.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard;
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil;
import com.cysatro.earthcamtv.daggerdependencyinjection.App;
import com.cysatro.earthcamtv.home.HomeActivity;
import com.cysatro.earthcamtv.home.HomeHandoff;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.notification.android.FirebaseReceiver;
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity;
import com.cysatro.earthcamtv.settings.SettingsActivity;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;
import com.cysatro.earthcamtv.utilities.audio.AudioManager;
import com.cysatro.earthcamtv.utilities.audio.AudioService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

public class BrowseActivity extends FragmentActivity implements ActivityView, KeyEvent.Callback {
    /**
     * Holds the favorites update subscriptions. onStop clears it, cancelling any update still in
     * flight, and onDestroy disposes it, after which RxJava disposes anything added at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Extra key read from the settings result (request code 123) in onActivityResult; a missing
     * extra reads as false.
     */
    public static final String CHANGED_TRENDING_FEATURED_KEY = "ChangeTrending";
    public static final String TRENDING_FEATURED_ID_CAM = "featuredtrendingidcam";

    /**
     * Set together with cardView by setSelectedCamera; while it is null, favorite keys do nothing.
     */
    public CamItem selectedCamera;
    private CategoryCameraCard cardView;
    /**
     * Exposed through changeTrendingFeatured and didTrendingFeaturedChange, and overwritten by the
     * settings result.
     */
    boolean trendingFeaturedRowChanged = false;

    @Inject FirebaseReceiver firebaseReceiver;
    /**
     * Set after the first favorite key down and cleared on any key up, so a held key that
     * auto-repeats toggles the favorite only once per press.
     */
    private boolean downPressedFlag = false;
    /**
     * Once true, finish and onBackPressed return early, so a second back press during the delayed
     * home handoff cannot finish twice.
     */
    private boolean leavingScreen = false;
    /**
     * True only while onBackPressed runs its super call, letting finish tell a back-driven exit
     * from any other finish call.
     */
    private boolean finishingFromBack = false;

    /**
     * A value of 0 adds the camera; any other value removes it. The card is pressed only for the
     * synchronous part of the work, since the Rx updates finish later. cardView must be non-null
     * whenever selectedCamera is, which setSelectedCamera ensures by setting both.
     */
    private void addRemoveOrUpdateSelectedCameraToFavorites() {
        if (selectedCamera != null) {
            cardView.setPressed(true);

            if (selectedCamera.getInFavorites() == 0) {
                addOrUpdateSelectedCameraToFavorites();
            } else {
                removeOrUpdateSelectedCameraToFavorites();
            }

            cardView.setPressed(false);
        }
    }

    /**
     * Calls super.finish directly to skip the overridden finish, whose leavingScreen guard is
     * already true when HomeHandoff runs this callback.
     */
    private void leaveToParent() {
        super.finish();
        overridePendingTransition(R.anim.slide_old_view_left, R.anim.slide_new_view_left);
    }

    private void menuPressed(){
        Intent menuIntent = new Intent(BrowseActivity.this, SettingsActivity.class);
        // Request code 123 is the one onActivityResult matches to read the settings result.
        startActivityForResult(menuIntent, 123);
        overridePendingTransition(R.anim.slide_old_view_left, R.anim.slide_new_view_left);
    }

    /**
     * The flag and timestamp are cleared on the shared CamItem first, so the delete or the updates
     * see the cleared values. If the camera is in the watchlist, the row stays and its favorite
     * column, then its timestamp column, are updated in order on io, with the toast posted on the
     * main thread.
     */
    private void removeOrUpdateSelectedCameraToFavorites() {
        selectedCamera.setInFavorites(0);
        selectedCamera.setTimeAddedToFavorites("");

        if (selectedCamera.getInWatchlist() == 0) {
            DatabaseUtil.deleteCameItem(selectedCamera, AppDataBase.getInstance(this));
            Toast.makeText(this, "Removed Favorites", Toast.LENGTH_SHORT).show();
        } else {
            Disposable d =  updateCamItemByFavorite(selectedCamera)
                    .flatMap((Function<Integer, SingleSource<Integer>>) integer -> updateCamItemByTimeAddedToFavorites(selectedCamera))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer ->
                            Toast.makeText(this, "Removed from Favorites", Toast.LENGTH_SHORT).show(), e -> {
                                Toast.makeText(this, "Failed: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                    );
            compositeDisposable.add(d);
        }
    }

    /**
     * getCallingActivity is null unless this screen was started for a result, so a plain
     * startActivity launch from home yields false.
     */
    private boolean returningToHome() {
        ComponentName callingActivity = getCallingActivity();
        return callingActivity != null && HomeActivity.class.getName().equals(callingActivity.getClassName());
    }

    public static void startBrowsingActivity(final Context context) {
        context.startActivity(new Intent(context, BrowseActivity.class));
    }

    public static void startBrowsingActivityForResult(final Activity activity, Intent intent) {
        // Callers must check for HomeActivity.TRENDING_FEATURED_BROWSE when reading this screen's result.
        activity.startActivityForResult(intent, HomeActivity.TRENDING_FEATURED_BROWSE);
    }

    public static void startBrowsingActiviy(final Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Writes the item's current favorite flag to the row matched by title, so the flag must be set
     * on the item before subscribing.
     */
    private Single<Integer> updateCamItemByFavorite(CamItem camItem){
        return AppDataBase.getInstance(this).camItemDao().updateFavoritesRx(camItem.getInFavorites(),camItem.getTitle());
    }

    private Single<Integer> updateCamItemByTimeAddedToFavorites(CamItem camItem) {
        return AppDataBase.getInstance(this).camItemDao().updateFavoritesTimeRx(camItem.getTimeAddedToFavorites(),camItem.getTitle());
    }

    /**
     * Marks the item with flag 1 and the current time in milliseconds as a string (5000 ms becomes
     * "5000"), and logs the title to analytics. With no watchlist entry no row exists yet, so it
     * is inserted; otherwise the existing row gets the chained flag and timestamp updates.
     */
    public void addOrUpdateSelectedCameraToFavorites() {
        selectedCamera.setInFavorites(1);
        selectedCamera.setTimeAddedToFavorites(System.currentTimeMillis() + "");
        FirebaseUtil.trackFavorites(this, selectedCamera.getTitle());
        if (selectedCamera.getInWatchlist() == 0) {
            DatabaseUtil.insertCamItem(selectedCamera, AppDataBase.getInstance(this));
            Toast.makeText(this, "Added to Favorites", Toast.LENGTH_SHORT).show();
        } else {
            Disposable d =  updateCamItemByFavorite(selectedCamera)
                    .flatMap((Function<Integer, SingleSource<Integer>>) integer -> updateCamItemByTimeAddedToFavorites(selectedCamera))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {

                                Toast.makeText(this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                            },
                            e -> Toast.makeText(this, "Failed: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show()
                    );
            compositeDisposable.add(d);
        }


    }

    public void changeTrendingFeatured(boolean value){
        trendingFeaturedRowChanged = value;
    }

    public boolean didTrendingFeaturedChange(){
        return trendingFeaturedRowChanged;
    }

    @Override
    public void finish() {
        if (leavingScreen) {
            return;
        }

        // Back press in a session started for a result by HomeActivity: mark the screen as leaving
        // now and let HomeHandoff call leaveToParent later.
        if (finishingFromBack && returningToHome()) {
            leavingScreen = true;
            HomeHandoff.holdThenLeave(this, this::leaveToParent);
            return;
        }

        leavingScreen = true;
        super.finish();

        // Only back-driven exits get the slide animation; other finish calls use the default
        // transition.
        if(finishingFromBack) {
            overridePendingTransition(R.anim.slide_old_view_left, R.anim.slide_new_view_left);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings result sent with request code 123 is read; a cancelled result or null
        // data leaves the flag unchanged.
        if(requestCode == 123 && resultCode == Activity.RESULT_OK && data != null) {
            trendingFeaturedRowChanged = data.getBooleanExtra(CHANGED_TRENDING_FEATURED_KEY, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (leavingScreen) return;
        // The finally resets the flag even if super throws, so a later finish that is not from
        // back is not taken for a back press.
        finishingFromBack = true;
        try {
            super.onBackPressed();
        } finally {
            finishingFromBack = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);

        ((App) getApplication()).getApplicationComponent().inject(this);

        // Stops foreground audio so it does not play over this screen; onResume repeats the check
        // when returning from other screens.
        if(AudioManager.isServiceRunningInForeground(this, AudioService.class)){
            AudioService.Companion.stopService(BrowseActivity.this);
        }

        // The notification_center extra opens the notification center on top of this screen right
        // after creation.
        if(getIntent().getBooleanExtra("notification_center",false))
            startActivity(new Intent(BrowseActivity.this, NotificationCenterActivity.class));
    }

    /**
     * Returning false keeps the options menu from showing, so KEYCODE_MENU only triggers the
     * settings launch in onKeyDown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onDestroy(){
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                firebaseReceiver.deepLinkToActivity(this);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // falls through
            case KeyEvent.KEYCODE_BOOKMARK:
                if (!downPressedFlag) {
                    addRemoveOrUpdateSelectedCameraToFavorites();
                    downPressedFlag = true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // falls through
            case KeyEvent.KEYCODE_NOTIFICATION:
                menuPressed();
                break;
        }

        // Every key also reaches super, so keys handled above are not consumed here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        downPressedFlag = false;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(AudioManager.isServiceRunningInForeground(this, AudioService.class)){
            AudioService.Companion.stopService(BrowseActivity.this);
        }
        FirebaseUtil.sendScreenName(this, "View All Cameras Screen");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registering in onStart pairs with unregistering in onStop, so the receiver is active
        // only while the screen is started.
        firebaseReceiver.register(this);
    }

    @Override
    protected void onStop() {
        compositeDisposable.clear();
        super.onStop();

        firebaseReceiver.unregister(this);
    }

    /**
     * Returns the application context rather than this activity, so holding it does not keep the
     * activity alive.
     */
    public Context returnActivityContext(){
        return this.getApplicationContext();
    }

    public void setSelectedCamera(CamItem selectedCamera, CategoryCameraCard cardView) {
        this.selectedCamera = selectedCamera;
        this.cardView = cardView;
    }

    @Override
    public void startActivity(final Context context){
        // The given context only builds the intent; the launch goes through this activity and
        // stacks a new BrowseActivity.
        startActivity(new Intent(context, BrowseActivity.class));
    }

    public void startActivity(Context c, Bundle extras){
        Intent intent = new Intent(c, BrowseActivity.class);
        // The whole bundle is stored as one extra keyed by this class's name, so the receiving
        // screen must read it with getBundleExtra under that key.
        intent.putExtra(getClass().getName(), extras);
        startActivity(intent);
    }
}

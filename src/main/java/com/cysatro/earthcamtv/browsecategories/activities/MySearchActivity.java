/*
 * Hosts the search layout and lets remote keys toggle the focused camera's favorite state or open
 * settings. Callers set the camera and its card through setSelectedCamera, and the play/pause or
 * bookmark key then adds or removes it. A camera not in the watchlist has its row inserted or
 * deleted; otherwise DatabaseUtil Rx updates of the flag and then the timestamp are chained on the
 * io scheduler. Their disposables stay in compositeDisposable until onDestroy clears it.
 */
package com.cysatro.earthcamtv.browsecategories.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard;
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.settings.SettingsActivity;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MySearchActivity extends FragmentActivity {

    /**
     * Null until setSelectedCamera runs; favorite keys do nothing while it is null.
     */
    public CamItem selectedCamera;
    /**
     * Cleared only in onDestroy, so updates keep running while the screen is stopped.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    private CategoryCameraCard cardView;
    /**
     * Limits a held favorite key to one toggle per press; any key up clears it.
     */
    private boolean downPressedFlag = false;

    private void addOrUpdateSelectedCameraToFavorites(){
        // The toast shows before any database work, so it appears even if the later update fails
        // and a failure toast follows.
        Toast.makeText(this, "Added to Favorites", Toast.LENGTH_SHORT).show();
        selectedCamera.setInFavorites(1);
        selectedCamera.setTimeAddedToFavorites(System.currentTimeMillis() + "");
        // With no watchlist entry no row exists yet, so the item is inserted; with one, the
        // existing row is updated, flag first and then timestamp.
        if(selectedCamera.getInWatchlist() == 0){
            DatabaseUtil.insertCamItem(selectedCamera, AppDataBase.getInstance(this));
        } else{
            Disposable d = DatabaseUtil.updateCamItemByFavoriteRx(selectedCamera, AppDataBase.getInstance(this))
                    .flatMap((Function<Integer, SingleSource<Integer>>) integer -> DatabaseUtil.updateCamItemByTimeAddedToFavoritesRx(selectedCamera,AppDataBase.getInstance(this)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {

                                // Appends the integer emitted by the timestamp update, the second
                                // step of the chain.
                                Toast.makeText(this, "Added to Favorites: " + String.valueOf(integer), Toast.LENGTH_SHORT).show();
                            },
                            e -> Toast.makeText(this, "Failed: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show()
                    );
            compositeDisposable.add(d);
        }
    }

    /**
     * A value of 0 means not a favorite, so the camera is added; any other value removes it.
     * cardView must be non-null whenever selectedCamera is, which setSelectedCamera ensures by
     * setting both.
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

    private void menuPressed(){
        Intent menuIntent = new Intent(MySearchActivity.this, SettingsActivity.class);
        startActivityForResult(menuIntent, 123);
        overridePendingTransition(R.anim.slide_old_view_left, R.anim.slide_new_view_left);
    }

    private void removeOrUpdateSelectedCameraToFavorites(){
        Toast.makeText(this, "Removed from Favorites", Toast.LENGTH_SHORT).show();
        // Flag and timestamp are cleared before the database call so the delete or the updates see
        // the cleared values.
        selectedCamera.setInFavorites(0);
        selectedCamera.setTimeAddedToFavorites("");
        // Without a watchlist entry the row is deleted; otherwise the row stays and only its
        // favorite columns are reset.
        if(selectedCamera.getInWatchlist() == 0) {
            DatabaseUtil.deleteCameItem(selectedCamera, AppDataBase.getInstance(this));
        } else {
            Disposable d = DatabaseUtil.updateCamItemByFavoriteRx(selectedCamera, AppDataBase.getInstance(this))
                    .flatMap((Function<Integer, SingleSource<Integer>>) integer -> DatabaseUtil.updateCamItemByTimeAddedToFavoritesRx(selectedCamera, AppDataBase.getInstance(this)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {
                                Toast.makeText(this, "Removed from Favorites: " + String.valueOf(integer), Toast.LENGTH_SHORT).show();
                            },
                            e -> Toast.makeText(this, "Failed: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show()
                    );
            compositeDisposable.add(d);
        }
    }

    private Single<Integer> updateCamItemByFavorite(CamItem camItem){
        return AppDataBase.getInstance(this).camItemDao().updateFavoritesRx(camItem.getInFavorites(),camItem.getTitle());
    }

    private Single<Integer> updateCamItemByTimeAddedToFavorites(CamItem camItem){
        return AppDataBase.getInstance(this).camItemDao().updateFavoritesTimeRx(camItem.getTimeAddedToFavorites(),camItem.getTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // There is no DPAD_DOWN case here, and every key still reaches super.
        switch(keyCode) {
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

        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        downPressedFlag = false;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen name to analytics on each resume.
        FirebaseUtil.sendScreenName(this, "Search Screen");
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    public void setSelectedCamera(CamItem selectedCamera, CategoryCameraCard cardView) {
        this.selectedCamera = selectedCamera;
        this.cardView = cardView;
    }
}

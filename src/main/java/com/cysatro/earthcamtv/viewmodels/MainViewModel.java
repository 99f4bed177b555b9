/*
 * Supplies camera lists and the premium flag to screens, and as an AndroidViewModel it survives
 * configuration changes. The constructor asks the database's camItemDao for four LiveData queries
 * once, and the getters return those same objects, so every observer shares them for the
 * ViewModel's life. Writes go straight to the DAO, keyed by camera title.
 */
package com.cysatro.earthcamtv.viewmodels;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;

import java.util.List;

public class MainViewModel extends AndroidViewModel {

    // Constant for logging
    private static final String TAG = "MainViewModel";

    private LiveData<List<CamItem>> camItems;
    private LiveData<List<CamItem>> shuffledCamItems;
    private LiveData<List<CamItem>> favoriteAlphaCamItems;
    private LiveData<List<CamItem>> favoriteChronologicalCamItems;

    private LiveData<CamItem> camItem;

    private LiveData<Boolean> premiumValue;

    private AppDataBase dataBase;

    public MainViewModel(@NonNull Application application) {
        super(application);
        //instance of database
        dataBase = AppDataBase.getInstance(this.getApplication());

        Log.e(TAG, "Retrieving favorite cams from Database");

        camItems = dataBase.camItemDao().getAllCams();
        shuffledCamItems = dataBase.camItemDao().loadShuffledCamItems();
        favoriteAlphaCamItems = dataBase.camItemDao().getAllFavoriteCamsAlpha();
        favoriteChronologicalCamItems = dataBase.camItemDao().getAllFavoritesInChronologicalOrder();

    }

    public void deleteCamera(String title) {
        dataBase.camItemDao().deleteCamera(title);
    }

    public LiveData<List<CamItem>> getCamItems() {

        return camItems;
    }

    public LiveData<List<CamItem>> getFavoriteAlphaCamItems() {

        return favoriteAlphaCamItems;
    }

    public LiveData<List<CamItem>> getFavoriteChronologicalCamItems() {
        return favoriteChronologicalCamItems;
    }

    public LiveData<List<CamItem>> getShuffledCamItems() {
        return shuffledCamItems;
    }

    /**
     * Each call gets a new LiveData from the DAO and overwrites camItem; objects returned earlier
     * keep tracking their own id.
     */
    public LiveData<CamItem> loadCameraById(String id) {
        camItem = dataBase.camItemDao().loadCamItemById(id);
        return camItem;
    }

    /**
     * The preference is read on every call, but the MutableLiveData is created only on the first,
     * so later calls return the same object still holding the first value read.
     */
    public LiveData<Boolean> updatePremium(Context context) {
        final Boolean premiumValueBoolean = new IAPPreferences(context).getIAPEntitledPurchased();
        if (premiumValue == null) {
            premiumValue = new MutableLiveData<>(premiumValueBoolean);
        }
        return premiumValue;
    }

    /**
     * Passes the watchlist value unchanged to the DAO for the camera with this title.
     */
    public void updateWatchlist(int wishlist, String title) {
        dataBase.camItemDao().updateWatchlist(wishlist, title);
    }


}

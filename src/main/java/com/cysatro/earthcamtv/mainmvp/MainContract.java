/*
 * Defines the three roles of the main screen and the calls between them. The model runs network
 * requests and reports each result back through the presenter it was given with setPresenter; the
 * presenter turns those results into view calls such as showVideoAndWeather or
 * showApiCallFailedView; the view owns Android context and lifecycle access. A Model needs its
 * presenter set before any request starts, since results come back only through it.
 */
package com.cysatro.earthcamtv.mainmvp;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.LifecycleOwner;

import com.cysatro.earthcamtv.ConfigData;
import com.cysatro.earthcamtv.LoginResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.faq.General;
import com.cysatro.earthcamtv.iap.IAPViewContract;
import com.cysatro.earthcamtv.viewmodels.MainViewModel;

import java.util.List;

import okhttp3.Request;

public interface MainContract {

    /**
     * Anything implementing the view must also satisfy IAPViewContract, so those calls are part of
     * this contract too.
     */
    interface View extends IAPViewContract {
        void initRecyclerView(List<Object> itemList);

        void showViews();

        void showApiCallFailedView(Request request, Throwable error);

        void apiFailure(Throwable error);

        void restartInternalMemoryAndDoAnotherRequest(Object item);

        void initializeViews();

        void saveLoginResponse(LoginResponse response);

        Context getViewContext();

        void resetWeatherWhenCamerasChange();

        void createAdsLoader();


        /**
         * The showVideo family is the end point of a camera change: one call with no weather, or
         * one of two overloads taking weather as the raw ECWeatherData from the API or as the
         * ECWeather type, so callers need not convert.
         */
        void showVideo(ECTVItem ectvItem);

        void showVideoAndWeather(ECTVItem ectvItem, ECWeatherData ecWeatherData);

        void showVideoAndWeather(ECTVItem ectvItem, ECWeather ecWeather);

        void startPlaybackActivity(ECTVItem ectvItem);

        void setDataForConfiguration(ConfigData configData);

        void setErrorMessage(CamItem camItem);

        void setFAQsForSettings(General general);

        void onYouTubeReady(ECTVItem nextCamera, ECWeatherData weather);

        void playYouTubeVideo(ECTVItem play, ECWeatherData ecWeatherData);

        Drawable getSettingsIconDrawable(int id);

        void setTimelapseVideos(List<ECTVItem> ectvItems);


        void hideStartingImage();

        void dismissPanoramaDialog();

        LifecycleOwner getLifeCycleOwner();

        void setWeatherRequest(boolean doTheRequest);


    }

    /**
     * The request methods start asynchronous work and return at once; their outcome arrives later
     * as calls on the Presenter, never as a return value.
     */
    interface Model {
        void doRequest();

        void doWeatherRequest(ECTVItem play);

        /**
         * A plain holder for one camera, separate from the request methods; in MainModel no
         * request reads or writes it.
         */
        ECTVItem getCurrentCamera();

        void setCurrentCamera(ECTVItem item);

        void setPresenter(Presenter presenter);

        void doConfigRequest();

        void getCameraDetails(CamItem camera);

        void getCamera(String data);

        void fetchTimelapseClips();
    }

    /**
     * Receives both user actions from the view and results from the model, so several methods here
     * are callbacks the model invokes from network responses.
     */
    interface Presenter {
        void startNetWorkRequest(MainViewModel mainViewModel, boolean allCamerasListWasFetchedOrRestored);

        void attach(MainContract.View mView);

        void playPreviousCamera();

        void updateCurrentPosition(int currentPosition);

        int getCurrentPosition();

        void playNextCamera();

        void setUpLogicForViews(ECPlayerResponse response);

        void apiError(Throwable error);

        void checkFeaturedTrendingAndWatchList(boolean hasFeatured, boolean hasTrending, boolean fromFavoritesDeleteActivity);

        void setTheCurrentCamera(int currentPosition);

        ECTVItem getCurrentPlayingCamera();

        void startSplash();


        void setOnNetworkCompletionListener(OnNetworkCompletionListener listener);

        void saveCurrentCamera(ECTVItem item);

        void showViewsWithoutWeather(ECTVItem camera);

        /**
         * Two overloads mirror the view's showVideoAndWeather pair; MainModel calls the
         * ECWeatherData one after a weather response that carries a Fahrenheit temperature.
         */
        void showViewsWithWeather(ECTVItem item, ECWeatherData weatherData);

        void showViewsWithWeather(ECTVItem item, ECWeather weatherData);

        void skipCamera();

        /**
         * Takes Object, so any type is accepted at compile time; MainModel passes an ECTVItem
         * built from a cc8_cam CamItem.
         */
        void setCurrentCamera(Object camera);

        void playCamera(String id);

        ECTVItem setFavoritesAndWatchlist(ECTVItem ectvItem, List<CamItem> watchLists);

        void setTheCurrentCamItem(int currentPosition);

        void setCurrentCameraId(String id);

        void goToPlaybackActivity(ECTVItem camera);

        /**
         * Called by MainModel when a camera details response holds an empty item list for a camera
         * that is not cc8_cam.
         */
        void skipCameraIfWatchlistIsGoingForwardOrBackwards();

        /**
         * The throwable may be null: MainModel passes null when a details response arrives without
         * a body or without data.
         */
        void logicForApiError(Request request, Throwable t);

        void setConfigData(ConfigData data);

        void setFAQ(General general);

        /**
         * Called when no request could be built for a camera, so no network result will follow for
         * it.
         */
        void setError(CamItem camera);

        /**
         * Receives the timelapse list from fetchTimelapseClips unfiltered, so it may be empty.
         */
        void sendVideos(List<ECTVItem> ectvItems);

        void skipCameraBackwards();

        void startConfig();

        void startTimelapseNetworkRequest();

        void fetchCamera(String data);

        void checkSubscription(boolean listIsEmpty);
    }
}

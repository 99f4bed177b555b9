/*
 * Splits the browse screen into three roles. BrowseModel fetches cameras, videos, details and
 * weather. BrowsePresenter receives those results, holds screen state such as the rows adapter,
 * the favorite and watchlist row positions and a rows-loaded flag, and drives the view. BrowseView
 * builds Leanback rows on an ArrayObjectAdapter and starts detail or player screens. The model
 * reaches its presenter only through setPresenter, and the presenter reaches its view only through
 * attach, so both calls must come before any fetch or load.
 */
package com.cysatro.earthcamtv.browsecategories;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.browsecategories.presenters.CardPresenter;

import java.util.ArrayList;
import java.util.List;

public interface BrowseContract {
    /**
     * Load methods take the rows adapter and card presenter as arguments instead of holding them,
     * so every row call must be handed the same adapter for its rows to land on one screen.
     */
    interface BrowseView {
        void setUpViewModel();

        void setUpUIElements();

        void setUpAdapter(ArrayObjectAdapter rowsAdapter);

        /**
         * Despite the get prefix, this returns nothing: it receives a list, as getAllCategories
         * below also does.
         */
        void getCamerasList(List<CamItem> listOfCams);

        void getAllCategories(Category[] categories);

        /**
         * Favorite cameras are passed alongside the videos, so the favorites used are the ones
         * current when the row is built.
         */
        void loadRow(final List<ECTVItem> videos, final ArrayObjectAdapter rowsAdapter,
                     CardPresenter cardPresenter, String row_title,
                     List<CamItem> favoritesCams);

        void loadCategoriesRows(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadAlphabeticallyOrderedCams(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadYouTubeVideos(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadTimeLapseRow(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadBestOfRow(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadTrendingAndFeaturedCamsRow(final ArrayObjectAdapter rowsAdapter,
                                            CardPresenter cardPresenter,
                                            final List<CamItem> featuredAndTrendingCams_list);

        void loadFavoriteCams(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadWatchListCams(final ArrayObjectAdapter rowsAdapter, CardPresenter cardPresenter);

        void loadMyCysaTroRow(final ArrayObjectAdapter rowsAdapter, final CardPresenter cardPresenter);

        void loadCc8Cams(final ArrayObjectAdapter rowsAdapters, final CardPresenter cardPresenter);

        void loadNewCamerasRow(final ArrayObjectAdapter rowsAdapters, final CardPresenter cardPresenter);

        void setUpEventListeners();

        /**
         * Returns the hosting Activity, which gives non-view code a Context through the view.
         */
        Activity getContextActivity();

        /*
        ***********************************************
         Visual methods
        ***********************************************
         */

        void updateBackground(String uri,
                              BackgroundManager backgroundManager,
                              DisplayMetrics metrics,
                              Drawable drawable);

        /*
        ***********************************************
         Videos details methods
        ***********************************************
         */

        void setErrorMessage(CamItem camItem);

        void startVideoDetails(final Presenter.ViewHolder itemViewHolder);

        /**
         * These three overloads differ only in the weather payload: none, an ECWeather or an
         * ECWeatherData. The last two are the same types the presenter's setWeather overloads
         * accept.
         */
        void saveDataToVideoDetailsIntent(ECTVItem ectvItem, CamItem videosItem);

        void saveDataToVideoDetailsIntent(ECTVItem ectvItem, CamItem videosItem, ECWeather weather);

        void saveDataToVideoDetailsIntent(ECTVItem ectvItem, CamItem videosItem, ECWeatherData weatherData);

        /**
         * Follows the same pattern as the details overloads, plus a fourth form that takes only
         * the CamItem.
         */
        void saveDataToCategoryPlayer(ECTVItem ectvItem, CamItem videosRow);

        void saveDataToCategoryPlayer(ECTVItem ectvItem, CamItem videosRow, ECWeatherData weatherData);

        void saveDataToCategoryPlayer(ECTVItem ectvItem, CamItem videosRow, ECWeather weather);

        void saveDataToCategoryPlayer(CamItem videosRow);

        void saveDataToVideosDetailsIntent(CamItem camerasItem);

        /*
        ***********************************************
         Rows Management Methods
        ***********************************************
         */

        void updateFavoritesRow(int favoritePosition, ArrayObjectAdapter mRowsAdapter, CardPresenter cardPresenter);

        /**
         * Reuses the parameter name favoritePosition. The int is whatever row position the caller
         * passes, such as the value from getWatchlistPosition.
         */
        void updateWatchlistRow(int favoritePosition, ArrayObjectAdapter mRowsAdapter, CardPresenter cardPresenter);

        /*
        ***********************************************
         Boolean conditions
        ***********************************************
         */

        boolean thereIsOnlyTrending();

        boolean thereIsOnlyFeatured();

        boolean thereIsBothTrendingAndFeatured();

        boolean thereIsOnlyTrendingFeatured();
    }

    /**
     * Its getters expose the rows adapter, row positions, server id and auth token, so the view
     * and model can read shared state without keeping their own copies.
     */
    interface BrowsePresenter {
        void attach(BrowseView browseView);

        void loadRows();

        void fetchYouTubeVideos();

        void fetchTimeLapseVideos();

        /**
         * Paged overload. The page is an int here and in BrowseModel, but CamCategoriesApi sends
         * start as a String, so it must be converted along the way.
         */
        void fetchTimeLapseVideos(int page);

        void fetchBestOfVideos();

        void fetchCameraDetails(CamItem selectedCamera, Presenter.ViewHolder itemViewHolder);

        void fetchTrendingFeaturedCameras();

        void fetchMyEarthCams();

        void fetchNewCameras();

        void setError(CamItem camItem);

        void sendCamItemVideos(List<CamItem> camItems, String authToken);

        void sendVideos(List<ECTVItem> ectvItemList, String authToken);

        void setUpTrendingAndFeaturedCams(ECPlayerResponse cameras);

        void updateRowsLoaded(boolean endLoading);

        void setThingsUp();

        void setMetrics();

        ArrayObjectAdapter getRowsAdapter();

        String getServerId();

        String getAuthentication();

        void addToCamList(final List<Cc8CamItem> cams);

        /**
         * Paired with setWatchlistPosition and setFavoritePosition. The int is a row position of
         * the kind the view's updateFavoritesRow and updateWatchlistRow take as their first
         * argument.
         */
        int getWatchlistPosition();

        int getFavoritePosition();

        void updateFavorites();

        void updateWatchlist();

        void setWatchlistPosition(int position);

        void setFavoritePosition(int position);

        boolean getIfRowsWereLoaded();

        void setRow(Row row);

        void getListOfCameras(List<CamItem> listOfCams);

        void setBackground();

        void setBackGroundUri(String backGroundUri);

        void startBackgroundTimer();

        void setError(String message);

        void saveCategories(Category[] responseList);

        /*
            ******************************************************************
                Weather methods
            ******************************************************************
         */

        void doWeatherRequest(ECTVItem ectvItem, CamItem camItem);

        void saveDataToBeSent(ECTVItem ectvItem, CamItem videosItem);

        void setWeather(ECTVItem ectvItem, CamItem camItem, ECWeatherData weatherData);

        void setWeather(ECTVItem ectvItem, CamItem camItem, ECWeather weather);

        /**
         * The adapter is passed in, so the position is computed for whichever rows adapter the
         * caller supplies.
         */
        int getCurrentRowPositionPlacement(ArrayObjectAdapter rowsAdapter);

        ArrayList<CamItem> checkIfECTVItemsAreMyEcOrYoutube(List<ECTVItem> items, ArrayObjectAdapter mRowsAdapter);

        /**
         * Takes a raw List, so element types are not checked at compile time. Items must be ones
         * the adapter's presenter can bind.
         */
        void forLoopAddToRowAdapter(List myCams, ArrayObjectAdapter mRowsAdapter);
    }

    /**
     * Every method returns void, so results can reach the screen only through the presenter set
     * with setPresenter.
     */
    interface BrowseModel {
        void setPresenter(BrowsePresenter presenter);

        void prepareBackgroundManager();

        /**
         * Two time-lapse forms, one with an int start page and one without.
         */
        void getTimeLapseVideos(int startPage);

        void getTimeLapseVideos();

        void getBestOfVideos();

        void getYouTubeVids();

        void getCameraDetails(CamItem selectedCamera);

        void getTrendingFeaturedCameras();

        void getMyEarthCams();

        void getBestOfDetails(CamItem camerasItem);

        void getTimeLapseDetails(CamItem camerasItem);

        void getYouTubeDetails(CamItem camerasItem);

        void getNewCameras();

        /**
         * Takes the item and camera together, the same pair the presenter's setWeather receives
         * along with the result.
         */
        void getWeather(final ECTVItem item, final CamItem camItem);

        void getMyCysaTroDetails(CamItem camerasItem);
    }
}

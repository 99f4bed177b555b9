package com.cysatro.earthcamtv.browsecategories.presenters;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.browsecategories.BrowseContract;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.Category;
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.utilities.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowsePresenter implements BrowseContract.BrowsePresenter {

    private int favoriteRowPosition;
    private int watchlistRowPosition;
    private Row selectedRow;
    private List<CamItem> listOfCams;
    private Category[] categories;
    private ArrayObjectAdapter rowsAdapter;
    private CardPresenter cardPresenter;
    private boolean rowsLoaded = false;
    private BrowseContract.BrowseModel model;
    private BrowseContract.BrowseView view;
    private Presenter.ViewHolder itemViewHolder;
    private BackgroundManager mBackgroundManager;
    private DisplayMetrics mMetrics;
    private Drawable mDefaultBackground;
    private String mBackgroundUri;

    public BrowsePresenter(BrowseContract.BrowseModel model) {
        this.model = model;
    }

    public ArrayObjectAdapter getRowsAdapter() {
        return rowsAdapter;
    }

    public boolean getIfRowsWereLoaded() {
        return rowsLoaded;
    }

    public void updateRowsLoaded(boolean rowsLoaded) {
        this.rowsLoaded = rowsLoaded;
    }

    public int getFavoritePosition() {
        return favoriteRowPosition;
    }

    public void setFavoritePosition(int favoritePosition) {
        this.favoriteRowPosition = favoritePosition;
    }

    public int getWatchlistPosition() {
        return watchlistRowPosition;
    }

    public void setWatchlistPosition(int watchlistPosition) {
        // Negative positions are clamped to 0, so the watchlist index is never below zero.
        if (watchlistPosition < 0) {
            this.watchlistRowPosition = 0;

        } else {
            this.watchlistRowPosition = watchlistPosition;
        }
    }

    /**
     * Calls model to retrieve weather information for CC8 and EC cameras
     *
     * @param video ECTV video object
     * @param item  Data to be sent to VideoDetailsFragment
     */
    public void doWeatherRequest(ECTVItem video, CamItem item) {

        model.getWeather(video, item);
    }

    /**
     * Saves the camera data, with weather data if present, and starts the video details
     *
     * @param video ECTV video object
     * @param item  Info to be sent to VideoDetailsFragment
     */
    public void setWeather(ECTVItem video, CamItem item, ECWeatherData data) {

        if (data != null) {
            // Only a favourited item picked from the row headed "Favorites" goes to the category
            // player. selectedRow must have been set through setRow, or this throws when
            // inFavorites is 1.
            if (item.getInFavorites() == 1 && this.selectedRow.getHeaderItem().getName().equals("Favorites")) {

                view.saveDataToCategoryPlayer(video, item, data);

            } else {
                view.saveDataToVideoDetailsIntent(video, item, data);
            }
        } else {
            saveDataToBeSent(video, item);
            return;
        }

        view.startVideoDetails(itemViewHolder);
    }

    /**
     * Saves the camera data, with weather data if present, and starts the video details
     *
     * @param video ECTV video object
     * @param item  Info to be sent to VideoDetailsFragment
     */
    public void setWeather(ECTVItem video, CamItem item, ECWeather data) {
        if (data != null) {
            // Unlike the ECWeatherData overload, this one ignores the selected row and routes on
            // the favourite flag alone.
            if (item.getInFavorites() == 1) {
                view.saveDataToCategoryPlayer(video, item, data);
            } else {
                view.saveDataToVideoDetailsIntent(video, item, data);
            }
        } else {
            saveDataToBeSent(video, item);
            return;
        }

        view.startVideoDetails(itemViewHolder);
    }

    /**
     * Stores the categories without the My CysaTro duplicate
     *
     * @param category Categories array object
     */
    public void saveCategories(Category[] category) {

        // Categories are stored with the My CysaTro duplicate removed, so addToCamList works on
        // the cleaned array.
        categories = Util.removeMyECDuplicate(category);
    }

    /**
     * Stores the cameras list
     *
     * @param camItems CamItem List object
     */
    public void getListOfCameras(List<CamItem> camItems) {
        this.listOfCams = camItems;
    }

    /**
     * Attaches view initialization to presenter allowing it to run model background processes to retrieve CC8 information
     *
     * @param view Instance of BrowseView
     */
    public void attach(BrowseContract.BrowseView view) {

        // The view is stored before the model gets this presenter, because every view call here
        // dereferences it.
        this.view = view;
        model.setPresenter(this);
        model.prepareBackgroundManager();
    }

    /**
     * From BrowseContract.BrowsePresenter. If CC8 camera list is not empty, adds the cameras to the cameras list and their projects to the categories
     *
     * The category item name is the project name with " " replaced by "_".
     * @param body List of CC8 Cameras returned by CC8 server
     */
    public void addToCamList(List<Cc8CamItem> body) {
        ArrayList<Category> categoryList = new ArrayList<>();
        // Requires saveCategories and getListOfCameras to have run first. A null categories array
        // or cameras list throws here.
        Collections.addAll(categoryList, this.categories);
        Category category = null;

        if (Util.checkIfListIsNotEmpty(body)) {
            for (Cc8CamItem camItem : body) {

                CamItem item = Cc8CamItem.Companion.transformToCamItem(camItem);
                listOfCams.add(item);

                // Adds a category for the project; duplicates are erased afterwards
                for (int i = 0; i < Math.max(categoryList.size(), 1); i++) {
                    if (categoryList.isEmpty() || !categoryList.get(i).getItemName().equals(camItem.getProject())) {
                        category = new Category();
                        // For example, project "Times Square" gives item name "Times_Square" and
                        // full name "Times Square".
                        category.setItemName(camItem.getProject().replace(" ", "_"));
                        category.setItemNameFull(camItem.getProject());
                        categoryList.add(category);
                        break;
                    }
                }
            }

            // The categories are replaced only when body has items. An empty or null body leaves
            // them unchanged.
            categoryList = Util.eraseDuplicateCategories(categoryList);
            Category[] finalCategoryList = new Category[categoryList.size()];
            finalCategoryList = categoryList.toArray(finalCategoryList);
            this.categories = finalCategoryList;
        }
    }

    public void setThingsUp() {
        // Requires attach to have run. The categories and cameras are handed over before the UI,
        // view model and listeners are set up.
        view.getAllCategories(categories);
        view.getCamerasList(listOfCams);
        view.setUpUIElements();
        view.setUpViewModel();
        view.setUpEventListeners();
    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to retrieve new EC cameras
     */
    public void fetchNewCameras() {
        model.getNewCameras();
    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to retrieve trending and featured EC cameras
     */
    public void fetchTrendingFeaturedCameras() {
        model.getTrendingFeaturedCameras();
    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to retrieve EC TimeLapse videos
     */
    public void fetchTimeLapseVideos() {
        model.getTimeLapseVideos();
    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to retrieve EC TimeLapse videos
     *
     * @param amountOfVideos Amount of videos to retrieve
     */
    public void fetchTimeLapseVideos(int amountOfVideos) {
        model.getTimeLapseVideos(amountOfVideos);
    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to obtain EC YouTube videos
     */
    public void fetchYouTubeVideos() {
        model.getYouTubeVids();
    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to retrieve EC BestOf videos
     */
    public void fetchBestOfVideos() {
        model.getBestOfVideos();

    }

    /**
     * From BrowseContract.BrowsePresenter. Uses model to retrieve My Cams videos
     */
    public void fetchMyEarthCams() {
        model.getMyEarthCams();

    }

    /**
     * From BrowseContract.BrowsePresenter. Calls correct model to retrieve video details
     *
     * @param item Data to be sent to VideoDetailsFragment
     */
    public void fetchCameraDetails(CamItem item, Presenter.ViewHolder viewHolder) {
        // The view holder is kept for the later model callbacks (setWeather, setError,
        // saveDataToBeSent), which pass it to startVideoDetails.
        this.itemViewHolder = viewHolder;

        // A null item type falls through to getCameraDetails. Time-lapses of type "general" go to
        // the best-of details instead.
        if (item.getItemType() != null && item.getItemType().equals("myec")) {
            model.getMyCysaTroDetails(item);
        } else if (item.getItemType() != null && item.getItemType().equals("youtube")) {
            model.getYouTubeDetails(item);
        } else if (item.getItemType() != null && item.getItemType().equals("timelapse")) {
            if (item.getTimelapseType() != null && item.getTimelapseType().equals("general")) {
                model.getBestOfDetails(item);
            } else {
                model.getTimeLapseDetails(item);
            }
        } else {
            model.getCameraDetails(item);
        }

    }

    /**
     * Relays any errors from model
     *
     * @param str Error message
     */
    public void setError(String str) {
        Log.e("ErrorModel", str);
    }

    /**
     * Calls view to display error message in VideoDetailsFragment
     *
     * @param camItem Data to be sent to VideoDetailsFragment
     */
    public void setError(CamItem camItem) {
        if (camItem != null) {
            // cc8_cam items skip the error message but still open video details.
            if (!"cc8_cam".equals(camItem.getItemType())) {
                view.setErrorMessage(camItem);
            }

            view.saveDataToCategoryPlayer(camItem);
            view.saveDataToVideosDetailsIntent(camItem);
            view.startVideoDetails(itemViewHolder);
        }

    }

    /**
     * Receives ECTV videos list and sends it to fragment to be loaded as a row
     *
     * @param timeLapseItems ECTV list of videos
     * @param rowKind      Type of row
     */
    public void sendVideos(List<ECTVItem> timeLapseItems, String rowKind) {

        view.loadRow(timeLapseItems, rowsAdapter, cardPresenter, rowKind, null);

        // A YouTube row is always followed by the time-lapse row.
        if (rowKind.contains("YouTube")) {
            view.loadTimeLapseRow(rowsAdapter, cardPresenter);
        }

        if (rowKind.contains("Time-lapse")) {
        }
    }

    /**
     * Receives CamItem list and sends it to fragment to be loaded as a row
     *
     * @param newCameras CamItem List object newCameras
     * @param rowType    Name of row to be created
     */
    public void sendCamItemVideos(List<CamItem> newCameras, String rowType) {

        view.loadRow(null, rowsAdapter, cardPresenter, rowType, newCameras);
    }

    /**
     * Calculates a row placement from the amount of rows currently in the adapter
     *
     * @param rowsAdapter Adapter holding the rows
     */
    public int getCurrentRowPositionPlacement(ArrayObjectAdapter rowsAdapter) {
        int currentPlacement;

        // A non-empty adapter returns size + 1 and an empty or null one returns 0. With 3 rows
        // this returns 4. Callers subtract 1 to get the index of the next row.
        if (rowsAdapter != null && rowsAdapter.size() > 0) {
            currentPlacement = rowsAdapter.size() + 1;
        } else {
            currentPlacement = 0;
        }

        return currentPlacement;
    }

    /**
     * Adds ECTV videos to the adapter, converted to CamItems if they are My CysaTro, YouTube or time-lapse videos
     *
     * @param camerasList List of ECTV videos
     * @param rowsAdapter Adapter that'll hold the video items
     * @return ArrayList of CamItems, empty if no conversion was made, null if the list is empty
     */
    public ArrayList<CamItem> checkIfECTVItemsAreMyEcOrYoutube(List<ECTVItem> camerasList, ArrayObjectAdapter rowsAdapter) {

        if (Util.checkIfListIsNotEmpty(camerasList)) {
            ECTVItem camCategoryItem = camerasList.get(0);
            ArrayList<CamItem> camItemList = new ArrayList<>();

            // The first item's type decides the handling for the whole list. Either every item is
            // converted to a CamItem or none is.
            if (camCategoryItem.getItemType().equals("myec") || camCategoryItem.getItemType().equals("youtube") || camCategoryItem.getItemType().equals("timelapse")) {
                for (ECTVItem camItem : camerasList) {
                    CamItem item = Util.createCamItem(camItem);
                    camItemList.add(item);
                }

                forLoopAddToRowAdapter(camItemList, rowsAdapter);
                return camItemList;

            } else {
                // The raw ECTVItems go into the adapter, and the returned list stays empty. null
                // is returned only for an empty or null input.
                forLoopAddToRowAdapter(camerasList, rowsAdapter);
                return camItemList;
            }
        }

        return null;
    }

    /**
     * Loops through list of items and adds them to rowAdapter
     *
     * @param list List to be analyzed
     * @param rowsAdapter Adapter that'll hold to video items
     */
    public void forLoopAddToRowAdapter(List list, ArrayObjectAdapter rowsAdapter) {
        for (int i = 0; i < list.size(); i++) {
            rowsAdapter.add(list.get(i));
        }
    }

    /**
     * Refreshes Watchlist row
     */
    public void updateWatchlist() {
        // update Watchlist row of data
        view.updateWatchlistRow(this.watchlistRowPosition, rowsAdapter, cardPresenter);
        Log.e("WATLIST", "" + this.watchlistRowPosition);
    }

    /**
     * Refreshes Favorites row
     */
    public void updateFavorites() {
        // update Favorites row of data
        view.updateFavoritesRow(this.favoriteRowPosition, rowsAdapter, cardPresenter);
        Log.e("WATFAVLIST", "" + this.favoriteRowPosition);
    }

    /**
     * From BrowsePresenter. Constructs initial rows that are always displayed. May update Favorites or Watchlist rows
     */
    public void loadRows() {

        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        cardPresenter = new CardPresenter();

        // Load "Trending and Featured" cams row
        view.loadTrendingAndFeaturedCamsRow(rowsAdapter, cardPresenter, null);

        // Load "Watchlist" row
        int watchlistPlacement = getCurrentRowPositionPlacement(rowsAdapter) - 1;
        setWatchlistPosition(watchlistPlacement);
        view.loadWatchListCams(rowsAdapter, cardPresenter);

        // Load "Favorites" row
        int favoritesPlacement = getCurrentRowPositionPlacement(rowsAdapter) - 1;
        setFavoritePosition(favoritesPlacement);
        view.loadFavoriteCams(rowsAdapter, cardPresenter);

        // Load "CC8 Cameras" row
        view.loadCc8Cams(rowsAdapter, cardPresenter);

        // Load "New Cameras" row
        view.loadNewCamerasRow(rowsAdapter, cardPresenter);

        // Load "Alphabetical" row
        view.loadAlphabeticallyOrderedCams(rowsAdapter, cardPresenter);

        // Load "Categories" row
        view.loadCategoriesRows(rowsAdapter, cardPresenter);

        // Load "My Earth Cams" row
        view.loadMyCysaTroRow(rowsAdapter, cardPresenter);

        // Load "YouTube" row
        view.loadYouTubeVideos(rowsAdapter, cardPresenter);

        Runnable updateAdapter = () -> {

            view.setUpAdapter(rowsAdapter);
        };

        int delay = 200;

        // new Handler() binds to the calling thread's Looper, so loadRows must run on a looper
        // thread. The adapter reaches the view only after about 200 ms.
        new Handler().postDelayed(updateAdapter, delay);

        // This is set before the delayed setUpAdapter runs, so it means the rows were built, not
        // that they are shown yet.
        rowsLoaded = true;
    }

    /**
     * From BrowsePresenter. Obtains current CamItem/ECTVItem and current row to be passed on to video details fragment
     *
     * @param video    ECTV video object
     * @param item     Info to be sent to VideoDetailsFragment
     */
    public void saveDataToBeSent(ECTVItem video, CamItem item) {

        // selectedRow is read only when inFavorites is 1, so setRow is needed just for favourited
        // items.
        if (item.getInFavorites() == 1  && selectedRow.getHeaderItem().getName().equals("Favorites")) {
            view.saveDataToCategoryPlayer(video, item);
        } else {
            view.saveDataToVideoDetailsIntent(video, item);
        }

        view.startVideoDetails(itemViewHolder);
    }

    /*Auxiliary methods*/

    /**
     * Initializes background manager
     */
    public void setBackground() {
        mBackgroundManager = BackgroundManager.getInstance(view.getContextActivity());
        mBackgroundManager.attach(view.getContextActivity().getWindow());

        // The default background is a drawable built from a color resource.
        mDefaultBackground = ContextCompat.getDrawable(view.getContextActivity(), R.color.ectv_categories_color);

    }


    /**
     * Sets up screen resolution metrics for background image
     */
    public void setMetrics() {

        mMetrics = new DisplayMetrics();
        view.getContextActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

    }

    /**
     * Saves the background image URI
     */
    public void setBackGroundUri(String backGroundUri){
        mBackgroundUri = backGroundUri;
    }



    /**
     * Updates background image
     */
    public void startBackgroundTimer() {

        // Requires setBackground and setMetrics to have run first, or null manager, metrics and
        // default drawable are passed on.
        view.updateBackground(mBackgroundUri, mBackgroundManager, mMetrics, mDefaultBackground);
    }

    /**
     * Obtains user's Auth
     *
     * @return User's Auth
     */
    public String getAuthentication() {
        String userAuth = "";

        // Returns an empty string when no view or activity is attached, never null from this path.
        if (view != null) {
            if (view.getContextActivity() != null) {
                userAuth = new UsersSharedPref(view.getContextActivity()).getAuthToken();
            }
        }

        return userAuth;
    }

    /**
     * Returns CC8 server id
     *
     * @return CC8 server id
     */
    public String getServerId() {
        // Unlike getAuthentication, this needs an attached view and throws without one.
        return new UsersSharedPref(view.getContextActivity()).getCc8ServerId();
    }


    /**
     * Saves the selected row
     *
     * @param dataToBeSent Selected row
     */
    public void setRow(Row dataToBeSent) {
        selectedRow = dataToBeSent;
    }

    /**
     * From BrowseContract.BrowsePresenter. Relays data to BrowseContract.BrowseView in order to display the trending and featured cameras
     *
     * @param response Trending and features JSON retrieved in BrowseModel
     */
    public void setUpTrendingAndFeaturedCams(ECPlayerResponse response) {

        // This guard checks that featured is non-null and that trending has items, unless the view
        // reports only featured. Which lists are then used depends on what the view reports.
        if (Util.checkIfObjectIsNotNull(response) && Util.checkIfObjectIsNotNull(response.getData()) && Util.checkIfObjectIsNotNull(response.getData().getPlaylistFeaturedResponse()) && ((Util.checkIfObjectIsNotNull(response.getData().getPlaylistTrendingResponse()) && Util.checkIfListIsNotEmpty(response.getData().getPlaylistTrendingResponse().getEctvItems())) || view.thereIsOnlyFeatured())) {

            if (view.thereIsBothTrendingAndFeatured()) {

                List<CamItem> trendingCams = Util.createListOfCamItems(response.getData().getPlaylistTrendingResponse().getEctvItems());
                List<CamItem> featuredCams = Util.createListOfCamItems(response.getData().getPlaylistFeaturedResponse().getEctvItems());

                // Trending cams come first and featured cams follow in the combined row.
                trendingCams.addAll(featuredCams);
                view.loadTrendingAndFeaturedCamsRow(rowsAdapter, cardPresenter, trendingCams);

                return;

            } else if (view.thereIsOnlyFeatured()) {

                List<CamItem> featuredCams = Util.createListOfCamItems(response.getData().getPlaylistFeaturedResponse().getEctvItems());
                view.loadTrendingAndFeaturedCamsRow(rowsAdapter, cardPresenter, featuredCams);

                return;

            } else if (view.thereIsOnlyTrending()) {

                List<CamItem> trendingCams = Util.createListOfCamItems(response.getData().getPlaylistTrendingResponse().getEctvItems());
                view.loadTrendingAndFeaturedCamsRow(rowsAdapter, cardPresenter, trendingCams);

                return;
            }
        }

    }


}

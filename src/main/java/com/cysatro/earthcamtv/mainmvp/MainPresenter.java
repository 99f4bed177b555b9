package com.cysatro.earthcamtv.mainmvp;

import com.cysatro.earthcamtv.ConfigData;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVCategoriesItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVRemoteGuideItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem;
import com.cysatro.earthcamtv.browsecategories.SettingsItem;
import com.cysatro.earthcamtv.faq.General;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.utilities.Util;
import com.cysatro.earthcamtv.viewmodels.MainViewModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * The MainPresenter that works with the Model of the Main Activity
 * to return the data requested and also requesting data from the model
 */
public class MainPresenter implements MainContract.Presenter {

    private final MainContract.Model mainContractModel;
    private MainContract.View mainContractView;
    private List<ECTVItem> ectvTrendingPlaylist;
    private List<ECTVItem> ectvFeaturedPlayList;
    private boolean showTrending;
    private boolean showFeatured;
    private boolean showWatchList;
    private boolean purchased;
    private ECTVItem currentCamera;
    private OnNetworkCompletionListener networkCompletionListener;
    private String currentCamId = "";
    private MainViewModel viewModel;
    private List<Object> allCameras;
    private ECWeather ecCurrentWeather;
    private ECWeatherData ecCurrentWeatherData;

    /**
     * The Constructor that creates the MainPresenter
     * @param mainContractModel -> The model for the MainActivity
     */
    public MainPresenter (MainContract.Model mainContractModel) {
        // The presenter registers itself with the model so that model callbacks reach it.
        this.mainContractModel = mainContractModel;
        this.mainContractModel.setPresenter(this);
    }

    /**
     * A method that will start the network request on the model
     * and it will fetch the camera series and delegate the response
     * to the Main Activity
     */
    public void startNetWorkRequest (MainViewModel viewModel, boolean hasActiveSubscription) {
        mainContractModel.doRequest();
        // setUpLogicForViews dereferences viewModel, so it must be assigned before the model
        // delivers its response.
        this.viewModel  = viewModel;
        this.purchased = hasActiveSubscription;
    }

    /**
     * Starts the network request for the configuration data
     */
    @Override
    public void startConfig () {
        mainContractModel.doConfigRequest();
    }

    /**
     * Sends the set data to the view
     * @param config -> the config data
     */
    @Override
    public void setConfigData(ConfigData config) {
        mainContractView.setDataForConfiguration(config);
    }

    /**
     * Sends the timelapse network request to the model
     */
    @Override
    public void startTimelapseNetworkRequest() {
        mainContractModel.fetchTimelapseClips();
    }

    /**
     * Sends the timelapse videos to the view
     * @param timelapses -> the timelapses to view
     */
    @Override
    public void sendVideos(List<ECTVItem> timelapses) {
        mainContractView.setTimelapseVideos(timelapses);
    }

    /**
     * No splash setup is done here
     */
    @Override
    public void startSplash() {

    }

    /**
     * Sets the listener simply
     *
     * @param listener the listener to fire when completed
     */
    @Override
    public void setOnNetworkCompletionListener(OnNetworkCompletionListener listener) {
        this.networkCompletionListener = listener;
    }

    /**
     * Plays the requested camera
     * @param cameraId -> The id of the camera to play
     */
    @Override
    public void playCamera(String cameraId) {
        // Searches loaded cameras by id. An ECTVItem match also becomes currentCamera, while a
        // CamItem match only moves the position.
        if (Util.checkIfListIsNotEmpty(allCameras)) {
            for (int i = 0 ; i < allCameras.size(); ++i) {
                if (allCameras.get(i) instanceof ECTVItem) {
                    ECTVItem temp = (ECTVItem) allCameras.get(i);
                    if (Util.checkIfObjectIsNotNull(temp)) {
                        if (temp.getItemId().equals(cameraId)) {
                            currentCamera = temp;
                            currentPosition = i;
                            setTheCurrentCamera(currentPosition);
                            return;
                        }
                    }
                } else if (allCameras.get(i) instanceof CamItem) {
                    CamItem temp = (CamItem) allCameras.get(i);
                    if (Util.checkIfObjectIsNotNull(temp)) {
                        if (temp.getId().equals(cameraId)) {
                            currentPosition = i;
                            setTheCurrentCamera(currentPosition);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when the list is empty or holds no camera with this id, so the camera is fetched
        // from the model instead.
        fetchCamera(cameraId);
    }

    /**
     * Skips the current camera if we are going forward else we skip backwards
     */
    @Override
    public void skipCameraIfWatchlistIsGoingForwardOrBackwards() {
        // GOING_FORWARD is set by playNextCamera and playPreviousCamera, so a skip keeps the last
        // direction of travel.
        if (MainActivity.GOING_FORWARD) {
            skipCamera();
        } else {
            skipCameraBackwards();
        }
    }

    @Override
    public void setCurrentCameraId(String cameraId) {
        this.currentCamId = cameraId;
    }

    @Override
    public void fetchCamera(String cameraId) {
        mainContractModel.getCamera(cameraId);
    }

    /**
     * Goes to the Playback Activity based on the item
     * @param item -> The item to play in the player
     */
    @Override
    public void goToPlaybackActivity(ECTVItem item) {
        mainContractView.startPlaybackActivity(item);
    }

    /**
     * Checks to see which preference is selected for Featured, Trending, and the Watchlist
     * @param trending -> Show the Trending List
     * @param watchlist -> Show the Watchlist rather than trending/featured
     * @param featured -> Show the featured list
     */
    public void checkFeaturedTrendingAndWatchList(boolean trending, boolean watchlist, boolean featured) {
        showTrending = trending;
        showWatchList = watchlist;
        showFeatured = featured;
    }

    /**
     * Checks if the user has an active subscription
     * @param curSub -> Whether the user is subscribed
     */
    public void checkSubscription(boolean curSub) {
        purchased = curSub;
    }

    @Override
    public void attach(MainContract.View view) {
        // Most methods call the view without a null check, so attach must run before any model
        // callback.
        mainContractView = view;
        mainContractView.initializeViews();
        mainContractView.createAdsLoader();
    }

    @Override
    public void saveCurrentCamera(ECTVItem currentCamera) {
        this.currentCamera = currentCamera;
    }

    /**
     * Gets the current camera and return back to the fragment
     * @return -> The ECTVItem of the currently playing player
     */
    @Override
    public ECTVItem getCurrentPlayingCamera() {
        // Besides returning the camera, this re-sends it with the last weather data to the view.
        if (currentCamera != null) {
            mainContractView.showVideoAndWeather(currentCamera, ecCurrentWeatherData);
        }
        return currentCamera;
    }

    @Override
    public void setUpLogicForViews(ECPlayerResponse ecPlayerResponse) {
        // Only non-empty playlists replace the stored ones, so an empty section in a later
        // response keeps the previous list.
        if (Util.checkIfObjectIsNotNull(ecPlayerResponse.getData().getPlaylistFeaturedResponse())) {
            if (ecPlayerResponse.getData().getPlaylistFeaturedResponse().getEctvItems().size() > 0) {
                ectvFeaturedPlayList = ecPlayerResponse.getData().getPlaylistFeaturedResponse().getEctvItems();
                // Flags only the first item so the view can mark where the featured section
                // begins.
                setFirstFeaturedCameraInPlayListToTrue();
            }
        }
        if (Util.checkIfObjectIsNotNull(ecPlayerResponse.getData().getPlaylistTrendingResponse())) {
            if (ecPlayerResponse.getData().getPlaylistTrendingResponse().getEctvItems().size() > 0) {
                ectvTrendingPlaylist = ecPlayerResponse.getData().getPlaylistTrendingResponse().getEctvItems();
                setFirstTrendingCameraInPlayListToTrue();
            }
        }
        // Trending cameras come first. Featured cameras are appended after them, or form the whole
        // list when trending is hidden.
        if (showTrending) {
            if (Util.checkIfObjectIsNotNull(ectvTrendingPlaylist)) {
                allCameras = putTrendingCamerasIntoList();
            }
        }
        if (showFeatured) {
            if (Util.checkIfObjectIsNotNull(ectvFeaturedPlayList)) {
                if (allCameras != null) {
                    allCameras.addAll(ectvFeaturedPlayList);
                } else {
                    allCameras = putFeaturedCamerasIntoList();
                }
            }
        }
        // Each emission rebuilds allCameras from the stored playlists and discards the list built
        // above, so the carousel and playback order always follow the latest shuffled items.
        // Trending comes first, then featured, then watchlist cameras.
        viewModel.getShuffledCamItems().observe(mainContractView.getLifeCycleOwner(), camItems -> {
            allCameras = new ArrayList<>();
            if (showTrending) {
                if (Util.checkIfObjectIsNotNull(ectvTrendingPlaylist)) {
                    allCameras = putTrendingCamerasIntoList();
                }
            }
            if (showFeatured) {
                if (Util.checkIfObjectIsNotNull(ectvFeaturedPlayList)) {
                    allCameras.addAll(ectvFeaturedPlayList);
                }
            }
            ArrayList<Object> allItems = new ArrayList<>();
            // Premium status is read fresh from the stored purchase and subscription flags. The
            // purchased field is not used here.
            IAPPreferences prefs = new IAPPreferences(mainContractView.getViewContext());
            changeWatchlist(camItems, allItems, (prefs.getIAPEntitledPurchased() || prefs.getIAPSubscriptionActive()));
            mainContractView.initRecyclerView(allItems);
            // An empty currentCamId means no camera was requested, so playback resumes at
            // currentPosition. Otherwise that id is played once and cleared, so later emissions
            // fall back to the position.
            if (currentCamId.equals("")) {
                playCurrentCamera();
            } else {
                playCamera(currentCamId);
                currentCamId = "";
            }
        });
    }

    /**
     * Appends watchlist cameras to allCameras, then lays out allItems as remote guide, cameras,
     * categories, settings. allCameras must be non-null and already hold the playlists before this
     * runs.
     */
    public void changeWatchlist (List<CamItem> camItems, ArrayList<Object> allItems, final boolean premiumUser) {
        if (premiumUser) {
            if (showWatchList) {
                for (CamItem watchlistCam : camItems) {
                    // Only cameras whose watchlist flag is exactly 1 are added, and only for
                    // premium users with the watchlist shown.
                    if (watchlistCam.getInWatchlist() == 1) {
                        allCameras.add(watchlistCam);
                    }
                }
            }
            allItems.add(new ECTVRemoteGuideItem(mainContractView.getViewContext().getString(R.string.remote_control_lbl)));
            allItems.addAll(allCameras);
            allItems.add(new ECTVCategoriesItem(mainContractView.getViewContext().getString(R.string.category_title)));
            allItems.add(new SettingsItem(mainContractView.getSettingsIconDrawable(R.drawable.ic_ectv_settings)));
        } else {
            allItems.add(new ECTVRemoteGuideItem(mainContractView.getViewContext().getString(R.string.remote_control_lbl)));
            allItems.addAll(allCameras);
            allItems.add(new ECTVCategoriesItem(mainContractView.getViewContext().getString(R.string.category_title)));
            allItems.add(new SettingsItem(mainContractView.getSettingsIconDrawable(R.drawable.ic_ectv_settings)));
        }
    }

    /**
     * Sets the first featured camera in the playlist to featured
     */
    private void setFirstFeaturedCameraInPlayListToTrue() {
        if (ectvFeaturedPlayList.size() > 0) {
            ectvFeaturedPlayList.get(0).setFeatured(true);
        }
    }

    /**
     * Sets the first trending camera in the playlist to trending
     */
    private void setFirstTrendingCameraInPlayListToTrue() {
        if (ectvTrendingPlaylist.size() > 0) {
            ectvTrendingPlaylist.get(0).setTrending(true);
        }
    }

    /**
     * Puts the trending cameras into a single array list
     * @return -> arraylist
     */
    private ArrayList<Object> putTrendingCamerasIntoList() {
        // Returns a new list so that appending to allCameras leaves the trending playlist
        // untouched.
        return new ArrayList<>(ectvTrendingPlaylist);
    }

    /**
     * Puts the featured cameras into a single array list
     * @return -> arraylist
     */
    private ArrayList<Object> putFeaturedCamerasIntoList() {
        // Returns a new list so that appending to allCameras leaves the featured playlist
        // untouched.
        return new ArrayList<>(ectvFeaturedPlayList);
    }

    /**
     * Returns back API error to the fragment for the View
     */
    @Override
    public void logicForApiError(Request t, Throwable e) {
        mainContractView.showApiCallFailedView(t, e);
    }

    @Override
    public void apiError(Throwable t) {
        mainContractView.apiFailure(t);
    }

    /**
     * This method gets the completed call on the getWeather request.
     *
     * @param currentCam -> the current camera on play
     */
    @Override
    public void showViewsWithWeather(ECTVItem currentCam, ECWeatherData ecWeatherData) {
        this.ecCurrentWeatherData = ecWeatherData;
        mainContractView.setWeatherRequest(false);
        // The completion listener fires before anything is shown.
        if (networkCompletionListener != null) {
            networkCompletionListener.onCompleted(true);
        }
        if (currentCam.getItemType().equals("youtube")) {
            mainContractView.playYouTubeVideo(currentCam, ecWeatherData);
        }
        // A saved currentCamera takes precedence over the camera passed in, for both the model and
        // the view.
        if (currentCamera != null) {
            mainContractModel.setCurrentCamera(currentCamera);
            mainContractView.showVideoAndWeather(currentCamera, ecCurrentWeatherData);
        } else {
            mainContractModel.setCurrentCamera(currentCam);
            mainContractView.showVideoAndWeather(currentCam, ecWeatherData);
        }
    }

    /**
     * This method gets the completed call on the getWeather request.
     *
     * @param currentCam -> the current camera on play
     */
    @Override
    public void showViewsWithWeather(ECTVItem currentCam, ECWeather ecWeather) {
        this.ecCurrentWeather = ecWeather;
        mainContractView.setWeatherRequest(false);
        if (currentCamera != null) {
            mainContractModel.setCurrentCamera(currentCamera);
            mainContractView.showVideoAndWeather(currentCamera, ecCurrentWeather);
        } else {
            mainContractModel.setCurrentCamera(currentCam);
            mainContractView.showVideoAndWeather(currentCam, ecWeather);
        }
    }

    /**
     * This tells the view to show the error message for the camera
     *
     * @param currentCam the camera with the error
     */
    @Override
    public void setError(final CamItem currentCam) {
        mainContractView.setErrorMessage(currentCam);
    }

    /**
     * This method gets the completed call on the getWeather request.
     *
     * @param currentCam -> the current camera on play
     */
    @Override
    public void showViewsWithoutWeather(ECTVItem currentCam) {
        // Both weather fields are cleared so getCurrentPlayingCamera does not redisplay weather
        // from a previous camera.
        this.ecCurrentWeatherData = null;
        this.ecCurrentWeather = null;
        mainContractView.setWeatherRequest(false);
        //YouTube items go to the YouTube player
        if (currentCam.getItemType().equals("youtube")) {
            mainContractView.playYouTubeVideo(currentCam, null);
        } else {
            if (currentCamera != null) {
                mainContractModel.setCurrentCamera(currentCamera);
                mainContractView.showVideo(currentCamera);
            } else {
                mainContractModel.setCurrentCamera(currentCam);
                mainContractView.showVideo(currentCam);
            }
        }
    }

    /**
     * -1 means no camera has been chosen yet. playCurrentCamera turns it into 0.
     */
    private int currentPosition = -1;

    @Override
    public void updateCurrentPosition(int position) {
        // Negative positions are stored as 0.
        if (position >= 0) {
            currentPosition = position;
        } else {
            currentPosition = 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Sends the FAQs to the view
     * @param faqs -> The faqs to view
     */
    @Override
    public void setFAQ(General faqs) {
        mainContractView.setFAQsForSettings(faqs);
    }

    /**
     * This checks to see if there was an update in position
     * so we can function properly to gather the correct camera to play
     */
    @Override
    public void playNextCamera() {
        // Only ECTVItem entries are kept from here on, so positions afterwards refer to the
        // filtered list.
        allCameras = Util.getRidOfNonECTVItems(allCameras);
        if (Util.checkIfListIsNotEmpty(allCameras)) {
            // Moves one step forward and wraps to 0 at the end or from an invalid index. With 5
            // cameras, position 3 becomes 4, position 4 becomes 0, and -1 becomes 0.
            if (currentPosition <= allCameras.size() - 2 && currentPosition >= 0) {
                currentPosition = currentPosition + 1;
            } else {
                currentPosition = 0;
            }
            mainContractView.dismissPanoramaDialog();
            MainActivity.GOING_FORWARD = true;
            setTheCurrentCamera(currentPosition);
        }
    }

    /**
     * This plays the current camera of the position
     * so we can function properly to gather the correct camera to play
     */
    public void playCurrentCamera() {
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        setTheCurrentCamera(currentPosition);
    }

    /**
     * This checks to see if there was an update in position
     * so we can function properly to gather the correct camera to play
     */
    @Override
    public void playPreviousCamera() {
        allCameras = Util.getRidOfNonECTVItems(allCameras);
        if (allCameras != null) {
            // Moves one step back. Position 0 wraps to the last index (with 5 cameras, 0 becomes
            // 4), and any other out-of-range value becomes 0.
            if (currentPosition <= allCameras.size() - 1 && currentPosition >= 1) {
                currentPosition = currentPosition - 1;
            } else if (currentPosition == 0) {
                currentPosition = allCameras.size() - 1;
            } else {
                currentPosition = 0;
            }
            mainContractView.dismissPanoramaDialog();
            MainActivity.GOING_FORWARD = false;
            setTheCurrentCamera(currentPosition);
        }
    }

    /**
     * This method will check which type of camera it is,
     * so we can show the correct fragment
     *
     * @param currentPosition -> the current camera for viewing
     */
    @Override
    public void setTheCurrentCamera(int currentPosition) {
        // Flags a weather request as pending before the fetch starts. The showViews methods clear
        // it when the result arrives.
        mainContractView.setWeatherRequest(true);
        if (Util.checkIfListIsNotEmpty(allCameras)) {
            // An index past the end resets both the argument and the stored position to 0. This is
            // what makes skipCamera wrap around.
            if (currentPosition >= allCameras.size()) {
                currentPosition = 0;
                this.currentPosition = 0;
            }
            // An ECTVItem starts a weather request and becomes currentCamera right away. A CamItem
            // only triggers a details fetch, and currentCamera is left unchanged.
            if (allCameras.get(currentPosition) instanceof ECTVItem) {
                mainContractModel.doWeatherRequest( (ECTVItem) allCameras.get(currentPosition));
                saveCurrentCamera( (ECTVItem) allCameras.get(currentPosition));
            } else if (allCameras.get(currentPosition) instanceof CamItem) {
                mainContractModel.getCameraDetails((CamItem) allCameras.get(currentPosition));
            }
        }
    }

    /**
     * This method will check which type of camera it is,
     * from the CamItem
     *
     * @param currentPosition -> the current camera for viewing
     */
    @Override
    public void setTheCurrentCamItem(int currentPosition) {
        if (Util.checkIfListIsNotEmpty(allCameras)) {
            if (currentPosition >= allCameras.size()) {
                currentPosition = 0;
                this.currentPosition = 0;
            }
            if (allCameras.get(currentPosition) instanceof CamItem) {
                CamItem item = (CamItem) allCameras.get(currentPosition);
                // cc8_cam items are converted locally and shown without weather, with no network
                // details request.
                if (Util.checkIfObjectIsNotNull(item.getItemType()) && item.getItemType().equals("cc8_cam")) {
                    ECTVItem ectvItem = Cc8CamItem.Companion.transformToECTVFromCamItem((CamItem) allCameras.get(currentPosition));
                    saveCurrentCamera(ectvItem);
                    showViewsWithoutWeather(ectvItem);
                } else {
                    mainContractView.setWeatherRequest(true);
                    mainContractModel.getCameraDetails(item);
                }
            }
        }
    }

    /**
     * This sets the current camera
     *
     * @param object -> The object that was passed
     */
    @Override
    public void setCurrentCamera(Object object) {
        mainContractView.setWeatherRequest(true);
        if (object instanceof ECTVItem) {
            mainContractModel.doWeatherRequest((ECTVItem) object);
            saveCurrentCamera((ECTVItem) object);
        } else if (object instanceof CamItem) {
            mainContractModel.getCameraDetails((CamItem) object);
        }
    }

    /**
     * Skips the current camera in the player for going forward in the list
     */
    @Override
    public void skipCamera() {
        // The position is incremented without a bound here because setTheCurrentCamera wraps it to
        // 0.
        currentPosition++;
        // With a single camera, stepping would replay the same entry, so the view is asked to
        // restart and request again.
        if (Util.checkIfListIsNotEmpty(allCameras) && allCameras.size() == 1) {
            mainContractView.restartInternalMemoryAndDoAnotherRequest(allCameras.get(0));
        } else {
            setTheCurrentCamera(currentPosition);
        }
    }

    /**
     * Skips the current camera in the player for going backward in the list
     */
    @Override
    public void skipCameraBackwards() {
        currentPosition--;
        // Wrap around to the last camera when going back past the start
        if (currentPosition < 0 && Util.checkIfListIsNotEmpty(allCameras)) {
            currentPosition = allCameras.size() - 1;
        }
        // Same single-camera rule as skipCamera.
        if (Util.checkIfListIsNotEmpty(allCameras) && allCameras.size() == 1) {
            mainContractView.restartInternalMemoryAndDoAnotherRequest(allCameras.get(0));
        } else {
            setTheCurrentCamera(currentPosition);
        }
    }

    /**
     * This tests to see if it's in the internal memory so we can set the following...
     *
     * currentCameraItem.setInFavorite(item.getInFavorites());
     * currentCameraItem.setTimeAddedToFavorites(item.getTimeAddedToFavorites());
     * currentCameraItem.setInWatchlist(item.getInWatchlist());
     *
     * @param currentCameraItem -> The camera item to check if in internal memory
     * @return -> The Camera Item of the camera item found object.
     */
    @Override
    public ECTVItem setFavoritesAndWatchlist(ECTVItem currentCameraItem, List<CamItem> camItems) {
        // Copies favorite and watchlist state from the matching stored camera onto the item itself
        // and returns that same object. Null inputs return the item unchanged.
        if (currentCameraItem != null && Util.checkIfObjectIsNotNull(camItems)) {
            for (CamItem item : camItems) {
                if (Util.checkIfObjectIsNotNull(item.getId()) && item.getId().equals(currentCameraItem.getItemId())) {
                    currentCameraItem.setInFavorite(item.getInFavorites());
                    currentCameraItem.setTimeAddedToFavorites(item.getTimeAddedToFavorites());
                    currentCameraItem.setInWatchlist(item.getInWatchlist());
                   break;
                }
                // Every non-matching item before a match resets the flags. The break on a match
                // keeps the copied values, and finding no match leaves them reset.
                currentCameraItem.setInWatchlist(0);
                currentCameraItem.setInFavorite(0);
                currentCameraItem.setTimeAddedToFavorites("");
            }
            // An empty list never enters the loop, so the reset has to be done here.
            if (camItems.size() == 0) {
                currentCameraItem.setInWatchlist(0);
                currentCameraItem.setInFavorite(0);
                currentCameraItem.setTimeAddedToFavorites("");
            }
            return currentCameraItem;
        }
        return currentCameraItem;
    }
}

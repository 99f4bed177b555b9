/*
 * Plays one camera (a live stream, a time-lapse, or an archive clip) in an ExoPlayer driven by one
 * of three Leanback transport glues, and overlays the camera's title, location, clock, weather,
 * view count and monitor image. onCreate reads the camera and its origin flags from the launching
 * Intent or from saved state, primes the presenter, then calls setUpMedia, which builds an HLS
 * source from getStreamOrBackUpClip and wires up the player, adapter and glue. The presenter calls
 * back through startCamera, startArchiveCamera, populateViews and populateArchivesList to switch
 * cameras, fill the text views and fill the archive strip. Key presses go through onKey, which
 * steps through favorites, a browse row or archive clips; skipping cameras is gated by
 * subscription state and a shared cooldown. A delayed runnable and a local broadcast pause
 * playback behind a subscription dialog; the player is released in onPause and onStop and rebuilt
 * in onResume.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.leanback.LeanbackPlayerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.cysatro.earthcamtv.CustomDialog;
import com.cysatro.earthcamtv.CustomDialogInterface;
import com.cysatro.earthcamtv.PlayStateListener;
import com.cysatro.earthcamtv.PlaybackStateHelper;
import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.SmallCustomDialog;
import com.cysatro.earthcamtv.adapters.ArchiveClipAdapter;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.animation.AnimationUtil;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem;
import com.cysatro.earthcamtv.browsecategories.PlaybackControlListener;
import com.cysatro.earthcamtv.browsecategories.TimeoutService;
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity;
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity;
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity;
import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;
import com.cysatro.earthcamtv.daggerdependencyinjection.App;
import com.cysatro.earthcamtv.home.HomeActivity;
import com.cysatro.earthcamtv.itemlisteners.ArchiveClipListener;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.security.KeyStoreSecurity;
import com.cysatro.earthcamtv.ui.composables.SubscriberNotification;
import com.cysatro.earthcamtv.utilities.FirebaseUtil;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.cysatro.earthcamtv.utilities.UtilView;
import com.cysatro.earthcamtv.utilities.audio.AudioManager;
import com.cysatro.earthcamtv.utilities.audio.AudioService;
import com.cysatro.earthcamtv.utilities.audio.AudioUtil;
import com.cysatro.earthcamtv.viewmodels.MainViewModel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PlaybackVideoFragment extends ECTVVideoSupportFragment implements View.OnKeyListener, ArchiveClipListener,
        PlaybackControlListener, PlayerContract.View, PlayStateListener {

    /**
     * Period of the monitor-image refresh loop started in onViewCreated: 15 minutes, which
     * TIME_TO_GET_MONITOR_IMAGE turns into 1000 * 60 * 15 = 900000 ms.
     */
    private static final long AMOUNT_OF_MINUTES_FOR_MONITOR_IMAGE = 15;
    private static final long TIME_TO_GET_MONITOR_IMAGE = 1000 * 60 * AMOUNT_OF_MINUTES_FOR_MONITOR_IMAGE;
    public static final String FAVORITES_DIRECTION_KEY = "currentDirectionOfFavoritesPlayer";
    public static final String GO_TO_FAVORITES_PLAYER = "gotoFavoritesPlayer";
    public static final String FROM_PLAYBACK_KEY = "fromPlayback";
    public static final String SHOW_TIMEOUT = "IntentShowTimeOutKey";
    /**
     * Seconds a live camera plays before pauseAndShowAlert fires, when the launching Intent
     * carries SHOW_TIMEOUT; onCreate converts it with Util.convertSecondsToMilliseconds.
     */
    public static final int AMOUNT_OF_SECONDS_TO_SHOW = 180;
    public static final long AMOUNT_OF_SECONDS_TO_SHOW_LONG = 180000;
    public static final int BUFFER_TIME = 1000;
    /**
     * Intent extra keys for the browse row's parallel lists and its start index. onCreate reads
     * them, and onArchiveClipClick copies them into the next PlaybackActivity Intent so row
     * navigation survives the relaunch.
     */
    public static final String BROWSE_ROW_IDS = "BROWSE_ROW_IDS";
    public static final String BROWSE_ROW_URLS = "BROWSE_ROW_URLS";
    public static final String BROWSE_ROW_TYPES = "BROWSE_ROW_TYPES";
    public static final String BROWSE_ROW_TIMELAPSE_TYPES = "BROWSE_ROW_TIMELAPSE_TYPES";
    public static final String BROWSE_ROW_INDEX = "BROWSE_ROW_INDEX";
    public static final String FROM_BROWSE_ROW = "FROM_BROWSE_ROW";
    private AnimationUtil animationUtil;
    private ECTVItem camDetails;
    private IAPPreferences iapPreferences;
    private CamItem camItem;
    private ECWeatherData ecWeatherData;
    /**
     * Counts resumes up to one. The first onResume only increments it; later resumes may restart
     * the glue.
     */
    private int count = 0;
    /**
     * Holds an ArchivePlaybackTransportGlue, an ECTVPlaybackTransportGlue, or the anonymous
     * clip-restarting glue built in setUpLeanbackPlayerAdapter. canSwapInPlace,
     * setUpWeatherRequest and onKey branch on its runtime type.
     */
    private PlaybackTransportControlGlue<LeanbackPlayerAdapter> mTransportControlGlue;
    /**
     * timeOutHandler posts runnable, which is pauseAndShowAlert. BACK presses and onDestroy remove
     * it.
     */
    private Handler timeOutHandler;
    private Runnable runnable;
    private UsersSharedPref usersSharedPref;
    private HlsMediaSource mediaSource;
    private ExoPlayer simpleExoPlayer;
    private Runnable timeRunnable;
    private Runnable nextCameraRunnable;
    private Runnable previousCameraRunnable;
    private Runnable updateMonitorImageRunnable;

    /**
     * Drives the once-every-10-seconds clock ticker that setTime starts and stopTimeHandler
     * cancels.
     */
    private final Handler timeHandler = new Handler();
    private CustomDialog allAccessAlertDialog;
    private Intent intentFromPreviousComponent;
    /**
     * Origin flags, restored in onCreate from saved state or the Intent.
     * checkIfComingFromCategoriesAndCameraIsNotTimeLapse reads them when deciding whether to
     * install this fragment as the key intercept listener.
     */
    private boolean fromCategories = false, fromNotificationCenter = false, fromRecommendation = false, fromSearch = false;
    private boolean fromHome = false;
    private LeanbackPlayerAdapter leanbackPlayerAdapter;
    /**
     * alertIsShown is true from createCustomAlert until the dialog's dismiss listener clears it.
     * setUpMedia and startCamera check it before auto-playing. showAlert records a timeout that
     * arrived while the view was hidden, so that onResume can replay pauseAndShowAlert.
     */
    private boolean alertIsShown = false, showAlert = false;
    /**
     * The favorites, sorted by handleCameraItems, and the index of the camera now playing.
     * goToNextCamera and goToPreviousCamera wrap this index around the list.
     */
    private final ArrayList<CamItem> listOfFavoriteCamItems = new ArrayList<>();
    private int currentPosition = 0;
    private boolean inFavoritesPlayer = false;
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Parallel lists indexed by browseRowPosition. The ids list decides the row's length; the
     * types lists may be shorter, and navigateToBrowsePosition falls back for missing entries.
     */
    private ArrayList<String> browseRowIds = new ArrayList<>();
    private ArrayList<String> browseRowUrls = new ArrayList<>();
    private ArrayList<String> browseRowTypes = new ArrayList<>();
    private ArrayList<String> browseRowTimelapseTypes = new ArrayList<>();
    private int browseRowPosition = 0;
    private boolean fromBrowseRow = false;
    private ArchiveClipAdapter archiveClipAdapter;
    private RecyclerViewPreloader<CamItem> archiveClipPreloader;
    /**
     * Archive clips shown in the strip, and the index of the clip playing; -1 means no clip is
     * selected. onSkipNext and onSkipPrevious move this index and read clips from the list.
     */
    private ArrayList<CamItem> archives;
    private int selectedArchiveIndex = -1;
    private PlaybackStateHelper playbackStateHelper;
    /**
     * FAVORITES_DIRECTION equal to FORWARD makes handleCameraItems skip an offline favorite
     * forward; any other value skips it backward.
     */
    private final int FORWARD = 1;
    private int FAVORITES_DIRECTION = FORWARD;
    private final Handler playerBufferHandler = new Handler();
    /**
     * Runs the self-rescheduling monitor-image refresh; onViewCreated clears it before scheduling
     * and onDestroy clears it.
     */
    private final Handler updateMonitorHandler = new Handler();

    // Shown while the camera is in panorama mode
    public SmallCustomDialog panoramaAlertDialog;

    @Inject
    PlayerContract.Presenter presenter;

    @Inject BrowseViewModel browseViewModel;
    /**
     * The hosting PlaybackActivity, cached in onViewCreated. goToNextCamera, onPause and others
     * dereference it, so they depend on that assignment having happened.
     */
    private PlaybackActivity activity;

    /**
     * Set to true before a camera switch so that dismissing the panorama dialog does not finish
     * the activity. The dismiss listener resets it to false after every dismissal.
     */
    private boolean dismissPano = false;

    // Track if the view is currently visible
    private boolean viewShown = true;

    /**
     * Returns the attached activity when there is one; otherwise the cached PlaybackActivity;
     * otherwise requireActivity, which throws when neither is available.
     */
    @Override
    public Activity activity() {
        if (getActivity() != null) {
            return getActivity();
        } else if (activity != null) {
            return activity;
        } else {
            return requireActivity();
        }
    }

    /**
     * Called by the presenter with a newly fetched camera. When the view is shown, it either
     * reloads the existing player in place (when the glue type fits the new camera) or releases
     * and rebuilds the whole player stack, and then refreshes the overlay, the weather and, for a
     * live camera, the archive list. When the view is hidden, it only releases the player;
     * onResume rebuilds it from the stored camera.
     */
    @Override
    public void startCamera(CamItem item, ECTVItem camDetails) {
        // This must run first: canSwapInPlace, getStreamOrBackUpClip and the key-listener check
        // all read the camItem and camDetails it stores.
        populateNewCam(camDetails, item);

        if (viewShown) {
            if (canSwapInPlace()) {
                // Reuses the same ExoPlayer and glue and only swaps the media source. Playback
                // starts only when no subscription dialog is up.
                mediaSource = HomeActivity.buildMediaSource(getStreamOrBackUpClip(), NetworkUtil.getUserAgent());
                setUpMediaSource();
                if (!alertIsShown) {
                    mTransportControlGlue.playWhenPrepared();
                }
            } else {
                releaseExoPlayer();
                setUpMedia();
                // The key-listener check is posted to the view's queue when a view exists, so it
                // runs after the rebuild finishes; without a view it runs at once.
                View playbackView = getView();
                if (playbackView != null) {
                    playbackView.post(this::checkIfComingFromCategoriesAndCameraIsNotTimeLapse);
                } else {
                    checkIfComingFromCategoriesAndCameraIsNotTimeLapse();
                }
            }

            resetControlsOverlayForCamera();

            setUpWeatherRequest();

            // Only a live (non-archive) camera whose details enable archives and carry a non-empty
            // archive id asks the presenter for its clip list.
            if (!item.isArchive() && camDetails != null && camDetails.isArchivesFeatureEnabled() &&
                    camDetails.getArchiveId() != null && !camDetails.getArchiveId().isEmpty()) {
                presenter.initializeArchivesList(this.camDetails, this.camDetails.getArchiveId());
            }
            if (activity != null) {
                activity.inFavorites = false;
            }
        } else {
            releaseExoPlayer();
            if (activity != null) {
                activity.inFavorites = false;
            }
        }
    }

    /**
     * Releases and clears the player, so the null checks in onResume and initializeExoPlayer build
     * a fresh one the next time.
     */
    private void releaseExoPlayer() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
    }

    /**
     * True only when a player and a glue already exist and the glue class fits the camera. An
     * archive needs ArchivePlaybackTransportGlue, a time-lapse needs ECTVPlaybackTransportGlue,
     * and a live camera needs the anonymous glue. Example: going from a live camera to a
     * time-lapse finds a glue that is not ECTVPlaybackTransportGlue, returns false, and
     * startCamera rebuilds everything.
     */
    private boolean canSwapInPlace() {
        if (simpleExoPlayer == null || mTransportControlGlue == null) {
            return false;
        }
        if (camItem.isArchive()) {
            return mTransportControlGlue instanceof ArchivePlaybackTransportGlue;
        }
        if (Util.checkIfACamItemIsATimelapse(camItem)) {
            return mTransportControlGlue instanceof ECTVPlaybackTransportGlue;
        }
        if (mTransportControlGlue instanceof ArchivePlaybackTransportGlue
                || mTransportControlGlue instanceof ECTVPlaybackTransportGlue) {
            return false;
        }
        return true;
    }

    @Override
    public void launchingNextCameraActivity(boolean b) {
        activity.launchingNextActivity = b;
    }

    /**
     * A timeout is needed only when the user has neither an active subscription nor an entitled
     * purchase.
     */
    @Override
    public boolean needsPlaybackTimeout() {
        return !iapPreferences.getIAPSubscriptionActive() && !iapPreferences.getIAPEntitledPurchased();
    }

    /**
     * Advances through the favorites with wrap-around. With 3 favorites and currentPosition 2, the
     * index is reset to -1 and then incremented to 0. With an empty list it backs out of the
     * activity instead. The presenter is then asked for details, passing 1 as its second argument;
     * goToPreviousCamera passes 0.
     */
    @Override
    public void goToNextCamera() {
        if (currentPosition >= listOfFavoriteCamItems.size() -1) {
		    currentPosition = -1;
		}
		currentPosition++;
		if (listOfFavoriteCamItems.size() == 0) {
            activity.onBackPressed();
            return;
        }
        CamItem camItem = listOfFavoriteCamItems.get(currentPosition);
        activity.inFavorites = true;
        presenter.fetchCamDetails(camItem, 1);
    }

    @Override
    public void goToPreviousCamera() {
        // Wraps backward: with 3 favorites and currentPosition 0, the index becomes 3 and is then
        // decremented to 2.
        if (currentPosition == 0)
            currentPosition = listOfFavoriteCamItems.size();
        currentPosition--;
        if (listOfFavoriteCamItems.size() == 0) {
            activity.onBackPressed();
            return;
        }
        CamItem camItem = listOfFavoriteCamItems.get(currentPosition);
        activity.inFavorites = true;
        presenter.fetchCamDetails(camItem, 0);
    }

    /**
     * Scans the running services for one whose class name matches serviceClass and returns true
     * only if that entry was started, rather than only bound.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.started)
                    return true;
            }
        }
        return false;
    }

    /**
     * Applies the user's audio settings. With camera audio checked, the volume comes from the
     * mixer progress through AudioUtil; otherwise muteCamera runs. When music is unchecked,
     * muteCamera runs again and overrides the mixer value. An IllegalStateException from the
     * player is logged to Crashlytics instead of propagating.
     */
    private void adjustCameraAudio(ExoPlayer exoPlayer) {
        try {
            if (Util.checkIfObjectIsNotNull(exoPlayer)) {
                if (usersSharedPref.getCameraAudioChecked()) {
                    exoPlayer.setVolume(AudioUtil.Companion.adjustCameraVolumeBasedOnProgress(usersSharedPref.getAudioMixerProgress()));
                } else {
                    muteCamera(exoPlayer);
                }

                if (!usersSharedPref.getMusicChecked()) {
                    muteCamera(exoPlayer);
                }
            }
        } catch (IllegalStateException illegalStateException) {
            FirebaseCrashlytics.getInstance().log("Illegal State Exception when adjusting volume on Media Player Camera");
        }
    }

    /**
     * Sets full volume 1 when camera audio is checked; otherwise sets a tiny non-zero volume
     * (0.000001) instead of 0.
     */
    private void muteCamera(ExoPlayer exoPlayer) {
        final float MUTE_VOLUME = 0.000001f;
        if (usersSharedPref.getCameraAudioChecked()) {
            exoPlayer.setVolume(1);
        } else {
            exoPlayer.setVolume(MUTE_VOLUME);
        }
    }

    /**
     * Order matters here. Injection has to come before presenter.attach.
     * populateAndInitializeCameraItem must run before the skip runnables, the favorites observers
     * and setUpMedia, because all of them read camItem and camDetails. The timeout scheduling at
     * the end also reads camItem.isArchive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseCrashlytics.getInstance().setCustomKey("current_fragment_lifecycle", "OnCreate: " + this.getClass().getName());
        iapPreferences = new IAPPreferences(requireActivity());
        ((App) requireActivity().getApplication()).getApplicationComponent().inject(this);

        presenter.attach(this);
        intentFromPreviousComponent = requireActivity().getIntent();

        smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // After recreation, the saved origin flags take precedence over the Intent, which may no
        // longer match.
        if (savedInstanceState != null) {
            fromCategories = savedInstanceState.getBoolean("fromCategories", false);
            inFavoritesPlayer = savedInstanceState.getBoolean(GO_TO_FAVORITES_PLAYER, false);
            FAVORITES_DIRECTION = savedInstanceState.getInt(FAVORITES_DIRECTION_KEY, FORWARD);
            fromNotificationCenter = savedInstanceState.getBoolean("from_notification_center", false);
            fromRecommendation = savedInstanceState.getBoolean(HomeActivity.FROM_RECOMMENDATION, false);
            fromSearch = savedInstanceState.getBoolean("from_search", false);
            fromHome = savedInstanceState.getBoolean("fromhome", false);
        } else {
            fromCategories = intentFromPreviousComponent.getBooleanExtra("fromCategories", false);
            inFavoritesPlayer = intentFromPreviousComponent.getBooleanExtra(GO_TO_FAVORITES_PLAYER, false);
            FAVORITES_DIRECTION = intentFromPreviousComponent.getIntExtra(FAVORITES_DIRECTION_KEY, FORWARD);
            fromNotificationCenter = intentFromPreviousComponent.getBooleanExtra("from_notification_center", false);
            fromRecommendation = intentFromPreviousComponent.getBooleanExtra(HomeActivity.FROM_RECOMMENDATION, false);
            fromSearch = intentFromPreviousComponent.getBooleanExtra("from_search", false);
            fromHome = intentFromPreviousComponent.getBooleanExtra("fromhome", false);
        }

        // The archive index and the browse-row flag always come from the Intent, never from saved
        // state.
        selectedArchiveIndex = intentFromPreviousComponent.getIntExtra("archive_index", -1);
        fromBrowseRow = intentFromPreviousComponent.getBooleanExtra(FROM_BROWSE_ROW, false);
        // Browse-row data is loaded only for an active subscription. Otherwise the lists stay
        // empty, and goToNextBrowseCamera and goToPreviousBrowseCamera return at once. Missing
        // extras become empty lists, so later size checks are safe.
        if (fromBrowseRow && iapPreferences.getIAPSubscriptionActive()) {
            ArrayList<String> ids = intentFromPreviousComponent.getStringArrayListExtra(BROWSE_ROW_IDS);
            ArrayList<String> urls = intentFromPreviousComponent.getStringArrayListExtra(BROWSE_ROW_URLS);
            ArrayList<String> types = intentFromPreviousComponent.getStringArrayListExtra(BROWSE_ROW_TYPES);
            ArrayList<String> timelapseTypes = intentFromPreviousComponent.getStringArrayListExtra(BROWSE_ROW_TIMELAPSE_TYPES);
            browseRowIds = ids != null ? ids : new ArrayList<>();
            browseRowUrls = urls != null ? urls : new ArrayList<>();
            browseRowTypes = types != null ? types : new ArrayList<>();
            browseRowTimelapseTypes = timelapseTypes != null ? timelapseTypes : new ArrayList<>();
            browseRowPosition = intentFromPreviousComponent.getIntExtra(BROWSE_ROW_INDEX, 0);
            presenter.setBrowseRowData(browseRowIds, browseRowUrls, browseRowTypes, browseRowTimelapseTypes, browseRowPosition);
            presenter.prefetchAdjacentCameras();
        }
        animationUtil = new AnimationUtil();
        usersSharedPref = new UsersSharedPref(requireActivity());
        timeOutHandler = new Handler();

        // Shared by fast-forward, DPAD_RIGHT and the panorama dialog. It dismisses the panorama
        // dialog only when dismissPano is set, then moves to the next favorite when this camera is
        // flagged in favorites (value 1) and the favorites player is active; otherwise it moves to
        // the next browse-row camera if the fragment came from a browse row.
        nextCameraRunnable =
                () -> {
                    if (dismissPano) {
                        panoramaAlertDialog.dismiss();
                    }

                    if (camItem.getInFavorites() == 1 && inFavoritesPlayer) {
                        goToNextCamera();
                    } else if (fromBrowseRow) {
                        goToNextBrowseCamera();
                    }
                };
        // Mirror of nextCameraRunnable for the backward direction, without the panorama dismissal.
        previousCameraRunnable = () -> {
            if (camItem.getInFavorites() == 1 && inFavoritesPlayer) {
                goToPreviousCamera();
            } else if (fromBrowseRow) {
                goToPreviousBrowseCamera();
            }
        };

        // Initialize the PlaybackStateHelper for playback
        if (Util.findCurrentPlatformAppIsOn(requireActivity()) == 1) {
            KeyStoreSecurity keyStoreSecurity = new KeyStoreSecurity(requireActivity().getApplicationContext());
            playbackStateHelper = new PlaybackStateHelper(keyStoreSecurity, iapPreferences, browseViewModel,
                    getActivity().getLifecycle(), this);
            playbackStateHelper.launchLifeCycle();
        }

        populateAndInitializeCameraItem();

		// In the favorites player, the list is observed in the order the user chose: "Alphabetical
		// Order" uses the name comparator, and any other value sorts by the time each favorite was
		// added. Every emission goes to handleCameraItems.
		if (inFavoritesPlayer) {
			MainViewModel mainViewModel;
			try {
				if (requireActivity().getApplicationContext().getApplicationContext() != null) {
					mainViewModel = new MainViewModel(requireActivity().getApplication());
				} else {
					mainViewModel = new MainViewModel(activity.getApplication());
				}
				if (usersSharedPref.getFavoritesOrder().equals("Alphabetical Order")) {
					mainViewModel.getFavoriteAlphaCamItems().observe(this, camlist-> handleCameraItems(camlist, CamItem.CamItemNameComparator));
				} else {
					mainViewModel.getFavoriteChronologicalCamItems().observe(this, camlist -> {
						handleCameraItems(camlist, CamItem.CamItemFavoriteTimeAdded);
					});
				}
            } catch (IllegalStateException illegalStateException) {
                illegalStateException.printStackTrace();
            }
        }

        setUpMedia();

        // Listens for the "ECTVPlaybackTimeout" local broadcast. onPause unregisters the receiver.
        LocalBroadcastManager.getInstance(activity().getApplicationContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("ECTVPlaybackTimeout"));

        runnable = this::pauseAndShowAlert;

        // When the Intent requests a timeout: the favorites player starts TimeoutService if it is
        // not already running, an archive clip times out after 3000 ms, and any other camera times
        // out after AMOUNT_OF_SECONDS_TO_SHOW converted to milliseconds.
        if (intentFromPreviousComponent.getBooleanExtra(SHOW_TIMEOUT, false)) {
            if (inFavoritesPlayer) {
                boolean isAudioServiceRunning = isServiceRunning(requireContext(), TimeoutService.class);
                if (!isAudioServiceRunning) {
					TimeoutService.Companion.startService(activity());
                }
            } else if (camItem.isArchive()) {
                timeOutHandler.postDelayed(runnable, 3000);
            } else {
                timeOutHandler.postDelayed(runnable, Util.convertSecondsToMilliseconds(AMOUNT_OF_SECONDS_TO_SHOW));
            }
        } else {
            // Without the Intent flag, an archive clip still times out after 3 seconds for an
            // active subscription that is not the new platinum one, or for an entitled purchase.
            boolean shouldTimeOutAfterThreeSeconds = (iapPreferences.getIAPSubscriptionActive() && !iapPreferences.getNewIapPlatinumSubscription()) || iapPreferences.getIAPEntitledPurchased();
            if (shouldTimeOutAfterThreeSeconds && camItem.isArchive()) {
                timeOutHandler.postDelayed(runnable, 3000);
            }
            // Show the offline camera alert when the caller asks for it
            if (intentFromPreviousComponent != null && intentFromPreviousComponent.getBooleanExtra("show_offline_message", false)) {
                createOfflineCameraCustomAlert(getActivity());
            }
        }
    }

    /**
     * Fills the archive strip for cameras with archives. A list passed in the Intent is used
     * directly; API 33 and later use the typed getParcelableArrayListExtra overload. A missing or
     * empty list makes the presenter fetch the clips. camDetails must be non-null by this point.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Load the archive clips list, from the intent or from the presenter
        if (camDetails.isArchivesFeatureEnabled()) {
            if (Build.VERSION.SDK_INT >= 33) {
                archives = intentFromPreviousComponent.getParcelableArrayListExtra("archives", CamItem.class);
            } else {
                archives = intentFromPreviousComponent.getParcelableArrayListExtra("archives");
            }
            if (archives == null || archives.isEmpty()) {
                presenter.initializeArchivesList(camDetails, camDetails.getArchiveId());
            } else {
                populateArchivesList(archives);
            }
        }
        return view;
    }

    /**
     * A missing "timeout" extra counts as a timeout, because the default is true. While the view
     * is hidden, only showAlert is set, and onResume shows the dialog later.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("timeout", true)) {
                if (viewShown) {
                    pauseAndShowAlert();
                } else {
                    showAlert = true;
                }
            }
        }
    };

    /**
     * An empty camItems list keeps the archives already held. The strip is rebuilt after
     * startCamera so it shows the current list. The offline-camera notice appears only while the
     * view is shown and attached.
     */
    @Override
    public void startArchiveCamera(CamItem item, ECTVItem camDetails,
                                   List<? extends CamItem> camItems, int position) {
        if (!camItems.isEmpty())
            archives = new ArrayList<>(camItems);
        selectedArchiveIndex = position;

        startCamera(item, camDetails);

        if (archives != null && !archives.isEmpty()) {
            populateArchivesList(archives);
        }
        if (viewShown && getActivity() != null) {
            createOfflineCameraCustomAlert(getActivity());
        }
    }

    /**
     * Builds the HLS source for the current camera and runs the full player setup. Auto-play is
     * skipped while the subscription dialog is up.
     */
    private void setUpMedia() {
        mediaSource = HomeActivity.buildMediaSource(getStreamOrBackUpClip(), NetworkUtil.getUserAgent());
        initializeExoPlayer();
        if (!alertIsShown) {
            mTransportControlGlue.playWhenPrepared();
        }
    }

    // Buffering is always reported to the superclass as finished
    @Override
    protected void onBufferingStateChanged(boolean start) {
        super.onBufferingStateChanged(false);
    }

    /**
     * Caches the PlaybackActivity for code that dereferences activity. When a PlaybackStateHelper
     * exists, it shows the monitor image and starts a loop that asks for the camera images and
     * reposts itself every 15 minutes. The loop's own reschedule keeps it running. The earlier
     * removeCallbacksAndMessages leaves only one loop pending when the view is created again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (PlaybackActivity) activity();
        setUpWeatherRequest();
        if(playbackStateHelper != null){
            setMonitorImage();
            updateMonitorImageRunnable = () -> {
                if (playbackStateHelper != null) {
                    playbackStateHelper.doNetworkRequestForCC8Cams();
                }
                updateMonitorHandler.postDelayed(updateMonitorImageRunnable, TIME_TO_GET_MONITOR_IMAGE);
            };
            updateMonitorHandler.removeCallbacksAndMessages(null);
            updateMonitorHandler.postDelayed(updateMonitorImageRunnable, TIME_TO_GET_MONITOR_IMAGE);
        }
    }

    /**
     * Creates the player only when none exists. Video tracks are capped to SD through
     * DefaultTrackSelector. The listener hides the monitor image while buffering or ready, and
     * restores it when idle or ended. The adapter, glue and media source are set only when
     * mediaSource is non-null, and each call builds a new adapter and glue around the existing
     * player.
     */
    private void initializeExoPlayer() {
        ECTVVideoSupportFragmentGlueHost ectvVideoSupportFragmentGlueHost =
                new ECTVVideoSupportFragmentGlueHost(this);
        if (!Util.checkIfObjectIsNotNull(simpleExoPlayer)) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(requireContext());
            DefaultTrackSelector.Parameters.Builder currentParams = trackSelector.buildUponParameters()
                    .setMaxVideoSizeSd();
            trackSelector.setParameters(currentParams);

            simpleExoPlayer = new ExoPlayer.Builder(requireContext())
                    .setTrackSelector(trackSelector)
                    .build();
            simpleExoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    if (monitorImageView != null) {
                        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
                            monitorImageView.setVisibility(View.GONE);
                        } else if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED){
                            setMonitorImage();
                        }
                    }
                }
            });
        }
        if (mediaSource != null) {
            setUpLeanbackPlayerAdapter();
            setUpTransportControlGlue(ectvVideoSupportFragmentGlueHost);
            setUpMediaSource();
        }
    }

    /**
     * Requires simpleExoPlayer to be non-null. Volume is applied after prepare on every source
     * swap, so a new clip keeps the user's audio settings.
     */
    private void setUpMediaSource() {
        simpleExoPlayer.setMediaSource(mediaSource);
        simpleExoPlayer.prepare();
        adjustCameraAudio(simpleExoPlayer);
    }

    /**
     * Attaches the glue to a host wrapping this fragment, keeps the screen on during playback,
     * lets controls auto-hide, and turns glue-level seeking off. onKey seeks the player directly
     * instead.
     */
    private void setUpTransportControlGlue(ECTVVideoSupportFragmentGlueHost ectvVideoSupportFragmentGlueHost) {
        mTransportControlGlue.setHost(ectvVideoSupportFragmentGlueHost);
        requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTransportControlGlue.setControlsOverlayAutoHideEnabled(true);
        mTransportControlGlue.setSeekEnabled(false);
    }

    /**
     * The adapter refreshes progress every 16 ms. Archive clips get ArchivePlaybackTransportGlue,
     * with this fragment as its skip listener for onSkipNext and onSkipPrevious. Time-lapses get
     * ECTVPlaybackTransportGlue. Live cameras get an anonymous glue that loops the clip, with
     * progress updates turned off.
     */
    private void setUpLeanbackPlayerAdapter() {
        leanbackPlayerAdapter = new LeanbackPlayerAdapter(requireActivity(), simpleExoPlayer, 16);
        if (camItem.isArchive()) {
            ArchivePlaybackTransportGlue archiveTransportControlGlue = new ArchivePlaybackTransportGlue(getActivity(), leanbackPlayerAdapter);
            archiveTransportControlGlue.registerPlaybackControlListener(this);
            mTransportControlGlue =  archiveTransportControlGlue;
        } else if (Util.checkIfACamItemIsATimelapse(camItem)) {
            mTransportControlGlue = new ECTVPlaybackTransportGlue(getActivity(), leanbackPlayerAdapter, this, inFavoritesPlayer);
        } else {
            // Transport glue that restarts the clip from the beginning once playback completes
            mTransportControlGlue = new PlaybackTransportControlGlue<LeanbackPlayerAdapter>(getActivity(), leanbackPlayerAdapter) {
                @Override
                protected void onPlayCompleted() {
                    super.onPlayCompleted();
                    restartClip();
                }

                private void restartClip() {
                    // Restarts only when the position is within 1 ms of the end. Example: duration
                    // 30000 and position 29999 gives 29999 + 1 >= 30000, so the glue, the adapter
                    // and the controls row are reset to 0 and playback resumes.
                    if (leanbackPlayerAdapter.getCurrentPosition() + 1 >= leanbackPlayerAdapter.getDuration()) {
                        seekTo(0L);
                        leanbackPlayerAdapter.seekTo(0);
                        getControlsRow().setCurrentPosition(0L);
                        leanbackPlayerAdapter.play();
                        this.play();
                    }
                }
            };
            leanbackPlayerAdapter.setProgressUpdatingEnabled(false);
        }
    }

    /**
     * Live cameras never show the transport controls; only time-lapses and archive clips do.
     */
    @Override
    public void showControlsOverlay(boolean isAnimationAllowed) {
        if (Util.checkIfACamItemIsATimelapse(camItem) || camItem.isArchive()) {
            super.showControlsOverlay(isAnimationAllowed);
        }
    }

    /**
     * Asks the presenter for weather when details exist. The date row is pushed down 42 px when a
     * glue with visible controls (time-lapse or archive) is active, and reset to 0 otherwise.
     */
    private void setUpWeatherRequest() {
        if (camDetails != null) {
            presenter.fetchWeather(camDetails);
            if (mTransportControlGlue instanceof ECTVPlaybackTransportGlue ||
                    mTransportControlGlue instanceof ArchivePlaybackTransportGlue) {
                dateLayout.setPadding(0,42,0,0);
            } else {
                dateLayout.setPadding(0,0,0,0);
            }
        }
    }

    public CamItem getCamItem() {
        return camItem;
    }

    /**
     * Checks run in order: the subscriber alert first, then the media skip keys, then D-pad keys
     * on key-up only. Returning true consumes the key; returning false lets the default Leanback
     * handling run.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // While the subscriber alert is showing, center and enter are consumed on both down and
        // up. Only the key-up hides the alert and opens the All Access screen.
        if (isSubscriberAlertShowing() && (keyCode ==KeyEvent.KEYCODE_DPAD_CENTER || keyCode ==KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hideSubscriberAlert();
                goToAllAccessScreen();
            }
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    triggerNext(event.getEventTime());
                } else {
                    triggerPrevious(event.getEventTime());
                }
            }
            return true; // consumed whether or not the nav gate let us through
        }

        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    timeOutHandler.removeCallbacks(runnable);
                    break;
                // DPAD_DOWN does nothing for archive glues and time-lapses. A time-lapse glue with
                // auto-hide on opens the details screen. Otherwise, for new platinum subscribers
                // with archive clips, the strip toggles; in all other cases it opens the details
                // screen.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mTransportControlGlue instanceof ArchivePlaybackTransportGlue || Util.checkIfACamItemIsATimelapse(camItem)) {
                        break;
                    }
                    if (mTransportControlGlue instanceof ECTVPlaybackTransportGlue &&
                            mTransportControlGlue.isControlsOverlayAutoHideEnabled()) {
                        goToCameraDetailsScreen();
                        break;
                    }
                    // If the strip is visible, it is hidden and the details screen opens. If it is
                    // hidden, it slides up and focus moves to the selected clip's child view. A
                    // selection of -1 becomes 0 through Math.max, and a missing child falls back
                    // to child 0.
                    if (iapPreferences.getNewIapPlatinumSubscription() && archiveClipAdapter != null && archiveClipAdapter.getItemCount() != 0) {
                        if (archiveClipsContainer.getVisibility() == View.VISIBLE) {
                            hideArchiveClips();
                            goToCameraDetailsScreen();
                            break;
                        } else {
                            int focusedChildIndex = Math.max(0, archiveClipAdapter.getSelectedPosition());
                            View child = archiveClipList.getChildAt(focusedChildIndex);
                            if (child == null) {
                                child = archiveClipList.getChildAt(0);
                            }
                            animationUtil.slideArchivesListUp(archiveClipsContainer);
                            child.requestFocus();
                            break;
                        }
                    }
                    goToCameraDetailsScreen();
                    break;
                // For a time-lapse, the player seeks 10 s forward, clamped to the duration only
                // when the duration is known (greater than 0). Example: position 55000 and
                // duration 60000 gives min(60000, 65000) = 60000. When the overlay is up and an
                // ImageView control has focus, the key is left to that control.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (Util.checkIfACamItemIsATimelapse(camItem)) {
                        if (isControlsOverlayVisible() && requireActivity().getCurrentFocus() instanceof ImageView) {
                            break;
                        } else if (simpleExoPlayer != null) {
                            final int SEEK_AMOUNT = 10000;
                            long duration = simpleExoPlayer.getDuration();
                            long newPosition = simpleExoPlayer.getCurrentPosition();
                            newPosition += SEEK_AMOUNT;
                            if (duration > 0) {
                                newPosition = Math.min(duration, newPosition);
                            }
                            simpleExoPlayer.seekTo(newPosition);
                        }
                        return true;
                    } else if (camItem.isArchive()) {
                        if (isControlsOverlayVisible() && requireActivity().getCurrentFocus() instanceof ImageView) {
                            break;
                        } else if (simpleExoPlayer != null) {
                            // 30 seconds
                            final int SEEK_AMOUNT = 30000;
                            long duration = simpleExoPlayer.getDuration();
                            long newPosition = simpleExoPlayer.getCurrentPosition();
                            newPosition += SEEK_AMOUNT;
                            if (duration > 0) {
                                newPosition = Math.min(duration, newPosition);
                            }
                            simpleExoPlayer.seekTo(newPosition);
                        }
                        return true;
                    } else if (Util.findCurrentPlatformAppIsOn(requireContext()) == Util.PLATFORM_ANDROID) {
                        triggerNext(event.getEventTime());
                    }
                    break;
                // The left key mirrors the right key, but clamps at 0 instead of the duration.
                // Example: position 4000 minus 10000 gives max(0, -6000) = 0.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (Util.checkIfACamItemIsATimelapse(camItem)) {
                        if (isControlsOverlayVisible() && requireActivity().getCurrentFocus() instanceof ImageView) {
                            break;
                        } else if (simpleExoPlayer != null) {
                            final int SEEK_AMOUNT = 10000;
                            long newPosition = simpleExoPlayer.getCurrentPosition();
                            newPosition -= SEEK_AMOUNT;
                            newPosition = Math.max(0, newPosition);
                            simpleExoPlayer.seekTo(newPosition);
                        }
                        return true;
                    } else if (camItem.isArchive()) {
                        if (isControlsOverlayVisible() && requireActivity().getCurrentFocus() instanceof ImageView) {
                            break;
                        } else if (simpleExoPlayer != null) {
                            // 30 seconds
                            final int SEEK_AMOUNT = 30000;
                            long newPosition = simpleExoPlayer.getCurrentPosition();
                            newPosition -= SEEK_AMOUNT;
                            newPosition = Math.max(0, newPosition);
                            simpleExoPlayer.seekTo(newPosition);
                        }
                        return true;
                    } else if (Util.findCurrentPlatformAppIsOn(requireContext()) == Util.PLATFORM_ANDROID) {
                        triggerPrevious(event.getEventTime());
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Sends a synthetic down and up pair for keyCode to the fragment's root view, so the view
     * hierarchy handles it as a full key press. It does nothing when there is no view.
     */
    private void dispatchSeekKey(int keyCode) {
        View view = getView();
        if (view == null) return;
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private boolean isSubscriberAlertShowing() {
        return this.alertController != null && this.alertController.isShowing();
    }

    private void hideSubscriberAlert() {
        if (this.alertController != null) {
            this.alertController.hide();
        }
    }

    /**
     * Uses request code 1, the same code the dialog's Ok button uses.
     */
    private void goToAllAccessScreen() {
        if (getContext() == null) return;
        Intent intent = new Intent(getContext(), ECTVAllAccessActivity.class);
        startActivityForResult(intent, 1);
    }

    /** Minimum gap between two accepted skip navigations. */
    private static final int NAV_COOLDOWN_MS = 600;

    /** The eventTime of the most-recently accepted skip nav. 0 == never fired. */
    private static long navFiredAtUptimeMs = 0L;

    /**
     * Accepts a skip only when none has been accepted yet (timestamp 0) or when at least
     * NAV_COOLDOWN_MS has passed. Example: an accepted skip at 10000, then a press at 10400, is
     * rejected because 10400 < 10600; a press at 10700 is accepted and becomes the new timestamp.
     * Rejected presses never move the timestamp. The field is static, so every instance in the
     * process shares the cooldown.
     */
    private boolean canNavigate(long eventTimeMs) {
        if (navFiredAtUptimeMs != 0L && eventTimeMs < navFiredAtUptimeMs + NAV_COOLDOWN_MS) return false;
        navFiredAtUptimeMs = eventTimeMs;
        return true;
    }

    /**
     * The subscription check comes first. A non-subscriber sees the alert on every press, and the
     * cooldown timestamp stays unchanged.
     */
    private void triggerNext(long keyDownEventTime) {
        if (canSkipCameras() && canNavigate(keyDownEventTime)) nextCameraRunnable.run();
    }

    private void triggerPrevious(long keyDownEventTime) {
        if (canSkipCameras() && canNavigate(keyDownEventTime)) previousCameraRunnable.run();
    }

    /**
     * Subscribers and entitled buyers may skip; everyone else gets the subscriber-only alert and a
     * false result.
     */
    private boolean canSkipCameras() {
        if (iapPreferences.getIAPSubscriptionActive() || iapPreferences.getIAPEntitledPurchased()) {
            return true;
        } else {
            showSubscriberAlert();
            return false;
        }
    }

    private void showSubscriberAlert() {
        if (this.alertController == null || getContext() == null) return;
        SubscriberNotification.show(this.alertController, requireContext(),
                R.string.subscriber_only_camera_skip);
    }

    /**
     * Pauses playback and shows the subscription dialog. The first clause reduces to an active
     * new-platinum subscription without an entitled purchase. So a live camera always gets the
     * continue-viewing text, and an archive clip gets it only in that subscription case. showAlert
     * stays true, so onResume shows the dialog again.
     */
    public void pauseAndShowAlert() {
        showAlert = true;
        leanbackPlayerAdapter.pause();
        boolean useContinueViewingText = (iapPreferences.getIAPSubscriptionActive() && !iapPreferences.getIAPEntitledPurchased()
                && (!iapPreferences.getIAPSubscriptionActive() || iapPreferences.getNewIapPlatinumSubscription()))
                || !camItem.isArchive();
        String description = useContinueViewingText
                ? "Continue viewing this camera with an All Access Pass"
                : "Watch the past 24hrs with a Premium All Access Pass";
        if (getActivity() != null) {
            createCustomAlert(getActivity(), description);
        }
    }

    /**
     * Ok opens the All Access screen without dismissing the dialog. Cancel dismisses it and backs
     * out of the activity. The dialog cannot be cancelled by BACK. Its dismiss listener clears
     * alertIsShown, which lets setUpMedia and startCamera auto-play again.
     */
    private void createCustomAlert(final Activity activity, String description) {
            allAccessAlertDialog = new CustomDialog.Builder()
                    .setContext(activity)
                    .setTitle("Learn more about subscriber features")
                    .setDescription(description)
                    .setNegativeButtonText("Cancel")
                    .setPositiveButtonText("Ok")
                    .setLayoutId(R.layout.custom_dialog_alert)
                    .build();
            allAccessAlertDialog.setCustomInterface(new CustomDialogInterface() {
                @Override
                public void yesOnClick() {
                    Intent intent = new Intent(getContext(), ECTVAllAccessActivity.class);
                    startActivityForResult(intent, 1);
                }
                @Override
                public void noOnClick() {
                    allAccessAlertDialog.dismiss();
                    activity.onBackPressed();
                }
            });

            allAccessAlertDialog.setOnDismissListener(dialog -> {
                dialog.dismiss();
                alertIsShown = false;
            });
            allAccessAlertDialog.setCancelable(false);
            allAccessAlertDialog.show();
            allAccessAlertDialog.setFocused(-1);
            alertIsShown = true;
    }

    /**
     * A one-button notice; Ok dismisses it, and the negative callback does nothing.
     */
    private void createOfflineCameraCustomAlert(final Activity activity) {
        CustomDialog offlineCameraAlertDialog = new CustomDialog.Builder()
                .setContext(activity)
                .setTitle("Camera is offline at the moment")
                .setDescription("Enjoy this recorded view")
                .setPositiveButtonText("Ok")
                .setLayoutId(R.layout.custom_dialog_alert)
                .build();
        offlineCameraAlertDialog.setCustomInterface(new CustomDialogInterface() {
            @Override
            public void yesOnClick() {
                offlineCameraAlertDialog.dismiss();
            }
            @Override
            public void noOnClick() {
            }
        });
        offlineCameraAlertDialog.show();
    }

    /**
     * Builds a cancelable dialog naming the camera. Its key listener repeats the skip, details and
     * BACK handling of onKey on key-up, then returns false so the dialog still processes the key
     * itself.
     */
    private void createPanoramaAlert(final Activity activity) {
            panoramaAlertDialog = new SmallCustomDialog.Builder()
                    .setContext(activity)
                    .setTitle("Creating Panorama")
                    .setDescription(camItem.getTitle() + " camera is currently in Panorama mode")
                    .setLayoutId(R.layout.small_info_dialog)
                    .build();
            panoramaAlertDialog.setCancelable(true);
            panoramaAlertDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            timeOutHandler.removeCallbacks(runnable);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            triggerPrevious(event.getEventTime());
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                            triggerNext(event.getEventTime());
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (mTransportControlGlue instanceof ECTVPlaybackTransportGlue) {
                                if (mTransportControlGlue.isControlsOverlayAutoHideEnabled()) {
                                    goToCameraDetailsScreen();
                                }
                            } else {
                                goToCameraDetailsScreen();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (Util.findCurrentPlatformAppIsOn(requireContext()) == Util.PLATFORM_ANDROID) {
                                triggerNext(event.getEventTime());
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (Util.findCurrentPlatformAppIsOn(requireContext()) == Util.PLATFORM_ANDROID) {
                                triggerPrevious(event.getEventTime());
                            }
                            break;
                    }
                }
                return false;
            });

            // Dismissing the dialog finishes the activity unless dismissPano was set before the
            // dismissal; the flag is then reset either way.
            panoramaAlertDialog.setOnDismissListener(dialog -> {
                if (!dismissPano) {
                    requireActivity().finish();
                }
                dismissPano = false;
            });

    }

    /**
     * Moves forward with modular wrap. Example: 5 ids at position 4 gives (4 + 1) % 5 = 0.
     */
    private void goToNextBrowseCamera() {
        if (browseRowIds.isEmpty()) return;
        browseRowPosition = (browseRowPosition + 1) % browseRowIds.size();
        navigateToBrowsePosition();
    }

    private void goToPreviousBrowseCamera() {
        if (browseRowIds.isEmpty()) return;
        // Adding the size before the modulo avoids a negative index. Example: position 0 of 5
        // gives (0 - 1 + 5) % 5 = 4.
        browseRowPosition = (browseRowPosition - 1 + browseRowIds.size()) % browseRowIds.size();
        navigateToBrowsePosition();
    }

    /**
     * Builds a minimal CamItem (id, type, and the time-lapse type only when the type is
     * "timelapse") from the new position. Type lists shorter than the id list give empty-string
     * fallbacks. The presenter receives the updated position and prefetches neighbours before the
     * details fetch.
     */
    private void navigateToBrowsePosition() {
        String camId = browseRowIds.get(browseRowPosition);
        String itemType = browseRowTypes.size() > browseRowPosition ? browseRowTypes.get(browseRowPosition) : "";
        String timelapseType = browseRowTimelapseTypes.size() > browseRowPosition ? browseRowTimelapseTypes.get(browseRowPosition) : "";
        presenter.setBrowseRowData(browseRowIds, browseRowUrls, browseRowTypes, browseRowTimelapseTypes, browseRowPosition);
        presenter.prefetchAdjacentCameras();
        CamItem camItem = new CamItem();
        camItem.setId(camId);
        camItem.setItemType(itemType);
        if ("timelapse".equals(itemType)) {
            camItem.setTimelapseType(timelapseType);
        }
        presenter.fetchCamDetails(camItem, 1);
    }

    /**
     * Opens the details screen with the current camera, its details and any displayable weather.
     * CLEAR_TOP reuses a details activity already in the task, and the transition slides up.
     */
    public void goToCameraDetailsScreen() {
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        addCameraDetails(intent);
        addWeatherDataToIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
        }
    }

    public void addCameraDetails(Intent intent) {
        intent.putExtra("Details", camDetails);
        intent.putExtra("Camera", camItem);
        intent.putExtra(FROM_PLAYBACK_KEY, true);
    }

    public void addWeatherDataToIntent(Intent intent) {
        if (ecWeatherData != null) {
            // Replace any weather extra that is already present
            intent.removeExtra("weather");
            intent.putExtra("weather", ecWeatherData);
        }
    }

    /**
     * The condition reduces to: the camera is a time-lapse, or any origin flag is set. Only then
     * does this fragment intercept keys; otherwise onKey is never called.
     */
    private void checkIfComingFromCategoriesAndCameraIsNotTimeLapse() {
        boolean cameraIsTimelapse = Util.checkIfACamItemIsATimelapse(camItem);
        boolean comingFromElsewhere = fromRecommendation || fromHome || fromSearch || fromCategories || fromNotificationCenter;
        if ((!cameraIsTimelapse && comingFromElsewhere) || cameraIsTimelapse) {
            setOnKeyInterceptListener(this);
        }
    }

    /**
     * Rebuilds the player released in onPause. It marks the view shown so that startCamera and the
     * timeout broadcast act directly again, replays a deferred alert, and restarts a stopped glue
     * on every resume after the first, unless a SHOW_TIMEOUT alert is up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (simpleExoPlayer == null) {
            setUpMedia();
        }
        viewShown = true;

        hideControlsOverlay(false);
        checkIfComingFromCategoriesAndCameraIsNotTimeLapse();

        if (Util.checkIfACamItemIsATimelapse(camItem)) {
            FirebaseUtil.sendScreenName(getActivity(), "Time-lapse video Screen");
        } else if (camItem.isArchive()) {
            FirebaseUtil.sendScreenName(getActivity(), "Archive clip video screen");
        } else {
            FirebaseUtil.sendScreenName(getActivity(), "Camera Live Screen");
        }

        if (showAlert) {
            pauseAndShowAlert();
        }

        if (count > 0) {
            if (!mTransportControlGlue.isPlaying()) {
                if (intentFromPreviousComponent.getBooleanExtra(SHOW_TIMEOUT, false)) {
                    if (alertIsShown) {
                        mTransportControlGlue.pause();
                        leanbackPlayerAdapter.pause();
                    } else {
                        mTransportControlGlue.playWhenPrepared();
                    }
                } else {
                    mTransportControlGlue.playWhenPrepared();
                }
            }
        } else {
            count = count + 1;
        }
        // The favorites player needs the soundtrack service, so it is started on resume when it is
        // not already running in the foreground.
        boolean audioServiceIsRunning = AudioManager.isServiceRunningInForeground(activity, AudioService.class);
        if (!audioServiceIsRunning && inFavoritesPlayer) {
            AudioService.Companion.startService(usersSharedPref.getSoundTrackUrl(), activity);
        }

        // Subscription state is read from new IAPPreferences instances. For an archive clip with
        // an entitled purchase, or an active non-platinum subscription, an open dialog stays. In
        // any other case, an entitled or active user with the dialog open has it dismissed and
        // playback resumed.
        boolean userIsSubscribed = (new IAPPreferences(requireContext())).getIAPEntitledPurchased() ||
                (new IAPPreferences(requireContext())).getIAPSubscriptionActive() && !new IAPPreferences(requireContext()).getIAPPlatinumSubActive();
        if (camItem.isArchive() && userIsSubscribed && alertIsShown) {
            // The alert stays up for subscribers on an archive clip
        } else if ((new IAPPreferences(requireContext())).getIAPEntitledPurchased() ||
                (new IAPPreferences(requireContext())).getIAPSubscriptionActive()) {
            if (alertIsShown) {
                allAccessAlertDialog.dismiss();
                leanbackPlayerAdapter.play();
            }
        }
    }

    /**
     * Loads the monitor image at full size only outside the favorites player, for a non-archive
     * camera whose details say it is not online (state other than 1). "cc8_cam" items use their
     * thumbnail and others use the offline image, with a fallback drawable on error. It never sets
     * the view visible; otherwise it hides it.
     */
    private void setMonitorImage(){
        if (!inFavoritesPlayer && Util.checkIfObjectIsNotNull(camDetails) && !camItem.isArchive() && camDetails.getCamState() != 1){
            if(camItem.getItemType().equals("cc8_cam")){
                if(Util.checkIfObjectIsNotNull(camItem.getThumbNail())){
                    Glide
                            .with(this)
                            .asBitmap()
                            .load(camItem.getThumbNail())
                            .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                            .error(R.drawable.thumb_nail_6)
                            .into(monitorImageView);
                }
            } else {
                if (Util.checkIfObjectIsNotNull(camDetails.getOfflineImage())) {
                    Glide
                            .with(this)
                            .asBitmap()
                            .load(camDetails.getOfflineImage())
                            .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                            .error(R.drawable.thumb_nail_6)
                            .into(monitorImageView);
                }
            }
        } else {
            monitorImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses what to play. Archives use their clip URL. Time-lapses use the details stream when
     * it is non-empty. Otherwise: an offline "cc8_cam" uses its thumbnail, an offline camera
     * without a backup clip uses the offline image, an online "cc8_cam" uses its URL, an online
     * camera uses its stream, and anything else uses the backup clip with an offline notice. With
     * nothing playable it shows a toast, backs out, and returns the initial value.
     */
    private Uri getStreamOrBackUpClip() {
        Uri uri = Uri.parse("");

        if (camItem.isArchive()) {
            return Uri.parse(camItem.getUrl());
        } else if (Util.checkIfACamItemIsATimelapse(camItem)) {
            if (camDetails != null && camDetails.getStream() != null && !camDetails.getStream().isEmpty()) {
                return Uri.parse(camDetails.getStream());
            }
        }

        if (camItem.getItemType().equals("cc8_cam") && camItem.getCamState() == 0) {
            uri = Uri.parse(camItem.getThumbNail());
        } else if (camDetails != null && camDetails.getCamState() == 0 && camDetails.getBackupClip() == null) {
            uri = Uri.parse(camDetails.getOfflineImage());
        } else {
            if (camItem.getUrl() != null && camItem.getItemType().equals("cc8_cam") && camItem.getCamState() == 1) {
                uri = Uri.parse(camItem.getUrl());
            } else {
                if (camDetails != null && camDetails.getStream() != null && camDetails.getCamState() == 1) {
                    uri = Uri.parse(camDetails.getStream());
                } else {
                    if (camDetails != null && camDetails.getBackupClip() != null) {
                        uri = Uri.parse(camDetails.getBackupClip());
                        // The favorites player moves through cameras without stopping, so it gets
                        // no offline notice.
                        if (!inFavoritesPlayer) {
                            createOfflineCameraCustomAlert(getActivity());
                        }
                    } else {
                        if (activity != null) {
                            Toast.makeText(activity.getApplicationContext(), "No livestream or offline media to show", Toast.LENGTH_SHORT).show();
                            activity.onBackPressed();
                        }
                    }
                }
            }
        }
        return uri;
    }


    @Override
    public void onStop() {
        releaseExoPlayer();
        super.onStop();
    }

    /**
     * The timeout and monitor callbacks are removed before super.onDestroy, so neither fires on a
     * destroyed fragment. The presenter's subscriptions are disposed, and the archive glue drops
     * its listener reference.
     */
    @Override
    public void onDestroy() {
        timeOutHandler.removeCallbacks(runnable);
        presenter.disposeCompositeDisposable();
        updateMonitorHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (mTransportControlGlue instanceof ArchivePlaybackTransportGlue) {
            ((ArchivePlaybackTransportGlue) mTransportControlGlue).unregisterPlaybackControlListener();
        }
    }

    /**
     * Stores the same keys that onCreate reads back when savedInstanceState is non-null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fromCategories", fromCategories);
        outState.putBoolean(GO_TO_FAVORITES_PLAYER, inFavoritesPlayer);
        outState.putInt(FAVORITES_DIRECTION_KEY, FAVORITES_DIRECTION);
        outState.putBoolean("from_notification_center", fromNotificationCenter);
        outState.putBoolean(HomeActivity.FROM_RECOMMENDATION, fromRecommendation);
        outState.putBoolean("from_search", fromSearch);
        outState.putBoolean("fromhome", fromHome);
    }

    @Override
    public void onPause() {
        // Stops the soundtrack service unless the activity is in favorites mode or heading to
        // settings.
        if (!activity.inFavorites && AudioManager.isServiceRunningInForeground(activity, AudioService.class) && !activity.goingToSettings) {
            AudioService.Companion.stopService(activity);
        }

        FirebaseCrashlytics.getInstance().setCustomKey("current_fragment_lifecycle", "OnPause: " + this.getClass().getName());

        // Set to false before the player is released, so startCamera and the timeout receiver
        // defer their work until onResume.
        viewShown = false;
        super.onPause();

        // Any exception from unregistering is logged instead of thrown.
        try {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mMessageReceiver);
        } catch (Exception ex) {
            Log.e("Error", ex.getLocalizedMessage());
        }

        releaseExoPlayer();
    }

    /**
     * Each skip direction has its own lock; a flag blocks its direction until a Handler posted for
     * THROTTLE_DELAY_MILLIS (750 ms) clears it.
     */
    private boolean isSkipNextThrottled = false, isSkipPrevThrottled = false;
    public static final int THROTTLE_DELAY_MILLIS = 750;

    /**
     * Moves to the clip at the next lower index of archives. Example: index 3 plays the clip at 2
     * and stores 2. At index 0 it finishes the activity. The fragment's camItem becomes the
     * archive item, so the overlay time reflects that clip.
     */
    @Override
    public void onSkipNext() {
        if (!isSkipNextThrottled) {
            isSkipNextThrottled = true;
            if (archives != null && !archives.isEmpty()) {
                if (selectedArchiveIndex > 0) {
                    camItem = archives.get(selectedArchiveIndex - 1);
                    selectedArchiveIndex--;
                    Uri uri = Uri.parse(camItem.getUrl());
                    setClip(uri);
                } else {
                    requireActivity().finish();
                }
            }
            new Handler().postDelayed(() -> {
                isSkipNextThrottled = false;
            }, THROTTLE_DELAY_MILLIS);
        }
    }

    /**
     * Moves to the next higher index. At the last index, or with the index at size - 1, it
     * finishes the activity.
     */
    @Override
    public void onSkipPrevious() {
        if (!isSkipPrevThrottled) {
            isSkipPrevThrottled = true;
            if (archives != null && !archives.isEmpty()) {
                if (selectedArchiveIndex < archives.size() - 1) {
                    camItem = archives.get(selectedArchiveIndex + 1);
                    selectedArchiveIndex = selectedArchiveIndex + 1;
                    Uri uri = Uri.parse(camItem.getUrl());
                    setClip(uri);
                } else {
                    requireActivity().finish();
                }
            }
            new Handler().postDelayed(() -> {
                isSkipPrevThrottled = false;
            }, THROTTLE_DELAY_MILLIS);
        }
    }

    /**
     * Reuses the existing player, and refreshes the texts from the unchanged camDetails together
     * with the newly assigned camItem.
     */
    private void setClip(Uri uri) {
        mediaSource = HomeActivity.buildMediaSource(uri, NetworkUtil.getUserAgent());
        setTexts(camDetails);
        setUpMediaSource();
    }

    /**
     * Hides the controls on a live camera, since showControlsOverlay never shows them for one.
     */
    private void resetControlsOverlayForCamera() {
        if (!camItem.isArchive() && !Util.checkIfACamItemIsATimelapse(camItem)) {
            hideControlsOverlay(false);
        }
    }

    /**
     * Finishes the activity only when the strip's selection is at its last position; at other
     * positions it does nothing here.
     */
    @Override
    public void viewNextArchive() {
        if (archiveClipAdapter.getSelectedPosition() == archiveClipAdapter.getItemCount() - 1) {
            requireActivity().finish();
        }
    }

    @Override
    public void viewPreviousArchive() {
        if (archiveClipAdapter.getSelectedPosition() == 0) {
            requireActivity().finish();
        }
    }

    /**
     * Keeps the focused clip in view by scrolling directly to it and storing it as the smooth
     * scroller's target. A focused card gets 2 px padding and the accent title colour. fillAfter
     * is true only on focus, so the enlarge animation stays applied while the shrink does not.
     */
    @Override
    public void onArchiveClipFocusChange(View view, boolean hasFocus, int position) {
        int resId = hasFocus ? R.anim.enlarge : R.anim.shrink;
        if (position != RecyclerView.NO_POSITION) {
            archiveClipList.scrollToPosition(position);
            smoothScroller.setTargetPosition(position);
        }
        CardView archiveCard = view.findViewById(R.id.archive_card);
        TextView archiveTitle = view.findViewById(R.id.archive_title);
        if (hasFocus) {
            archiveCard.setContentPadding(2, 2, 2, 2);
            archiveTitle.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            archiveCard.setContentPadding(0, 0, 0, 0);
            archiveTitle.setTextColor(getResources().getColor(R.color.ectv_white));
            view.clearFocus();
        }
        Animation animation = AnimationUtils.loadAnimation(requireContext(), resId);
        animation.setBackgroundColor(Color.TRANSPARENT);
        animation.setFillAfter(hasFocus);
        view.startAnimation(animation);
        animation.start();
    }

    /**
     * Acts on key-up only. Up hides the strip and returns false so focus can move. Down hides the
     * strip, opens details and consumes the key.
     */
    @Override
    public boolean onArchiveClipKeyPress(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            hideArchiveClips();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            hideArchiveClips();
            goToCameraDetailsScreen();
            return true;
        } else
            return false;
    }

    /**
     * Updates the selection highlight, then relaunches PlaybackActivity with the chosen clip, the
     * details, the whole clip list and its index. Browse-row data is copied so row navigation
     * continues. The current activity finishes before the new one starts.
     */
    @Override
    public void onArchiveClipClick(CamItem archiveItem, int position) {
        if (archiveItem == null) return;
        FirebaseUtil.trackArchivePlayerSource(requireContext(), "LIVE_STREAM");
        archiveClipAdapter.notifyItemChanged(archiveClipAdapter.getSelectedPosition());
        archiveClipAdapter.setSelectedPosition(position);
        archiveClipAdapter.notifyItemChanged(position);
        selectedArchiveIndex = position;
        Intent intent = new Intent(requireActivity(), PlaybackActivity.class);
        intent.putExtra("Camera", archiveItem);
        intent.putExtra("Details", camDetails);
        intent.putExtra("archives", archives);
        intent.putExtra("archive_index", selectedArchiveIndex);
        intent.putExtra("fromCategories", true);
            if (fromBrowseRow) {
                intent.putExtra(FROM_BROWSE_ROW, true);
                intent.putStringArrayListExtra(BROWSE_ROW_IDS, new ArrayList<>(browseRowIds));
                intent.putStringArrayListExtra(BROWSE_ROW_URLS, new ArrayList<>(browseRowUrls));
                intent.putStringArrayListExtra(BROWSE_ROW_TYPES, new ArrayList<>(browseRowTypes));
                intent.putStringArrayListExtra(BROWSE_ROW_TIMELAPSE_TYPES, new ArrayList<>(browseRowTimelapseTypes));
                intent.putExtra(BROWSE_ROW_INDEX, browseRowPosition);
            }
        requireActivity().finish();
        startActivity(intent);
    }

    public void hideArchiveClips() {
        animationUtil.slideArchivesListDown(archiveClipsContainer);
    }

    @Override
    public void populateViews(ECTVItem camDetails) {
        setTexts(camDetails);
    }

    @Override
    public void populateViews(ECTVItem camDetails, ECWeatherData ecWeatherData) {
        setTextsWithWeather(camDetails, ecWeatherData);
    }

    /**
     * Matches CC8 entries by name against this camera's id. Each match updates the thumbnail and
     * reloads the monitor image.
     */
    @Override
    public void getListOfCC8(List<Cc8CamItem> listOfCC8Cams) {
        for (Cc8CamItem camItem : listOfCC8Cams) {
            if (camItem.getName().equals(this.camItem.getId())) {
                this.camItem.setThumbNail(camItem.getImage());
                setMonitorImage();
            }
        }
    }

    private void setStreamOverlay() {
        if(Util.checkIfObjectIsNotNull(camDetails)&& Util.checkIfObjectIsNotNull(camDetails.getStreamOverlay())) {
            Glide
                    .with(this)
                    .load(camDetails.getStreamOverlay())
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .error(R.drawable.default_background)
                    .into(streamOverlayView);
        }
    }

    private void setTextsWithWeather(ECTVItem ectvItem, ECWeatherData ecWeatherData) {
        setWeather(ecWeatherData);
        setTexts(ectvItem);
    }

    /**
     * Fills views, title and location. The clock runs only when a timezone or a time-lapse date
     * exists. View counts are hidden for archives and time-lapses, and the monitor image is hidden
     * when the camera is online or has a backup clip. makeViewsFadeIn then applies display
     * preferences.
     */
    private void setTexts(ECTVItem ectvItem) {
        if (ectvItem != null) {
            String views = Util.addCommasToNumber(ectvItem.getViews()) + " Views";
            viewsView.setText(views);
            setCameraName(ectvItem);
            setCameraLocationText(ectvItem);

            if ((ectvItem.getTimezone() != null && !ectvItem.getTimezone().isEmpty()) ||
                    (ectvItem.getTimelapseDate() != null && !ectvItem.getTimelapseDate().isEmpty())) {
                setTime(ectvItem.getTimezone());
            }
            setStreamOverlay();
            if (camItem.isArchive() || Util.checkIfACamItemIsATimelapse(camItem)) {
                viewsView.setVisibility(View.GONE);
            }
            if (camItem.getCamState() == 1 || ectvItem.getBackupClip() != null) {
                monitorImageView.setVisibility(View.GONE);
            }
            makeViewsFadeIn();
        }
    }

    /**
     * Archives never show weather. ecWeatherData is stored only when it is displayable, so
     * addWeatherDataToIntent passes only weather that was shown. A unit preference of "°F" picks
     * Fahrenheit; any other value picks Celsius.
     */
    private void setWeather(ECWeatherData ecWeatherData) {
        if (camItem.isArchive()) {
            weatherView.setVisibility(View.GONE);
        } else {
            if (weatherCanBeDisplayed(ecWeatherData)) {
                weatherView.setVisibility(View.VISIBLE);
                int tempValue;
                if (usersSharedPref.getTempUnitPref().equals("°F")) {
                    tempValue = ecWeatherData.getTemperature().getFahrenheit();
                } else {
                    tempValue = ecWeatherData.getTemperature().getCelsius();
                }
                this.ecWeatherData = ecWeatherData;
                if (Util.checkIfObjectIsNotNull(tempValue)) {
                    String temp = tempValue + usersSharedPref.getTempUnitPref();
                    weatherView.setText(temp);
                }
            }
        }
    }

    /**
     * Only the Fahrenheit reading is checked for null.
     */
    private boolean weatherCanBeDisplayed(ECWeatherData ecWeatherData) {
        return ecWeatherData != null && ecWeatherData.getTemperature() != null &&
                ecWeatherData.getTemperature().getFahrenheit() != null;
    }


    /**
     * Builds the location from state, city and country in that order of precedence. Examples: city
     * "Austin" with state "TX" gives "Austin, TX"; state alone gives "TX"; no state, city "Rome"
     * and country "Italy" gives "Rome, Italy"; city alone gives "Rome".
     */
    private void setCameraLocationText(ECTVItem ectvItem) {
        String locationText = "";
        if (ectvItem != null) {
            // A non-empty state wins over the country; with no city it stands alone.
            if (ectvItem.getState() != null && !ectvItem.getState().equals("")) {
                locationText = (ectvItem.getCity() == null || ectvItem.getCity().isEmpty()) ? ectvItem.getState() : ectvItem.getCity() + ", " + ectvItem.getState();
            } else if (ectvItem.getCity() != null && ectvItem.getCountry() != null && !ectvItem.getCountry().equals("")) {
                locationText = ectvItem.getCity() + ", " + ectvItem.getCountry();
            } else if (ectvItem.getCity() != null) {
                locationText = ectvItem.getCity();
            } else if (ectvItem.getCountry() != null) {
                locationText = ectvItem.getCountry();
            }

            // Discards the separator-only and "null, null" results.
            if (locationText.equals(", ") || locationText.equals("null, null")) {
                locationText = "";
            }
        }

        locationView.setText(locationText);

        // An empty location hides the view and removes the date row's top padding.
        if (locationView.getText().toString().equals("") || locationView.getText() == null) {
            locationView.setVisibility(View.GONE);
            dateLayout.setPadding(0,0,0,0);
        }
    }

    private void setCameraName(ECTVItem ectvItem) {
        String cameraName = "";
        if (ectvItem != null) {
            if (Util.checkIfAnECTVItemIsATimelapse(ectvItem)) {
                cameraName = ectvItem.getTitleShort();
            } else {
                cameraName = ectvItem.getTitle();
            }
        }
        cameraTitleView.setText(cameraName);
    }


    /**
     * Cancels any earlier ticker first so only one runs. A time-lapse shows the text after the
     * first comma of its date; the split limit of 2 keeps later commas. An archive's time is split
     * on ';': an online clip shows the second part, two tabs, then the first part, and an offline
     * clip shows only the first part. Those two cases return without a ticker.
     */
    private void setTime(final String timezone) {
        stopTimeHandler();

        if (Util.checkIfACamItemIsATimelapse(camItem)) {
            String timeLapseDate = camDetails.getTimelapseDate();
            String[] date = timeLapseDate.split(",", 2);
            timeView.setText(date[1]);
            return;
        }

        if (camItem.isArchive()) {
            String t = camItem.getArchiveTime();
            String[] dateAndTimeArray = t.split(";") ;
            if (camItem.getCamState() != 0) {
                timeView.setText(dateAndTimeArray[1] + "\t\t" + dateAndTimeArray[0]);
            } else {
                timeView.setText(dateAndTimeArray[0]);
            }
            return;
        }

        // A one-element array gives the runnable a mutable slot for the latest time string.
        final String[] camtime = {getCameraTime(timezone)};
        timeView.setText(camtime[0]);

        // Refreshes the clock every 10 seconds. An exception is logged and stops the loop, because
        // the repost is skipped.
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    camtime[0] = getCameraTime(timezone);
                    timeView.setText(camtime[0]);
                    timeHandler.postDelayed(this, 10000);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().log("OutOfMemory Exception Set Time playback");
                }
            }
        };
        timeHandler.post(timeRunnable);
    }

    /**
     * Formats the current time as "h:mm a", or "HH:mm" when the 24-hour preference is set, in the
     * camera's timezone. TimeZone.getTimeZone returns GMT for an unrecognised id.
     */
    private String getCameraTime(String timezone) {
        String hours = "h:mm a";
        Locale locale = Locale.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(hours, locale);
        if (usersSharedPref.getTimeFormat().equals("24hourTimeFormat")) {
            simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        }

        java.util.TimeZone etZone = TimeZone.getTimeZone(timezone);
        simpleDateFormat.setTimeZone(etZone);

        Date d = new Date();
        return simpleDateFormat.format(d);
    }

    public void stopTimeHandler() {
        if (timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    /**
     * In the favorites player the logo fades in, then fades out when not shown. Elsewhere it fades
     * out only when the details disable the logo with a value other than "false".
     */
    private void fadeLogo(boolean shown) {
        if (inFavoritesPlayer) {
            animationUtil.crossFadeIn(logoView);
            if (!shown) {
                animationUtil.crossFadeOutLive(logoView);
            }
        } else if (camDetails != null && !camDetails.getDisableLogo().equals("false")) {
            animationUtil.crossFadeOutLive(logoView);
        }
    }

    /**
     * With everything hidden, every overlay view receives false. Otherwise each view follows its
     * own preference; view counts are considered only for live cameras, and the date row shows
     * when weather, views or time are enabled. In this branch camDetails must be non-null.
     */
    private void makeViewsFadeIn() {
        handleLivePillWhenCameraIsOnline();
        if (usersSharedPref.isEverythingHidden()) {
            if (!iapPreferences.getIAPPlatinumSubActive()) {
                if (camDetails != null && !camDetails.getDisableLogo().equals("false")) {
                    fadeLogo(false);
                }
            } else {
                fadeLogo(false);
            }

            handleDisplayPreferences(streamOverlayView, false);
            handleDisplayPreferences(viewsView, false);
            handleDisplayPreferences(cameraTitleView, false);
            handleDisplayPreferences(locationView, false);
            handleDisplayPreferences(timeView, false);
            handleDisplayPreferences(weatherView, false);
            handleDisplayPreferences(dateLayout, false);
        } else {
            if (camDetails != null && !camDetails.getDisableLogo().contains("false")) {
                fadeLogo(false);
            } else {
                fadeLogo(usersSharedPref.showCysaTroLogo());
            }
            handleDisplayPreferences(streamOverlayView, Util.checkIfObjectIsNotNull(camDetails.getStreamOverlay()) && usersSharedPref.isShowAlertOverlay());
            if (!camItem.isArchive() && !Util.checkIfACamItemIsATimelapse(camItem)) {
                handleDisplayPreferences(viewsView, usersSharedPref.isViewsShown() && !viewsView.getText().equals("0 Views"));
            }
            handleDisplayPreferences(cameraTitleView, usersSharedPref.showCameraName());
            handleDisplayPreferences(locationView, usersSharedPref.showLocationName());
            handleDisplayPreferences(timeView, usersSharedPref.showTime());
            handleDisplayPreferences(weatherView, usersSharedPref.showWeather());
            handleDisplayPreferences(dateLayout, usersSharedPref.showWeather() || usersSharedPref.isViewsShown() || usersSharedPref.showTime());
        }
    }

    /**
     * In the favorites player, a TextView is shown only when it has text and its preference allows
     * it. Elsewhere a TextView is shown whenever it has text, regardless of showText, and "0
     * Views" is always hidden. Non-text views follow showText in both cases.
     */
    private void handleDisplayPreferences(View view, boolean showText) {
        if (inFavoritesPlayer) {
            if (view instanceof TextView) {
                handleViewsVisibility(view, !UtilView.Companion.checkIfTextViewIsEmpty((TextView) view) && showText);
            } else {
                handleViewsVisibility(view, showText);
            }
            return;
        }

        if (view instanceof TextView) {
            handleViewsVisibility(view, !UtilView.Companion.checkIfTextViewIsEmpty((TextView) view));
            if ((((TextView) view).getText()).equals("0 Views")) {
                view.setVisibility(View.GONE);
            }
        } else {
            handleViewsVisibility(view, showText);
        }
    }

    /**
     * Views are shown only when there are no details or the details' disable-texts value is
     * exactly "false"; otherwise they are hidden.
     */
    private void handleViewsVisibility(View view, boolean showText) {
        if (camDetails == null || camDetails.getDisableTexts().equals("false")) {
            if (showText) {
                animationUtil.crossFadeIn(view);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Flashes the live pill (fade in, then fade out) for an online camera. When the camera has an
     * item type, archives, time-lapses and the title " Yule Globe Cam" (matched ignoring case) are
     * excluded.
     */
    private void handleLivePillWhenCameraIsOnline() {
        if (camDetails.getCamState() == 1) {
            if (camItem.getItemType() != null) {
                if (!camItem.isArchive() && !Util.checkIfACamItemIsATimelapse(camItem) && !" Yule Globe Cam".equalsIgnoreCase(camItem.getTitle())) {
                    animationUtil.crossFadeIn(livePillView);
                    animationUtil.crossFadeOutLive(livePillView);
                }
            } else {
                animationUtil.crossFadeIn(livePillView);
                animationUtil.crossFadeOutLive(livePillView);
            }
        }
    }

    /**
     * The cast requires the caller to pass an ArrayList; any other List type throws
     * ClassCastException. The strip is horizontal with reverse layout. The old preloader is
     * removed before its replacement is added so scroll listeners do not pile up. Glide preloads
     * thumbnails 24 items ahead.
     */
    @Override
    public void populateArchivesList(List<? extends CamItem> archiveItems) {
        archives = (ArrayList<CamItem>) archiveItems;
        RequestBuilder<Drawable> thumbnailRequest =
                Glide.with(this)
                        .asDrawable()
                        .centerCrop()
                        .placeholder(R.drawable.default_background)
                        .error(R.drawable.thumb_nail_6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
        ViewPreloadSizeProvider<CamItem> preloadSizeProvider = new ViewPreloadSizeProvider<>();
        archiveClipAdapter = new ArchiveClipAdapter(archiveItems, -1, this, preloadSizeProvider,
                thumbnailRequest);
        archiveClipList.setAdapter(archiveClipAdapter);
        archiveClipList.setHasFixedSize(true);
        archiveClipList.setFocusable(true);
        archiveClipList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, true));

        if (archiveClipPreloader != null) {
            archiveClipList.removeOnScrollListener(archiveClipPreloader);
        }
        archiveClipPreloader = new RecyclerViewPreloader<>(Glide.with(requireActivity()),
                archiveClipAdapter, preloadSizeProvider, 24);
        archiveClipList.addOnScrollListener(archiveClipPreloader);
    }

    @Override
    public void failedToGetCC8(String error) {
        Log.e("Error", error);
    }

    /**
     * Sorts a copy of the emitted favorites with the chosen comparator and replaces the list. It
     * then sets currentPosition to the playing camera's index, leaving it unchanged if the camera
     * is absent. If the current camera is offline (state 0) or has no stream, it skips in
     * FAVORITES_DIRECTION at once.
     */
    private void handleCameraItems(List<CamItem> camItems, Comparator<? super CamItem> comparator) {
        CamItem[] camItemArray = new CamItem[camItems.size()];
        for (int i = 0; i < camItemArray.length; i++) {
            camItemArray[i] = camItems.get(i);
        }
        Arrays.sort(camItemArray, comparator);
        listOfFavoriteCamItems.clear();
        listOfFavoriteCamItems.addAll(Arrays.asList(camItemArray));
        int index = 0;
        while (listOfFavoriteCamItems.size() > index) {
            // find camera they tapped and get the right position to continue on
            if (listOfFavoriteCamItems.get(index).getId().equals(camItem.getId())) {
                currentPosition = index;
                break;
            }
            index++;
        }
        // Move on when the current camera is offline or has no stream
        if (camDetails.getCamState() == 0 || camDetails.getStream() == null) {
            if (FAVORITES_DIRECTION == FORWARD) {
                goToNextCamera();
            } else {
                goToPreviousCamera();
            }
        }
	}

    /**
     * Reads the camera and details from the Intent. For "cc8_cam" items the details are rebuilt
     * from the CamItem, replacing any extra. Without an Intent, empty objects are used.
     */
    private void populateAndInitializeCameraItem() {
        if (intentFromPreviousComponent != null) {
            camItem = intentFromPreviousComponent.getParcelableExtra("Camera");
            camDetails = intentFromPreviousComponent.getParcelableExtra("Details");
            if (camItem != null && Util.checkIfObjectIsNotNull(camItem.getItemType()) && camItem.getItemType().equals("cc8_cam")) {
                camDetails = Cc8CamItem.Companion.transformToECTVFromCamItem(camItem);
            }
        } else {
            camItem = new CamItem();
            camDetails = new ECTVItem();
        }
    }

    /**
     * A camera without a title, arriving with details, is replaced by one built from the details,
     * so title-based overlays have data.
     */
    private void populateNewCam(ECTVItem ectvItem, CamItem camItem) {
        this.camItem = camItem != null && camItem.getTitle() == null && ectvItem != null
                ? Util.createCamItem(ectvItem) : camItem;
        camDetails = ectvItem;
    }
}

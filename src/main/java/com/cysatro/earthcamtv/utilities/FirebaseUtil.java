/*
 * Sends analytics events for user actions through Firebase Analytics and, for several of them,
 * first sets a Crashlytics custom key so crash reports show the last action of that kind. Each
 * track method builds a Bundle, often keyed by a caller's value such as a camera title with a
 * fixed phrase as the value, and hands it to a sendLogEvents overload that calls logEvent on the
 * FirebaseAnalytics instance for the context. The class keeps no state; the only shared state is
 * the Crashlytics keys, which a later call with the same key overwrites.
 */
package com.cysatro.earthcamtv.utilities;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;

import com.cysatro.earthcamtv.iap.AmazonReceiptVerificationResponse;
import com.cysatro.earthcamtv.utilities.audio.AudioUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseUtil {

    /**
     * Parameter key for the soundtrack currently playing, used by trackAudioEvents in events named
     * AUDIO_EVENT_NAME.
     */
    public static final String CURRENT_ACTIVE_SOUNDTRACK = "SoundTRack Active";
    public static final String CAMERA_AUDIO_ON_OFF = "Camera Audio On/Off";
    public static final String MUSIC_ON_OFF = "Music On/Off";
    public static final String SHUFFLE_ON_OFF = "Shuffle";
    public static final String AUDIO_EVENT_NAME = "audio_event";

    /**
     * The Crashlytics key records only that an upgrade was clicked; the purchase type goes into a
     * TypeOfUpgrade event, after which the screen is reported with TAG as class and All Access as
     * name.
     */
    public static void logPurchase(Activity activity, String typeOfPurchase, String TAG) {
        FirebaseCrashlytics.getInstance().setCustomKey("upgrade_button", "Upgrade Clicked");
        Bundle bundle = new Bundle();
        bundle.putString("TypeOfPurchase", typeOfPurchase);
        sendLogEvents(activity, bundle, "TypeOfUpgrade");
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, TAG, "All Access");
    }

    /**
     * The Activity, Service and Context overloads behave the same; Java picks the most specific
     * one for the argument's static type, so a Context-typed argument reaches the Context version.
     */
    public static void sendLogEvents(Activity activity, Bundle bundle, String name) {
        FirebaseAnalytics.getInstance(activity).logEvent(name, bundle);
    }

    public static void sendLogEvents(Service activity, Bundle bundle, String name) {
        FirebaseAnalytics.getInstance(activity).logEvent(name, bundle);
    }

    public static void sendLogEvents(Context activity, Bundle bundle, String name) {
        FirebaseAnalytics.getInstance(activity).logEvent(name, bundle);
    }

    /**
     * Passes null as the screen name, so only the screen class is reported.
     */
    public static void sendScreenName(Activity activity, String screenClass) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenClass, null);
    }

    public static void sendScreenName(Activity activity, String screenClass, String screenName) {
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenClass, screenName);
    }

    /**
     * The caller's string becomes the parameter key and the fixed phrase its value, so a source of
     * WatchlistRow logs WatchlistRow = Archives accessed from.
     */
    public static void trackArchivePlayerSource(Context context, String addToWatchlistClicked) {
        FirebaseCrashlytics.getInstance().setCustomKey("archives", "Archive clicked from a screen");
        Bundle bundle = new Bundle();
        bundle.putString(addToWatchlistClicked, "Archives accessed from");
        sendLogEvents(context, bundle, "archives");
    }

    /**
     * The soundtrack entry needs both name and state to pass the check, the current-soundtrack
     * entry is checked on its own, and the event is logged even if the bundle stays empty. Name
     * Rain, state on and current Rain give Rain = on and SoundTRack Active = Rain.
     */
    public static void trackAudioEvents(Activity activity, String soundTrackName, String soundTrackState, String currentActiveSoundTrack) {
        Bundle bundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(soundTrackName) && Util.checkIfObjectIsNotNull(soundTrackState))
            bundle.putString(soundTrackName, soundTrackState);
        if (Util.checkIfObjectIsNotNull(currentActiveSoundTrack))
            bundle.putString(CURRENT_ACTIVE_SOUNDTRACK, currentActiveSoundTrack);
        sendLogEvents(activity, bundle, AUDIO_EVENT_NAME);
    }

    /**
     * A null title records neither the Crashlytics key nor the event; an empty title is not
     * filtered and becomes an empty parameter key.
     */
    public static void trackFavorites(Context context, String cameraTitleClicked) {
        if (cameraTitleClicked != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("favorite_button", "Add to Watchlist Clicked");
            Bundle bundle = new Bundle();
            bundle.putString(cameraTitleClicked, "added to favorites");
            sendLogEvents(context, bundle, "added_to_favorites_clicked");
        }
    }

    public static void trackMainSettingsEventsPanels(Activity activity, String aboutTV) {
        Bundle bundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(aboutTV))
            bundle.putString("MainSettings", aboutTV);
        sendLogEvents(activity, bundle, "MainSettings");
    }

    /**
     * The cancel date is stored under isActive and the product id under purchase; if the response
     * fails the check, an empty Amazon Receipts event is still logged.
     */
    public static void trackReceipts(Context context, AmazonReceiptVerificationResponse amazonReceiptVerificationResponse) {
        Bundle bundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(amazonReceiptVerificationResponse)) {
            bundle.putString("isActive", amazonReceiptVerificationResponse.getCancelDate());
            bundle.putString("purchase", amazonReceiptVerificationResponse.getProductId());
        }
        sendLogEvents(context, bundle, "Amazon Receipts");
    }

    /**
     * spinnerName is both the event name and the parameter key, so a spinner named Quality with
     * item HD logs event Quality carrying Quality = HD.
     */
    public static void trackSettingEventsSpinner(Activity activity, String item, String spinnerName) {
        Bundle bundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(item) && Util.checkIfObjectIsNotNull(spinnerName))
            bundle.putString(spinnerName, item);
        sendLogEvents(activity, bundle, spinnerName);
    }

    public static void trackSettingEventsSwitch(Activity activity, String onOrOff, String musicCams) {
        Bundle bundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(onOrOff) && Util.checkIfObjectIsNotNull(musicCams))
            bundle.putString(musicCams, onOrOff);
        sendLogEvents(activity, bundle, musicCams);
    }

    /**
     * AudioUtil turns the slider progress into separate music and camera volume floats and each
     * float into the string logged as MusicVolume or CameraVolume; the conversions run for every
     * progress value, before the bundle check.
     */
    public static void trackSettingsVolumeMixer(Service activity, int progress) {
        float musicVolume = AudioUtil.Companion.adjustMusicVolumeBasedOnProgress(progress);
        float cameraVolume = AudioUtil.Companion.adjustCameraVolumeBasedOnProgress(progress);
        String percentageBasedOnMusicVolume = AudioUtil.Companion.getPercentageBasedOnMusicVolume(musicVolume);
        String cameraVolumeBasedOnProgress = AudioUtil.Companion.getCameraVolumeBasedOnProgress(cameraVolume);
        Bundle bundle = new Bundle();
        if (Util.checkIfObjectIsNotNull(progress)) {
            bundle.putString("MusicVolume", percentageBasedOnMusicVolume);
            bundle.putString("CameraVolume", cameraVolumeBasedOnProgress);
        }
        sendLogEvents(activity, bundle, "VolumeMixer");
    }

    public static void trackWatchlist(Context context, String cameraTitleClicked) {
        if (cameraTitleClicked != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("watchlist_button", "Add to Watchlist Clicked");
            Bundle bundle = new Bundle();
            bundle.putString(cameraTitleClicked, "added to watchlist");
            sendLogEvents(context, bundle, "added_to_watchlist_clicked");
        }
    }

    /**
     * Both strings must be non-null or nothing happens. A bundle passed in is filled in place and
     * logged, so its existing entries go out in the same camera_click event and the caller's
     * object keeps the two new entries.
     */
    public static void trackWhereCameraIsClickedFrom(Context context, String cameraTitleSelected, String screenLaunchedFrom, Bundle bundle) {
        if (cameraTitleSelected != null && screenLaunchedFrom != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("camera_click", "Camera clicked from a screen");
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(cameraTitleSelected, "Camera Selected");
            bundle.putString(screenLaunchedFrom, "Screen camera selected from");
            sendLogEvents(context, bundle, "camera_click");
        }
    }

    /**
     * Builds a bundle without logging it; a null or empty title gives an empty bundle and leaves
     * the Crashlytics key alone. It writes the same camera_click key as
     * trackWhereCameraIsClickedFrom, so whichever runs last sets the value.
     */
    public static Bundle trackWhichCategoryWasSelected(String categoryTitle) {
        Bundle bundle = new Bundle();
        if (categoryTitle != null && !categoryTitle.equals("")) {
            FirebaseCrashlytics.getInstance().setCustomKey("camera_click", "Camera clicked from category row");
            bundle.putString(categoryTitle, "Category Selected");
        }
        return bundle;
    }

    public static void trackCameraSearched(Context context, String searchedTitle) {
        if (searchedTitle != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("camera_searched", "Camera searched in search screen");
            Bundle bundle = new Bundle();
            bundle.putString(searchedTitle, "Camera Searched");
            sendLogEvents(context, bundle, "camera_searched");
        }
    }

}

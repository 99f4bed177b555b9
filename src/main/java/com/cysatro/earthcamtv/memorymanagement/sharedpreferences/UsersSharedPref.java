package com.cysatro.earthcamtv.memorymanagement.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysatro.earthcamtv.iap.UserIapData;
import com.cysatro.earthcamtv.utilities.MemoryAndPreferenceUtil;
import com.cysatro.earthcamtv.utilities.Util;

import java.util.HashSet;

/**
 * All instances share one static SharedPreferences for the "ectv" file, set by the constructor.
 * Until one instance has been built, every getter and the static setter throw
 * NullPointerException.
 */
public class UsersSharedPref {

    //  Shared preferences keys
    private static final String ECTV = "ectv";
    //  Menu preferences keys

    public static final String CATEGORY_VIEW_KEY = "CategoryView";

    public static final String CATEGORY_GRID_VIEW = "CategoryGridView";
    public static final String CATEGORY_MAP_VIEW = "CategoryMapView";
    public static final String FAVORITES_ORDER_KEY = "favoritesorder";

    //  Favorites order preference key options
    public static final String CHRONOLOGICAL_ORDER = "Chronological Order";
    public static final String ALPHABETICAL_ORDER = "Alphabetical Order";
    /**
     * The option strings themselves are what gets stored, so editing their text makes previously
     * saved choices stop matching either option.
     */
    public static final String FAV_ORDER_DEF = CHRONOLOGICAL_ORDER;

    private static final String TIME_FORMAT_PREF = "timeHourFormat";
    public static final String READ_NOTIFICATIONS = "read_notifications";
    public static final String SHOW_NOTIFICATIONS = "show_notifications";

    //  Time format preference key options
    public static final String TIME_FORMAT_12HR = "12hourTimeFormat";
    public static final String TIME_FORMAT_24HR = "24hourTimeFormat";
    private static final String TEMP_UNIT_PREF = "temperatureUnit";
    //  Temperature unit preference key options
    public static final String TEMP_UNIT_FAHRENHEIT = "°F";
    public static final String TEMP_UNIT_CELSIUS = "°C";
    //  Notification preferences keys
    public static final String LATEST_NOTIFICATION_KEY = "Latest Notification Key";
    public static final String ALL_NOTIFICATIONS_READ = "all_notifications_read";
    //  Soundtrack musicMood name  and Spotify preference values
    public static final String DEFAULT_MUSIC_NAME = "Meditation";
    /**
     * Not final: updateMusicDefValue reassigns it, which changes the default that getSoundTrackId
     * returns when nothing is stored.
     */
    public static String DEFAULT_MUSIC_VALUE = "Meditation";

    public static final String MEDITATION_MUSIC_VALUE = "Meditation";
    public static final String MOOD_MUSIC_VALUE = "Mood";
    public static final String POP_MUSIC_VALUE = "Pop";
    public static final String ROCK_MUSIC_VALUE = "Rock";
    public static final String HOLIDAY_MUSIC_VALUE = "holidays";

    public static final String DEFAULT_SPOTIFY_NAME = "Playlist";
    public static final String DEFAULT_SPOTIFY_ID = "play";

    private static final String TIME_INTERVAL_PREF = "timeInterval";

    /**
     * Returned by getSoundTrackUrl when no URL has been stored.
     */
    public static final String DEFAULT_SOUNDTRACK_URL = "https://radio.example/meditation/playlist.m3u8";

    private static SharedPreferences sharedPreferences;
    //  Default time interval value in minutes
    private static final int DEFAULT_TIME_INTERVAL = 5;
    /**
     * Default audio mixer position, kept separate from DEFAULT_TIME_INTERVAL even though both are
     * 5.
     */
    private static final int DEFAULT_PROGRESS_VAL = 5;
    public static final int ONE_MIN_INTERVAL = 1;
    public static final int THREE_MIN_INTERVAL = 3;
    public static final int FIVE_MIN_INTERVAL = 5;
    public static final int FIFTEEN_MIN_INTERVAL = 15;
    public static final int THIRTY_MIN_INTERVAL = 30;
    //  Default preferences values
    public static final boolean FIRST_TIME_USER_DEF_VAL = true;
    public static final boolean MUSIC_SWITCH_DEFAULT_VAL = true;
    public static final boolean SHUFFLE_DEFAULT_VAL = false;
    public static final boolean CUSTOM_CHANNEL = true;
    /**
     * The trending and featured defaults both follow CUSTOM_CHANNEL, so changing it changes both.
     */
    public static final boolean TREND_CHANNEL = CUSTOM_CHANNEL;
    public static final boolean FEATURED_CHANNEL = CUSTOM_CHANNEL;
    public static final boolean TICKER_DEFAULT_VALUE = false;
    public static final boolean SPOTIFY_SWITCH_DEFAULT_VAL = false;
    public static final boolean SHOW_CYSATRO_DEF_VAL = true;
    public static final boolean SHOW_TIME_DEF = true;
    public static final boolean SHOW_CAMERA_DEF_VAL = true;
    public static final boolean SHOW_VIEWS_DEF_VAL = false;
    public static final boolean SHOW_LIKES_DEF_VAL = false;
    public static final boolean SHOW_WEATHER_DEF_VAL = true;
    public static final boolean SHOW_ALERT_OVERLAY_DEF_VAL = true;
    public static final boolean SHOW_LOCATION_DEF_VAL = true;
    public static final boolean HIDE_ALL_DEF_VAL = false;
    public static final boolean SHOW_WELCOME_ALL_ACCESS = false;
    public static final boolean SPOT_A_TEXT = false;
    public static final boolean SPOT_A_WIDGET = false;
    //  View control sub menu preferences keys
    public static final String SHOW_SPOTIFY_MUSIC = "showSpotMusic";
    public static final String SHOW_SPOT_A_T_KEY = "showSpotAT";
    public static final String SHOW_SPOT_A_W_KEY = "showSpotAW";
    /**
     * Changing this key string makes every user read the default false again.
     */
    public static final String ALL_ACCESS_SHOW_WELCOME = "showWelcomeAllAccess143";

    private static final String CC8_AUTHENTICATION = "cc8_auth";
    private static final String CC8_SERVER_ID = "server_id";
    public static final String DEVICE_ID = "A3L_DEVICE_ID";

    //  First time user shared preferences key
    private static final String FIRST_TIME_USER_PREF = "firsttimeuser";
    //  Menu preferences keys
    private static final String FEATURED_CHANNEL_PREF = "featured";
    private static final String TREND_CHANNEL_PREF = "trending";
    private static final String WATCHLIST_CHANNEL_PREF = "watchlist";
    //  Soundtrack preferences key
    private static final String MUSIC_MOOD = "musicMood";
    private static final String MUSIC_NAME = "musicName";
    private static final String SOUND_TRACK_URL = "soundTrackUrl";

    //  Shared preferences keys
    private static final String CAMERA_AUDIO_PREF = "cameraAudio";
    private static final String AUDIO_MIXER_PREF = "audioMixer";
    private static final String HIDE_EVERYTHING_PREF = "hideEverything";
    //  View control preferences keys
    private static final String SHOW_CYSATRO_LOGO = "showCysaTroLogo";
    private static final String SHOW_TIME_PREF = "showTime";
    private static final String SHOW_DATE_PREF = "showDate";
    private static final String SHOW_CAMERA_NAME_PREF = "showCameraName";
    private static final String SHOW_VIEWS_PREF = "showViews";
    private static final String SHOW_LIKES_PREF = "showLikes";
    private static final String SHOW_WEATHER_PREF = "showWeather";
    private static final String SHOW_MUSIC_PREF = "showMusic";
    private static final String SHOW_LOCATION_NAME_PREF = "showLocationName";
    private static final String SHOW_TICKER_PREF = "showTicker";
    private static final String WATCHLIST_SHUFFLE_PREF = "shuffle";
    private static final String SHOW_ALERT_OVERLAY_PREF = "showAlert";
    //  Spotify preferences keys
    private static final String SPOTIFY_ID = "spotifyId";
    private static final String SPOTIFY_NAME = "spotifyTrackName";

    public UsersSharedPref(Context context) {
        // Each new instance reassigns the shared field. Android returns the same preferences
        // object for the same file name within a process.
        sharedPreferences = context.getSharedPreferences(ECTV, Context.MODE_PRIVATE);
    }

    /**
     * This method is static but still depends on the constructor having run at least once.
     */
    public static void setBooleanSharedPreferences(String key, boolean value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        editor.apply();

    }

    /**
     * Throws NullPointerException when the marketplace is null.
     */
    public static void updateMusicDefValue(UserIapData userIapData) {
        if (userIapData.getAmazonMarketplace().equals("US"))
            UsersSharedPref.DEFAULT_MUSIC_VALUE = "Meditation";
        else UsersSharedPref.DEFAULT_MUSIC_VALUE = UsersSharedPref.DEFAULT_MUSIC_NAME;
    }

    //  To check if this is the first time a user used the app
    public boolean getFirstTime() {
        return sharedPreferences.getBoolean(FIRST_TIME_USER_PREF, FIRST_TIME_USER_DEF_VAL);
    }

    //  To set to true when a user has used the app for the first time
    public void setFirstTime(boolean firstTime) {
        // Goes through MemoryAndPreferenceUtil with this class's preferences, so it writes the
        // same file as the editor-based setters.
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(FIRST_TIME_USER_PREF, firstTime, sharedPreferences);
    }

    //  To get status of camAudio switch on curated page
    public boolean getCameraAudioChecked() {
        return sharedPreferences.getBoolean(CAMERA_AUDIO_PREF, true);
    }

    //  Stores status of camAudio switch on curated page
    public void setCameraAudioChecked(final boolean cameraAudioChecked) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(CAMERA_AUDIO_PREF, cameraAudioChecked, sharedPreferences);
    }

    //  Retrieve set account preference for audio mixer
    public int getAudioMixerProgress() {
        // Returns 5 when the slider has never been set.
        return sharedPreferences.getInt(AUDIO_MIXER_PREF, DEFAULT_PROGRESS_VAL);
    }

    //  Stores preference for audio mixer slider on audio settings page
    public void setAudioMixerPref(final int progress) {
        MemoryAndPreferenceUtil.Companion.setIntSharedPreferences(AUDIO_MIXER_PREF, progress, sharedPreferences);
    }

    public void setLatestNotification(String notificationID) {
        MemoryAndPreferenceUtil.Companion.setStringSharedPreferences(LATEST_NOTIFICATION_KEY, notificationID, sharedPreferences);
    }

    public String getLatestNotification() {
        // Empty string until a notification ID has been stored.
        return sharedPreferences.getString(LATEST_NOTIFICATION_KEY, "");
    }

    public HashSet<String> getReadNotifications() {
        // Returns a new empty set when nothing is stored. The cast relies on the stored set's
        // runtime type being HashSet.
        return (HashSet<String>) sharedPreferences.getStringSet(READ_NOTIFICATIONS, new HashSet<String>());
    }

    /**
     * Adding an ID that is already present leaves the stored set unchanged. This class never
     * removes IDs, so the set only grows.
     */
    public void addReadNotification(String notificationId) {
        // Copy the stored set, since the instance returned by SharedPreferences must not be modified
        HashSet<String> existingNotifications = new HashSet<>(getReadNotifications());

        // Add the new notification ID to the set
        existingNotifications.add(notificationId);

        // Store the set back into SharedPreferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(READ_NOTIFICATIONS, existingNotifications);
        editor.apply();
    }

    public void setAllNotificationsRead(boolean allNotificationsRead) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ALL_NOTIFICATIONS_READ, allNotificationsRead);
        editor.apply();
    }

    public boolean areAllNotificationsRead() {
        // False until set, so notifications count as unread by default.
        return sharedPreferences.getBoolean(ALL_NOTIFICATIONS_READ, false);
    }

    public void setShowNotifications(boolean showNotifications) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_NOTIFICATIONS, showNotifications);
        editor.apply();
    }

    public boolean getShowNotifications() {
        // Notifications are shown unless the user has turned them off.
        return sharedPreferences.getBoolean(SHOW_NOTIFICATIONS, true);
    }

    //  Stores preference for whether or not to display featured on curated page
    public void setFeaturedChannel(boolean channel) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FEATURED_CHANNEL_PREF, channel);
        editor.apply();
    }

    //  Stores preference for whether or not to display trending on curated page
    public void setTrendingChannel(boolean channel) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(TREND_CHANNEL_PREF, channel);
        editor.apply();
    }

    public void setWatchlist(boolean channel) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(WATCHLIST_CHANNEL_PREF, channel);
        editor.apply();
    }

    //  To get status of ambient music switch on curated page
    public boolean getMusicChecked() {
        return sharedPreferences.getBoolean(SHOW_MUSIC_PREF, MUSIC_SWITCH_DEFAULT_VAL);
    }

    //  Stores preference for whether or not to display ambient music on curated page
    public void setMusicChecked(final boolean musicChecked) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_MUSIC_PREF, musicChecked,sharedPreferences);
    }

    //  To get status of first Spotify switch on curated page
    public boolean getSpotifyMusicChecked() {
        return sharedPreferences.getBoolean(SHOW_SPOTIFY_MUSIC, SPOTIFY_SWITCH_DEFAULT_VAL);
    }

    public void setSpotifyMusicChecked(final boolean checked) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_SPOTIFY_MUSIC, checked, sharedPreferences);
    }

    //  To get status of spot a text switch on curated page
    public boolean getSpotATextChecked() {
        return sharedPreferences.getBoolean(SHOW_SPOT_A_T_KEY, SPOT_A_TEXT);
    }

    public void setSpotATextChecked(final boolean musicChecked) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_SPOT_A_T_KEY, musicChecked, sharedPreferences);
    }

    //  To get status of spot a widget switch
    public boolean getSpotAWidgetChecked() {
        return sharedPreferences.getBoolean(SHOW_SPOT_A_W_KEY, SPOT_A_WIDGET);
    }

    public void setSpotAWidgetChecked(final boolean checked) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_SPOT_A_W_KEY, checked, sharedPreferences);
    }

    //  To get status of watchlist shuffle switch
    public boolean isWatchlistShuffleOn() {
        return sharedPreferences.getBoolean(WATCHLIST_SHUFFLE_PREF, SHUFFLE_DEFAULT_VAL);
    }

    //  Stores true or false state of watchlist shuffle switch
    public void setWatchlistShufflePref(boolean shuffle) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(WATCHLIST_SHUFFLE_PREF, shuffle, sharedPreferences);
    }

    //  To retrieve user's set time format preference
    public String getTimeFormat() {
        // Falls back to the 12-hour format when nothing is stored.
        return sharedPreferences.getString(TIME_FORMAT_PREF, TIME_FORMAT_12HR);
    }

    //  To store user's selected time format preference
    public void setTimeFormatPref(final String timeFormat) {
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TIME_FORMAT_PREF, timeFormat);
        editor.apply();
    }

    //  Retrieves set time interval duration
    public long getTimeInterval() {
        // The stored value and the default both come from Util.convertMinToMilliseconds, so they
        // share one unit.
        return sharedPreferences.getLong(TIME_INTERVAL_PREF, Util.convertMinToMilliseconds(DEFAULT_TIME_INTERVAL));
    }

    //  Stores user's set time interval time in minutes
    public void setTimeInterval(final int timeInterval) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Takes minutes, such as one of the *_MIN_INTERVAL constants, and stores the converted
        // long under the key that getTimeInterval reads.
        long timeIntervalMillis = Util.convertMinToMilliseconds(timeInterval);
        editor.putLong(TIME_INTERVAL_PREF, timeIntervalMillis);
        editor.apply();
    }

    //  Retrieves user's set temperature unit preference
    public String getTempUnitPref() {
        return sharedPreferences.getString(TEMP_UNIT_PREF, TEMP_UNIT_FAHRENHEIT);
    }

    //  Stores user's set temperature unit preference
    public void setTempUnitPref(final String unitTemp) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TEMP_UNIT_PREF, unitTemp);
        editor.apply();
    }

    //  Retrieves user's set time interval time in minutes
    public int getTimeIntervalInMin() {
        // Reverses the conversion made in setTimeInterval and reads the same key as
        // getTimeInterval, so both getters always agree.
        return Util.convertMillisecondsToMin(sharedPreferences.getLong(TIME_INTERVAL_PREF, Util.convertMinToMilliseconds(DEFAULT_TIME_INTERVAL)));
    }

    //  To retrieve selected soundtrackId
    public String getSoundTrackId() {
        // The default is lowercased, so with "Meditation" an unset id reads "meditation" while
        // getSoundTrackName still reads "Meditation".
        return sharedPreferences.getString(MUSIC_MOOD, DEFAULT_MUSIC_VALUE.toLowerCase());
    }

    //  Stores the user's set soundtrackId
    public void setSoundTrackId(final String music) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MUSIC_MOOD, music);
        editor.apply();
    }

    //   Retrieves the user's set soundtrack name
    public String getSoundTrackName() {
        // Uses the fixed DEFAULT_MUSIC_NAME, so updateMusicDefValue never changes this default.
        return sharedPreferences.getString(MUSIC_NAME, DEFAULT_MUSIC_NAME);
    }

    //    Stores user's set soundtrack name
    public void setSoundTrackName(final String music) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MUSIC_NAME, music);
        editor.apply();
    }

    //   Retrieves the user's set soundtrack url
    public String getSoundTrackUrl() {
        return sharedPreferences.getString(SOUND_TRACK_URL, DEFAULT_SOUNDTRACK_URL);
    }

    //    Stores user's set soundtrack url
    public void setSoundTrackUrl(final String url) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SOUND_TRACK_URL, url);
        editor.apply();
    }

    //   Retrieves the user's set spotifyId
    public String getSpotifyId() {
        // Falls back to DEFAULT_SPOTIFY_ID when no Spotify choice is stored. getSpotifyName
        // likewise falls back to DEFAULT_SPOTIFY_NAME.
        return sharedPreferences.getString(SPOTIFY_ID, DEFAULT_SPOTIFY_ID);

    }

    //   Retrieves the user's set Spotify name
    public String getSpotifyName() {
        return sharedPreferences.getString(SPOTIFY_NAME, DEFAULT_SPOTIFY_NAME);
    }

    //    Stores the user's set spotifyId
    public void setSpotifyId(final String id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SPOTIFY_ID, id);
        editor.apply();
    }

    //    Stores the user's set Spotify name
    public void setSpotifyName(final String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SPOTIFY_NAME, name);
        editor.apply();
    }

    //   Get the favorites  category view order from sharedPref
    public String getFavoritesOrder() {
        // Chronological order is the default.
        return sharedPreferences.getString(FAVORITES_ORDER_KEY, FAV_ORDER_DEF);
    }

    //    Stores user's favorites  category view order selection
    public void setFavoritesOrderPref(final String favoritesOrder) {
        MemoryAndPreferenceUtil.Companion.setStringSharedPreferences(FAVORITES_ORDER_KEY, favoritesOrder, sharedPreferences);
    }

    //   Get the category view option from sharedPref
    public String getCategoryView() {
        // Grid view is the default category view.
        return sharedPreferences.getString(CATEGORY_VIEW_KEY, CATEGORY_GRID_VIEW);
    }

    //    Stores user's category view option selection
    public void setCategoryView(final String categoryView) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CATEGORY_VIEW_KEY, categoryView);
        editor.apply();
    }

    //  To get Auth Token
    public String getAuthToken() {
        // Empty string until a token has been stored. The server and device ID getters below
        // behave the same way.
        return sharedPreferences.getString(CC8_AUTHENTICATION, "");
    }

    //    Stores user's auth token
    public void setAuthToken(final String authToken) {
        MemoryAndPreferenceUtil.Companion.setStringSharedPreferences(CC8_AUTHENTICATION, authToken, sharedPreferences);
    }

    //  To set Server Id
    public void setServerId(final String url) {
        MemoryAndPreferenceUtil.Companion.setStringSharedPreferences(CC8_SERVER_ID, url, sharedPreferences);
    }


    //  To get Server Id
    public String getCc8ServerId() {
        return sharedPreferences.getString(CC8_SERVER_ID, "");
    }

    public String getDeviceId() {
        return sharedPreferences.getString(DEVICE_ID, "");
    }

    //    Stores user's set device id
    public void setDeviceId(final String deviceId) {
        MemoryAndPreferenceUtil.Companion.setStringSharedPreferences(DEVICE_ID, deviceId, sharedPreferences);
    }

    //  To get whether everything is hidden on curated page
    public boolean isEverythingHidden() {
        // Nothing is hidden by default.
        return sharedPreferences.getBoolean(HIDE_EVERYTHING_PREF, HIDE_ALL_DEF_VAL);
    }

    //  Stores preference for whether or not to hide everything on curated page
    public void setHideEverything(final boolean hideEverything) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(HIDE_EVERYTHING_PREF, hideEverything, sharedPreferences);
    }

    //   Check if CysaTro logo is to be shown
    public boolean showCysaTroLogo() {
        return sharedPreferences.getBoolean(SHOW_CYSATRO_LOGO, SHOW_CYSATRO_DEF_VAL);
    }

    //  Stores preference for whether or not to show CysaTro logo on curated page
    public void setCysaTroLogoShown(final boolean isCysaTroLogoShown) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_CYSATRO_LOGO, isCysaTroLogoShown, sharedPreferences);
    }

    //  Check if remaining ticker is to be shown
    public boolean isTickerShown() {
        // The ticker is hidden by default, as are views and likes.
        return sharedPreferences.getBoolean(SHOW_TICKER_PREF, TICKER_DEFAULT_VALUE);
    }

    //  Stores preference for whether or not to show remaining ticker on curated page
    public void setTickerVisibility(final boolean isTickerShown) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_TICKER_PREF, isTickerShown, sharedPreferences);
    }

    //  Check if Time is to be shown
    public boolean showTime() {
        return sharedPreferences.getBoolean(SHOW_TIME_PREF, SHOW_TIME_DEF);
    }

    //  Stores preference for whether or not to show time on curated page
    public void setShowTime(final boolean timeShown) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_TIME_PREF, timeShown);
        editor.apply();

    }

    //   Check if Date is to be shown
    public boolean showDate() {
        // Defaults to SHOW_TIME_DEF, so date and time start out shown or hidden together.
        return sharedPreferences.getBoolean(SHOW_DATE_PREF, SHOW_TIME_DEF);
    }

    //  Stores preference for whether or not to show date on curated page
    public void setShowDate(final boolean dateShown) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_DATE_PREF, dateShown);
        editor.apply();

    }

    //   Check if Camera Name is to be shown
    public boolean showCameraName() {
        return sharedPreferences.getBoolean(SHOW_CAMERA_NAME_PREF, SHOW_CAMERA_DEF_VAL);
    }

    //  Stores preference for whether or not to show camera name on curated page
    public void setShowCameraName(final boolean cameraNameShown) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_CAMERA_NAME_PREF, cameraNameShown);
        editor.apply();

    }

    //    Check if Location Name is to be shown
    public boolean showLocationName() {
        return sharedPreferences.getBoolean(SHOW_LOCATION_NAME_PREF, SHOW_LOCATION_DEF_VAL);
    }

    //  Stores preference for whether or not to show location name on curated page
    public void setShowLocationName(final boolean locationNameShown) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_LOCATION_NAME_PREF, locationNameShown);
        editor.apply();

    }

    //   Check if Views are to be shown
    public boolean isViewsShown() {
        return sharedPreferences.getBoolean(SHOW_VIEWS_PREF, SHOW_VIEWS_DEF_VAL);
    }

    //  Stores preference for whether or not to show views on curated page
    public void setViewsShown(final boolean showViews) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_VIEWS_PREF, showViews, sharedPreferences);
    }

    //   Check if Likes are to be shown
    public boolean isLikesShown() {
        return sharedPreferences.getBoolean(SHOW_LIKES_PREF, SHOW_LIKES_DEF_VAL);
    }

    //  Stores preference for whether or not to show likes on curated page
    public void setLikesShown(final boolean showLikes) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_LIKES_PREF, showLikes, sharedPreferences);
    }

    //   Check if Weather is to be shown
    public boolean showWeather() {
        return sharedPreferences.getBoolean(SHOW_WEATHER_PREF, SHOW_WEATHER_DEF_VAL);
    }

    //  Stores preference for whether or not to show weather on curated page
    public void setShowWeather(final boolean weatherShown) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_WEATHER_PREF, weatherShown, sharedPreferences);
    }

    //   Check if Alert Overlay is to be shown
    public boolean isShowAlertOverlay() {
        return sharedPreferences.getBoolean(SHOW_ALERT_OVERLAY_PREF, SHOW_ALERT_OVERLAY_DEF_VAL);
    }

    //  Stores preference for whether or not to show Alert Overlay on curated page
    public void setShowAlertOverlay(final boolean alertOverlayShown) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(SHOW_ALERT_OVERLAY_PREF, alertOverlayShown, sharedPreferences);
    }

    public boolean getFeaturedChannel() {
        return sharedPreferences.getBoolean(FEATURED_CHANNEL_PREF, FEATURED_CHANNEL);
    }

    public boolean getTrendingChannel() {
        return sharedPreferences.getBoolean(TREND_CHANNEL_PREF, TREND_CHANNEL);
    }

    public boolean getWatchlist() {
        // The watchlist default is a literal true rather than one of the constants above.
        return sharedPreferences.getBoolean(WATCHLIST_CHANNEL_PREF, true);
    }

    public void setShowWelcomeAllAccess(boolean showDialog) {
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(ALL_ACCESS_SHOW_WELCOME, showDialog, sharedPreferences);
    }

    public boolean getWelcomeAllAccess() {
        // Defaults to false, so the welcome dialog stays off until set to true.
        return sharedPreferences.getBoolean(ALL_ACCESS_SHOW_WELCOME, SHOW_WELCOME_ALL_ACCESS);
    }
}

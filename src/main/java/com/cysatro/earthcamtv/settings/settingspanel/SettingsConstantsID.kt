/*
 * Holds the integer ids that tell settings panel entries apart, as compile-time constants in a
 * companion object so they are read as SettingsConstantsID.NAME without an instance. The values
 * run from 0 to 53 with no gaps or repeats.
 */
package com.cysatro.earthcamtv.settings.settingspanel

class SettingsConstantsID {

    /**
     * A new id should take a value not yet used here, since ids are compared by value and two
     * entries sharing one could not be told apart.
     */
    companion object
    {
        const val SHOW_CAMERA_NAME_ID = 0
        const val SHOW_TICKER_ID = 1
        const val SHOW_WEATHER_ID = 2
        const val SHOW_LIKES_ID = 3
        const val SHOW_VIEWS_ID = 4
        const val HIDE_ALL_ID = 5
        const val WATCHLIST_CHANNEL_ID = 6
        const val TRENDING_CHANNEL_ID = 7
        const val ONE_MIN_DURATION_ID = 8
        const val THREE_MIN_DURATION_ID = 9
        const val FIVE_MIN_DURATION_ID = 10
        const val MOOD_ID = 11
        const val POP_ID = 12
        const val FIFTEEN_MIN_DURATION_ID = 13
        const val THIRTY_MIN_DURATION_ID = 14
        const val CLEAR_ALL_ID = 15
        const val WATCHLIST_ID = 16
        const val MUSIC_ON_OFF_ID = 17
        const val TIME_INTERVAL_ID = 18
        const val FEATURED_CHANNEL_ID = 19
        const val CAMERA_AUDIO_ID = 20
        const val SHOW_LOCATION_ID = 21
        const val SHOW_TIME_ID = 22
        const val AUDIO_MIXER_ID = 23
        const val MUSIC_ID = 24
        const val ALL_ACCESS_ID = 25
        const val FAQ_ID = 26
        const val REMOTE_IMAGE_ID = 27 // DISPLAY PROPERTIES
        const val TIME_FORMAT_ID = 28
        const val TIME_12HR_FORMAT_ID = 29
        const val TEMP_UNIT_ID = 30
        const val TEMP_CELSIUS_ID = 31
        // InformationSettingsPanelViewHolder compares against this id to keep the title's accent
        // color when the row loses focus.
        const val ALL_ACCESS_GRANTED = 32 // ALL ACCESS ENABLED (ALREADY BOUGHT/SUBSCRIBED)
        const val SHOW_ALERT_OVERLAY_ID = 33
        const val MAP_VIEW_ID = 34
        const val GRID_VIEW_ID = 35
        const val SPOTIFY_SWITCH_ID = 36
        const val SPOTIFY_PLAYLIST_ID = 37
        const val LOG_IN_SPOTIFY_ID = 38
        const val SPOTIFY_NOW_PLAYING_ID = 39
        const val SHOW_SPOT_TEXT_A_ID = 40 // SPOT A DISPLAY ITEMS
        const val SHOW_SPOT_WIDGET_A_ID = 41 // SPOT A DISPLAY ITEMS
        const val SPOTIFY_DEVICE_ID = 42
        const val PERSONAL_WATCHLIST_SHUFFLE_ID = 43 // PERSONAL WATCHLIST
        const val WATCH_TIME_INTERVAL_ID = 44
        const val TERMS_OF_SERVICE_ID = 45 // ABOUT
        const val PRIVACY_POLICY_ID = 46
        const val QUICK_GUIDE_ID = 47
        const val SHOW_EC_LOGO_ID = 48
        const val UNSUB_FROM_PREMIUM = 49 // UNSUBSCRIBE FROM CYSATRO PREMIUM
        const val CANCEL_SUB = 50
        const val FAVORITES_ORDER = 51
        const val SHOW_NOTIFICATIONS = 52
        // This is the highest value in use, so the next free id is 54.
        const val WATCHLIST_COUNTER_ID = 53
    }
}

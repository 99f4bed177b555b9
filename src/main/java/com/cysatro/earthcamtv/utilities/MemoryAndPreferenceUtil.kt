package com.cysatro.earthcamtv.utilities

import android.content.SharedPreferences

/**
 * Writes one value under one key into the given preferences. apply() updates memory at once and
 * writes to disk in the background.
 */
class MemoryAndPreferenceUtil {

    companion object {
        fun setBooleanSharedPreferences(key: String, value: Boolean, sharedPreferences: SharedPreferences) {
            sharedPreferences.edit().putBoolean(key, value).apply()
        }

        fun setIntSharedPreferences(key: String, value: Int, sharedPreferences: SharedPreferences) {
            sharedPreferences.edit().putInt(key, value).apply()
        }

        fun setStringSharedPreferences(key: String, value: String?, sharedPreferences: SharedPreferences) {
            sharedPreferences.edit().putString(key, value).apply()
        }
    }
}

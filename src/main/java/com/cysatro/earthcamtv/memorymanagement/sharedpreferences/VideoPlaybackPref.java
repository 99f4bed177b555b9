/*
 * Stores one boolean, whether playback repeats, in its own private preferences file. Reading
 * returns false until a value has been written through setVideoRepeat.
 */
package com.cysatro.earthcamtv.memorymanagement.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysatro.earthcamtv.utilities.MemoryAndPreferenceUtil;

/**
 * Player preferences: whether a clip repeats when it ends.
 */
public class VideoPlaybackPref {

    private static final String VIDEO_PLAYBACK = "videoPlayback";
    private static final String VIDEO_REPEAT_PREF = "videoRepeat";
    private static final boolean VIDEO_REPEAT_DEF_VAL = false;

    private final SharedPreferences sharedPreferences;

    public VideoPlaybackPref(Context context) {
        sharedPreferences = context.getSharedPreferences(VIDEO_PLAYBACK, Context.MODE_PRIVATE);
    }

    public boolean getVideoRepeatActive() {
        return sharedPreferences.getBoolean(VIDEO_REPEAT_PREF, VIDEO_REPEAT_DEF_VAL);
    }

    public void setVideoRepeat(final boolean repeat) {
        // Writes through the shared helper into this class's file, the same file
        // getVideoRepeatActive reads.
        MemoryAndPreferenceUtil.Companion.setBooleanSharedPreferences(VIDEO_REPEAT_PREF, repeat, sharedPreferences);
    }
}

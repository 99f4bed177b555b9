/*
 * Adds music start and stop hooks to the platform audio focus listener.
 */
package com.cysatro.earthcamtv.utilities.audio

import android.media.AudioManager

interface ECTVOnAudioFocusChangeListener : AudioManager.OnAudioFocusChangeListener {
    fun startECTVMusic(): Boolean
    fun stopECTVMusic(): Boolean
}

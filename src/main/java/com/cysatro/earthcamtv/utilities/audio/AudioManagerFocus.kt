/*
 * Requests audio focus for music playback for an ECTVOnAudioFocusChangeListener. It uses
 * AudioFocusRequest on Android O and later, and the stream-based call below that. instantiate
 * picks the path, and on O and later it builds focusRequest before
 * requestAudioFocusAndProcessResponse reads it. The outcome is kept in playbackNowAuthorized and
 * playbackDelayed, which are updated under focusLock. The AudioManager used here is
 * android.media.AudioManager, not the app class of the same name.
 */
package com.cysatro.earthcamtv.utilities.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log

class AudioManagerFocus(context: Context, afChangeListener: ECTVOnAudioFocusChangeListener) {
    private val audioManager: AudioManager
    /**
     * Set only by instantiate on O and later, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var focusRequest: AudioFocusRequest
    private val focusLock = Any()
    private val listener: ECTVOnAudioFocusChangeListener
    private var playbackDelayed = false
    private var playbackNowAuthorized = false

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        listener = afChangeListener
    }

    // Use this method to determine if focus was set correctly.
    private fun requestAudioFocusEarlierThanOreo(listener: ECTVOnAudioFocusChangeListener): Int {
        var result = 0
        // Requests focus only when the listener's stopECTVMusic returns true. The result is
        // reduced to AUDIOFOCUS_REQUEST_GRANTED or 0, and a failed request is abandoned.
        if (listener.stopECTVMusic()) {
            result = audioManager.requestAudioFocus(
                listener,
                AudioManager.STREAM_MUSIC, // Use the music stream.
                AudioManager.AUDIOFOCUS_GAIN
            )
            when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {audioManager.abandonAudioFocus(listener); Log.e("F", "Fail")}
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    Log.e("F", "True"); }
            }
        }
        return if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) result else 0
    }
    fun instantiate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = requestAudioFocusLaterThanOreo(listener)
            requestAudioFocusAndProcessResponse(listener)
        } else {
            requestAudioFocusEarlierThanOreo(listener)
        }

    }

    fun requestAudioFocusAndProcessResponse(listener: ECTVOnAudioFocusChangeListener){
        val res = audioManager.requestAudioFocus(focusRequest)
        synchronized(focusLock) {
            // Cleared first so that a failed or delayed result leaves playback unauthorized.
            playbackNowAuthorized = false
            when (res) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    listener.stopECTVMusic()
                    audioManager.abandonAudioFocusRequest(focusRequest)
                }
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    playbackNowAuthorized = true
                    Log.e("AUD", "PASS")
                }
                // A delayed result is possible because the request accepts delayed gain, and focus
                // then arrives later through the listener.
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    Log.e("AUD", "Fail")
                    playbackDelayed = true
                }
            }
        }
    }

    fun requestAudioFocusLaterThanOreo(afChangeListener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequest {
        val usageType = AudioAttributes.USAGE_MEDIA
        val contentType = AudioAttributes.CONTENT_TYPE_MUSIC
        // This does the grunt work of gain focus
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
            setAudioAttributes(AudioAttributes.Builder().run {
                setUsage(usageType)
                setContentType(contentType)
                build()
            })
            setAcceptsDelayedFocusGain(true)
            // Pausing when ducked makes the system pass duck events to the listener instead of
            // lowering the volume itself.
            setWillPauseWhenDucked(true)
            // Sets the listener for the focus denoted in the first param
            setOnAudioFocusChangeListener(afChangeListener)
            build()
        }
    }

}

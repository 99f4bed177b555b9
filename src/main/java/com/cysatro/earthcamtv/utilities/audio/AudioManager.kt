/*
 * Keeps the background soundtrack and the camera players' volumes in line with the user's audio
 * settings in UsersSharedPref. The soundtrack plays through AudioService, and whether it is
 * playing is read from the system's list of foreground services rather than tracked here.
 * soundtrackUrl holds the last URL started or chosen, and new requests are compared with it so the
 * same stream is not restarted. radioStations should be filled before startSoundtrack, which
 * otherwise falls back to the stored URL. The class also serves as the focus listener handed to
 * AudioManagerFocus.
 */
package com.cysatro.earthcamtv.utilities.audio

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import androidx.media3.exoplayer.ExoPlayer

import com.cysatro.earthcamtv.RadioStation
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class AudioManager(context: Context, private val usersSharedPref: UsersSharedPref):
ECTVOnAudioFocusChangeListener {

    private val appContext = context.applicationContext

    var soundtrackUrl: String = DEFAULT_SOUNDTRACK_URL
        private set

    var radioStations: ArrayList<RadioStation>? = null

    /**
     * Acts only on a mismatch. It starts the soundtrack when music is enabled but nothing is
     * playing, and stops it when music is disabled but it is playing.
     */
    fun syncWithSettings() {
        if (!isSoundtrackPlaying()) {
            if (usersSharedPref.musicChecked) {
                startSoundtrack()
            }
        } else {
            if (!usersSharedPref.musicChecked) {
                stopSoundtrack()
            }
        }
    }

    fun applyToCamera(player: ExoPlayer?) {
        player?.let { exoPlayer ->
            try {
                if (usersSharedPref.cameraAudioChecked) {
                    val volume = AudioUtil.adjustCameraVolumeBasedOnProgress(
                        usersSharedPref.audioMixerProgress
                    )
                    exoPlayer.volume = volume

                    // With camera audio on and music off, muteCamera sets full volume 1.0f,
                    // replacing the mixer volume set just above.
                    if (!usersSharedPref.musicChecked) {
                        muteCamera(exoPlayer)
                    }
                } else {
                    muteCamera(exoPlayer)
                }
            } catch (e: IllegalStateException) {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.log("Illegal State Exception when adjusting volume on Media Player Camera")
            }
        }
    }

    fun applyToYouTube(player: YouTubePlayer?) {
        player?.let { ytPlayer ->
            if (usersSharedPref.cameraAudioChecked) {
                // Scales the mixer progress by 10 into a YouTube volume, so progress 7 gives 70.
                val progress = usersSharedPref.audioMixerProgress.times(10)
                ytPlayer.setVolume(progress)
            } else {
                ytPlayer.mute()
            }

            // Runs after the branch above, so with music off the volume is set to 100 in place of
            // the mixer value.
            if (!usersSharedPref.musicChecked) {
                ytPlayer.setVolume(100)
            }
        }
    }

    fun startSoundtrack() {
        val stations = radioStations
        if (stations == null) {
            val soundTrackUrl = usersSharedPref.soundTrackUrl
            if (usersSharedPref.musicChecked && !soundTrackUrl.isNullOrEmpty()) {
                playSoundtrack(soundTrackUrl)
            }
            return
        }

        // The first station whose id or name matches the stored one, ignoring case, is used. With
        // music off, its URL is only recorded so that a later restartSoundtrack can play it. If no
        // station matches, the default soundtrack is restored.
        for (station in stations) {
            if (usersSharedPref.soundTrackId.equals(station.id, true) ||
                usersSharedPref.soundTrackName.equals(station.name, true)
            ) {
                if (usersSharedPref.musicChecked) {
                    playSoundtrack(station.url)
                } else {
                    soundtrackUrl = station.url
                }
                return
            }
        }

        resetToDefaultSoundtrack()
    }

    fun restartSoundtrack() {
        if (!usersSharedPref.musicChecked) {
            return
        }
        // Prefers the stored URL and falls back to the last recorded one. force skips the
        // same-track check so the stream really restarts.
        val url = usersSharedPref.soundTrackUrl.takeUnless(String?::isNullOrEmpty) ?: soundtrackUrl
        playSoundtrack(url, true)
    }

    fun stopSoundtrack() {
        AudioService.stopService(appContext)
    }

    fun isSoundtrackPlaying(): Boolean {
        return isServiceRunningInForeground(appContext, AudioService::class.java)
    }

    /**
     * resetToDefaultSoundtrack writes the id "Mood", so the default track counts here.
     */
    fun isMoodSoundtrack(): Boolean {
        val soundTrackId = usersSharedPref.soundTrackId
        return soundTrackId == "Mood" ||
            soundTrackId == "Meditation"
    }

    override fun onAudioFocusChange(focusChange: Int) {
        Log.d(TAG, "Audio focus change: $focusChange")
    }

    override fun startECTVMusic(): Boolean {
        return usersSharedPref.cameraAudioChecked
    }

    /**
     * Returning true is what lets AudioManagerFocus make its request before Android O.
     */
    override fun stopECTVMusic(): Boolean {
        return true
    }

    fun requestFocus() {
        if (!usersSharedPref.musicChecked && !usersSharedPref.cameraAudioChecked) {
            return
        }

        // Makes a new AudioManagerFocus for each request and asks it for focus straight away.
        AudioManagerFocus(appContext, this).instantiate()
    }

    fun onScreenPaused(stayingInApp: Boolean) {
        val isPlaying = isSoundtrackPlaying()
        if (isPlaying && !stayingInApp) {
            stopSoundtrack()
        }
    }

    private fun playSoundtrack(url: String?, force: Boolean = false) {
        if (url.isNullOrEmpty()) return

        val isSameTrack = url == soundtrackUrl || url == usersSharedPref.soundTrackUrl
        // With "A" playing, a call with "A" returns early, while a call with "B" records it and
        // starts the service.
        if (!force && isSoundtrackPlaying() && isSameTrack) {
            return
        }

        soundtrackUrl = url
        AudioService.startService(url, appContext)
    }

    private fun resetToDefaultSoundtrack() {
        usersSharedPref.soundTrackId = "Mood"
        usersSharedPref.soundTrackName = "Meditation"
        soundtrackUrl = "https://radio.example/meditation/playlist.m3u8"
        usersSharedPref.soundTrackUrl = soundtrackUrl

        if (usersSharedPref.musicChecked) {
            // Starts the service directly, skipping playSoundtrack's same-track check.
            AudioService.startService(soundtrackUrl, appContext)
        } else {
            stopSoundtrack()
        }
    }

    private fun muteCamera(player: ExoPlayer) {
        val volume = if (usersSharedPref.cameraAudioChecked) {
            1.0f
        } else {
            NEAR_SILENT
        }
        player.setVolume(volume)
    }

    companion object {
        private const val TAG = "AudioManager"

        private const val DEFAULT_SOUNDTRACK_URL = "https://radio.example/mood/playlist.m3u8"
        private const val NEAR_SILENT = 0.000001f

        @JvmStatic
        fun isServiceRunningInForeground(context: Context, serviceClass: Class<*>): Boolean {
            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE removes the result cap so no running service is missed. Only
            // foreground entries whose class name equals serviceClass count.
            for (mService in manager.getRunningServices(Int.MAX_VALUE)) {
                if (mService.foreground) {
                    if (serviceClass.name == mService.service.className) {
                        return true
                    }
                }
            }
            return false
        }
    }
}

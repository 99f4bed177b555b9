/*
 * Runs the soundtrack as a foreground service that streams HLS music through one ExoPlayer.
 * Callers go through startService, which saves the URL in UsersSharedPref and passes it, with the
 * soundtrack id, as intent extras. onStartCommand posts the notification, goes foreground, builds
 * or reuses the player and registers mReceiver with LocalBroadcastManager. After that, PING
 * broadcasts load a new URL and AUDIO_MIX broadcasts reapply the mixer volume from the saved
 * preferences. onDestroy unregisters the receiver and releases the player.
 */
package com.cysatro.earthcamtv.utilities.audio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.utilities.FirebaseUtil

/**
 * The notification channel and the notification builder both use this id, so the two must match.
 */
private const val CHANNELID = "ForegroundServiceChannel"

class AudioService : Service(), ECTVOnAudioFocusChangeListener {
    companion object {
        private const val SERVICE_URL = "inputExtra"
        private const val SERVICE_CONTENT_TEXT = "contentText"
        /**
         * A PING broadcast must carry its URL under the MUSIC_URL key, or the receiver ignores it.
         */
        const val ACTION_PING = "PING"
        const val ACTION_PONG = "PONG"
        const val RELEASE_MEDIA_SESSION = "RELEASE_MEDIA_SESSION"
        const val MUSIC_URL = "MUSIC_URL"
        const val ACTION_AUDIO_MIX = "AUDIO_MIXER"
        const val RADIO_SOUNDTRACK = "radioSoundTrack"

        /**
         * Returns without starting anything unless the process lifecycle is at least STARTED. It
         * saves the URL to preferences before the service itself receives it.
         */
        fun startService(url: String, context: Context) {
            // only start the service while the app is in the foreground
            if (!BackgroundAudioGuard.getAppInForeground()) return
            val usersSharedPref = UsersSharedPref(context)
            val startIntent = Intent(context, AudioService::class.java)

            // passing in the intent the url along with the soundtrack id
            startIntent.putExtra(SERVICE_URL, url)
            val soundTrackid = usersSharedPref.soundTrackId
            startIntent.putExtra(SERVICE_CONTENT_TEXT, soundTrackid)

            usersSharedPref.soundTrackUrl = url

            // A service started this way must call startForeground soon after, which
            // onStartCommand does on every start.
            ContextCompat.startForegroundService(context, startIntent)
        }

        fun stopService(context: Context) {
            val stopIntent = Intent(context, AudioService::class.java)
            context.stopService(stopIntent)
        }
    }

    /**
     * Assigned on each onStartCommand. adjustMusicAudio and initializeExoMusicPlayer read it, so
     * they depend on a start command having run first.
     */
    private lateinit var usersSharedPref: UsersSharedPref

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (ACTION_PING == intent.action) {
                intent.getStringExtra(MUSIC_URL)
                    ?.let { initializeExoMusicPlayer(it) }
            } else if (intent.action == ACTION_AUDIO_MIX) {
                adjustMusicAudio()
            }
        }
    }

    /**
     * Does nothing until initializeExoMusicPlayer has built exoMusicPlayer.
     */
    private fun adjustMusicAudio() {
        if (!::exoMusicPlayer.isInitialized) return
        // modifying the music audio
        if (usersSharedPref.musicChecked) {
            // Example: mixer progress 4 maps to a volume of 0.125.
            val volumeInt =
                AudioUtil.adjustMusicVolumeBasedOnProgress(usersSharedPref.audioMixerProgress)

            exoMusicPlayer.volume = volumeInt
            FirebaseUtil.trackSettingsVolumeMixer(this, usersSharedPref.audioMixerProgress)
        }
        // music at full volume when camera audio is off
        if (!usersSharedPref.cameraAudioChecked) {
            exoMusicPlayer.volume = 1f
        }
    }

    /**
     * Built once on first use, then reused for every later URL until onDestroy releases it.
     */
    private lateinit var exoMusicPlayer: ExoPlayer

    private fun buildMediaSource(uri: Uri): HlsMediaSource? {
        // Returns null only when the last path segment exists and lacks "m3u8". A URI with no last
        // segment still gets an HLS source. For example, ".../live.m3u8" builds a source and
        // ".../song.mp3" returns null.
        return if (!(uri.lastPathSegment?.contains("m3u8") ?: true)) {

            null
        } else HlsMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent("exoplayer-ecmusic"))
            .createMediaSource(MediaItem.fromUri(uri))
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. Creating the same id again on each start does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNELID,
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * Holds the latest URL so the error listener retries the current stream, not the one in use
     * when the listener was attached.
     */
    private lateinit var soundTrackUrl: String
    private fun initializeExoMusicPlayer(url: String) {
        soundTrackUrl = url
        // When music is unchecked, nothing is built and an existing player is left as it is.
        if (usersSharedPref.musicChecked) {
            val uri: Uri = Uri.parse(url)

            if (!::exoMusicPlayer.isInitialized) {
                exoMusicPlayer = ExoPlayer.Builder(this).build()
                exoMusicPlayer.playWhenReady = true
                // This volume applies only until adjustMusicAudio sets the mixer value after the
                // first source is prepared.
                exoMusicPlayer.volume = .1f
                exoMusicPlayer.addListener(object : Player.Listener {
                    // Rebuilds the source from the latest URL. For a non-m3u8 URL,
                    // buildMediaSource returns null and nothing is retried.
                    override fun onPlayerError(error: PlaybackException) {
                        // try and fix error
                        val updateStreamUrl = soundTrackUrl
                        buildMediaSource(Uri.parse(updateStreamUrl))?.let {
                            exoMusicPlayer.setMediaSource(it)
                            exoMusicPlayer.prepare()
                            exoMusicPlayer.playWhenReady = true
                        }
                    }
                })
            }

            buildMediaSource(uri)?.let {
                exoMusicPlayer.setMediaSource(it)
                exoMusicPlayer.prepare()
                exoMusicPlayer.playWhenReady = true
                // The volume is applied only when a source was built, so a rejected URL leaves the
                // volume unchanged.
                adjustMusicAudio()
            }
        }
    }

    private fun releaseExoMusicPlayer() {
        // Needed because exoMusicPlayer is lateinit and never exists if music stayed unchecked.
        if (this::exoMusicPlayer.isInitialized) {
            exoMusicPlayer.release()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Focus changes are only logged and do not change playback.
        Log.e("audio", focusChange.toString())
    }

    override fun onBind(intent: Intent): IBinder? {
        // The service cannot be bound and is controlled only by start and stop calls.
        return null
    }
    override fun onDestroy() {
        // Unregistering first keeps late broadcasts from reaching a released player.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        releaseExoMusicPlayer()
        super.onDestroy()
    }
    /**
     * Runs on every start command. The intent is null when the system restarts the sticky service,
     * so no player starts and the text reads "null Playlist".
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        usersSharedPref = UsersSharedPref(applicationContext)
        AudioManagerFocus(applicationContext, this).instantiate()

        val inputExtra = intent?.getStringExtra(SERVICE_URL)
        val contentText = intent?.getStringExtra(SERVICE_CONTENT_TEXT)

        createNotificationChannel()
        val notificationIntent =
            Intent(this, HomeActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE
            )
        val notification: Notification = NotificationCompat.Builder(this, CHANNELID)
            .setContentTitle("Soundtrack Playing~")
            .setContentText("$contentText Playlist")
            .setSmallIcon(R.drawable.ic_new_audio_settings_icon)
            .setContentIntent(pendingIntent)
            .build()
        // From API 29 the call declares media playback as the foreground type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
            )
        } else {
            startForeground(1, notification)
        }

        if (inputExtra != null) {
            initializeExoMusicPlayer(inputExtra)
            val filter = IntentFilter(ACTION_AUDIO_MIX)
            filter.addAction(ACTION_PING)
            val lbm = LocalBroadcastManager.getInstance(this)
            // Unregistering before registering keeps repeated start commands from adding mReceiver
            // twice.
            lbm.unregisterReceiver(mReceiver)
            lbm.registerReceiver(mReceiver, filter)
        }
        return START_STICKY
    }

    /**
     * When music is checked, it registers mReceiver for PONG and sends AUDIO_MIX, which mReceiver
     * handles by reapplying the volume, and returns true. Otherwise it does nothing and returns
     * false.
     */
    override fun startECTVMusic(): Boolean {
        return if (usersSharedPref.musicChecked) {
            LocalBroadcastManager.getInstance(applicationContext)
                .registerReceiver(mReceiver, IntentFilter(ACTION_PONG))
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(Intent(ACTION_AUDIO_MIX))
            true
        } else false
    }

    /**
     * Stops the whole service and returns false when music is unchecked, and returns true
     * otherwise.
     */
    override fun stopECTVMusic(): Boolean {
        return if (!usersSharedPref.musicChecked) {
            AudioService.stopService(applicationContext)
            false
        } else true
    }
}

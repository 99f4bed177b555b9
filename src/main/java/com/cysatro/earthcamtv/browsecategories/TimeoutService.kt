/*
 * Once started, waits three minutes, tells listeners inside the app that playback timed out, and
 * then stops itself. Callers start and stop it through the companion helpers, and the handler runs
 * the timer on the main thread.
 */
package com.cysatro.earthcamtv.browsecategories

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class TimeoutService : Service() {

    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onBind(intent: Intent?): IBinder? {
        // Not binding this service
        return null
    }

    /**
     * The incoming intent is not read, so a null intent after a sticky restart behaves like a
     * normal start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val timeoutService = this
        // After three minutes, broadcast a playback timeout and stop the service
        val runnable = Runnable {
            // Receivers must register with LocalBroadcastManager for this action string; the
            // broadcast never leaves the app process.
            val timeoutIntent = Intent("ECTVPlaybackTimeout")
            timeoutIntent.putExtra("timeout", true)
            LocalBroadcastManager.getInstance(timeoutService).sendBroadcast(timeoutIntent)

            timeoutService.stopSelf()
        }
        // 60 * 3 * 1000 = 180000 ms, computed as an Int and widened to Long for postDelayed.
        handler.postDelayed(runnable, (60 * 3 * 1000).toLong())

        return START_STICKY
    }

    companion object {
        private const val SERVICE_URL = "inputExtra"
        private const val SERVICE_CONTENT_TEXT = "contentText"
        const val ACTION_TIMEOUT = "actiontimeout"
        const val RELEASE_MEDIA_SESSION = "RELEASE_MEDIA_SESSION"
        const val MUSIC_URL = "MUSIC_URL"
        const val RADIO_SOUNDTRACK = "radioSoundTrack"
        const val ACTION_AUDIO_MIX = "AUDIO_MIXER"
        const val ACTION_PING = "PING"
        const val ACTION_PONG = "PONG"

        fun startService(context: Activity) {
            val startIntent = Intent(context, TimeoutService::class.java)
            context.startService(startIntent)
        }

        fun stopService(context: Context) {
            val stopIntent = Intent(context, TimeoutService::class.java)
            context.stopService(stopIntent)
        }
    }
}

package com.cysatro.earthcamtv.recommendation

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.utilities.NetworkUtil

class RecommendationRowReceiver : BroadcastReceiver() {
    companion object {
        val TAG: String = RecommendationRowReceiver::class.java.simpleName
        private const val INITIAL_DELAY: Long = 5000
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        // The service shows the cameras it is handed, so the trending and featured playlist is
        // fetched first, off the main thread.
        val pendingResult = goAsync()
        Thread {
            try {
                val data = NetworkUtil.createService().playlist.execute().body()?.data
                val recommendations = ArrayList<ECTVItem>()
                data?.playlistTrendingResponse?.ectvItems?.let { recommendations.addAll(it) }
                data?.playlistFeaturedResponse?.ectvItems?.let { recommendations.addAll(it) }
                scheduleRecommendations(context, recommendations)
            } catch (e: Exception) {
                Log.e(TAG, "Playlist for recommendations failed", e)
            } finally {
                pendingResult.finish()
            }
        }.start()
    }

    private fun scheduleRecommendations(context: Context, recommendations: ArrayList<ECTVItem>) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val recommendIntent = Intent(context, RecommendationRowService::class.java)
        recommendIntent.putParcelableArrayListExtra("recommendations", recommendations)
        // Same intent and request code 0 on every call, so rescheduling replaces the existing
        // alarm instead of adding another; FLAG_UPDATE_CURRENT puts in the newest list.
        val alarmIntent: PendingIntent = PendingIntent.getService(context, 0, recommendIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // First run about 5 s after the broadcast, then roughly every 30 minutes; delivery may be
        // batched and wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + INITIAL_DELAY,
            AlarmManager.INTERVAL_HALF_HOUR, alarmIntent
        )
    }
}

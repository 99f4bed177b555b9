package com.cysatro.earthcamtv.recommendation

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class RecommendationRowReceiver : BroadcastReceiver() {
    companion object {
        val TAG: String = RecommendationRowReceiver::class.java.simpleName
        private const val INITIAL_DELAY: Long = 5000
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let { scheduleRecommendations(context) }
    }

    private fun scheduleRecommendations(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val recommendIntent = Intent(context, RecommendationRowService::class.java)
        // Same intent and request code 0 on every call, so rescheduling replaces the existing
        // alarm instead of adding another.
        val alarmIntent: PendingIntent = PendingIntent.getService(context, 0, recommendIntent,
            PendingIntent.FLAG_IMMUTABLE)
        // First run about 5 s after the broadcast, then roughly every 30 minutes; delivery may be
        // batched and wakes the device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, INITIAL_DELAY,
            AlarmManager.INTERVAL_HALF_HOUR, alarmIntent
        )
    }
}

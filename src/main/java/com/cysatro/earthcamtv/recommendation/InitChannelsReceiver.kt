package com.cysatro.earthcamtv.recommendation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.tvprovider.media.tv.TvContractCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

class InitChannelsReceiver: BroadcastReceiver() {
    companion object {
        private const val TAG = "InitChannelsReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only the TV provider's program-initialization broadcast is matched; any other action is
        // ignored.
        if (intent.action == TvContractCompat.ACTION_INITIALIZE_PROGRAMS) {
            // The worker creates the channel if needed and fills it with trending and featured
            // cameras.
            WorkManager.getInstance(context)
                .enqueue(OneTimeWorkRequestBuilder<RecommendationChannelWorker>().build())
        }
    }
}

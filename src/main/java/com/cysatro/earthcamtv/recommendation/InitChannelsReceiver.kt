package com.cysatro.earthcamtv.recommendation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.tvprovider.media.tv.TvContractCompat

class InitChannelsReceiver: BroadcastReceiver() {
    companion object {
        private const val TAG = "InitChannelsReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only the TV provider's program-initialization broadcast is matched; any other action is
        // ignored.
        if (intent.action == TvContractCompat.ACTION_INITIALIZE_PROGRAMS) {
        }
    }
}

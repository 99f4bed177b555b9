/*
 * A broadcast receiver that checks for the PONG action but takes no action for it or any other
 * broadcast.
 */
package com.cysatro.earthcamtv.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class SettingsActivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        // A PONG reply needs no handling
        if (intent.action == "PONG") {
        }
    }
}

/*
 * Keeps a short-lived flag, set from the local broadcast sent by ECTVFirebaseMessagingService,
 * that lets deepLinkToActivity open NotificationCenterActivity within 5 seconds of the latest
 * push. register must be called before broadcasts can arrive, and unregister when the owner is
 * done with it. The delayed reset runs on the main looper through this instance's handler.
 */
package com.cysatro.earthcamtv.notification.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity

class FirebaseReceiver() : BroadcastReceiver() {

    private var deeplinkActive = false
    private val handler = Handler(Looper.getMainLooper())
    private val deeplinkRunnable = Runnable {
        deeplinkActive = false
    }

    /**
     * Returns whether it started the activity, so a caller can fall back to its own handling on
     * false. The flag is not cleared here, so repeated calls inside the window each open the
     * activity.
     */
    fun deepLinkToActivity(context : Context) : Boolean {
        return if (deeplinkActive){
            val intent = Intent(context, NotificationCenterActivity::class.java)
            context.startActivity(intent)
            true
        }
        else{
            false
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.e("FCMBR", "Received")

       // A broadcast without the extra clears the flag, since the default is false.
       deeplinkActive = intent!!.getBooleanExtra(ECTVFirebaseMessagingService.deepLinkActive, false)
        // Each broadcast replaces any pending reset, so the flag clears 5 s after the latest
        // broadcast.
        handler.removeCallbacks(deeplinkRunnable)
        handler.postDelayed(deeplinkRunnable, 5000)

    }

    fun register(context: Context) {
        val intentFilter = IntentFilter(ECTVFirebaseMessagingService.channelName)
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter)
    }

    fun unregister(context: Context){
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

}

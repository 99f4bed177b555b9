package com.cysatro.earthcamtv.recommendationrow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class RunOnInstallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent throws here.
        val uri = intent!!.data
        if (uri.toString() == "content://cysatro") Log.e("Receive", "Received!")
        else Log.e("Receive", "$uri Nope!")
    }

}

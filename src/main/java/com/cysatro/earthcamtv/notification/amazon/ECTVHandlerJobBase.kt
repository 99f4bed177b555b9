/*
 * Handles Amazon Device Messaging pushes when the newer job-based API is present. onMessage turns
 * the push's "message" and "created_at" extras into a fixed home-screen Notification and, if the
 * user's preference allows, hands it to ECTVNotification to show on Fire TV. onRegistered shows
 * the new registration id in a toast on the main thread, then reports it to the backend with a
 * POST that carries the id in a request header. The error and unregister callbacks only log.
 */
package com.cysatro.earthcamtv.notification.amazon

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

import com.amazon.device.messaging.ADMMessageHandlerJobBase
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.ECTVNotification
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ECTVHandlerJobBase : ADMMessageHandlerJobBase() {

    override fun onMessage(context: Context?, intent: Intent?) {

        // The preference is read on every push, so a change to showNotifications takes effect from
        // the next message.
        val sharedPref = UsersSharedPref(context)

        // Both !! throw if the intent or its extras are null, which ends the callback before
        // anything is shown.
        val data = intent!!.extras
        // getString returns null when the key is missing or mapped to null, so no notification is
        // built for a push without text.
        val message = data!!.getString("message")
        // createdAt may be null; it becomes an empty string in the notification below.
        val createdAt = data.getString("created_at")
        var actualNotification : Notification? = null

        if (message != null) {

            // The push carries only the text: the notice opens the home screen through the
            // notification center's "home-screen" deep link.
            actualNotification = Notification(
                id = "0",
                deepLinkType = "home",
                deepLinkId = "home-screen",
                type = "",
                message = message,
                messageTitle = "Notification Center",
                status = "active",
                createdAt = createdAt ?: "",
                buttonText = "Watch it Live",
                date = 0L
            )

        }


        //Generate Notification if user wishes to.
        if (message != null && sharedPref.showNotifications) {
            // The message check above means actualNotification was built, so its !! holds here;
            // context!! still throws if the system passes null.
            val notification = ECTVNotification(
                context = context!!,
                notification = actualNotification!!
            )
            notification.buildFireTVNotification()
        }
        Log.e("ADM", "Message Job received JobBase")
        Log.e("ADM", "Message Job received JobBase $message")
    }

    @Throws(IOException::class)
    override fun onRegistered(context: Context?, newRegistrationId: String?) {
        Log.e("ADM", "Job Registered")
        // Posting to the main looper lets the toast show whatever thread runs this callback, and
        // the network call below does not wait for it.
        Handler(Looper.getMainLooper())
            .post {
                Toast.makeText(
                    context,
                    "Registration: $newRegistrationId",
                    Toast.LENGTH_SHORT
                ).show()
            }

        // Report the new registration id to the backend
        val verbose_url = context!!.getString(R.string.base_url) + "api/notice.php"
        // base_url is joined without a separator, so it must end in "/" for "api/notice.php" to
        // form a valid path.
        val amazon_url = URL(verbose_url)
        // Firebase Performance wraps the connection to record the request's timing; the cast holds
        // for http and https URLs.
        val httpURLConnection =
            FirebasePerfUrlConnection.instrument(amazon_url.openConnection()) as HttpURLConnection
        httpURLConnection.doInput = true
        httpURLConnection.useCaches = false
        httpURLConnection.requestMethod = "POST"
        // The id is sent only as a header; no request body is written.
        httpURLConnection.setRequestProperty("RegistrationId", newRegistrationId)
        try {
            // Reading responseMessage makes the request go out and waits for the status line; the
            // value is discarded. An IOException propagates out of the method after disconnect
            // runs in finally.
            httpURLConnection.responseMessage
        } finally {
            httpURLConnection.disconnect()
        }

    }

    override fun onRegistrationError(context: Context?, s: String?) {
        Log.e("ADM", "Message Job Error $s")
    }

    override fun onUnregistered(context: Context?, s: String?) {
        Log.e("ADM", "Message Job Unregister $s")
    }
}

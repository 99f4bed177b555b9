package com.cysatro.earthcamtv.notification.amazon

import android.content.Intent
import android.util.Log

import com.amazon.device.messaging.ADMMessageHandlerBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.ECTVNotification
import com.cysatro.earthcamtv.notification_center.domain.Notification

/**
 * Handler for ADMMessaging (FireTV RM) PUSH Messages
 */
class ECTVHandlerBase(className: String?) :
    ADMMessageHandlerBase(className) {


    override fun onMessage(intent: Intent?) {
        val sharedPref = UsersSharedPref(this@ECTVHandlerBase)
        // A null intent or an intent without extras throws here; the handler assumes ADM always
        // delivers extras.
        val data = intent!!.extras
        val message = data!!.getString("message")
        data.getString("created_at")
        var actualNotification : Notification? = null

        if (message != null) {

            // Only the message text comes from the push. Every other field is fixed, so each push
            // opens the home screen with the same title and button.
            actualNotification = Notification(
                UUID = "fake_string",
                page = "home",
                eventKey = "home-screen",
                url = "",
                message = message,
                title = "Notification Center",
                androidTVDeepLink = "active",
                id = "0",
                nameOfButton = "Watch it Live",
                time = null,
                createdAt = 0L
            )

        }


        //Generate the notification if the user wishes to.
        if (sharedPref.showNotifications) {

            var notification : ECTVNotification? = null
            if (actualNotification != null) {
                // If applicationContext is null, notification stays null and nothing is shown.
                applicationContext?.let { context ->
                    notification = ECTVNotification(
                        context = context,
                        messageObject = actualNotification
                    )
                }
            }
            // Runs only when a "message" extra arrived, a context was available and the user
            // allows notifications.
            notification?.buildFireTVNotification()

        }

        Log.e("ADM", "Message received")

    }

    override fun onRegistered(newRegistrationId: String?) {
        Log.e("ADM", "Registered")
    }

    override fun onRegistrationError(error: String?) {
        Log.e("ADM", "Message Error $error")
    }

    override fun onUnregistered(s: String?) {
        Log.e("ADM", "Message unregister $s")
    }

}

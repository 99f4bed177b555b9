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

    /**
     * The system creates the service through this constructor.
     */
    constructor() : this(ECTVHandlerBase::class.java.name)


    override fun onMessage(intent: Intent?) {
        val sharedPref = UsersSharedPref(this@ECTVHandlerBase)
        // A null intent or an intent without extras throws here; the handler assumes ADM always
        // delivers extras.
        val data = intent!!.extras
        val message = data!!.getString("message")
        val createdAt = data.getString("created_at")
        var actualNotification : Notification? = null

        if (message != null) {

            // Only the message text comes from the push. Every other field is fixed, so each push
            // opens the home screen with the same title and button.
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


        //Generate the notification if the user wishes to.
        if (sharedPref.showNotifications) {

            var notification : ECTVNotification? = null
            if (actualNotification != null) {
                // If applicationContext is null, notification stays null and nothing is shown.
                applicationContext?.let { context ->
                    notification = ECTVNotification(
                        context = context,
                        notification = actualNotification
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

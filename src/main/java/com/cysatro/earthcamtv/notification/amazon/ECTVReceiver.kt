package com.cysatro.earthcamtv.notification.amazon

import com.amazon.device.messaging.ADMMessageReceiver

/**
 *  ECTVReceiver class that inherits from ADMMessageReceiver
 */
class ECTVReceiver : ADMMessageReceiver(ECTVHandlerBase::class.java) {

    var ADMLatestAvailable = false

    init {

        try {
            // Older ADM libraries lack the job base class. Probing for it decides whether the job
            // handler can be registered.
            Class.forName("com.amazon.device.messaging.ADMMessageHandlerJobBase")
            ADMLatestAvailable = true
        } catch (e: ClassNotFoundException) {
            ADMLatestAvailable = false
        }

        //If available this means we on latest version of Amazon Device Messaging API.
        if (ADMLatestAvailable) {
            // Without this, only the ECTVHandlerBase path receives messages.
            registerJobServiceClass(ECTVHandlerJobBase::class.java, 0)
        }
    }
}

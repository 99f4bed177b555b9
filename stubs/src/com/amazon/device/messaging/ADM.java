// Stand-in for Amazon Device Messaging's ADM (the Fire TV messaging host is not rebuilt): registration
// is answered on this device, through the app's own ADMMessageReceiver and handler callbacks.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class ADM {
    /** Broadcast that carries a registration result to the app's receiver. */
    public static final String ACTION_REGISTRATION = "com.amazon.device.messaging.intent.REGISTRATION";
    /** Broadcast that carries a message to the app's receiver. */
    public static final String ACTION_RECEIVE = "com.amazon.device.messaging.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_UNREGISTERED = "unregistered";

    private static final String PREFS = "com.amazon.device.messaging";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private final Context context;

    public ADM(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The id this app was registered under, or null before the first registration answered. */
    public String getRegistrationId() {
        return prefs().getString(KEY_REGISTRATION_ID, null);
    }

    /** Registers this app; the new id reaches the handler's onRegistered through the app's receiver. */
    public void startRegister() {
        String registrationId = UUID.randomUUID().toString();
        prefs().edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        Intent intent = new Intent(ACTION_REGISTRATION)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

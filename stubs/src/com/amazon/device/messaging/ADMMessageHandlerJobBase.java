// Stand-in for Amazon Device Messaging's ADMMessageHandlerJobBase (the messaging host is not
// rebuilt): the app's handler, called by ADMMessageReceiver with each registration result or message.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

public abstract class ADMMessageHandlerJobBase {
    private static final String TAG = "ADMMessageHandlerJobBase";

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onRegistered(Context context, String registrationId) throws IOException;

    protected abstract void onRegistrationError(Context context, String errorId);

    protected abstract void onUnregistered(Context context, String registrationId);

    /**
     * The receiver calls this directly on its own thread in this stub, whereas the SDK runs the
     * handler as a scheduled job.
     */
    void handle(Context context, Intent intent) {
        if (!ADM.ACTION_REGISTRATION.equals(intent.getAction())) {
            onMessage(context, intent);
        } else if (intent.hasExtra(ADM.EXTRA_ERROR)) {
            onRegistrationError(context, intent.getStringExtra(ADM.EXTRA_ERROR));
        } else if (intent.hasExtra(ADM.EXTRA_UNREGISTERED)) {
            onUnregistered(context, intent.getStringExtra(ADM.EXTRA_UNREGISTERED));
        } else {
            try {
                onRegistered(context, intent.getStringExtra(ADM.EXTRA_REGISTRATION_ID));
            } catch (IOException e) {
                Log.e(TAG, "onRegistered failed", e);
            }
        }
    }
}

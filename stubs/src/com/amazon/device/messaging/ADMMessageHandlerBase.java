// Stand-in for Amazon Device Messaging's ADMMessageHandlerBase (the messaging host is not rebuilt):
// the older service handler, started by ADMMessageReceiver with each registration result or message.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

public abstract class ADMMessageHandlerBase extends IntentService {

    protected ADMMessageHandlerBase(String className) {
        super(className);
    }

    protected abstract void onMessage(Intent intent);

    protected abstract void onRegistered(String registrationId);

    protected abstract void onRegistrationError(String errorId);

    protected abstract void onUnregistered(String registrationId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!ADM.ACTION_REGISTRATION.equals(intent.getAction())) {
            onMessage(intent);
        } else if (intent.hasExtra(ADM.EXTRA_ERROR)) {
            onRegistrationError(intent.getStringExtra(ADM.EXTRA_ERROR));
        } else if (intent.hasExtra(ADM.EXTRA_UNREGISTERED)) {
            onUnregistered(intent.getStringExtra(ADM.EXTRA_UNREGISTERED));
        } else {
            onRegistered(intent.getStringExtra(ADM.EXTRA_REGISTRATION_ID));
        }
    }
}

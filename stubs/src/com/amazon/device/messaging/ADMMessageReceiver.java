// Stand-in for Amazon Device Messaging's ADMMessageReceiver (the messaging host is not rebuilt): the
// app's receiver for ADM broadcasts, handing each one to the app's handler.
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ADMMessageReceiver extends BroadcastReceiver {
    private static final String TAG = "ADMMessageReceiver";

    private final Class<? extends ADMMessageHandlerBase> handlerClass;
    private Class<? extends ADMMessageHandlerJobBase> jobHandlerClass;

    public ADMMessageReceiver(Class<? extends ADMMessageHandlerBase> handlerClass) {
        this.handlerClass = handlerClass;
    }

    /** With a job handler registered, broadcasts go to it instead of the service handler. */
    protected void registerJobServiceClass(Class<? extends ADMMessageHandlerJobBase> jobHandlerClass, int jobId) {
        this.jobHandlerClass = jobHandlerClass;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (jobHandlerClass == null) {
            context.startService(new Intent(intent).setClass(context, handlerClass));
            return;
        }
        ADMMessageHandlerJobBase handler;
        try {
            handler = jobHandlerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot create " + jobHandlerClass.getName(), e);
            return;
        }
        // The handler may use the network, so it runs off the main thread while the broadcast is kept.
        PendingResult pendingResult = goAsync();
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                handler.handle(appContext, intent);
            } finally {
                if (pendingResult != null) {
                    pendingResult.finish();
                }
            }
        }, "ADMMessageHandler").start();
    }
}

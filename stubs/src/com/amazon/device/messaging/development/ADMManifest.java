// Stand-in for Amazon Device Messaging's development.ADMManifest (the messaging host is not rebuilt):
// checks that the app's manifest declares a receiver for the ADM registration and message broadcasts.
package com.amazon.device.messaging.development;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.amazon.device.messaging.ADM;

public final class ADMManifest {
    private ADMManifest() {
    }

    /** Throws IllegalStateException naming the first broadcast no receiver of this app handles. */
    public static void checkManifestAuthoredProperly(Context context) {
        for (String action : new String[]{ADM.ACTION_REGISTRATION, ADM.ACTION_RECEIVE}) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            if (context.getPackageManager().queryBroadcastReceivers(intent, PackageManager.GET_META_DATA).isEmpty()) {
                throw new IllegalStateException("No receiver for " + action + " is declared in the manifest");
            }
        }
    }
}

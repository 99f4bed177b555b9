/*
 * Hands out a new FirebaseReceiver on each injection, since the provider is unscoped.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection

import com.cysatro.earthcamtv.notification.android.FirebaseReceiver
import dagger.Module
import dagger.Provides

@Module
class NotificationModule {

    @Provides
    fun providesFirebaseReceiver() : FirebaseReceiver {
        return FirebaseReceiver()
    }

}

/*
 * Obtains a FirebaseReceiver from NotificationModule.providesFirebaseReceiver. It needs no other
 * dependency, so the factory holds only the module.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.notification.android.FirebaseReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvidesFirebaseReceiverFactory implements Factory<FirebaseReceiver> {
  private final NotificationModule module;

  private NotificationModule_ProvidesFirebaseReceiverFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseReceiver get() {
    // The module method runs again on each get(), and the factory stores no receiver.
    return providesFirebaseReceiver(module);
  }

  public static NotificationModule_ProvidesFirebaseReceiverFactory create(NotificationModule module) {
    return new NotificationModule_ProvidesFirebaseReceiverFactory(module);
  }

  public static FirebaseReceiver providesFirebaseReceiver(NotificationModule instance) {
    // A null receiver from the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseReceiver());
  }
}

/*
 * Dagger members injector that fills BrowseActivity's firebaseReceiver field. create wraps a
 * provider, and each injectMembers call takes one value from it with get and passes it to the
 * static injectFirebaseReceiver.
 */
package com.cysatro.earthcamtv.browsecategories.activities;

import com.cysatro.earthcamtv.notification.android.FirebaseReceiver;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BrowseActivity_MembersInjector implements MembersInjector<BrowseActivity> {
  private final Provider<FirebaseReceiver> firebaseReceiverProvider;

  private BrowseActivity_MembersInjector(Provider<FirebaseReceiver> firebaseReceiverProvider) {
    this.firebaseReceiverProvider = firebaseReceiverProvider;
  }

  public static MembersInjector<BrowseActivity> create(
      Provider<FirebaseReceiver> firebaseReceiverProvider) {
    return new BrowseActivity_MembersInjector(firebaseReceiverProvider);
  }

  @Override
  public void injectMembers(BrowseActivity instance) {
    injectFirebaseReceiver(instance, firebaseReceiverProvider.get());
  }

  public static void injectFirebaseReceiver(BrowseActivity instance,
      FirebaseReceiver firebaseReceiver) {
    // Direct assignment requires the field to be non-private and visible in this package.
    instance.firebaseReceiver = firebaseReceiver;
  }
}

/*
 * Sets the entitlements and firebaseReceiver fields of a HomeActivity from two Dagger providers.
 * create captures both providers, and injectMembers then asks each provider for one object and
 * passes it to the matching static setter, which assigns the field directly. Each setter can also
 * be called on its own to set a single field.
 */
package com.cysatro.earthcamtv.home;

import com.cysatro.earthcamtv.billing.EntitlementRepository;
import com.cysatro.earthcamtv.notification.android.FirebaseReceiver;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<EntitlementRepository> entitlementsProvider;

  private final Provider<FirebaseReceiver> firebaseReceiverProvider;

  private HomeActivity_MembersInjector(Provider<EntitlementRepository> entitlementsProvider,
      Provider<FirebaseReceiver> firebaseReceiverProvider) {
    this.entitlementsProvider = entitlementsProvider;
    this.firebaseReceiverProvider = firebaseReceiverProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<EntitlementRepository> entitlementsProvider,
      Provider<FirebaseReceiver> firebaseReceiverProvider) {
    return new HomeActivity_MembersInjector(entitlementsProvider, firebaseReceiverProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Entitlements are fetched and assigned before the Firebase receiver is fetched. If
    // entitlementsProvider.get throws, injection stops there and firebaseReceiver stays unset; if
    // only the second get throws, entitlements is already assigned.
    injectEntitlements(instance, entitlementsProvider.get());
    injectFirebaseReceiver(instance, firebaseReceiverProvider.get());
  }

  public static void injectEntitlements(HomeActivity instance,
      EntitlementRepository entitlements) {
    instance.entitlements = entitlements;
  }

  public static void injectFirebaseReceiver(HomeActivity instance,
      FirebaseReceiver firebaseReceiver) {
    instance.firebaseReceiver = firebaseReceiver;
  }
}

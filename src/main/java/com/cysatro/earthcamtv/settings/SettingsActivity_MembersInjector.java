/*
 * Fills two fields of an existing SettingsActivity from Dagger providers: a FirebaseReceiver and a
 * ConfigViewModel. create only stores the providers. injectMembers resolves each one and passes it
 * to its own static inject method, which does a plain field write and can also be used alone.
 */
package com.cysatro.earthcamtv.settings;

import com.cysatro.earthcamtv.config.ConfigViewModel;
import com.cysatro.earthcamtv.notification.android.FirebaseReceiver;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<FirebaseReceiver> firebaseReceiverProvider;

  private final Provider<ConfigViewModel> configViewModelProvider;

  private SettingsActivity_MembersInjector(Provider<FirebaseReceiver> firebaseReceiverProvider,
      Provider<ConfigViewModel> configViewModelProvider) {
    this.firebaseReceiverProvider = firebaseReceiverProvider;
    this.configViewModelProvider = configViewModelProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<FirebaseReceiver> firebaseReceiverProvider,
      Provider<ConfigViewModel> configViewModelProvider) {
    return new SettingsActivity_MembersInjector(firebaseReceiverProvider, configViewModelProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The receiver is resolved and set before the view model, so if the second provider fails, the
    // activity is left with only the receiver assigned.
    injectFirebaseReceiver(instance, firebaseReceiverProvider.get());
    injectConfigViewModel(instance, configViewModelProvider.get());
  }

  public static void injectFirebaseReceiver(SettingsActivity instance,
      FirebaseReceiver firebaseReceiver) {
    instance.firebaseReceiver = firebaseReceiver;
  }

  public static void injectConfigViewModel(SettingsActivity instance,
      ConfigViewModel configViewModel) {
    instance.configViewModel = configViewModel;
  }
}

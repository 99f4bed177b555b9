/*
 * Fills the viewModelFactory field of an existing NotificationCenterActivity from a Dagger
 * Provider of ViewModelProvider.Factory. create only stores the provider, and nothing is resolved
 * until injectMembers runs, so the field keeps its previous value before that call.
 */
package com.cysatro.earthcamtv.notification_center.presentation;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationCenterActivity_MembersInjector implements MembersInjector<NotificationCenterActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private NotificationCenterActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationCenterActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new NotificationCenterActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationCenterActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(NotificationCenterActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Direct field write with no null check, so whatever the provider returns is stored, null
    // included.
    instance.viewModelFactory = viewModelFactory;
  }
}

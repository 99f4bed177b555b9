/*
 * Supplies NotificationCenterViewModel objects to Dagger, each built around a
 * NotificationsRepository taken from a Provider. create only stores the provider, and get resolves
 * a repository on every call and passes it to the static newInstance, so the factory itself keeps
 * no view model.
 */
package com.cysatro.earthcamtv.notification_center.presentation;

import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationCenterViewModel_Factory implements Factory<NotificationCenterViewModel> {
  private final Provider<NotificationsRepository> notificationsRepositoryProvider;

  private NotificationCenterViewModel_Factory(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
  }

  @Override
  public NotificationCenterViewModel get() {
    return newInstance(notificationsRepositoryProvider.get());
  }

  public static NotificationCenterViewModel_Factory create(
      Provider<NotificationsRepository> notificationsRepositoryProvider) {
    return new NotificationCenterViewModel_Factory(notificationsRepositoryProvider);
  }

  /**
   * Builds the view model straight from a repository without going through the provider, for
   * callers that already have one.
   */
  public static NotificationCenterViewModel newInstance(
      NotificationsRepository notificationsRepository) {
    return new NotificationCenterViewModel(notificationsRepository);
  }
}

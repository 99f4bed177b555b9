/*
 * Supplies NotificationsRepositoryImpl objects to Dagger from a Provider of NotificationsApi.
 * create only stores the provider, and each get call then resolves an api and passes it to the
 * static newInstance. newInstance builds the repository and can be used alone by code that already
 * holds an api.
 */
package com.cysatro.earthcamtv.notification_center.data;

import com.cysatro.earthcamtv.notification_center.domain.NotificationsApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsRepositoryImpl_Factory implements Factory<NotificationsRepositoryImpl> {
  private final Provider<NotificationsApi> apiProvider;

  private NotificationsRepositoryImpl_Factory(Provider<NotificationsApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationsRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static NotificationsRepositoryImpl_Factory create(Provider<NotificationsApi> apiProvider) {
    return new NotificationsRepositoryImpl_Factory(apiProvider);
  }

  public static NotificationsRepositoryImpl newInstance(NotificationsApi api) {
    return new NotificationsRepositoryImpl(api);
  }
}

/*
 * Builds the NotificationsRepository by taking a NotificationsApi from its provider and passing it
 * to NotificationsModule.provideRepository. That API type is the one produced by
 * NetworkModule_ProvideNotificationsServiceFactory.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository;
import com.cysatro.earthcamtv.notification_center.domain.NotificationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationsModule_ProvideRepositoryFactory implements Factory<NotificationsRepository> {
  private final NotificationsModule module;

  private final Provider<NotificationsApi> apiProvider;

  private NotificationsModule_ProvideRepositoryFactory(NotificationsModule module,
      Provider<NotificationsApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationsRepository get() {
    // The API is resolved only when a repository is requested, and this is repeated on each call.
    return provideRepository(module, apiProvider.get());
  }

  public static NotificationsModule_ProvideRepositoryFactory create(NotificationsModule module,
      Provider<NotificationsApi> apiProvider) {
    return new NotificationsModule_ProvideRepositoryFactory(module, apiProvider);
  }

  public static NotificationsRepository provideRepository(NotificationsModule instance,
      NotificationsApi api) {
    // A null repository from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(api));
  }
}

/*
 * Sets the repo field of an existing NotificationWorker from a Dagger Provider of
 * NotificationsRepository. injectMembers asks the provider once per call and hands the result to
 * the static injectRepo. injectRepo does the plain field write and can also be called directly
 * with a repository already in hand.
 */
package com.cysatro.earthcamtv.notification.workmanagernotifications;

import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationWorker_MembersInjector implements MembersInjector<NotificationWorker> {
  private final Provider<NotificationsRepository> repoProvider;

  private NotificationWorker_MembersInjector(Provider<NotificationsRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<NotificationWorker> create(
      Provider<NotificationsRepository> repoProvider) {
    return new NotificationWorker_MembersInjector(repoProvider);
  }

  @Override
  public void injectMembers(NotificationWorker instance) {
    injectRepo(instance, repoProvider.get());
  }

  public static void injectRepo(NotificationWorker instance, NotificationsRepository repo) {
    instance.repo = repo;
  }
}

/*
 * Dagger members injector that assigns PlaybackActivity's presenter field. create wraps a provider
 * of PlayerContract.Presenter, and each injectMembers call takes one value from it and passes it
 * to the static injectPresenter.
 */
package com.cysatro.earthcamtv.browsecategories.activities;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlaybackActivity_MembersInjector implements MembersInjector<PlaybackActivity> {
  private final Provider<PlayerContract.Presenter> presenterProvider;

  private PlaybackActivity_MembersInjector(Provider<PlayerContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaybackActivity> create(Provider<PlayerContract.Presenter> presenterProvider) {
    return new PlaybackActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaybackActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlaybackActivity instance, PlayerContract.Presenter presenter) {
    // Direct assignment requires the presenter field to be non-private and visible in this
    // package.
    instance.presenter = presenter;
  }
}

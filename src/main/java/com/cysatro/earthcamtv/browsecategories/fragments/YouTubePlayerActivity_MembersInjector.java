/*
 * Sets the presenter field of a YouTubePlayerActivity from one provider: create stores it, and
 * injectMembers calls get once per injection and assigns the result through injectPresenter, which
 * can also be called alone.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class YouTubePlayerActivity_MembersInjector implements
    MembersInjector<YouTubePlayerActivity> {
  private final Provider<PlayerContract.Presenter> presenterProvider;

  private YouTubePlayerActivity_MembersInjector(
      Provider<PlayerContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<YouTubePlayerActivity> create(
      Provider<PlayerContract.Presenter> presenterProvider) {
    return new YouTubePlayerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(YouTubePlayerActivity instance) {
    // Whatever the provider returns is assigned as is, with no null check.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(YouTubePlayerActivity instance,
      PlayerContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}

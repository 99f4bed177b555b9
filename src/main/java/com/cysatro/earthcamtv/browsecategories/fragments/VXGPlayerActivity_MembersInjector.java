/*
 * Fills the playerPresenter field of a VXGPlayerActivity with a presenter taken from a Provider.
 * injectMembers asks the provider for a value on each call and hands it to the static
 * injectPlayerPresenter, which does only the plain field write, so callers that already hold a
 * presenter can skip the provider; create is a static shorthand for the constructor.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VXGPlayerActivity_MembersInjector implements MembersInjector<VXGPlayerActivity> {
  private final Provider<PlayerContract.Presenter> playerPresenterProvider;

  public VXGPlayerActivity_MembersInjector(Provider<PlayerContract.Presenter> playerPresenterProvider) {
    this.playerPresenterProvider = playerPresenterProvider;
  }

  public static MembersInjector<VXGPlayerActivity> create(
      Provider<PlayerContract.Presenter> playerPresenterProvider) {
    return new VXGPlayerActivity_MembersInjector(playerPresenterProvider);
  }

  @Override
  public void injectMembers(VXGPlayerActivity instance) {
    injectPlayerPresenter(instance, playerPresenterProvider.get());
  }

  public static void injectPlayerPresenter(VXGPlayerActivity instance,
      PlayerContract.Presenter playerPresenter) {
    instance.playerPresenter = playerPresenter;
  }
}

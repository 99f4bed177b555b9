/*
 * Dagger members injector that sets the view field of a SpotifyLogInActivity. create wraps a
 * Provider, and injectMembers fetches a MainContract.View from it and passes it to the static
 * injectView, which assigns the field directly.
 */
package com.cysatro.earthcamtv.media.spotify;

import com.cysatro.earthcamtv.mainmvp.MainContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpotifyLogInActivity_MembersInjector implements MembersInjector<SpotifyLogInActivity> {
  private final Provider<MainContract.View> viewProvider;

  public SpotifyLogInActivity_MembersInjector(Provider<MainContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<SpotifyLogInActivity> create(
      Provider<MainContract.View> viewProvider) {
    return new SpotifyLogInActivity_MembersInjector(viewProvider);
  }

  @Override
  public void injectMembers(SpotifyLogInActivity instance) {
    // get() runs once for each injection, so whether two activities share one view depends on how
    // the provider is scoped.
    injectView(instance, viewProvider.get());
  }

  public static void injectView(SpotifyLogInActivity instance, MainContract.View view) {
    instance.view = view;
  }
}

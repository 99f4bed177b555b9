/*
 * Fills a PlaybackVideoFragment's presenter and browseViewModel fields from two providers. create
 * stores the providers, and injectMembers calls get on each once, presenter first, and assigns the
 * results directly. The static inject methods each set a single field, which needs those fields to
 * be reachable from this package.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlaybackVideoFragment_MembersInjector implements
    MembersInjector<PlaybackVideoFragment> {
  private final Provider<PlayerContract.Presenter> presenterProvider;

  private final Provider<BrowseViewModel> browseViewModelProvider;

  private PlaybackVideoFragment_MembersInjector(
      Provider<PlayerContract.Presenter> presenterProvider,
      Provider<BrowseViewModel> browseViewModelProvider) {
    this.presenterProvider = presenterProvider;
    this.browseViewModelProvider = browseViewModelProvider;
  }

  public static MembersInjector<PlaybackVideoFragment> create(
      Provider<PlayerContract.Presenter> presenterProvider,
      Provider<BrowseViewModel> browseViewModelProvider) {
    return new PlaybackVideoFragment_MembersInjector(presenterProvider, browseViewModelProvider);
  }

  @Override
  public void injectMembers(PlaybackVideoFragment instance) {
    // Each call asks the providers again, so repeated injection overwrites both fields.
    injectPresenter(instance, presenterProvider.get());
    injectBrowseViewModel(instance, browseViewModelProvider.get());
  }

  public static void injectPresenter(PlaybackVideoFragment instance,
      PlayerContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBrowseViewModel(PlaybackVideoFragment instance,
      BrowseViewModel browseViewModel) {
    instance.browseViewModel = browseViewModel;
  }
}

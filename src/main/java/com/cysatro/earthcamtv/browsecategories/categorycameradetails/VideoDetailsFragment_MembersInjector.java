/*
 * Dagger members injector for VideoDetailsFragment. create wraps two providers, and injectMembers
 * gets a presenter and a view model from them and writes each one into the fragment's fields.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class VideoDetailsFragment_MembersInjector implements MembersInjector<VideoDetailsFragment> {
  private final Provider<VideoDetailsContract.VideoDetailsPresenter> videoDetailsPresenterProvider;

  private final Provider<VideoDetailsViewModel> videoDetailsViewModelProvider;

  /**
   * Private, so instances come only from create.
   */
  private VideoDetailsFragment_MembersInjector(
      Provider<VideoDetailsContract.VideoDetailsPresenter> videoDetailsPresenterProvider,
      Provider<VideoDetailsViewModel> videoDetailsViewModelProvider) {
    this.videoDetailsPresenterProvider = videoDetailsPresenterProvider;
    this.videoDetailsViewModelProvider = videoDetailsViewModelProvider;
  }

  public static MembersInjector<VideoDetailsFragment> create(
      Provider<VideoDetailsContract.VideoDetailsPresenter> videoDetailsPresenterProvider,
      Provider<VideoDetailsViewModel> videoDetailsViewModelProvider) {
    return new VideoDetailsFragment_MembersInjector(videoDetailsPresenterProvider, videoDetailsViewModelProvider);
  }

  @Override
  public void injectMembers(VideoDetailsFragment instance) {
    // get() is called on each injection, so whether fragments share instances depends on how each
    // provider is scoped.
    injectVideoDetailsPresenter(instance, videoDetailsPresenterProvider.get());
    injectVideoDetailsViewModel(instance, videoDetailsViewModelProvider.get());
  }

  public static void injectVideoDetailsPresenter(VideoDetailsFragment instance,
      VideoDetailsContract.VideoDetailsPresenter videoDetailsPresenter) {
    // Assigns the field directly, so the fragment field must stay non-private and in this package.
    instance.videoDetailsPresenter = videoDetailsPresenter;
  }

  public static void injectVideoDetailsViewModel(VideoDetailsFragment instance,
      VideoDetailsViewModel videoDetailsViewModel) {
    instance.videoDetailsViewModel = videoDetailsViewModel;
  }
}

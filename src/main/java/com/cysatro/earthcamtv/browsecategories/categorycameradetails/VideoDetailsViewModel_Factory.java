/*
 * Supplies VideoDetailsViewModel objects to the dependency graph. create wraps a Provider of
 * VideoDetailsRepository, and each get() pulls a repository from it and constructs a new view
 * model, so no instance is cached here.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoDetailsViewModel_Factory implements Factory<VideoDetailsViewModel> {
  private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private VideoDetailsViewModel_Factory(
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public VideoDetailsViewModel get() {
    return newInstance(videoDetailsRepositoryProvider.get());
  }

  public static VideoDetailsViewModel_Factory create(
      Provider<VideoDetailsRepository> videoDetailsRepositoryProvider) {
    return new VideoDetailsViewModel_Factory(videoDetailsRepositoryProvider);
  }

  /**
   * Constructs directly from a repository already obtained; get() delegates here.
   */
  public static VideoDetailsViewModel newInstance(VideoDetailsRepository videoDetailsRepository) {
    return new VideoDetailsViewModel(videoDetailsRepository);
  }
}

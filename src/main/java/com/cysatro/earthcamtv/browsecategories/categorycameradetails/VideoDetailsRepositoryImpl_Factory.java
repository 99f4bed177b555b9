/*
 * Supplies VideoDetailsRepositoryImpl objects to the dependency graph. create wraps a Provider of
 * VideoDetailsApi, and each get() asks that provider for an api and builds a new repository from
 * it through newInstance.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoDetailsRepositoryImpl_Factory implements Factory<VideoDetailsRepositoryImpl> {
  private final Provider<VideoDetailsApi> videoDetailsApiProvider;

  /**
   * Private, so instances come only from create.
   */
  private VideoDetailsRepositoryImpl_Factory(Provider<VideoDetailsApi> videoDetailsApiProvider) {
    this.videoDetailsApiProvider = videoDetailsApiProvider;
  }

  @Override
  public VideoDetailsRepositoryImpl get() {
    return newInstance(videoDetailsApiProvider.get());
  }

  public static VideoDetailsRepositoryImpl_Factory create(
      Provider<VideoDetailsApi> videoDetailsApiProvider) {
    return new VideoDetailsRepositoryImpl_Factory(videoDetailsApiProvider);
  }

  /**
   * Builds directly from an api already in hand, bypassing the provider; get() goes through here.
   */
  public static VideoDetailsRepositoryImpl newInstance(VideoDetailsApi videoDetailsApi) {
    return new VideoDetailsRepositoryImpl(videoDetailsApi);
  }
}

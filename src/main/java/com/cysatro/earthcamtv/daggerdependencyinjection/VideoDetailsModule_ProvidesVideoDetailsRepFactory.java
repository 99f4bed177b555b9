/*
 * Supplies a VideoDetailsRepository to Dagger by fetching a VideoDetailsApi from its provider and
 * passing it to the module, which wraps it in a VideoDetailsRepositoryImpl. The result is typed as
 * the repository interface. If the module returns null, checkNotNullFromProvides turns it into a
 * NullPointerException.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsApi;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VideoDetailsModule_ProvidesVideoDetailsRepFactory implements Factory<VideoDetailsRepository> {

  private final VideoDetailsModule module;
  private final Provider<VideoDetailsApi> videoDetailsApiProvider;
  private VideoDetailsModule_ProvidesVideoDetailsRepFactory(VideoDetailsModule module, Provider<VideoDetailsApi> videoDetailsApiProvider) {
    this.module = module;
    this.videoDetailsApiProvider = videoDetailsApiProvider;
  }

  @Override
  public VideoDetailsRepository get() {
    // The API is fetched at call time, so a failure while resolving it surfaces from get, not from
    // create.
    return providesVideoDetailsRep(module, videoDetailsApiProvider.get());
  }

  public static VideoDetailsModule_ProvidesVideoDetailsRepFactory create(VideoDetailsModule module,
      Provider<VideoDetailsApi> videoDetailsApiProvider) {
    return new VideoDetailsModule_ProvidesVideoDetailsRepFactory(module, videoDetailsApiProvider);
  }

  public static VideoDetailsRepository providesVideoDetailsRep(VideoDetailsModule instance,
      VideoDetailsApi videoDetailsApi) {
    return Preconditions.checkNotNullFromProvides(instance.providesVideoDetailsRep(videoDetailsApi));
  }
}

/*
 * Supplies VideoDetailsViewModel to Dagger. On each get it resolves a VideoDetailsRepositoryImpl
 * from its provider and passes it to the module, which constructs the view model around it. The
 * dependency is typed as the concrete implementation rather than the VideoDetailsRepository
 * interface, so its provider must produce that exact class.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsRepositoryImpl;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VideoDetailsModule_ProvidesVideoDetailsViewModelFactory implements Factory<VideoDetailsViewModel> {

  private final VideoDetailsModule module;
  /**
   * Named as a repository provider, but typed to the concrete VideoDetailsRepositoryImpl to match
   * the module method's parameter.
   */
  private final Provider<VideoDetailsRepositoryImpl> videoDetailsRepositoryProvider;
  private VideoDetailsModule_ProvidesVideoDetailsViewModelFactory(VideoDetailsModule module,
      Provider<VideoDetailsRepositoryImpl> videoDetailsRepositoryProvider) {
    this.module = module;
    this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
  }

  @Override
  public VideoDetailsViewModel get() {
    return providesVideoDetailsViewModel(module, videoDetailsRepositoryProvider.get());
  }

  public static VideoDetailsModule_ProvidesVideoDetailsViewModelFactory create(
      VideoDetailsModule module,
      Provider<VideoDetailsRepositoryImpl> videoDetailsRepositoryProvider) {
    return new VideoDetailsModule_ProvidesVideoDetailsViewModelFactory(module,
        videoDetailsRepositoryProvider);
  }

  public static VideoDetailsViewModel providesVideoDetailsViewModel(VideoDetailsModule instance,
      VideoDetailsRepositoryImpl videoDetailsRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesVideoDetailsViewModel(videoDetailsRepository));
  }
}

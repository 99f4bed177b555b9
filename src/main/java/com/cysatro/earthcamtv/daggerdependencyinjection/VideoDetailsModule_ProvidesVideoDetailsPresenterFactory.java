/*
 * Builds VideoDetailsPresenter values for Dagger by combining the stored module with a model
 * provider. On each get, the model is resolved first, then passed to the module's presenter
 * method, and the result is null-checked before it is returned. Because the module creates a new
 * presenter per call, repeated get calls yield separate presenters, each over whatever model the
 * provider returns.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VideoDetailsModule_ProvidesVideoDetailsPresenterFactory implements Factory<VideoDetailsContract.VideoDetailsPresenter> {

  private final VideoDetailsModule module;
  private final Provider<VideoDetailsContract.VideoDetailsModel> modelProvider;
  private VideoDetailsModule_ProvidesVideoDetailsPresenterFactory(VideoDetailsModule module,
     Provider<VideoDetailsContract.VideoDetailsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public VideoDetailsContract.VideoDetailsPresenter get() {
    return providesVideoDetailsPresenter(module, modelProvider.get());
  }

  public static VideoDetailsModule_ProvidesVideoDetailsPresenterFactory create(
      VideoDetailsModule module,
      Provider<VideoDetailsContract.VideoDetailsModel> modelProvider) {
    // create is the only way to build the factory because the constructor is private. Both
    // arguments are stored as given, without checks.
    return new VideoDetailsModule_ProvidesVideoDetailsPresenterFactory(module, modelProvider);
  }

  public static VideoDetailsContract.VideoDetailsPresenter providesVideoDetailsPresenter(
      VideoDetailsModule instance, VideoDetailsContract.VideoDetailsModel model) {
    return Preconditions.checkNotNullFromProvides(instance.providesVideoDetailsPresenter(model));
  }
}

/*
 * Exposes VideoDetailsModule's model method as a Dagger Factory with no dependencies; get
 * delegates to the static helper with the stored module.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoDetailsModule_ProvidesVideoDetailsModelFactory implements Factory<VideoDetailsContract.VideoDetailsModel> {

  private final VideoDetailsModule module;
  private VideoDetailsModule_ProvidesVideoDetailsModelFactory(VideoDetailsModule module) {
    this.module = module;
  }

  @Override
  public VideoDetailsContract.VideoDetailsModel get() {
    return providesVideoDetailsModel(module);
  }

  public static VideoDetailsModule_ProvidesVideoDetailsModelFactory create(VideoDetailsModule module) {
    return new VideoDetailsModule_ProvidesVideoDetailsModelFactory(module);
  }

  /**
   * Static helper shared by get and any direct caller. It invokes the module method and throws
   * NullPointerException through checkNotNullFromProvides when the module returns null, so callers
   * never receive a null model.
   */
  public static VideoDetailsContract.VideoDetailsModel providesVideoDetailsModel(VideoDetailsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesVideoDetailsModel());
  }
}

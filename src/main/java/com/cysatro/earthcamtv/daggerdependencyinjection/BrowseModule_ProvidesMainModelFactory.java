/*
 * Factory for the BrowseContract.BrowseModel binding; with no dependencies, get() just asks the
 * module, whose method creates a new BrowseModel each time.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.BrowseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrowseModule_ProvidesMainModelFactory implements Factory<BrowseContract.BrowseModel> {
  private final BrowseModule module;

  private BrowseModule_ProvidesMainModelFactory(BrowseModule module) {
    this.module = module;
  }

  @Override
  public BrowseContract.BrowseModel get() {
    return providesMainModel(module);
  }

  public static BrowseModule_ProvidesMainModelFactory create(BrowseModule module) {
    return new BrowseModule_ProvidesMainModelFactory(module);
  }

  public static BrowseContract.BrowseModel providesMainModel(BrowseModule instance) {
    // A null return from providesMainModel ends in NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesMainModel());
  }
}

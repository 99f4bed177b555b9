/*
 * Adapts BrowseModule.providesBrowseViewModel into a Factory: get() draws a BrowseRepositoryImpl
 * from its provider and routes it through the static helper to the module, which constructs the
 * BrowseViewModel.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepositoryImpl;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrowseModule_ProvidesBrowseViewModelFactory implements Factory<BrowseViewModel> {
  private final BrowseModule module;

  private final Provider<BrowseRepositoryImpl> browseRepositoryImplProvider;

  private BrowseModule_ProvidesBrowseViewModelFactory(BrowseModule module,
      Provider<BrowseRepositoryImpl> browseRepositoryImplProvider) {
    this.module = module;
    this.browseRepositoryImplProvider = browseRepositoryImplProvider;
  }

  @Override
  public BrowseViewModel get() {
    // The repository is fetched per call, so each view model gets whatever instance that provider
    // yields, new or shared.
    return providesBrowseViewModel(module, browseRepositoryImplProvider.get());
  }

  public static BrowseModule_ProvidesBrowseViewModelFactory create(BrowseModule module,
      Provider<BrowseRepositoryImpl> browseRepositoryImplProvider) {
    return new BrowseModule_ProvidesBrowseViewModelFactory(module, browseRepositoryImplProvider);
  }

  public static BrowseViewModel providesBrowseViewModel(BrowseModule instance,
      BrowseRepositoryImpl browseRepositoryImpl) {
    // Rejects a null view model from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesBrowseViewModel(browseRepositoryImpl));
  }
}

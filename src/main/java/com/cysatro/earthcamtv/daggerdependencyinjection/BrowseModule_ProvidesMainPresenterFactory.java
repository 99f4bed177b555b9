/*
 * Provides BrowseContract.BrowsePresenter by resolving the BrowseModel binding first and handing
 * it to BrowseModule.providesMainPresenter through the static helper below.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.BrowseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrowseModule_ProvidesMainPresenterFactory implements Factory<BrowseContract.BrowsePresenter> {
  private final BrowseModule module;

  private final Provider<BrowseContract.BrowseModel> modelProvider;

  private BrowseModule_ProvidesMainPresenterFactory(BrowseModule module,
      Provider<BrowseContract.BrowseModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public BrowseContract.BrowsePresenter get() {
    // The model provider is called on each get(), and the model binding has no scope, so every
    // presenter is paired with its own new BrowseModel.
    return providesMainPresenter(module, modelProvider.get());
  }

  public static BrowseModule_ProvidesMainPresenterFactory create(BrowseModule module,
      Provider<BrowseContract.BrowseModel> modelProvider) {
    return new BrowseModule_ProvidesMainPresenterFactory(module, modelProvider);
  }

  public static BrowseContract.BrowsePresenter providesMainPresenter(BrowseModule instance,
      BrowseContract.BrowseModel model) {
    // Throws NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.providesMainPresenter(model));
  }
}

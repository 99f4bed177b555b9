/*
 * Builds a MainContract.Presenter for Dagger by pulling a model from modelProvider and passing it
 * to MainModule.providesMainPresenter. The static providesMainPresenter does the module call and
 * the null check, so get and any caller that already holds a model go through one path.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.mainmvp.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvidesMainPresenterFactory implements Factory<MainContract.Presenter> {
  private final MainModule module;

  private final Provider<MainContract.Model> modelProvider;

  public MainModule_ProvidesMainPresenterFactory(MainModule module,
      Provider<MainContract.Model> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public MainContract.Presenter get() {
    // The model is requested on every get, so each presenter receives whatever the model binding
    // returns at that moment.
    return providesMainPresenter(module, modelProvider.get());
  }

  public static MainModule_ProvidesMainPresenterFactory create(MainModule module,
      Provider<MainContract.Model> modelProvider) {
    return new MainModule_ProvidesMainPresenterFactory(module, modelProvider);
  }

  public static MainContract.Presenter providesMainPresenter(MainModule instance,
      MainContract.Model model) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainPresenter(model));
  }
}

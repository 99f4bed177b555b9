/*
 * Supplies MainContract.View instances to Dagger: get passes the stored module to the static
 * providesMainView, which calls MainModule.providesMainView and rejects a null result through
 * checkNotNullFromProvides before returning it.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.mainmvp.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesMainViewFactory implements Factory<MainContract.View> {
  private final MainModule module;

  public MainModule_ProvidesMainViewFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainContract.View get() {
    return providesMainView(module);
  }

  public static MainModule_ProvidesMainViewFactory create(MainModule module) {
    return new MainModule_ProvidesMainViewFactory(module);
  }

  public static MainContract.View providesMainView(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainView());
  }
}

/*
 * Wraps MainModule.providesMainModel as a Dagger Factory: get delegates to the static
 * providesMainModel, which calls the module method and passes the result through
 * checkNotNullFromProvides, so a null model fails at injection time rather than surfacing later as
 * a null field.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.mainmvp.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesMainModelFactory implements Factory<MainContract.Model> {
  private final MainModule module;

  public MainModule_ProvidesMainModelFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainContract.Model get() {
    return providesMainModel(module);
  }

  public static MainModule_ProvidesMainModelFactory create(MainModule module) {
    return new MainModule_ProvidesMainModelFactory(module);
  }

  public static MainContract.Model providesMainModel(MainModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainModel());
  }
}

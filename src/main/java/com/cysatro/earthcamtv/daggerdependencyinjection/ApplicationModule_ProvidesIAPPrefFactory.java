/*
 * Turns ApplicationModule.providesIAPPref into a Factory: get() obtains a Context from its
 * provider and calls the module method through the static helper, which also rejects a null
 * result.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.content.Context;

import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesIAPPrefFactory implements Factory<IAPPreferences> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvidesIAPPrefFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAPPreferences get() {
    return providesIAPPref(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesIAPPrefFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesIAPPrefFactory(module, contextProvider);
  }

  public static IAPPreferences providesIAPPref(ApplicationModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException if providesIAPPref returns null, so a
    // missing preferences object fails here at the injection site instead of later.
    return Preconditions.checkNotNullFromProvides(instance.providesIAPPref(context));
  }
}

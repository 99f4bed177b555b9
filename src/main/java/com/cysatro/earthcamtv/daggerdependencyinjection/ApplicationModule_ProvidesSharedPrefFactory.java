/*
 * Wraps ApplicationModule.providesSharedPref as a Factory for UsersSharedPref: each get() fetches
 * a Context and delegates to the static helper, which calls the module and checks the result.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.content.Context;

import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationModule_ProvidesSharedPrefFactory implements Factory<UsersSharedPref> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private ApplicationModule_ProvidesSharedPrefFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UsersSharedPref get() {
    // The Context provider is read on every call, not once at construction.
    return providesSharedPref(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidesSharedPrefFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesSharedPrefFactory(module, contextProvider);
  }

  public static UsersSharedPref providesSharedPref(ApplicationModule instance, Context context) {
    // A null UsersSharedPref from the module raises NullPointerException right here, so consumers
    // never receive null for this binding.
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPref(context));
  }
}

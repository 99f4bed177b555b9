/*
 * Builds an AppDataBase on request by taking a Context from its provider and passing it to
 * DatabaseModule.providesAppDatabase. Each get() call repeats this work, because the factory
 * stores nothing between calls.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.content.Context;

import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidesAppDatabaseFactory implements Factory<AppDataBase> {
  private final DatabaseModule module;

  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvidesAppDatabaseFactory(DatabaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDataBase get() {
    // The Context is fetched only when get() runs, not when the factory is built, so the provider
    // need not be ready at construction.
    return providesAppDatabase(module, contextProvider.get());
  }

  public static DatabaseModule_ProvidesAppDatabaseFactory create(DatabaseModule module,
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidesAppDatabaseFactory(module, contextProvider);
  }

  public static AppDataBase providesAppDatabase(DatabaseModule instance, Context context) {
    // If the module returns null, the call fails here with a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(instance.providesAppDatabase(context));
  }
}

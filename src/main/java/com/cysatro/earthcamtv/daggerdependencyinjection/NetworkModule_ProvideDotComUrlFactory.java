/*
 * Supplies a URL string from NetworkModule.provideDotComUrl. It needs nothing but the module, so
 * create takes no providers.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideDotComUrlFactory implements Factory<String> {
  private final NetworkModule module;

  private NetworkModule_ProvideDotComUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDotComUrl(module);
  }

  public static NetworkModule_ProvideDotComUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDotComUrlFactory(module);
  }

  public static String provideDotComUrl(NetworkModule instance) {
    // The string is produced on each call, and a null value raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDotComUrl());
  }
}

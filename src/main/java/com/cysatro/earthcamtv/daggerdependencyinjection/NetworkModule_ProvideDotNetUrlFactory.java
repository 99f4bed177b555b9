/*
 * Returns a URL string from NetworkModule.provideDotNetUrl. It takes no other dependencies, so a
 * module alone is enough to build it.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideDotNetUrlFactory implements Factory<String> {
  private final NetworkModule module;

  private NetworkModule_ProvideDotNetUrlFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDotNetUrl(module);
  }

  public static NetworkModule_ProvideDotNetUrlFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDotNetUrlFactory(module);
  }

  public static String provideDotNetUrl(NetworkModule instance) {
    // A null string is not allowed through and raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDotNetUrl());
  }
}

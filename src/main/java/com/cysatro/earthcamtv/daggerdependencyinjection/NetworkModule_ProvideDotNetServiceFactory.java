/*
 * Builds the CC8Api service by taking a Retrofit from its provider and passing it to
 * NetworkModule.provideDotNetService. The service is made from whichever Retrofit was supplied to
 * create, which may be a different instance from the one given to the other service factories.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.CC8Api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDotNetServiceFactory implements Factory<CC8Api> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitCC8Provider;

  private NetworkModule_ProvideDotNetServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitCC8Provider) {
    this.module = module;
    this.retrofitCC8Provider = retrofitCC8Provider;
  }

  @Override
  public CC8Api get() {
    // The Retrofit is resolved at call time on every get(), with nothing stored.
    return provideDotNetService(module, retrofitCC8Provider.get());
  }

  public static NetworkModule_ProvideDotNetServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitCC8Provider) {
    return new NetworkModule_ProvideDotNetServiceFactory(module, retrofitCC8Provider);
  }

  public static CC8Api provideDotNetService(NetworkModule instance, Retrofit retrofitCC8) {
    // A null CC8Api from the module causes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDotNetService(retrofitCC8));
  }
}

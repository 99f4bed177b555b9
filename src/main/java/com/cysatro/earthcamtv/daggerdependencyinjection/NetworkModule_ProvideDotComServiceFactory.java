/*
 * Creates the ECTVFlowApi service from a Retrofit instance through
 * NetworkModule.provideDotComService. ECTVFlowApi is the type that the FAQ, quick-guide and TOS
 * repository factories take through their providers.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.ECTVFlowApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDotComServiceFactory implements Factory<ECTVFlowApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideDotComServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ECTVFlowApi get() {
    // Retrofit is pulled from the provider on each call, and no service object is cached.
    return provideDotComService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideDotComServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDotComServiceFactory(module, retrofitProvider);
  }

  public static ECTVFlowApi provideDotComService(NetworkModule instance, Retrofit retrofit) {
    // If the module returns null, the call fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDotComService(retrofit));
  }
}

/*
 * Provides the VideoDetailsApi service from a Retrofit through
 * NetworkModule.provideVideoDetailsService. The Retrofit used, and so its base URL, comes from the
 * provider passed to create.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideVideoDetailsServiceFactory implements Factory<VideoDetailsApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideVideoDetailsServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoDetailsApi get() {
    // Retrofit is fetched again on each call, and no service is kept between calls.
    return provideVideoDetailsService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideVideoDetailsServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVideoDetailsServiceFactory(module, retrofitProvider);
  }

  public static VideoDetailsApi provideVideoDetailsService(NetworkModule instance,
      Retrofit retrofit) {
    // If the module returns null for the service, a NullPointerException is thrown here.
    return Preconditions.checkNotNullFromProvides(instance.provideVideoDetailsService(retrofit));
  }
}

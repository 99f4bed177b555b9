/*
 * Builds the TrendingAndFeaturedApi service by taking a Retrofit from its provider and passing it
 * to NetworkModule.provideTrendingAndFeaturedService. The factory holds only the module and the
 * provider, so every get() produces its result from scratch.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.TrendingAndFeaturedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTrendingAndFeaturedServiceFactory implements Factory<TrendingAndFeaturedApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideTrendingAndFeaturedServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrendingAndFeaturedApi get() {
    // The Retrofit is obtained when get() runs, not when the factory is built.
    return provideTrendingAndFeaturedService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideTrendingAndFeaturedServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTrendingAndFeaturedServiceFactory(module, retrofitProvider);
  }

  public static TrendingAndFeaturedApi provideTrendingAndFeaturedService(NetworkModule instance,
      Retrofit retrofit) {
    // A null service from the module is turned into a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTrendingAndFeaturedService(retrofit));
  }
}

/*
 * Turns a Retrofit instance into the BrowsingCameracategoriesApi service. get() takes Retrofit
 * from its provider and passes it to NetworkModule.provideBrowseCategoriesService. The Retrofit
 * instance it receives, and so the server it talks to, is whatever provider was given to create.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBrowseCategoriesServiceFactory implements Factory<BrowsingCameracategoriesApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideBrowseCategoriesServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BrowsingCameracategoriesApi get() {
    // Retrofit is looked up on every call, so the service is built against whichever instance the
    // provider returns at that moment.
    return provideBrowseCategoriesService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideBrowseCategoriesServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBrowseCategoriesServiceFactory(module, retrofitProvider);
  }

  public static BrowsingCameracategoriesApi provideBrowseCategoriesService(NetworkModule instance,
      Retrofit retrofit) {
    // A null service from the module results in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBrowseCategoriesService(retrofit));
  }
}

/*
 * Creates a Retrofit from an OkHttpClient and a URL string through NetworkModule.provideRetrofit.
 * It matches the CC8 Retrofit factory in shape, and which URL string it receives depends only on
 * the provider handed to create.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<String> urlProvider;

  private NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public Retrofit get() {
    // The OkHttpClient is requested first and the URL second, and both are resolved again on every
    // call.
    return provideRetrofit(module, okHttpClientProvider.get(), urlProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
    // create does not touch the providers, so they can be passed in before their own dependencies
    // are ready.
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, urlProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      String url) {
    // A null Retrofit from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, url));
  }
}

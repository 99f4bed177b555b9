/*
 * Assembles a Retrofit from an OkHttpClient and a URL string by calling
 * NetworkModule.provideCC8Retrofit. It has the same shape as the provideRetrofit factory, but it
 * goes through a different module method. Which of the String providers for the dotcom or dotnet
 * URL it receives is decided by the caller of create.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCC8RetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This is a plain Provider<String>, so any string binding passed in becomes the URL. The type
   * alone does not tie it to a specific URL factory.
   */
  private final Provider<String> urlProvider;

  private NetworkModule_ProvideCC8RetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the URL because Java evaluates arguments left to right. Both
    // are fetched again on every get().
    return provideCC8Retrofit(module, okHttpClientProvider.get(), urlProvider.get());
  }

  public static NetworkModule_ProvideCC8RetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> urlProvider) {
    return new NetworkModule_ProvideCC8RetrofitFactory(module, okHttpClientProvider, urlProvider);
  }

  public static Retrofit provideCC8Retrofit(NetworkModule instance, OkHttpClient okHttpClient,
      String url) {
    // A null Retrofit from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCC8Retrofit(okHttpClient, url));
  }
}

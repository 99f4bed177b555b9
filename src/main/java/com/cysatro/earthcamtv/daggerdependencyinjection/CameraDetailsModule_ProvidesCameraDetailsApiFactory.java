/*
 * Supplies the CameraDetailsApi binding: get() takes a Retrofit instance from its provider and
 * lets CameraDetailsModule.providesCameraDetailsApi build the API from it, with the static helper
 * null-checking the result.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class CameraDetailsModule_ProvidesCameraDetailsApiFactory implements Factory<CameraDetailsApi> {
  private final CameraDetailsModule module;

  private final Provider<Retrofit> retrofitProvider;

  private CameraDetailsModule_ProvidesCameraDetailsApiFactory(CameraDetailsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraDetailsApi get() {
    // Retrofit is resolved on every call; whether each call yields a new API object depends on the
    // module method and on how the graph scopes this binding.
    return providesCameraDetailsApi(module, retrofitProvider.get());
  }

  public static CameraDetailsModule_ProvidesCameraDetailsApiFactory create(
      CameraDetailsModule module, Provider<Retrofit> retrofitProvider) {
    return new CameraDetailsModule_ProvidesCameraDetailsApiFactory(module, retrofitProvider);
  }

  public static CameraDetailsApi providesCameraDetailsApi(CameraDetailsModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesCameraDetailsApi(retrofit));
  }
}

/*
 * Exposes CameraDetailsModule.providesCameraDetailsRepository as a Factory. It keeps the module
 * plus providers for the CameraDetailsApi and the AppDataBase; get() resolves the API first, then
 * the database, and passes both with the module to the static helper, which invokes the module and
 * null-checks what comes back.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsApi;
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsRepository;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CameraDetailsModule_ProvidesCameraDetailsRepositoryFactory implements Factory<CameraDetailsRepository> {
  private final CameraDetailsModule module;

  private final Provider<CameraDetailsApi> apiProvider;

  private final Provider<AppDataBase> dataBaseProvider;

  private CameraDetailsModule_ProvidesCameraDetailsRepositoryFactory(CameraDetailsModule module,
      Provider<CameraDetailsApi> apiProvider, Provider<AppDataBase> dataBaseProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dataBaseProvider = dataBaseProvider;
  }

  @Override
  public CameraDetailsRepository get() {
    // Both providers are queried on every call, the API provider before the database provider,
    // which matters only if either one has side effects.
    return providesCameraDetailsRepository(module, apiProvider.get(), dataBaseProvider.get());
  }

  public static CameraDetailsModule_ProvidesCameraDetailsRepositoryFactory create(
      CameraDetailsModule module, Provider<CameraDetailsApi> apiProvider,
      Provider<AppDataBase> dataBaseProvider) {
    return new CameraDetailsModule_ProvidesCameraDetailsRepositoryFactory(module, apiProvider, dataBaseProvider);
  }

  public static CameraDetailsRepository providesCameraDetailsRepository(CameraDetailsModule instance,
      CameraDetailsApi api, AppDataBase dataBase) {
    // NullPointerException here signals a null repository from the module.
    return Preconditions.checkNotNullFromProvides(instance.providesCameraDetailsRepository(api, dataBase));
  }
}

/*
 * Exposes BrowseModule.providesBrowseRepo as a Factory for BrowseRepository. The factory holds the
 * module and one provider per dependency; get() resolves the camera-category API, the CC8Api and
 * the AppDataBase, then passes them with the module to the static providesBrowseRepo, which calls
 * the module and null-checks the result.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.CC8Api;
import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi;
import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepository;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrowseModule_ProvidesBrowseRepoFactory implements Factory<BrowseRepository> {
  private final BrowseModule module;

  private final Provider<BrowsingCameracategoriesApi> browsingCameracategoriesApiProvider;

  private final Provider<CC8Api> cc8ApiProvider;

  private final Provider<AppDataBase> appDataBaseProvider;

  private BrowseModule_ProvidesBrowseRepoFactory(BrowseModule module,
      Provider<BrowsingCameracategoriesApi> browsingCameracategoriesApiProvider,
      Provider<CC8Api> cc8ApiProvider, Provider<AppDataBase> appDataBaseProvider) {
    this.module = module;
    this.browsingCameracategoriesApiProvider = browsingCameracategoriesApiProvider;
    this.cc8ApiProvider = cc8ApiProvider;
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public BrowseRepository get() {
    // The three providers are resolved left to right on every call, and because the module method
    // uses new, every get() returns a new repository; only the providers decide whether the APIs
    // and database are shared.
    return providesBrowseRepo(module, browsingCameracategoriesApiProvider.get(), cc8ApiProvider.get(), appDataBaseProvider.get());
  }

  public static BrowseModule_ProvidesBrowseRepoFactory create(BrowseModule module,
      Provider<BrowsingCameracategoriesApi> browsingCameracategoriesApiProvider,
      Provider<CC8Api> cc8ApiProvider, Provider<AppDataBase> appDataBaseProvider) {
    return new BrowseModule_ProvidesBrowseRepoFactory(module, browsingCameracategoriesApiProvider, cc8ApiProvider, appDataBaseProvider);
  }

  public static BrowseRepository providesBrowseRepo(BrowseModule instance,
      BrowsingCameracategoriesApi browsingCameracategoriesApi, CC8Api cc8Api,
      AppDataBase appDataBase) {
    // NullPointerException is thrown here if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesBrowseRepo(browsingCameracategoriesApi, cc8Api, appDataBase));
  }
}

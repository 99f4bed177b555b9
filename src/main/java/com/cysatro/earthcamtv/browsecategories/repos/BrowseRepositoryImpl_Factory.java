/*
 * Builds BrowseRepositoryImpl instances for the dependency graph from three providers: the
 * camera-categories API, CC8Api and the app database. create only stores the providers. Each get
 * call then asks every provider for a value and passes the values to newInstance, so whether the
 * repository gets fresh or shared dependencies is up to the providers.
 */
package com.cysatro.earthcamtv.browsecategories.repos;

import com.cysatro.earthcamtv.CC8Api;
import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrowseRepositoryImpl_Factory implements Factory<BrowseRepositoryImpl> {
  private final Provider<BrowsingCameracategoriesApi> browsingCameraCategoriesApiProvider;

  private final Provider<CC8Api> cC8ApiProvider;

  private final Provider<AppDataBase> appDataBaseProvider;

  private BrowseRepositoryImpl_Factory(
      Provider<BrowsingCameracategoriesApi> browsingCameraCategoriesApiProvider,
      Provider<CC8Api> cC8ApiProvider, Provider<AppDataBase> appDataBaseProvider) {
    this.browsingCameraCategoriesApiProvider = browsingCameraCategoriesApiProvider;
    this.cC8ApiProvider = cC8ApiProvider;
    this.appDataBaseProvider = appDataBaseProvider;
  }

  @Override
  public BrowseRepositoryImpl get() {
    // The provider order must match the constructor's parameter order: categories API, then
    // CC8Api, then database.
    return newInstance(browsingCameraCategoriesApiProvider.get(), cC8ApiProvider.get(), appDataBaseProvider.get());
  }

  public static BrowseRepositoryImpl_Factory create(
      Provider<BrowsingCameracategoriesApi> browsingCameraCategoriesApiProvider,
      Provider<CC8Api> cC8ApiProvider, Provider<AppDataBase> appDataBaseProvider) {
    return new BrowseRepositoryImpl_Factory(browsingCameraCategoriesApiProvider, cC8ApiProvider, appDataBaseProvider);
  }

  /**
   * Static, so a caller that already holds the three dependencies can build a repository without
   * any providers.
   */
  public static BrowseRepositoryImpl newInstance(BrowsingCameracategoriesApi browsingCameraCategoriesApi, CC8Api cC8Api, AppDataBase appDataBase) {
    return new BrowseRepositoryImpl(browsingCameraCategoriesApi, cC8Api, appDataBase);
  }
}

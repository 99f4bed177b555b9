/*
 * Fills the four injected fields of a BrowseFragment from four providers held by the injector.
 * create wraps the providers, and injectMembers asks each provider for a value and writes it
 * straight into the fragment's presenter, browseViewModel, injectedDataBase and viewModelFactory
 * fields. The static inject methods each set one field, so the same writes can be made without an
 * injector instance.
 */
package com.cysatro.earthcamtv.browsecategories.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.cysatro.earthcamtv.browsecategories.BrowseContract;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BrowseFragment_MembersInjector implements MembersInjector<BrowseFragment> {
  private final Provider<BrowseContract.BrowsePresenter> presenterProvider;

  private final Provider<BrowseViewModel> browseViewModelProvider;

  private final Provider<AppDataBase> injectedDataBaseProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Private, so instances come only through create; the providers are stored as given and are not
   * called until injectMembers runs.
   */
  private BrowseFragment_MembersInjector(
      Provider<BrowseContract.BrowsePresenter> presenterProvider,
      Provider<BrowseViewModel> browseViewModelProvider,
      Provider<AppDataBase> injectedDataBaseProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.presenterProvider = presenterProvider;
    this.browseViewModelProvider = browseViewModelProvider;
    this.injectedDataBaseProvider = injectedDataBaseProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BrowseFragment> create(
      Provider<BrowseContract.BrowsePresenter> presenterProvider,
      Provider<BrowseViewModel> browseViewModelProvider,
      Provider<AppDataBase> injectedDataBaseProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BrowseFragment_MembersInjector(presenterProvider, browseViewModelProvider,
        injectedDataBaseProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BrowseFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBrowseViewModel(instance, browseViewModelProvider.get());
    injectInjectedDataBase(instance, injectedDataBaseProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, which needs presenter and the other target fields to be reachable
   * from this package rather than private.
   */
  public static void injectPresenter(BrowseFragment instance,
      BrowseContract.BrowsePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBrowseViewModel(BrowseFragment instance,
      BrowseViewModel browseViewModel) {
    instance.browseViewModel = browseViewModel;
  }

  public static void injectInjectedDataBase(BrowseFragment instance,
      AppDataBase injectedDataBase) {
    instance.injectedDataBase = injectedDataBase;
  }

  public static void injectViewModelFactory(BrowseFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Dagger module for the browse screens: it supplies a BrowseRepository backed by two network APIs
 * and the local database, a BrowseViewModel, and a model and presenter pair in which the presenter
 * receives the model binding. None of its methods carry a scope and each one uses new, so every
 * injection gets a new object.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.CC8Api;
import com.cysatro.earthcamtv.browsecategories.BrowseContract;
import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi;
import com.cysatro.earthcamtv.browsecategories.presenters.BrowseModel;
import com.cysatro.earthcamtv.browsecategories.presenters.BrowsePresenter;
import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepository;
import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepositoryImpl;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import dagger.Provides;

@dagger.Module
public class BrowseModule {

    public BrowseModule() {

    }

    @Provides
    public BrowseRepository providesBrowseRepo(BrowsingCameracategoriesApi browsingCameracategoriesApi,
                                        CC8Api cc8Api, AppDataBase appDataBase) {
        return new BrowseRepositoryImpl(browsingCameracategoriesApi, cc8Api, appDataBase);
    }

    /**
     * Depends on the concrete BrowseRepositoryImpl type, so this repository comes from whatever
     * binding the graph has for that class rather than from providesBrowseRepo.
     */
    @Provides
    public BrowseViewModel providesBrowseViewModel(BrowseRepositoryImpl browseRepositoryImpl) {
        return new BrowseViewModel(browseRepositoryImpl);
    }

    @Provides
    public BrowseContract.BrowseModel providesMainModel() {
        return new BrowseModel();
    }

    @Provides
    public BrowseContract.BrowsePresenter providesMainPresenter(BrowseContract.BrowseModel model) {
        return new BrowsePresenter(model);
    }



}

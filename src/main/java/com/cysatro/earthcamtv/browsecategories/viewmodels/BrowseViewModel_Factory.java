/*
 * Builds a BrowseViewModel for Dagger: create stores a BrowseRepository provider, and each get
 * call asks that provider for a repository and passes it to newInstance, the single place that
 * calls the constructor; newInstance can also be called directly with a repository already in
 * hand.
 */
package com.cysatro.earthcamtv.browsecategories.viewmodels;

import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BrowseViewModel_Factory implements Factory<BrowseViewModel> {
    private final Provider<BrowseRepository> browseRepositoryProvider;

    private BrowseViewModel_Factory(Provider<BrowseRepository> browseRepositoryProvider) {
        this.browseRepositoryProvider = browseRepositoryProvider;
    }

    public static BrowseViewModel_Factory create(Provider<BrowseRepository> browseRepositoryProvider) {
        return new BrowseViewModel_Factory(browseRepositoryProvider);
    }

    public static BrowseViewModel newInstance(BrowseRepository browseRepository) {
        return new BrowseViewModel(browseRepository);
    }

    @Override
    public BrowseViewModel get() {
        return newInstance(browseRepositoryProvider.get());
    }
}

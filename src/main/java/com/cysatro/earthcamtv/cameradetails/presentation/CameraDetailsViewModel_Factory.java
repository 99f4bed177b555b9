/*
 * Creates CameraDetailsViewModel instances for Dagger from six providers: the details repository,
 * entitlements, user shared preferences, the app database, the player and a Context. create only
 * stores the providers, so nothing is built until get is called. Each get draws one value from
 * every provider in constructor order and passes them to newInstance, the single place that calls
 * the constructor.
 */
package com.cysatro.earthcamtv.cameradetails.presentation;

import android.content.Context;

import com.cysatro.earthcamtv.billing.EntitlementRepository;
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsRepository;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.playback.AppPlayer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CameraDetailsViewModel_Factory implements Factory<CameraDetailsViewModel> {
    /**
     * Fields hold providers rather than values, so each get call draws its dependencies at that
     * moment, fresh or shared according to how each provider was bound.
     */
    private final Provider<CameraDetailsRepository> repositoryProvider;
    private final Provider<EntitlementRepository> entitlementsProvider;
    private final Provider<UsersSharedPref> usersSharedPrefProvider;
    private final Provider<AppDataBase> dataBaseProvider;
    private final Provider<AppPlayer> appPlayerProvider;
    private final Provider<Context> contextProvider;

    private CameraDetailsViewModel_Factory(
            Provider<CameraDetailsRepository> repositoryProvider,
            Provider<EntitlementRepository> entitlementsProvider,
            Provider<UsersSharedPref> usersSharedPrefProvider,
            Provider<AppDataBase> dataBaseProvider,
            Provider<AppPlayer> appPlayerProvider,
            Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.entitlementsProvider = entitlementsProvider;
        this.usersSharedPrefProvider = usersSharedPrefProvider;
        this.dataBaseProvider = dataBaseProvider;
        this.appPlayerProvider = appPlayerProvider;
        this.contextProvider = contextProvider;
    }

    public static CameraDetailsViewModel_Factory create(
            Provider<CameraDetailsRepository> repositoryProvider,
            Provider<EntitlementRepository> entitlementsProvider,
            Provider<UsersSharedPref> usersSharedPrefProvider,
            Provider<AppDataBase> dataBaseProvider,
            Provider<AppPlayer> appPlayerProvider,
            Provider<Context> contextProvider) {
        return new CameraDetailsViewModel_Factory(repositoryProvider, entitlementsProvider,
                usersSharedPrefProvider, dataBaseProvider, appPlayerProvider, contextProvider);
    }

    /**
     * Static, so code that already holds all six dependencies can build the view model without any
     * providers; the arguments go to the constructor in the same order they are listed.
     */
    public static CameraDetailsViewModel newInstance(
            CameraDetailsRepository repository,
            EntitlementRepository entitlements,
            UsersSharedPref usersSharedPref,
            AppDataBase dataBase,
            AppPlayer appPlayer,
            Context appContext) {
        return new CameraDetailsViewModel(repository, entitlements, usersSharedPref,
                dataBase, appPlayer, appContext);
    }

    @Override
    public CameraDetailsViewModel get() {
        // Providers are asked in the listed order, so if one throws, the later ones are never
        // called and no view model is returned.
        return newInstance(repositoryProvider.get(), entitlementsProvider.get(),
                usersSharedPrefProvider.get(), dataBaseProvider.get(),
                appPlayerProvider.get(), contextProvider.get());
    }
}

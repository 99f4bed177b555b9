/*
 * Dagger module that exposes the App given to its constructor as the graph's Context and builds
 * both preference stores from that Context. Because each provider is @Singleton, a component holds
 * one Context and one instance of each store.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.content.Context;

import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the running application to the graph, and the preferences built on it.
 */
@Module
public class ApplicationModule {

    /**
     * Supplied by whoever builds the component; every Context the graph hands out is this same
     * object.
     */
    private final App app;

    public ApplicationModule(App app) {
        this.app = app;
    }

    @Singleton
    @Provides
    public Context providesContext() {
        return app;
    }

    @Singleton
    @Provides
    public IAPPreferences providesIAPPref(Context context) {
        return new IAPPreferences(context);
    }

    @Singleton
    @Provides
    public UsersSharedPref providesSharedPref(Context context) {
        return new UsersSharedPref(context);
    }
}

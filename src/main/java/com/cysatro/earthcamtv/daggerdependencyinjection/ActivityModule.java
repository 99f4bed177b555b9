/*
 * Dagger module that wraps the Activity passed in at construction and hands back that same object
 * wherever an Activity is injected.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.app.Activity;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
    @Provides @Singleton public Activity providesActivity(){
        return activity;
    }
}

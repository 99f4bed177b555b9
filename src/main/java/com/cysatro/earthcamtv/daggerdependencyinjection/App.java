package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.app.Application;
import android.content.Context;

import com.cysatro.earthcamtv.utilities.audio.BackgroundAudioGuard;

/**
 * This application class is a substitution of one of the entry points of the application
 * and are override functions to function in them as desired
 */

public class App extends Application {

    /**
     * the static reference to the application context
     */
    private static Context context;
    private static App instance;
    /**
     * It itself being  a static reference return instance application
     *
     * @return Context of application
     */
    public static Context getAppContext() {
        // Null until onCreate() has run, because only onCreate() assigns it.
        return App.context;
    }

    public static App getInstance() {
        return instance;
    }

    private ApplicationComponent applicationComponent;


    @SuppressWarnings("WeakerAccess")
    public ApplicationComponent createAppComponent() {
        if (applicationComponent == null) {
            this.applicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .browseModule(new BrowseModule())
                    .networkModule(new NetworkModule())
                    .fAQModule(new FAQModule())
                    .playerModule(new PlayerModule())
                    .searchModule(new SearchModule())
                    .videoDetailsModule(new VideoDetailsModule())
                    .build();
        }
        return applicationComponent;
    }

    /**
     * Returns null until createAppComponent() has run, that is, before onCreate().
     */
    public ApplicationComponent getApplicationComponent () {
        return applicationComponent;
    }
    /**
     * Populates the static Context variable with the application Context
     * At the onCreate it is called and Note that onCreate is called in the
     * beginning of an application's entry to the operational context.
     */
    @SuppressWarnings("WeakerAccess")
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Built first because the entitlement start below, and onTrimMemory(), read
        // applicationComponent.
        createAppComponent();

        App.context = getApplicationContext();

        BackgroundAudioGuard.install(this);

        // Process start: start the entitlement repository.
        applicationComponent.entitlementRepository().start();
    }

    /**
     * Once the UI is hidden or memory runs lower, releases the shared player if it is idle.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // UI_HIDDEN and every higher level (background, moderate, complete) trigger the release.
        // The null check covers a callback arriving before the component exists.
        if (level >= TRIM_MEMORY_UI_HIDDEN && applicationComponent != null) {
            applicationComponent.appPlayer().releaseIfIdle();
        }
    }
}

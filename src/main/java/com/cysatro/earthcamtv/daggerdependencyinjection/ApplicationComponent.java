/*
 * Root Dagger graph for the app, assembled from the thirteen modules listed in the annotation.
 * Each inject method fills the @Inject fields and methods of the object passed to it, so each of
 * those classes has to call its overload with itself to receive its dependencies. The three
 * accessor methods return objects straight from the graph with no injection target; App uses the
 * entitlement repository and the shared player this way.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import com.cysatro.earthcamtv.billing.EntitlementRepository;
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity;
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsFragment;
import com.cysatro.earthcamtv.browsecategories.fragments.BrowseFragment;
import com.cysatro.earthcamtv.browsecategories.fragments.PlaybackVideoFragment;
import com.cysatro.earthcamtv.browsecategories.fragments.VXGPlayerActivity;
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity;
import com.cysatro.earthcamtv.browsecategories.search.MySearchFragment;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsFragment;
import com.cysatro.earthcamtv.faq.FAQActivity;
import com.cysatro.earthcamtv.home.HomeActivity;
import com.cysatro.earthcamtv.media.spotify.SpotifyLogInActivity;
import com.cysatro.earthcamtv.notification.workmanagernotifications.NotificationWorker;
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity;
import com.cysatro.earthcamtv.playback.AppPlayer;
import com.cysatro.earthcamtv.playback.PlaybackCoordinator;
import com.cysatro.earthcamtv.settings.SettingsActivity;
import com.cysatro.earthcamtv.utilities.Util;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, BrowseModule.class, VideoDetailsModule.class,
        CameraDetailsModule.class, SearchModule.class, PlayerModule.class, NetworkModule.class,
        DatabaseModule.class, FAQModule.class, NotificationModule.class,
        NotificationsModule.class, ViewModelFactoryModule.class, ConfigApiModule.class})
public interface ApplicationComponent {
    // Each overload is chosen by the declared type of the argument, so a subclass passed under a
    // parent type only gets the parent's members filled.
    void inject(BrowseActivity browseActivity);
    void inject(PlaybackActivity playbackActivity);
    void inject(VideoDetailsFragment videoDetailsFragment);
    void inject(BrowseFragment browseFragment);
    void inject(PlaybackVideoFragment playbackVideoFragment);
    void inject(YouTubePlayerActivity youTubePlayerActivity);
    void inject(VXGPlayerActivity vxgPlayerActivity);
    void inject(MySearchFragment mySearchFragment);
    void inject(BrowseViewModel browseViewModel);
    void inject(CameraDetailsFragment cameraDetailsFragment);
    void inject(FAQActivity faqActivity);
    void inject(HomeActivity homeActivity);
    void inject(SpotifyLogInActivity spotifyLogInActivity);
    void inject(NotificationWorker notificationWorker);
    void inject(NotificationCenterActivity notificationCenterActivity);
    void inject(SettingsActivity settingsActivity);
    void inject(Util util);
    /**
    * Process-wide entitlement repository, started inside App.onCreate().
    */
    EntitlementRepository entitlementRepository();

    /**
    * Shared player; released from App.onTrimMemory() when idle.
    */
    AppPlayer appPlayer();

    /**
    * Process-wide playback coordinator.
    */
    PlaybackCoordinator playbackCoordinator();
}

/*
 * Runs the TV home screen, which plays the current camera full screen on an app-wide ExoPlayer, or
 * in a YouTube player view for YouTube items, with a splash stream in front at startup.
 * HomeViewModel holds the cameras, rail and overlay state and sends HomeEvents, which onEvent
 * turns into playback, navigation or toasts; remote keys reach the rail, settings, browsing and
 * next/previous through onKeyUp. Startup is ordered: onCreate calls startConfig, the Configured
 * event runs onConfigured, which sets up the player and starts the splash, and the splash
 * callbacks then run beginStartup once and show the current camera. Because other screens can show
 * the same player, listener callbacks act only while ownsPlayer holds, and HomeHandoff coordinates
 * preparing a camera in the background before playback opens. Network failures show an error
 * frame, and a connectivity callback plus a five-minute loop retry while it is visible.
 */
package com.cysatro.earthcamtv.home

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.session.MediaSession
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.cysatro.earthcamtv.ConfigData
import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.ShowToast
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVCategoriesItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVRemoteGuideItem
import com.cysatro.earthcamtv.ads.AdsManager
import com.cysatro.earthcamtv.billing.EntitlementRepository
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil
import com.cysatro.earthcamtv.browsecategories.SettingsItem
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.faq.FAQActivity
import com.cysatro.earthcamtv.home.composables.HomeScreen
import com.cysatro.earthcamtv.itemlisteners.OnItemClickListener
import com.cysatro.earthcamtv.map.MapsActivity
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.PushNotificationManager
import com.cysatro.earthcamtv.notification.android.FirebaseReceiver
import com.cysatro.earthcamtv.playback.AppPlayer
import com.cysatro.earthcamtv.quickguide.QuickGuideActivity
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.splash.SplashManager
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.utilities.UtilView
import com.cysatro.earthcamtv.utilities.audio.AudioManager
import com.cysatro.earthcamtv.viewmodels.MainViewModel
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Acts as the host for several callback sources at once: key events, rail and item clicks, in-app
 * purchase preference changes, player events, splash progress and the ads manager. Every one of
 * them funnels into the same player, view model and flag fields declared below.
 */
class HomeActivity : AppCompatActivity(), KeyEvent.Callback, OnItemClickListener,
    SharedPreferences.OnSharedPreferenceChangeListener, Player.Listener, SplashManager.Listener, AdsManager.Host {

    /**
     * Internal so the handoff helpers outside this class can reach the view model.
     */
    internal lateinit var homeViewModel: HomeViewModel
    /**
     * Only its watchlist LiveData is used; observeWatchlist forwards each change into
     * homeViewModel.
     */
    private lateinit var watchlistViewModel: MainViewModel
    /**
     * Non-null only while a registration succeeded, from onStart until onStop.
     */
    private var connectivityCallback: ConnectivityManager.NetworkCallback? = null

    @Inject
    lateinit var firebaseReceiver: FirebaseReceiver

    @Inject
    lateinit var entitlements: EntitlementRepository

    /**
     * Built once in initObjects and reused for every details launch, so extras from an earlier
     * launch stay unless they are removed or overwritten.
     */
    private lateinit var intentVideoDetails: Intent
    /**
     * These three flags record that the screen is being left for details, settings or FAQ. onPause
     * and onStop pass them to the audio manager, and onResume clears them.
     */
    private var goingToDetails: Boolean = false
    private var goingToSettings: Boolean = false
    private var goingToFAQ: Boolean = false

    private lateinit var audio: AudioManager
    /**
     * Counts back presses that only toggled the rail. It is reset on reaching the limit and in
     * onStop.
     */
    private var backButtonPressedCount = 0
    private var splashManager: SplashManager? = null
    /**
     * Falls back to a built-in stream until onConfigured copies the configured splash URL. It is
     * also the URL reported when no camera is available.
     */
    private var splashUrl = DEFAULT_SPLASH_URL
    /**
     * True until the first rendered frame, which uses it to open the rail once on first launch.
     */
    private var firstLaunch = true
    /**
     * Guards beginStartup, which both onSplashReady and onSplashFinished call, so that the
     * soundtrack and requests start only once.
     */
    private var startupBegun = false
    /**
     * Set by onConfigured. It decides whether a late player view starts the splash and whether a
     * retry reloads the config or the cameras.
     */
    private var configLoaded = false

    private lateinit var pushNotifications: PushNotificationManager
    private lateinit var usersSharedPref: UsersSharedPref
    private lateinit var iapPreferences: IAPPreferences

    internal var playerView: PlayerView? = null
    /**
     * A reference to the shared player from appPlayer, not a player this activity creates. It is
     * null before configuration, after release, and briefly during a rebuild.
     */
    internal var ectvExoPlayer: ExoPlayer? = null
    /**
     * Tracks whether this activity is registered as a listener on ectvExoPlayer, so that adding
     * and removing the listener stay paired across reclaim, rebuild and pause.
     */
    private var listening = false
    private var mediaSession: MediaSession? = null
    private var adUiContainer: ViewGroup? = null
    private var adsManager: AdsManager? = null
    internal var ytPlayer: YouTubePlayer? = null
    private var youTubePlayerView: YouTubePlayerView? = null
    private var ytLayout: ViewGroup? = null
    /**
     * The player holder comes from the application component, so the same instance serves every
     * screen that asks for it.
     */
    internal val appPlayer: AppPlayer by lazy { (application as App).applicationComponent.appPlayer() }
    /**
     * True while a camera is being prepared in the background for a handoff. It is cleared by
     * opening, by onResume, or by the cleanup timer.
     */
    internal var preparingForHandoff = false
    /**
     * True from openForHandoff until the next onResume.
     */
    internal var openingForHandoff = false
    private var openJob: Job? = null
    /**
     * Set on STATE_READY and reset before each load. The media source reads it to choose fail-fast
     * or normal retries.
     */
    private var streamStarted = false
    /**
     * Set by a first, non-retry prepare. onRenderedFirstFrame then shows the camera chrome only
     * for that first frame, not after error retries.
     */
    private var playedInitially = false

    /**
     * Holds the delayed cleanup launched by endHandoffLater, so that a newer request or onResume
     * can cancel it.
     */
    private var handoffCleanup: Job? = null

    /**
     * Compose state, so changing it recomposes HomeScreen and hides the opening overlay once the
     * splash or camera shows a frame.
     */
    private var openingStillVisible by mutableStateOf(true)
    /**
     * Makes clearWindowBackground act once, whichever of the splash, camera or YouTube player
     * shows first.
     */
    private var windowBackgroundCleared = false

    /**
     * Idempotent: the first call starts the soundtrack, the watchlist refresh schedule and the
     * camera request, and later calls return at once.
     */
    private fun beginStartup() {
        if (startupBegun) return
        startupBegun = true
        audio.startSoundtrack()
        homeViewModel.scheduleWatchlistRefresh()
        homeViewModel.startNetworkRequest()
    }

    /**
     * Passes the current soundtrack URL and station list, so that settings opens with the active
     * choice, plus this class name as the previous screen.
     */
    private fun buildSettingsIntent(): Intent {
        val settingsIntent = Intent(this, SettingsActivity::class.java)
        settingsIntent.putExtra("radioUrl", audio.soundtrackUrl)
        settingsIntent.putParcelableArrayListExtra("soundtracks", audio.radioStations)
        settingsIntent.putExtra("previousScreenKey", HomeActivity::class.java.name)
        return settingsIntent
    }

    /**
     * An errored player also counts as ready, so that the splash is not held waiting for a camera
     * that has already failed.
     */
    internal fun cameraReadyUnderSplash(): Boolean {
        val player = ectvExoPlayer ?: return false
        return player.playbackState == Player.STATE_READY || player.playerError != null
    }

    private var loadedUrl: String? = null
    private var pausedAtUptimeMs: Long = 0L

    /**
     * Lets a return to the same camera skip reloading. It needs the same URL, a non-idle and
     * error-free player whose current item has that URI, and a recorded pause less than
     * RESUME_WINDOW_MS ago. For example, paused at uptime 100000 and now 115000 gives 15000 <
     * 20000, so it resumes; at 125000 it reloads. A pause time of 0 means none was recorded, so it
     * reloads.
     */
    private fun canResumeInPlace(url: String, player: ExoPlayer): Boolean {
        if (url != loadedUrl) return false
        if (player.playbackState == Player.STATE_IDLE || player.playerError != null) return false
        if (player.currentMediaItem?.localConfiguration?.uri != Uri.parse(url)) return false

        val pausedFor = SystemClock.uptimeMillis() - pausedAtUptimeMs
        return pausedAtUptimeMs != 0L && pausedFor < RESUME_WINDOW_MS
    }

    /**
     * Replaces the window background with black once the first picture is showing.
     */
    private fun clearWindowBackground() {
        if (windowBackgroundCleared) return
        windowBackgroundCleared = true
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
    }

    /**
     * Collected in lifecycleScope, so events keep arriving while the activity is stopped until it
     * is destroyed.
     */
    private fun collectEvents() {
        lifecycleScope.launch { homeViewModel.events.collect { event -> onEvent(event = event) } }
    }

    private fun collectHandoffs() {
        lifecycleScope.launch {
            HomeHandoff.requests.collect {
                if (homeViewModel.isForeground || openingForHandoff) return@collect
                // Get the current camera ready in the background without showing it.
                preparingForHandoff = true
                prepareCamera(homeViewModel.currentCamera, false, false)
                endHandoffLater()
            }
        }
    }

    private fun confirmLeaving() {
        // Shown when back is pressed from the error frame, during the splash, or after the rail
        // back-press limit; only Yes leaves.
        val dialog = CustomDialog.Builder()
            .setContext(this)
            .setTitle("You are leaving CysaTroTV")
            .setDescription("Are you sure you want to leave CysaTroTV?")
            .setNegativeButtonText("No")
            .setPositiveButtonText("Yes")
            .build()
        FirebaseUtil.sendScreenName(this, "Leaving ECTV Box")
        dialog.setCustomInterface(object : CustomDialogInterface {
            override fun noOnClick() {
                dialog.dismiss()
            }

            override fun yesOnClick() {
                // Goes through leaveApp, which calls the platform back handling rather than this
                // class's override, so it does not loop back into confirmLeaving.
                leaveApp()
            }
        })
        dialog.show()
    }

    /**
     * Records the latest lifecycle step as a Crashlytics custom key, so crash reports show where
     * the activity was.
     */
    private fun crashlyticsLifecycle(event: String) {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("current_activity_lifecycle", "$event: $localClassName")
    }

    /**
     * Needs the ad container from the composable, so it runs from the container callback. It
     * creates the manager only once, even if the callback repeats.
     */
    private fun createAdsLoader() {
        val container = adUiContainer ?: return
        if (adsManager == null) {
            adsManager = AdsManager(this, container, this).apply { createAdsLoader(); onForeground() }
        }
    }

    private var ectvWatchListVisibility = false
    private var featuredTrendingVisibility = false
    private var featuredVisibility = false

    /**
     * Down hides the rail when it is showing; otherwise it opens details for the current camera.
     */
    private fun dPadDownPressed() {
        if (homeViewModel.isRailVisible()) {
            homeViewModel.hideRail()
        } else {
            startVideoDetails()
        }
    }

    /**
     * Left refreshes the visible rail, and otherwise opens the browse or map screen.
     */
    private fun dPadLeftPressed() {
        if (homeViewModel.isRailVisible()) {
            keepRailVisible()
        } else {
            gotoViewAllCamerasScreen()
        }
    }

    /**
     * With no rail showing, the PLATFORM_AMAZON case toggles the rail as Up does, and every other
     * platform opens settings.
     */
    private fun dPadRightPressed() {
        if (homeViewModel.isRailVisible()) {
            keepRailVisible()
        } else {
            if (Util.findCurrentPlatformAppIsOn(applicationContext) == Util.PLATFORM_AMAZON) {
                dPadUpPressed()
            } else {
                menuPressed()
            }
        }
    }

    private fun dPadUpPressed() {
        homeViewModel.toggleRail()
    }

    /**
     * Cancels any earlier cleanup, then after 25 seconds, if the activity is still not in the
     * foreground, drops the background preparation. It clears the handoff flag, removes the
     * listener, and tells the view model playback stopped.
     */
    internal fun endHandoffLater() {
        handoffCleanup?.cancel()
        handoffCleanup = lifecycleScope.launch {
            delay(HANDOFF_CLEANUP_MS)
            if (!homeViewModel.isForeground) {
                preparingForHandoff = false
                stopListening()
                homeViewModel.onPlaybackStopped()
            }
        }
    }

    /**
     * The network error frame blocks most key handling and changes what back does.
     */
    internal val errorFrameActive: Boolean
        get() = homeViewModel.isNetworkErrorVisible

    /**
     * This activity reacts to player events only in the foreground, or while preparing a handoff
     * and the shared player is not being shown elsewhere. Otherwise the callbacks ignore events
     * caused by another screen's use of the player.
     */
    private val ownsPlayer: Boolean
        get() = homeViewModel.isForeground ||
                (preparingForHandoff && !appPlayer.isShowing())

    /**
     * Non-ECTVItem entries in the camera list are dropped by filterIsInstance. The map screen
     * opens only when Util reports PLATFORM_ANDROID and the saved category view is
     * "CategoryMapView"; every other case opens the browse screen.
     */
    private fun gotoViewAllCamerasScreen() {
        val listOfSerialTrendingCams = ArrayList(homeViewModel.cameras
            .filterIsInstance<ECTVItem>()
            .map { Util.createCamItem(it, true) })
        val openMap = if (Util.findCurrentPlatformAppIsOn(this) == Util.PLATFORM_ANDROID) {
            usersSharedPref.categoryView == "CategoryMapView"
        } else {
            false
        }
        val i = Intent(
            this,
            if (openMap) MapsActivity::class.java else BrowseActivity::class.java
        )
        i.putParcelableArrayListExtra("listOfSerialTrendingCams", listOfSerialTrendingCams)
        // Started through BrowseActivity's helper. A RESULT_OK for TRENDING_FEATURED_BROWSE comes
        // back in onActivityResult with the chosen camera id.
        BrowseActivity.startBrowsingActivityForResult(this, i)
        overridePendingTransition(R.anim.slide_old_view_right, R.anim.slide_new_view_right)
    }

    /**
     * Must run after injection and before setContent, because the composable and the observers
     * read homeViewModel and the preference wrappers created here.
     */
    private fun initObjects() {
        intentVideoDetails = Intent(this, DetailsActivity::class.java)
        iapPreferences = IAPPreferences(this)
        iapPreferences.setSharedPrefListener(this)
        usersSharedPref = UsersSharedPref(this)
        audio = AudioManager(this, usersSharedPref)
        pushNotifications = PushNotificationManager(this, this, usersSharedPref)
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        watchlistViewModel = MainViewModel(application)
    }

    /**
     * Registers the listener only if it is not already registered, then attaches the view when one
     * exists and replaces the media session for the current player.
     */
    private fun initializeExoVideoPlayer() {
        ectvExoPlayer = appPlayer.player()
        if (!listening) {
            ectvExoPlayer?.addListener(this)
            listening = true
        }
        playerView?.let { appPlayer.attach(it) }
        initializeMediaSession()
    }

    /**
     * Releases any earlier session before building one around a SessionPlayer wrapper, so only one
     * session exists per player.
     */
    internal fun initializeMediaSession() {
        val player = ectvExoPlayer ?: return
        mediaSession?.release()
        val sessionPlayer = SessionPlayer(player)
        mediaSession = MediaSession.Builder(this, sessionPlayer).build()
    }

    internal val isAdDisplayed: Boolean
        get() = adsManager?.isAdDisplayed == true

    /**
     * Counts an error code as a local playback failure when it is at least 4001 and is neither
     * 4004 nor 4005. For example, 4002 is true, while 4004 and 3001 are false. Those codes go to
     * onLocalPlaybackError instead of onCameraError.
     */
    private fun isLocalPlaybackFailure(errorCode: Int): Boolean {
        return errorCode >= 4001 && errorCode != 4004 && errorCode != 4005
    }

    internal val isSplashRunning: Boolean
        get() = splashManager?.isRunning == true

    /**
     * Either an active subscription or an entitled purchase counts.
     */
    private val isSubscriber: Boolean
        get() = iapPreferences.iapSubscriptionActive || iapPreferences.iapEntitledPurchased

    private fun keepRailVisible() {
        homeViewModel.showRail()
    }

    /**
     * Calls the platform back handling directly, skipping the confirmation logic in the
     * onBackPressed override.
     */
    internal fun leaveApp() {
        super.onBackPressed()
    }

    internal fun menuPressed() {
        goingToSettings = true
        SettingsActivity.startSettingsActivity(this, buildSettingsIntent())
    }

    /**
     * Ignores skips while a weather request is running and rate-limits them by event time. If the
     * last skip fired at 10000 ms, an event at 10400 is dropped and one at 10600 is accepted.
     * Because navFiredAtUptimeMs lives in the companion, the cooldown carries across instances of
     * this activity.
     */
    private fun navigate(eventUptimeMs: Long, forward: Boolean) {
        if (homeViewModel.weatherRequestRunning) {
            return
        }
        val lastMs = navFiredAtUptimeMs
        if (lastMs != 0L && eventUptimeMs < lastMs + NAV_COOLDOWN_MS) {
            return
        }
        navFiredAtUptimeMs = eventUptimeMs
        if (forward) {
            homeViewModel.playNext()
        } else {
            homeViewModel.playPrevious()
        }
    }

    /**
     * Logs the failing URL with the connectivity state and device agent as an analytics event,
     * then shows the error frame.
     */
    private fun networkFailure(url: String?) {
        Log.e("Network", url.orEmpty())
        val bundle = Bundle()
        bundle.putString("network_error", url)
        bundle.putBoolean("internet_on", NetworkUtil.isOnline(applicationContext))
        bundle.putString("device", System.getProperty("http.agent"))
        FirebaseUtil.sendLogEvents(this, bundle, "error_event")
        homeViewModel.showNetworkError()
    }

    /**
     * Both the normal and the shuffled watchlist feed the view model; the boolean tells it which
     * order arrived.
     */
    private fun observeWatchlist() {
        watchlistViewModel.camItems.observe(this) { homeViewModel.onWatchlistChanged(it, false) }
        watchlistViewModel.shuffledCamItems.observe(this) {
            homeViewModel.onWatchlistChanged(
                it,
                true
            )
        }
    }

    /**
     * Creates the player before anything can prepare a camera, then applies the config values and
     * makes the player view visible. The splash starts last, because startSplash needs splashUrl
     * from this config.
     */
    private fun onConfigured(data: ConfigData) {
        configLoaded = true
        initializeExoVideoPlayer()
        splashUrl = data.splashScreen
        audio.radioStations = data.radioStationList
        homeViewModel.setWatchlistRefreshRate(data.configApi.watchlistRefreshRate)
        pushNotifications.start(data.notificationPlatforms)
        playerView?.visibility = View.VISIBLE
        homeViewModel.startTimelapseRequest()
        startSplash()
    }

    /** Runs from onConfigured, or from onPlayerViewCreated when the config came before the view. */
    private fun startSplash() {
        // Returns without a splash when the player view does not exist yet; onPlayerViewCreated
        // retries later. A splash started while backgrounded is paused at once.
        val splash = playerView?.let { SplashManager(this, it, this) } ?: return
        splash.start(splashUrl)
        if (!homeViewModel.isForeground) {
            splash.pause()
        }
        splashManager = splash
    }

    internal fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.Configured -> onConfigured(event.data)
            is HomeEvent.PlayCamera -> onPlayCamera(event.item, event.weather)
            is HomeEvent.PlayYouTube -> onPlayYouTube(event.item, event.weather)
            // Finishes the splash as a non-failure.
            HomeEvent.FinishSplash -> splashManager?.finish(false)
            is HomeEvent.OpenPlayback -> startPlaybackActivity(event.camera)
            is HomeEvent.OnlyCameraOffline -> Toast.makeText(
                this,
                "Please adjust watchlist settings," + event.title + " is currently offline",
                Toast.LENGTH_LONG
            ).show()

            HomeEvent.RestartPlayer -> rebuildPlayer()
            is HomeEvent.NetworkFailed -> networkFailure(event.url)
            HomeEvent.ApiFailed -> Toast.makeText(
                this,
                "Looks like you're having network issues",
                Toast.LENGTH_SHORT
            ).show()

            HomeEvent.CameraError -> Toast.makeText(
                this, "Something went wrong",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Clears both weather extras so that details never shows stale weather. During the splash, a
     * non-YouTube camera is only prepared, not attached, with play off, so it loads under the
     * splash. YouTube items wait for the armed splash handoff.
     */
    private fun onPlayCamera(item: ECTVItem?, weather: ECWeatherData?) {
        homeViewModel.clearWeather()
        val camera = homeViewModel.setFavoritesAndWatchlist(item)
        intentVideoDetails.removeExtra("weather_data")
        intentVideoDetails.removeExtra("weather")
        if (weather != null) {
            intentVideoDetails.putExtra("weather", weather)
        }
        if (isSplashRunning) {
            homeViewModel.armSplashHandoff()
            if (camera?.itemType != "youtube") prepareCamera(camera, false, false)
        } else {
            playVideo(camera)
        }
    }

    /**
     * During the splash this only arms the handoff; the YouTube view is built once the splash
     * ends.
     */
    private fun onPlayYouTube(item: ECTVItem?, weather: ECWeatherData?) {
        if (preparingForHandoff) {
            HomeHandoff.homeReady()
        }
        if (isSplashRunning) {
            homeViewModel.armSplashHandoff()
            return
        }
        // Tears down the previous YouTube view and the ExoPlayer path before building a fresh
        // view, so only one video surface is active.
        releaseYoutube()
        homeViewModel.hideChrome()
        releaseExoVideoPlayer()
        appPlayer.stop()
        youTubePlayerView = YouTubePlayerView(this)
        youTubePlayerView!!.enableBackgroundPlayback(true)
        ytLayout?.addView(youTubePlayerView)
        ytLayout?.visibility = View.VISIBLE
        homeViewModel.cancelAutoAdvance()
        homeViewModel.setRailSelection(homeViewModel.currentPosition)
        // Must be turned off before the manual initialize call; the library accepts manual
        // initialization only when automatic initialization is disabled.
        youTubePlayerView!!.enableAutomaticInitialization = false
        youTubePlayerView!!.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                ytPlayer = youTubePlayer
                // A null item cannot be loaded, so it skips on in the direction playback was
                // already moving.
                if (item == null) {
                    homeViewModel.skipInCurrentDirection()
                    return
                }
                homeViewModel.onCameraStarted()
                // In the foreground the video loads and plays; in the background cueVideo loads it
                // without playing.
                if (homeViewModel.isForeground) {
                    youTubePlayer.loadVideo(item.itemId, 0f)
                    youTubePlayer.play()
                } else {
                    youTubePlayer.cueVideo(item.itemId, 0f)
                }
                audio.applyToYouTube(youTubePlayer)
                homeViewModel.setRailSelection(homeViewModel.currentPosition)
                homeViewModel.showCamera(item, weather)
                clearWindowBackground()
                homeViewModel.scheduleAutoAdvance()
            }
        }, true)
    }

    /**
     * Called by the composable when its PlayerView exists. That can come before or after the
     * config, so the splash starts here only if the config already arrived and neither the splash
     * nor startup has begun.
     */
    internal fun onPlayerViewCreated(view: PlayerView) {
        playerView = view
        view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        if (ectvExoPlayer != null) {
            appPlayer.attach(view)
        }
        if (configLoaded && splashManager == null && !startupBegun) startSplash()
    }

    /**
     * Switches from preparing to opening: it removes the listener so this activity stops reacting
     * to the player, tells HomeHandoff, and keeps the job so onResume can cancel it.
     */
    private fun openForHandoff(camera: ECTVItem) {
        preparingForHandoff = false
        openingForHandoff = true
        stopListening()
        homeViewModel.onPlaybackStopped()
        HomeHandoff.homeOpening()
        openJob = lifecycleScope.launch { openForHandoff(this@HomeActivity, camera) }
    }

    private fun pause() {
        ectvExoPlayer?.let { if (it.isPlaying) it.pause() }
    }

    private fun play() {
        ectvExoPlayer?.let { if (!it.isPlaying) it.play() }
    }

    /**
     * A null camera skips to the next one. YouTube items are ignored here, because onPlayYouTube
     * handles them.
     */
    private fun playVideo(camera: ECTVItem?) {
        if (camera == null) {
            homeViewModel.playNext()
            return
        }
        if (camera.itemType != "youtube") {
            prepareCamera(item = camera)
        }
    }

    /**
     * Does nothing unless ownsPlayer holds. foreground=false prepares without attaching or
     * playing, which the splash uses. When the activity is not active, HomeHandoff is told and
     * hears homeReady at once if the player is already ready. Exceptions are logged to Crashlytics
     * and swallowed.
     */
    private fun prepareCamera(
        item: ECTVItem?,
        isRetryOnError: Boolean = false,
        foreground: Boolean = true
    ) {
        try {
            // Read once, so every later branch in this call sees the same foreground state.
            val active = homeViewModel.isForeground
            if (ownsPlayer) {
                if (ectvExoPlayer == null) {
                    initializeExoVideoPlayer()
                } else {
                    reclaimPlayer()
                }
                playerView?.visibility = View.VISIBLE
                homeViewModel.hideRail()
                // Retries check the retried flag and first loads check the watchlist refresh; when
                // that is not set, the current auto-advance is cancelled. A second check below
                // schedules a new auto-advance in that case.
                val alreadyRefreshed =
                    if (isRetryOnError) retried else homeViewModel.watchlistRefreshed
                if (!alreadyRefreshed) homeViewModel.cancelAutoAdvance()
                if (item == null) {
                    // With no camera, it requests cameras again, except during the splash.
                    if (!isSplashRunning) homeViewModel.startNetworkRequest()
                    return
                }
                // The view model may yield no URL, in which case nothing is loaded.
                val url = homeViewModel.urlToPlay(item) ?: return
                val uri = Uri.parse(url)
                ectvExoPlayer?.let { player ->
                    streamStarted = false
                    if (canResumeInPlace(url, player)) {
                        Log.d(TAG, "Same camera still loaded; resuming rather than reloading")
                    } else {
                        // Each new source reads streamStarted through a lambda. Because
                        // streamStarted was just reset, load errors fail without retries until
                        // STATE_READY sets it again.
                        player.setMediaSource(
                            buildMediaSource(
                                uri,
                                NetworkUtil.getUserAgent()
                            ) { streamStarted }
                        )
                        player.prepare()
                        loadedUrl = url
                        // A background or splash preparation records its time as a pause, so a
                        // later return within RESUME_WINDOW_MS can resume it without reloading.
                        if (!active || !foreground) {
                            pausedAtUptimeMs = SystemClock.uptimeMillis()
                        }
                    }
                    if (active && foreground) {
                        playerView?.let { appPlayer.attach(it) }
                    } else if (!active) {
                        HomeHandoff.homePreparing()
                        if (player.playbackState == Player.STATE_READY) HomeHandoff.homeReady()
                    }
                    // Plays only when the activity is active and foreground was requested. For
                    // example, a splash preparation (active, foreground=false) stays paused and
                    // unattached.
                    player.setPlayWhenReady(active && foreground)
                    if (!isRetryOnError) playedInitially = true
                    homeViewModel.onCameraPreparing(url)
                }
                // Timelapse items and error retries do not schedule rail hiding or auto-advance.
                if (!isRetryOnError && item.itemType != "timelapse") {
                    homeViewModel.scheduleRailHide()
                    if (!homeViewModel.watchlistRefreshed) homeViewModel.scheduleAutoAdvance()
                }
                if (!isRetryOnError) homeViewModel.onCameraPrepared()
                playerView?.setKeepScreenOn(true)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Failed to prepare camera: ${e.message}")
        }
    }

    /**
     * Non-camera rail entries hold an ECTVItem subclass in source, which onCustomCamItemPressed
     * dispatches on. AllAccess does nothing here.
     */
    private fun railClicked(item: RailItem) {
        when (item) {
            is RailItem.Camera -> onCamPressed(item.cameraIndex)
            is RailItem.Categories -> onCustomCamItemPressed(item.source as ECTVItem)
            is RailItem.RemoteGuide -> onCustomCamItemPressed(item.source as ECTVItem)
            is RailItem.Settings -> onCustomCamItemPressed(item.source as ECTVItem)
            is RailItem.AllAccess -> Unit
        }
    }

    private fun railFocused(item: RailItem) {
        // Only camera entries have details images to warm; other entries pass null.
        homeViewModel.warmDetailsImages((item as? RailItem.Camera)?.source)
    }

    /**
     * The listener comes off the old player before appPlayer rebuilds it. Nulling ectvExoPlayer
     * makes initializeExoVideoPlayer fetch the new instance, which is then prepared as a retry.
     */
    private fun rebuildPlayer() {
        stopListening()
        appPlayer.rebuild()
        ectvExoPlayer = null
        initializeExoVideoPlayer()
        prepareCamera(homeViewModel.currentCamera, isRetryOnError = true)
    }

    /**
     * Does nothing before the first player exists. If appPlayer now returns a different instance,
     * the listener and media session move to it; otherwise it only re-adds the listener if pause
     * removed it.
     */
    internal fun reclaimPlayer() {
        if (ectvExoPlayer == null) return
        val shared = appPlayer.player()
        if (ectvExoPlayer !== shared) {
            stopListening()
            ectvExoPlayer = shared
            initializeMediaSession()
        }
        if (!listening) {
            shared.addListener(this)
            listening = true
        }
    }

    /**
     * Clearing loadedUrl makes the next prepare reload the stream instead of resuming in place.
     * The shared player itself is detached, not released.
     */
    private fun releaseExoVideoPlayer() {
        stopListening()
        playerView?.let { appPlayer.detach(it) }
        playerView?.visibility = View.GONE
        ectvExoPlayer = null
        loadedUrl = null
        mediaSession?.release()
        mediaSession = null
    }

    /**
     * The view is released before being removed from the layout; this runs safely when no view
     * exists.
     */
    private fun releaseYoutube() {
        ytLayout?.visibility = View.GONE
        youTubePlayerView?.let {
            it.release()
            ytLayout?.removeAllViews()
        }
        youTubePlayerView = null
    }

    /**
     * When offline, only the toast shows and no retry runs. When online, the toast explains the
     * likely cause, with a wrong device clock checked first, and then a quiet retry runs.
     */
    internal fun retryAfterNetworkError() {
        if (!NetworkUtil.isOnline(this)) {
            ShowToast.showLong(this, "Looks like network issues are persisting")
            return
        }
        if (homeViewModel.clockLooksWrong.value) {
            ShowToast.showLong(
                this,
                "Your device's date and time look wrong, which stops CysaTroTV from connecting. Please check them in your device settings."
            )
        } else {
            ShowToast.showLong(this, "Looks like you're having network issues")
        }
        retryQuietly()
    }

    /**
     * Runs only while the error frame is visible, the screen is in the foreground and the device
     * is online. Before the config has loaded it retries the config; afterwards it retries the
     * camera request.
     */
    internal fun retryQuietly() {
        if (!homeViewModel.isNetworkErrorVisible) return
        if (!homeViewModel.isForeground || !NetworkUtil.isOnline(this)) return
        if (configLoaded) {
            homeViewModel.startNetworkRequest()
        } else {
            homeViewModel.startConfig()
        }
    }

    /**
     * Retries every 300000 ms (five minutes) while the error frame shows, and only while resumed,
     * because repeatOnLifecycle cancels the loop on pause and restarts it on resume.
     */
    private fun retryWhileErrorShows() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    delay(RETRY_INTERVAL_MS)
                    if (homeViewModel.isNetworkErrorVisible) retryQuietly()
                }
            }
        }
    }

    /**
     * The flag is cleared before the guide starts, so it opens at most once per install.
     */
    private fun showQuickGuideIfFirstTime() {
        if (usersSharedPref.firstTime) {
            usersSharedPref.firstTime = false
            startActivity(Intent(this, QuickGuideActivity::class.java))
        }
    }

    /**
     * Runs after the splash. With no current camera the error frame shows, reported with the
     * splash URL.
     */
    private fun startHomeScreen() {
        val active = homeViewModel.currentCamera
        if (active == null) {
            networkFailure(splashUrl)
            return
        }
        if (active.itemType == "youtube") {
            onPlayYouTube(active, homeViewModel.currentWeather)
        } else {
            playVideo(active)
        }
    }

    /**
     * When a camera was prepared in the background for a handoff, the activity opens through
     * openForHandoff instead of starting a fresh PlaybackActivity.
     */
    private fun startPlaybackActivity(camera: ECTVItem) {
        if (preparingForHandoff && !homeViewModel.isForeground) {
            openForHandoff(camera)
            return
        }
        startActivity(
            Intent(this, PlaybackActivity::class.java)
                .putExtra("Details", camera)
                .putExtra("Camera", Util.createCamItem(camera))
                .putExtra("fromhome", true)
        )
    }

    /**
     * Without a current camera it records a Crashlytics key and stays on the home screen.
     * Timelapse cameras are attached only when the list is non-empty, and weather replaces any
     * older weather extra.
     */
    private fun startVideoDetails() {
        val camera = homeViewModel.currentCamera
        if (camera == null) {
            FirebaseCrashlytics.getInstance()
                .setCustomKey("From Home Screen", "Failed to start Video Details")
            return
        }
        intentVideoDetails.putExtra("Details", camera)
        intentVideoDetails.putExtra("Camera", Util.createCamItem(camera))
        intentVideoDetails.putExtra("fromhome", true)
        homeViewModel.timelapseCams?.takeIf { it.isNotEmpty() }?.let {
            intentVideoDetails.putParcelableArrayListExtra("timelapse", it)
        }
        homeViewModel.currentWeather?.let {
            intentVideoDetails.removeExtra("weather")
            intentVideoDetails.putExtra("weather", it)
        }
        goingToDetails = true
        startActivity(intentVideoDetails)
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out)
    }

    /**
     * Removes the listener from whatever ectvExoPlayer currently is, so it has to run before that
     * field is replaced or nulled.
     */
    private fun stopListening() {
        if (listening) {
            ectvExoPlayer?.removeListener(this)
            listening = false
        }
    }

    /**
     * The field is cleared before unregistering, and errors from the system service are ignored.
     */
    private fun stopWatchingConnectivity() {
        val callback = connectivityCallback ?: return
        connectivityCallback = null
        runCatching {
            getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(callback)
        }
    }

    /**
     * Only subscribers or entitled purchasers can shuffle, and not while the rail or error frame
     * is showing. The preference flips first, then the watchlist table is shuffled or restored;
     * the watchlist observers pick up the new order.
     */
    internal fun toggleWatchlistShuffle() {
        if (!iapPreferences.iapSubscriptionActive && !iapPreferences.iapEntitledPurchased) return
        if (homeViewModel.isRailVisible() || errorFrameActive) return
        val enabled = !usersSharedPref.isWatchlistShuffleOn
        FirebaseUtil.trackSettingEventsSwitch(
            this,
            if (enabled) "On" else "Off",
            "Shuffle Watchlist"
        )
        usersSharedPref.setWatchlistShufflePref(enabled)
        val db = AppDataBase.getInstance(applicationContext)
        if (enabled) {
            DatabaseUtil.shuffleWatchlist(db)
            homeViewModel.flashShuffle()
            Toast.makeText(this, "Watchlist Cameras Shuffled", Toast.LENGTH_SHORT).show()
        } else {
            DatabaseUtil.unShuffleWatchlist(db)
            Toast.makeText(this, "Watchlist Cameras unShuffled", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The callback is saved only when registration succeeds, so stopWatchingConnectivity never
     * unregisters one that was not registered. onAvailable runs off the main thread, so the retry
     * is posted to the UI thread.
     */
    private fun watchConnectivity() {
        if (connectivityCallback != null) return
        val manager = getSystemService(ConnectivityManager::class.java) ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                runOnUiThread { retryQuietly() }
            }
        }
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        if (runCatching { manager.registerNetworkCallback(request, callback) }.isSuccess) {
            connectivityCallback = callback
        }
    }

    private fun watchForLostPicture() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    delay(PICTURE_CHECK_MS)
                    val player = ectvExoPlayer ?: continue
                    if (!streamStarted || isSplashRunning || errorFrameActive) continue
                    // A started stream that fell back to idle without an error has lost its picture.
                    if (player.playbackState == Player.STATE_IDLE && player.playerError == null) {
                        rebuildPlayer()
                    }
                }
            }
        }
    }

    /**
     * The soundtrack mode selects which ad tag resource is used.
     */
    override fun adTagUrl(): String {
        return getString(
            if (audio.isMoodSoundtrack()) R.string.ectv_live_ad_tag_url
            else R.string.ectv_live_ad_tag_url_non_mood
        )
    }

    /**
     * Reports not-ready when there is no player or the duration is -2 or lower; otherwise it gives
     * the position against the duration.
     */
    override fun contentProgress(): VideoProgressUpdate {
        val player =
            ectvExoPlayer ?: return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        if (player.duration <= -2L) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        }
        return VideoProgressUpdate(player.currentPosition, player.duration)
    }

    /**
     * The long press is checked on the way through, and the event still goes to super, so normal
     * handling continues.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Long-pressing the centre key toggles watchlist shuffle.
        if (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_DOWN && event.isLongPress) {
            toggleWatchlistShuffle()
        }
        return super.dispatchKeyEvent(event)
    }

    override fun shouldShowAds(): Boolean {
        // Ads show according to the entitlement repository's current state.
        return entitlements.current.showAds
    }

    override fun isForeground(): Boolean {
        return homeViewModel.isForeground
    }

    /**
     * A browse result carrying a chosen camera id becomes the pending camera, and cameras are
     * requested again so that the pending one can be selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TRENDING_FEATURED_BROWSE && resultCode == RESULT_OK) {
            homeViewModel.setPendingCameraId(data?.getStringExtra("featuredtrendingidcam"))
            homeViewModel.startNetworkRequest()
        }
    }

    /**
     * An existing player jumps to its default position and plays. Without one, the player is set
     * up and the current camera prepared. Then the soundtrack and the camera overlay return.
     */
    override fun onAdFinished() {
        playerView?.visibility = View.VISIBLE
        val player = ectvExoPlayer
        if (player != null) {
            player.seekToDefaultPosition()
            player.play()
        } else {
            initializeExoVideoPlayer()
            playVideo(homeViewModel.currentCamera)
        }
        audio.startSoundtrack()
        val active = homeViewModel.currentCamera
        homeViewModel.showCamera(active, homeViewModel.currentWeather)
    }

    /**
     * Mirrors onAdFinished: it pauses the camera, hides the overlays and the player view, stops
     * notification polling, and stops the soundtrack while the ad plays.
     */
    override fun onAdStarted() {
        pushNotifications.refreshIfManual()
        ectvExoPlayer?.pause()
        homeViewModel.hideChrome()
        homeViewModel.hideRail()
        pushNotifications.cancelPolling()
        playerView?.visibility = View.GONE
        homeViewModel.onPlaybackStopped()
        audio.stopSoundtrack()
    }

    /**
     * With BACK_PRESSES_BEFORE_LEAVING = 3, presses one to three only toggle the rail, and the
     * fourth resets the count and asks to leave. The error frame and the splash ask at once.
     */
    @Deprecated("Deprecated in Super Class")
    override fun onBackPressed() {
        if (errorFrameActive) {
            confirmLeaving()
        } else if (isSplashRunning || backButtonPressedCount >= BACK_PRESSES_BEFORE_LEAVING) {
            backButtonPressedCount = 0
            confirmLeaving()
        } else {
            dPadUpPressed()
            backButtonPressedCount++
        }
    }

    /**
     * Selecting by rail position hides the rail first.
     */
    public override fun onCamPressed(position: Int) {
        homeViewModel.hideRail()
        homeViewModel.selectPosition(position)
    }

    override fun onCamPressed(ectvItem: ECTVItem) {
        homeViewModel.onCameraChosen(ectvItem)
        FirebaseUtil.trackWhereCameraIsClickedFrom(this, ectvItem.title, "From Watchlist Screen", null)
        homeViewModel.hideRail()
    }

    /**
     * Injection must come first, because initObjects and later callbacks use the injected receiver
     * and entitlements. The composable receives the view model flows plus the callbacks that hand
     * back the player view, ad container and YouTube layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).applicationComponent.inject(this)
        crashlyticsLifecycle("OnCreate")
        initObjects()
        setContent {
            HomeScreen(
                homeViewModel.state.collectAsState().value,
                homeViewModel.rail.collectAsState().value,
                openingStillVisible,
                homeViewModel.networkErrorVisible.collectAsState().value,
                homeViewModel.clockLooksWrong.collectAsState().value,
                ::onPlayerViewCreated,
                { adUiContainer = it; createAdsLoader() },
                { ytLayout = it },
                { railClicked(it) },
                { railFocused(it) },
                ::retryAfterNetworkError,
                { NetworkUtil.openNetworkSystemSettings(this) },
                ::menuPressed,
                { NetworkUtil.openDateSettings(this) },
                ::toggleWatchlistShuffle,
            )
        }
        observeWatchlist()
        collectEvents()
        // repeatOnLifecycle runs the lost-picture loop only while resumed, restarting it on each
        // resume.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { watchForLostPictureLoop() } }
        lifecycleScope.launch { HomeHandoff.requests.collect(HandoffCollector(this@HomeActivity)) }
        retryWhileErrorShows()
        // Starts the config request whose result arrives as the Configured event and drives the
        // rest of startup.
        homeViewModel.startConfig()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // A launch by view intent preselects that camera once the cameras load.
        cameraIdFrom(intent)?.let(homeViewModel::setPendingCameraId)
    }

    /**
     * Only ACTION_VIEW intents carry a camera id, taken as the last path segment of the data URI.
     * For example, a path ending in /cams/abc gives abc.
     */
    private fun cameraIdFrom(intent: Intent?): String? {
        if (intent?.action != Intent.ACTION_VIEW) return null
        return intent.data?.lastPathSegment
    }

    /**
     * Returning false keeps the options menu from ever being shown.
     */
    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return false
    }

    /**
     * Items other than the remote guide, categories and settings types are ignored.
     */
    override fun onCustomCamItemPressed(ectvItem: ECTVItem) {
        when (ectvItem) {
            is ECTVRemoteGuideItem -> {
                val remoteGuideIntent = Intent(applicationContext, FAQActivity::class.java)
                remoteGuideIntent.putExtra(
                    "informationSettingsKey",
                    "remoteGuide"
                )
                goingToFAQ = true
                startActivityForResult(
                    remoteGuideIntent,
                    REMOTE_GUIDE_REQUEST
                )
                overridePendingTransition(
                    R.anim.slide_old_view_left,
                    R.anim.slide_new_view_left
                )
            }

            is ECTVCategoriesItem -> gotoViewAllCamerasScreen()
            is SettingsItem -> menuPressed()
        }
    }

    /**
     * The splash, soundtrack, ExoPlayer path and YouTube view are released before the super call.
     * The shared player is only detached, not released.
     */
    override fun onDestroy() {
        splashManager?.release()
        audio.stopSoundtrack()
        releaseExoVideoPlayer()
        releaseYoutube()
        ytPlayer = null
        super.onDestroy()
    }

    /**
     * While the rail shows, left and right keep it visible; the super call still runs.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (homeViewModel.isRailVisible() &&
            (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
        ) {
            keepRailVisible()
        }
        return super.onKeyDown(keyCode, event)
    }

    public override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) keepRailVisible()
        return super.onKeyLongPress(keyCode, event)
    }

    /**
     * Canceled key-ups are ignored, and no navigation keys act during an ad, the splash or the
     * error frame. Down first offers the event to firebaseReceiver's deep link and opens details
     * only when the receiver does not handle it.
     */
    public override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!isAdDisplayed && !isSplashRunning && !errorFrameActive
            && (event.flags and KeyEvent.FLAG_CANCELED == 0)
        ) {
            when (keyCode) {
                KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_PROG_GREEN -> menuPressed()
                KeyEvent.KEYCODE_DPAD_UP -> dPadUpPressed()
                KeyEvent.KEYCODE_DPAD_DOWN ->
                    if (!firebaseReceiver.deepLinkToActivity(this)) dPadDownPressed()

                KeyEvent.KEYCODE_DPAD_LEFT -> dPadLeftPressed()
                KeyEvent.KEYCODE_DPAD_RIGHT -> dPadRightPressed()
                KeyEvent.KEYCODE_MEDIA_PLAY -> play()
                KeyEvent.KEYCODE_MEDIA_PAUSE -> pause()
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_MEDIA_NEXT ->
                    navigate(event.eventTime, true)

                KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_PREVIOUS ->
                    navigate(event.eventTime, false)
            }
        }
        // During an ad, media keys control the ad player instead of the camera.
        if (isAdDisplayed) {
            when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> adsManager?.togglePlayPause()
                KeyEvent.KEYCODE_MEDIA_PAUSE -> adsManager?.pause()
                KeyEvent.KEYCODE_MEDIA_PLAY -> adsManager?.play()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * A new view intent plays its camera directly, then overwrites the pending id so the next load
     * does not select it again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        cameraIdFrom(intent)?.let {
            homeViewModel.playCamera(it)
            homeViewModel.setPendingCameraId("")
        }
    }

    /**
     * Records the pause time for canResumeInPlace and pauses the camera unless the ads manager
     * handles backgrounding. It then detaches the view and removes the listener. A live YouTube
     * player is paused; when none exists, the YouTube view is released instead.
     */
    override fun onPause() {
        super.onPause()
        splashManager?.pause()
        pausedAtUptimeMs = SystemClock.uptimeMillis()
        homeViewModel.onBackground()
        homeViewModel.cancelSplashHandoff()
        crashlyticsLifecycle("OnPause")
        if (adsManager?.onBackground() != true) ectvExoPlayer?.pause()
        playerView?.let { appPlayer.detach(it) }
        stopListening()
        homeViewModel.hideChrome()
        homeViewModel.hideRail()
        audio.onScreenPaused(goingToDetails || goingToFAQ || goingToSettings)
        ytPlayer?.pause() ?: releaseYoutube()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Ignored unless this activity owns the player. On STATE_ENDED it advances unless an error
     * retry is running, and either way it clears the retry flag. On STATE_READY it marks the
     * stream started, signals a pending handoff, clears an error frame, and, outside the splash,
     * shows the quick guide and plays in the foreground.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (!ownsPlayer) return
        val active = homeViewModel.currentCamera
        if (playbackState == Player.STATE_ENDED && active != null) {
            if (!retried) homeViewModel.playNext()
            retried = false
        }
        if (playbackState == Player.STATE_READY && active != null) {
            streamStarted = true
            if (preparingForHandoff && !homeViewModel.isForeground) {
                homeViewModel.onCameraReady()
                HomeHandoff.homeReady()
            }
            if (homeViewModel.isNetworkErrorVisible) {
                homeViewModel.clearNetworkError()
                audio.restartSoundtrack()
            }
            if (isSplashRunning) {
                homeViewModel.onCameraReady()
                return
            }
            showQuickGuideIfFirstTime()
            if (homeViewModel.isForeground) ectvExoPlayer?.play()
        }
        if (playbackState == Player.STATE_BUFFERING) {
            audio.applyToCamera(ectvExoPlayer)
        }
    }

    /**
     * Set when a behind-live-window error triggers a re-prepare. The next STATE_ENDED then does
     * not skip the camera, and prepareCamera treats the retry as already refreshed.
     */
    private var retried = false

    /**
     * Ignored unless this activity owns the player. A behind-live-window error reloads the same
     * camera as a retry; other codes go to the view model as local or camera errors. Whatever the
     * code, being offline additionally shows the network error frame.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (!ownsPlayer) return
        val name = error.errorCodeName
        Log.e(TAG, "Playback error $name (${error.errorCode})", error)
        FirebaseCrashlytics.getInstance().log("ExoPlayer error: $name")
        when {
            error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                retried = true
                prepareCamera(homeViewModel.currentCamera, isRetryOnError = true)
            }
            isLocalPlaybackFailure(error.errorCode) ->
                homeViewModel.onLocalPlaybackError(name)
            else -> homeViewModel.onCameraError(name)
        }
        if (!NetworkUtil.isOnline(this)) {
            networkFailure(homeViewModel.currentCamera?.url ?: splashUrl)
        }
    }

    override fun onRemoteFocused(isFocused: Boolean) {
    }

    /**
     * Always counts the first frame as ready for the view model. Only after a non-retry prepare
     * does it apply camera audio, drop the opening overlay, remove any YouTube view, and show the
     * camera. On the very first such frame it also opens the rail.
     */
    override fun onRenderedFirstFrame() {
        if (!ownsPlayer) return
        val active = homeViewModel.currentCamera ?: return
        if (playedInitially) {
            audio.applyToCamera(ectvExoPlayer)
            openingStillVisible = false
            clearWindowBackground()
            releaseYoutube()
            homeViewModel.showCamera(active, homeViewModel.currentWeather)
            homeViewModel.setRailSelection(homeViewModel.currentPosition)
            if (firstLaunch) dPadUpPressed()
        }
        playedInitially = false
        firstLaunch = false
        homeViewModel.onCameraReady()
    }

    /**
     * Compares the channel visibility preferences with the snapshot from the last onResume. Only a
     * changed preference triggers a recheck and a fresh camera request.
     */
    override fun onRestart() {
        super.onRestart()
        val featuredAndTrendingChanged =
            ectvWatchListVisibility != usersSharedPref.watchlist ||
                    featuredTrendingVisibility != usersSharedPref.trendingChannel ||
                    featuredVisibility != usersSharedPref.featuredChannel
        if (featuredAndTrendingChanged) {
            homeViewModel.checkFeaturedTrendingAndWatchList(
                usersSharedPref.trendingChannel,
                usersSharedPref.watchlist,
                usersSharedPref.featuredChannel
            )
            homeViewModel.startNetworkRequest()
        }
    }

    /**
     * Clears all handoff state and cancels the pending open and cleanup jobs, because returning to
     * the foreground takes the player back. It snapshots the channel preferences for onRestart and
     * reclaims the player before any replay. A skip left by a failed handoff moves past the
     * current camera; otherwise that camera replays.
     */
    override fun onResume() {
        super.onResume()
        audio.requestFocus()
        splashManager?.resume()
        if (usersSharedPref.welcomeAllAccess) {
            val showWelcome = UtilView.createCustomAlertDialog(
                this,
                R.layout.ectv_subscribed_user_toast_message,
                "Welcome to your All Access Pass",
                "Customize your watchlist by adding any camera you want to watch",
                "Ok", "Ok", 100
            )
            showWelcome.setCancelable(true)
            showWelcome.show()
            usersSharedPref.setShowWelcomeAllAccess(false)
        }
        homeViewModel.onForeground()
        preparingForHandoff = false
        handoffCleanup?.cancel()
        openJob?.cancel()
        openJob = null
        openingForHandoff = false
        goingToDetails = false
        goingToFAQ = false
        goingToSettings = false
        homeViewModel.scheduleAutoAdvance()
        if (NetworkUtil.isOnline(this) && (usersSharedPref.trendingChannel
                    || usersSharedPref.featuredChannel)
            && errorFrameActive
        ) {
            retryQuietly()
        }
        crashlyticsLifecycle("OnResume")
        FirebaseUtil.sendScreenName(this, "Home Screen")
        homeViewModel.checkFeaturedTrendingAndWatchList(
            usersSharedPref.trendingChannel,
            usersSharedPref.watchlist,
            usersSharedPref.featuredChannel
        )
        ectvWatchListVisibility = usersSharedPref.watchlist
        featuredTrendingVisibility = usersSharedPref.trendingChannel
        featuredVisibility = usersSharedPref.featuredChannel
        entitlements.refreshFromStore()
        audio.syncWithSettings()
        reclaimPlayer()
        val active = homeViewModel.currentCamera
        if (active?.itemType == "youtube") {
            onPlayYouTube(active, homeViewModel.currentWeather)
            audio.applyToYouTube(ytPlayer)
        }
        adsManager?.onForeground()
        if (!isSplashRunning) {
            homeViewModel.refresh()
        }
        // consumeSkip is checked once per resume.
        if (HomeHandoff.consumeSkip()) {
            homeViewModel.skipCurrent("not ready in time for the handoff")
        } else {
            homeViewModel.replayCurrentCamera()
        }
        if (!iapPreferences.iapPlatinumSubActive) {
            usersSharedPref.setCysaTroLogoShown(true)
        }
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
        playerView?.requestFocus()
    }

    /**
     * Only the yearly subscription key is handled; when the subscription is active, pending ads
     * are cancelled.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "inapppurchaseyearlysubscription") {
            if (iapPreferences.iapSubscriptionActive) {
                adsManager?.cancel()
                Log.d("SUB", "ACTIVE")
            }
        }
    }

    /**
     * Returns false when the camera is already ready or has failed. Otherwise it returns true and
     * polls every 100 ms for at most 6000 ms, roughly 60 checks, then finishes the splash whether
     * or not the camera became ready.
     */
    override fun onSplashEnded(): Boolean {
        if (cameraReadyUnderSplash()) return false
        lifecycleScope.launch {
            withTimeoutOrNull(SPLASH_HOLD_MS) {
                while (!cameraReadyUnderSplash()) delay(SPLASH_HOLD_POLL_MS)
            }
            splashManager?.finish(false)
        }
        return true
    }

    /**
     * Attaches the player view now that the splash no longer uses it. A failed splash while
     * offline shows the error frame and skips startup. Otherwise startup runs, if not already
     * begun, and the current camera is shown.
     */
    override fun onSplashFinished(failure: Boolean) {
        homeViewModel.cancelSplashHandoff()
        if (ectvExoPlayer != null) playerView?.let { appPlayer.attach(it) }
        if (failure && !NetworkUtil.isOnline(this)) {
            networkFailure(splashUrl)
            return
        }
        beginStartup()
        startHomeScreen()
        if (cameraReadyUnderSplash() && ectvExoPlayer?.playerError == null) {
            showQuickGuideIfFirstTime()
        }
    }

    /**
     * The splash's first frame removes the opening overlay and the window background.
     */
    override fun onSplashFirstFrame() {
        openingStillVisible = false
        clearWindowBackground()
    }

    override fun onSplashReady() {
        beginStartup()
    }

    /**
     * The deep link receiver and connectivity watching run only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        firebaseReceiver.register(this)
        watchConnectivity()
    }

    /**
     * The camera pauses only when the shared player is not being shown elsewhere, so another
     * screen's playback continues. The receiver and the network callback are released after the
     * super call.
     */
    override fun onStop() {
        crashlyticsLifecycle("OnStop")
        audio.onScreenPaused(goingToDetails || goingToFAQ || goingToSettings)
        backButtonPressedCount = 0
        if (!appPlayer.isShowing()) ectvExoPlayer?.pause()
        homeViewModel.onPlaybackStopped()
        super.onStop()
        firebaseReceiver.unregister(this)
        stopWatchingConnectivity()
    }

    /**
     * Timeouts and intervals are in milliseconds, and the request codes identify this activity's
     * results.
     */
    companion object {
        private const val TAG = "HomeActivity"
        private const val DEFAULT_SPLASH_URL =
            "https://media.example/archives/splash/playlist.m3u8"
        private const val SPLASH_HOLD_MS = 6000L
        private const val SPLASH_HOLD_POLL_MS = 100L
        private const val REMOTE_GUIDE_REQUEST = 143
        const val TRENDING_FEATURED_BROWSE = 334
        private const val BACK_PRESSES_BEFORE_LEAVING = 3
        private const val RETRY_INTERVAL_MS = 300_000L
        private const val PICTURE_CHECK_MS = 2000L
        private const val HANDOFF_CLEANUP_MS = 25_000L
        private const val RESUME_WINDOW_MS = 20_000L
        private const val NAV_COOLDOWN_MS = 600L

        @JvmField
        val FROM_RECOMMENDATION = "recommended_row_key"

        /**
         * Stored in the companion, so the skip cooldown is shared by every instance of this
         * activity.
         */
        private var navFiredAtUptimeMs: Long = 0L

        /**
         * Home loads use the shorter network timeout; PLAYBACK_TIMEOUT_MS is the longer value
         * other callers can pass to buildMediaSource.
         */
        const val HOME_TIMEOUT_MS = 8_000
        const val PLAYBACK_TIMEOUT_MS = 15_000

        /**
         * Builds an HLS source whose HTTP connect and read timeouts both use timeoutMs, with a
         * fixed user agent when none is given. Returning C.TIME_UNSET as the retry delay makes a
         * load error fatal, so the started lambda decides between fail-fast and the default
         * retries. With the default lambda, retries always apply.
         */
        @JvmStatic
        @JvmOverloads
        fun buildMediaSource(
            uri: Uri,
            userAgent: String?,
            timeoutMs: Int = HOME_TIMEOUT_MS,
            started: () -> Boolean = { true },
        ): HlsMediaSource = HlsMediaSource
            .Factory(
                DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent ?: "exoplayer-ecmusic")
                    .setConnectTimeoutMs(timeoutMs)
                    .setReadTimeoutMs(timeoutMs)
            )
            .setLoadErrorHandlingPolicy(object : DefaultLoadErrorHandlingPolicy() {
                // Until the stream has started, fail fast instead of retrying.
                override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long =
                    if (started()) super.getRetryDelayMsFor(loadErrorInfo) else C.TIME_UNSET
            })
            .createMediaSource(MediaItem.fromUri(uri))
    }
}

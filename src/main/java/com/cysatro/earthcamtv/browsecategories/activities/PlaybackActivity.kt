/*
 * Runs a full-screen camera player on the shared ExoPlayer, with a Compose screen drawn from
 * PlaybackViewModel state. onCreate turns the launch intent into a PlaybackRequest for the view
 * model. The injected presenter fetches details, weather and archive lists and calls back through
 * the PlayerContract.View methods, which reset per-camera state and call playCurrent.
 * preparePlayer hands the player to the PlayerView on resume, and onStop and releasePlayer take it
 * back. While a camera plays, coroutine jobs watch for a live stream that never renders or a
 * picture that stops advancing, and fall back to the newest archive clip, retry, skip onward in a
 * rotation or close. A subscription gate driven by timers and a local broadcast pauses playback
 * and keeps it paused until onResume finds the user subscribed.
 */
package com.cysatro.earthcamtv.browsecategories.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.TimeoutService
import com.cysatro.earthcamtv.browsecategories.players.PlayerContract
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.playback.AppPlayer
import com.cysatro.earthcamtv.playback.PlaybackAlert
import com.cysatro.earthcamtv.playback.PlaybackEvent
import com.cysatro.earthcamtv.playback.PlaybackKind
import com.cysatro.earthcamtv.playback.PlaybackOrigin
import com.cysatro.earthcamtv.playback.PlaybackRequest
import com.cysatro.earthcamtv.playback.PlaybackSource
import com.cysatro.earthcamtv.playback.PlaybackViewModel
import com.cysatro.earthcamtv.playback.PreviewAllowance
import com.cysatro.earthcamtv.playback.StreamChoice
import com.cysatro.earthcamtv.playback.composables.PlaybackScreen
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.utilities.audio.AudioManager
import com.cysatro.earthcamtv.utilities.audio.AudioService
import com.cysatro.earthcamtv.utilities.audio.AudioUtil
import com.cysatro.earthcamtv.viewmodels.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself as a Player.Listener on the shared player only while `listening` is true, so
 * callbacks stop between onPause and the next preparePlayer.
 */
class PlaybackActivity : FragmentActivity(), PlayerContract.View, Player.Listener,
    KeyEvent.Callback {

    /**
     * Filled by applicationComponent.inject in onCreate, which must run before presenter.attach or
     * any other presenter call.
     */
    @Inject
    lateinit var presenter: PlayerContract.Presenter

    internal lateinit var viewModel: PlaybackViewModel

    /**
     * The ExoPlayer comes from this application-wide holder, not from the activity, so the
     * activity attaches and detaches its view and decides in releasePlayer whether the player may
     * be stopped.
     */
    internal val appPlayer: AppPlayer by lazy {
        (application as App).applicationComponent.appPlayer()
    }
    /**
     * Points at the shared player once preparePlayer has run and is cleared by releasePlayer;
     * playCurrent and most helpers do nothing while it is null.
     */
    internal var player: ExoPlayer? = null
    internal var playerView: PlayerView? = null
    private var listening = false
    /**
     * Set before opening the details screen or a next-camera activity so that onStop and
     * onUserLeaveHint keep the audio service and player going; onResume clears it.
     */
    @JvmField
    var launchingNextActivity = false
    @JvmField
    var goingToSettings = false
    private var controlsShowing = false
    /**
     * Once set by pauseAndAskForSubscription, playCurrent prepares with playWhenReady false, and
     * holdIfGated and onPlayWhenReadyChanged pause any attempt to play. Only onResume clears it,
     * and only when the view model reports a subscription.
     */
    private var gatedForSubscription = false
    /**
     * True from onRenderedFirstFrame until the next playCurrent or beginCamera. The down watchdog,
     * the freeze check, onPlayerError and the media source's lambda all read it.
     */
    private var rendered = false
    /**
     * Makes onCameraDown act once per camera; beginCamera clears it, and startDownWatchdog will
     * not rearm while it is set.
     */
    private var fellBack = false
    /**
     * Seeded from the "show_offline_message" extra and later set by beginCamera or onCameraDown;
     * it picks the playback kind and the subscriber message timings.
     */
    private var offlineFallback = false
    /**
     * Set when a held arrow or media key has been seeking, so onKeyUp swallows the release instead
     * of also acting on it.
     */
    private var seekingByHold = false
    /**
     * Set with launchingNextActivity by the presenter; while true, releasePlayer leaves the shared
     * player running for the next camera activity.
     */
    private var goingToCameras = false
    private var downWatchdog: Job? = null
    private var timeoutJob: Job? = null
    private var progressJob: Job? = null
    private var alertDialog: CustomDialog? = null
    private lateinit var iapPreferences: IAPPreferences
    private lateinit var usersSharedPref: UsersSharedPref

    private var camItem: CamItem? = null
    private var camDetails: ECTVItem? = null
    private var weather: ECWeatherData? = null
    private var archives: MutableList<CamItem> = mutableListOf()
    /**
     * -1 means no clip chosen; archive navigation and populateArchivesList read it.
     */
    private var selectedArchiveIndex = -1

    @JvmField
    var inFavorites = false
    private var favourites: List<CamItem> = emptyList()
    private var favouritePosition = 0

    /**
     * Current place in the Browse row; stepBrowseRow replaces it with a copy holding the new
     * index, since the request's source keeps the launch index.
     */
    private var browseRow: PlaybackSource.BrowseRow? = null
    /**
     * Number of cameras skipped by giveUp since the last rendered frame; at MAX_SKIPPED_IN_A_ROW
     * (5) giveUp closes the player instead of skipping again.
     */
    private var skippedInARow = 0

    private val timeoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The extra defaults to true, so a broadcast without it also gates playback; only an
            // explicit false is ignored.
            if (intent?.getBooleanExtra("timeout", true) == true) {
                pauseAndAskForSubscription()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        (application as App).applicationComponent.inject(this)
        // Attach after injection so presenter callbacks such as startCamera find this view.
        presenter.attach(this)

        iapPreferences = IAPPreferences(this)
        usersSharedPref = UsersSharedPref(this)

        // The view model must be started with the request before setContent collects its state and
        // before the event collectors below run.
        viewModel = ViewModelProvider(this)[PlaybackViewModel::class.java]
        val request = readRequest()
        camItem = request.camItem
        // May be null when the launcher passed only the card; fillInTheChrome and
        // readArchivesFromIntent then return early.
        camDetails = intent.getParcelableExtra(DETAILS_EXTRA)
        viewModel.start(request)
        camDetails?.let { viewModel.onCameraDetails(request.camItem, it) }

        (request.source as? PlaybackSource.BrowseRow)?.let { row ->
            browseRow = row
            presenter.setBrowseRowData(
                ArrayList(row.ids),
                ArrayList(row.urls),
                ArrayList(row.types),
                ArrayList(row.timelapseTypes),
                row.index
            )
            // Neighbours are prefetched only for subscribers, because requestCameraChange shows
            // the surf alert to everyone else.
            if (viewModel.subscribed) presenter.prefetchAdjacentCameras()
        }

        // A Favourites launch keeps its soundtrack service running; every other launch stops it.
        if (!intent.getBooleanExtra("gotoFavoritesPlayer", false)) {
            AudioService.stopService(this)
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Each handler is built around the activity or the view model, so callbacks from the
        // screen go back through onPlayerViewCreated, onArchiveClipChosen or the view model.
        setContent {
            val state by viewModel.state.collectAsState()
            PlaybackScreen(
                state = state,
                onPlayerView = PlayerViewCreatedHandler(this),
                onAction = TransportActionHandler(viewModel),
                onScrub = ScrubHandler(viewModel),
                onArchiveClipClick = ArchiveClipChosenHandler(this),
                onFocusMoved = FocusMovedHandler(viewModel)
            )
        }

        collectEvents()
        collectLoading()
        collectAlerts()
        if (request.source is PlaybackSource.Favourites) observeFavourites()
        // Needs camDetails, which was read from the intent above; without details or with archives
        // disabled nothing happens.
        readArchivesFromIntent()
        if (intent.getBooleanExtra("show_offline_message", false)) {
            viewModel.showAlert(PlaybackAlert.Offline(camItem?.title.orEmpty()))
        }
        // Runs after readRequest, because the timings depend on camItem and offlineFallback.
        armSubscriberMessage()
        fillInTheChrome()
    }

    private fun readRequest(): PlaybackRequest {
        // A missing card yields an empty CamItem, and urlToPlay then finds nothing to play.
        val item = intent.getParcelableExtra<CamItem>(CAM_ITEM_EXTRA) ?: CamItem()
        // Also sets offlineFallback and, below, selectedArchiveIndex as side effects, before the
        // request is built.
        offlineFallback = intent.getBooleanExtra("show_offline_message", false)
        val kind = kindOf(item, offlineFallback)
        selectedArchiveIndex = intent.getIntExtra("archive_index", -1)
        // The first match wins: an archive card not shown as offline footage, then Favourites,
        // then a Browse row, otherwise Alone. An archive card with the offline flag falls through
        // to the later checks.
        val source = when {
            item.isArchive && !offlineFallback -> PlaybackSource.Archive(emptyList(), selectedArchiveIndex)
            intent.getBooleanExtra("gotoFavoritesPlayer", false) -> PlaybackSource.Favourites(
                intent.getIntExtra("currentDirectionOfFavoritesPlayer", 1) == 1
            )
            intent.getBooleanExtra("FROM_BROWSE_ROW", false) -> PlaybackSource.BrowseRow(
                ids = intent.getStringArrayListExtra("BROWSE_ROW_IDS").orEmpty(),
                urls = intent.getStringArrayListExtra("BROWSE_ROW_URLS").orEmpty(),
                types = intent.getStringArrayListExtra("BROWSE_ROW_TYPES").orEmpty(),
                timelapseTypes = intent.getStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES").orEmpty(),
                index = intent.getIntExtra("BROWSE_ROW_INDEX", 0)
            )
            else -> PlaybackSource.Alone
        }
        // The first flag set wins; a launch with none of them counts as from Details.
        val origin = when {
            intent.getBooleanExtra("from_notification_center", false) -> PlaybackOrigin.NotificationCenter
            intent.getBooleanExtra(HomeActivity.FROM_RECOMMENDATION, false) -> PlaybackOrigin.Recommendation
            intent.getBooleanExtra("from_search", false) -> PlaybackOrigin.Search
            intent.getBooleanExtra("fromhome", false) -> PlaybackOrigin.Home
            intent.getBooleanExtra("fromCategories", false) -> PlaybackOrigin.Categories
            else -> PlaybackOrigin.Details
        }
        return PlaybackRequest(item, kind, source, origin)
    }

    /**
     * An archive card played as offline footage is Playback, any other archive card is
     * TwentyFourHour, a timelapse is Playback, and anything else is Live.
     */
    private fun kindOf(item: CamItem, standIn: Boolean): PlaybackKind = when {
        item.isArchive && standIn -> PlaybackKind.Playback
        item.isArchive -> PlaybackKind.TwentyFourHour
        Util.checkIfACamItemIsATimelapse(item) -> PlaybackKind.Playback
        else -> PlaybackKind.Live
    }

    override fun onResume() {
        super.onResume()
        // Settings may have changed while another screen was in front, so the view model rereads
        // them before the player is prepared.
        viewModel.onSettingsMayHaveChanged()
        goingToSettings = false
        launchingNextActivity = false
        // Returning from the subscription screen as a subscriber lifts the gate and closes its
        // dialog; the next play is then allowed.
        if (gatedForSubscription && viewModel.subscribed) {
            gatedForSubscription = false
            alertDialog?.dismiss()
        }
        startFavouritesSoundtrack()
        if (viewModel.source !is PlaybackSource.Favourites) AudioService.stopService(this)
        // Runs last, after the gate and audio state are settled. preparePlayer returns early until
        // the PlayerView exists and is called again from onPlayerViewCreated.
        preparePlayer()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        // The listener is removed while paused; preparePlayer adds it back on resume.
        stopListening()
        downWatchdog?.cancel()
        progressJob?.cancel()
    }

    override fun onStop() {
        super.onStop()
        // Releases the shared player from this view so that the next activity can attach its own.
        playerView?.let { appPlayer.detach(it) }
        viewModel.onStopped()
        // Audio is left alone when the user is moving to another screen of this flow or the
        // activity is finishing.
        if (!launchingNextActivity && !goingToSettings && !isFinishing) {
            AudioService.stopService(this)
        }
    }

    override fun onDestroy() {
        timeoutJob?.cancel()
        presenter.disposeCompositeDisposable()
        // Any failure while unregistering the timeout receiver is swallowed so the rest of the
        // teardown still runs.
        runCatching {
            LocalBroadcastManager.getInstance(applicationContext)
                .unregisterReceiver(timeoutReceiver)
        }
        // Runs before super.onDestroy so the view is detached and the player stopped, or handed
        // on, while the activity still exists.
        releasePlayer()
        alertDialog?.dismiss()
        super.onDestroy()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving the app for another task pauses playback and audio; moving within the app does
        // not.
        if (!launchingNextActivity && !goingToSettings) {
            player?.pause()
            AudioService.stopService(this)
        }
    }

    private fun collectEvents() {
        // Collected in lifecycleScope without repeatOnLifecycle, so events are handled from
        // onCreate until destruction, including while stopped.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    PlaybackEvent.GoToPanoramaSignIn -> {
                        // Marked as a move to settings so onStop and onUserLeaveHint keep audio
                        // running.
                        goingToSettings = true
                        SettingsActivity.startSettingsActivity(this@PlaybackActivity, javaClass.name)
                    }
                    PlaybackEvent.GoBack -> leavePlayback()
                    else -> EventCollector(this@PlaybackActivity).emit(event)
                }
            }
        }
    }

    private fun collectAlerts() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Alerts are collected only while started; collection restarts from the current
                // state each time the activity starts again.
                viewModel.state.collect(AlertCollector(this@PlaybackActivity))
            }
        }
    }

    private fun collectLoading() {
        lifecycleScope.launch {
            (application as App).applicationComponent.playbackCoordinator()
                .loading.collect { loading ->
                    viewModel.setLoading(loading)
                    // Entering a loading phase also puts the view model back into its preparing
                    // state.
                    if (loading) viewModel.onPreparing()
                }
        }
    }

    /**
     * Resets the per-camera state for a newly chosen camera, tells the view model about
     * it and fetches its weather.
     */
    private fun beginCamera(item: CamItem, details: ECTVItem?, archived: Boolean) {
        // Clears every per-camera flag and list before the new camera is recorded. archived marks
        // offline footage, which changes both offlineFallback and the kind chosen by kindOf.
        downWatchdog?.cancel()
        fellBack = false
        offlineFallback = archived
        rendered = false
        archives = mutableListOf()
        selectedArchiveIndex = -1
        // A live card without a title is rebuilt from its details before anything else uses it.
        val incoming = completed(item, details)
        camItem = incoming
        camDetails = details
        weather = null
        viewModel.onNewCamera(kindOf(incoming, archived))
        viewModel.onCameraDetails(incoming, details)
        // The weather arrives later through populateViews(ectvItem, ecWeatherData).
        details?.let { presenter.fetchWeather(it) }
        inFavorites = false
    }

    /** A live camera card without a title is rebuilt from its details, keeping what the card had. */
    private fun completed(item: CamItem, details: ECTVItem?): CamItem {
        // Archive clips and cards with titles pass through unchanged, and so does everything when
        // details are null.
        if (details == null || item.isArchive) return item
        if (!item.title.isNullOrEmpty()) return item
        // For example, a card with id "a" and no title is rebuilt from the details, and if the
        // rebuilt item has an empty id it takes "a" from the card; the type, timelapse type and
        // url are filled the same way.
        return Util.createCamItem(details).also {
            if (it.id.isNullOrEmpty()) it.id = item.id
            if (it.itemType.isNullOrEmpty()) it.itemType = item.itemType
            if (it.timelapseType.isNullOrEmpty()) it.timelapseType = item.timelapseType
            if (it.url.isNullOrEmpty()) it.url = item.url
        }
    }

    override fun startCamera(camItem: CamItem, ectvItem: ECTVItem?) {
        beginCamera(camItem, ectvItem, archived = false)
        // The archive list is requested only when the feature is on and an archive id exists; it
        // arrives later through populateArchivesList, after playback has already started.
        if (ectvItem != null && ectvItem.isArchivesFeatureEnabled && !ectvItem.archiveId.isNullOrEmpty()) {
            presenter.initializeArchivesList(ectvItem, ectvItem.archiveId)
        }
        playCurrent()
    }

    override fun startArchiveCamera(
        camItem: CamItem,
        ectvItem: ECTVItem?,
        archives: List<CamItem>,
        selectedIndex: Int
    ) {
        beginCamera(camItem, ectvItem, archived = true)
        // Copied into a mutable list so this activity owns its own list.
        this.archives = archives.toMutableList()
        selectedArchiveIndex = selectedIndex
        // Archive playback chosen through the presenter is always announced as offline footage.
        viewModel.showAlert(PlaybackAlert.Offline(nameOfCamera()))
        playCurrent()
    }

    override fun populateViews(ectvItem: ECTVItem?) {
        // A null argument keeps the details already held.
        ectvItem?.let { camDetails = it }
        camItem?.let { viewModel.onCameraDetails(it, camDetails) }
    }

    override fun populateViews(ectvItem: ECTVItem?, ecWeatherData: ECWeatherData) {
        ectvItem?.let { camDetails = it }
        weather = ecWeatherData
        camItem?.let { viewModel.onCameraDetails(it, camDetails) }
        viewModel.onWeather(ecWeatherData)
    }

    override fun populateArchivesList(archives: List<CamItem>) {
        this.archives = archives.toMutableList()
        // The view model sees at least index 0, but selectedArchiveIndex stays -1 until a clip is
        // actually chosen.
        viewModel.onArchives(this.archives, selectedArchiveIndex.coerceAtLeast(0))
    }

    internal fun onArchiveClipChosen(index: Int) {
        // An index outside the list is ignored.
        val archive = archives.getOrNull(index) ?: return
        playArchiveClip(index, archive)
    }

    private fun playArchiveClip(index: Int, clip: CamItem) {
        // The view model is told of a change only when a different clip is chosen; choosing the
        // current one again just restarts it.
        if (index != selectedArchiveIndex) viewModel.onChangingCamera()
        selectedArchiveIndex = index
        camItem = clip
        viewModel.onArchiveSelected(index)
        viewModel.hideArchives()
        viewModel.onCameraDetails(clip, camDetails)
        playCurrent()
    }

    override fun viewNextArchive() {
        // Stops at the ends of the list. With 3 clips and index 2 nothing happens, and with index
        // -1 the next clip is index 0.
        if (selectedArchiveIndex < archives.size - 1) onArchiveClipChosen(selectedArchiveIndex + 1)
    }

    override fun viewPreviousArchive() {
        if (selectedArchiveIndex > 0) onArchiveClipChosen(selectedArchiveIndex - 1)
    }

    /** Fetches the weather, and the view and like counts when the details lack them. */
    private fun fillInTheChrome() {
        val details = camDetails ?: return
        presenter.fetchWeather(details)
        // A views count of zero or less is taken to mean the counts are missing.
        if (details.views <= 0) {
            presenter.fetchCameraRecord(details.itemId.orEmpty()) { extra ->
                if (extra != null && !isFinishing) {
                    details.views = extra.views
                    details.likes = extra.likes
                    camItem?.let { viewModel.onCameraDetails(it, details) }
                }
            }
        }
    }

    private fun readArchivesFromIntent() {
        val details = camDetails ?: return
        if (!details.isArchivesFeatureEnabled) return
        // From API 33 the typed overload is used; older releases use the deprecated untyped one.
        val passed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("archives", CamItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<CamItem>("archives")
        }
        // Archives passed in the intent are used directly; otherwise the presenter fetches them.
        if (!passed.isNullOrEmpty()) {
            populateArchivesList(passed.toMutableList())
        } else {
            presenter.initializeArchivesList(details, details.archiveId)
        }
    }

    private fun observeFavourites() {
        val main = MainViewModel(application)
        // The stored favourites order picks both the LiveData to observe and the comparator used
        // to sort its items.
        val alphabetical = usersSharedPref.favoritesOrder == "Alphabetical Order"
        val favouritesLive = if (alphabetical) main.favoriteAlphaCamItems else main.favoriteChronologicalCamItems
        val comparator = if (alphabetical) CamItem.CamItemNameComparator else CamItem.CamItemFavoriteTimeAdded
        favouritesLive.observe(this) { array ->
            favourites = (array?.toList().orEmpty()).sortedWith(comparator)
            val position = favourites.indexOfFirst { it.id == camItem?.id }
            favouritePosition = if (position >= 0) position else 0
            val details = camDetails ?: return@observe
            // When the current favourite's details show camState 0 or no stream, the rotation
            // moves on in the direction the Favourites source was launched with, backward only
            // when that source says not forward.
            if (details.camState == 0 || details.stream == null) {
                val direction = viewModel.source as? PlaybackSource.Favourites
                if (direction?.forward == false) goToPreviousCamera() else goToNextCamera()
            }
        }
    }

    /** The PlayerView exists — give the shared player to it if the activity is resumed. */
    internal fun onPlayerViewCreated(view: PlayerView) {
        // Kept so preparePlayer can attach the shared player to it; before RESUMED the player is
        // prepared by onResume instead.
        playerView = view
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) preparePlayer()
        // Starts the freeze check that runs while the activity is resumed.
        watchForLostPicture()
    }

    internal fun preparePlayer() {
        val view = playerView ?: return
        if (isFinishing) return
        val shared = appPlayer.player()
        // If the holder now returns a different player instance, the listener is removed from the
        // old one before the reference changes.
        if (player !== shared) stopListening()
        player = shared
        if (!listening) {
            shared.addListener(this)
            listening = true
        }
        // Keeps the last frame on screen while the player is reset or reloaded.
        view.setKeepContentOnPlayerReset(true)

        val uri = StreamChoice.forCamera(camItem, camDetails)?.uri
        // A stream the shared player already holds, such as one handed on from the previous camera
        // activity, is reattached without being reloaded.
        if (uri != null && appPlayer.isHolding(uri)) {
            Log.d(TAG, "${nameOfCamera()} is already in the player")
            urlToPlay() // announces a stand-in recording as offline, as a fresh load does
            // A live stream that had already rendered is moved back to its live edge rather than
            // resumed where it stopped.
            if (rendered && viewModel.kind == PlaybackKind.Live && shared.isCurrentMediaItemLive) {
                shared.seekToDefaultPosition()
            }
            appPlayer.attach(view)
            holdIfGated()
            applyCameraVolume()
            startProgressUpdates()
            // If the held stream had not yet rendered, the preparing state and the down watchdog
            // are set up again as for a fresh load.
            if (!rendered) {
                viewModel.onPreparing()
                startDownWatchdog()
            }
            reportPlaying()
            return
        }

        Log.d(TAG, "${nameOfCamera()} is not in the player (wanted $uri); loading it")
        // playCurrent needs `player`, which is assigned above, before the view is attached.
        playCurrent()
        appPlayer.attach(view)
        holdIfGated()
        applyCameraVolume()
    }

    /** Build the source for the current camera and play it. */
    private fun playCurrent() {
        // A missing player or nothing to play leaves the current media alone; urlToPlay has
        // already given up in the second case.
        val shared = player ?: return
        val uri = urlToPlay() ?: return
        // Cleared before the new source is built, so the watchdog and the freeze check wait for a
        // fresh first frame.
        rendered = false
        viewModel.onPreparing()
        shared.setMediaSource(
            HomeActivity.buildMediaSource(uri, NetworkUtil.getUserAgent(), 15000) { rendered }
        )
        // When gated, the stream still prepares but stays paused.
        shared.playWhenReady = !gatedForSubscription
        shared.prepare()
        reportPlaying()
        startProgressUpdates()
        startDownWatchdog()
    }

    /**
     * Picks the stream for the current camera. A stand-in recording is announced as
     * offline, except in Favourites; with nothing to play the player gives up.
     */
    private fun urlToPlay(): Uri? {
        val choice = StreamChoice.forCamera(camItem, camDetails)
        // giveUp either skips on through the rotation or closes the activity.
        if (choice == null) {
            giveUp("nothing to play")
            return null
        }
        // In Favourites a choice with isStandIn plays without the offline message.
        if (choice.isStandIn && viewModel.source !is PlaybackSource.Favourites) {
                    viewModel.showAlert(PlaybackAlert.Offline(nameOfCamera()))
        }
        return choice.uri
    }

    /**
     * Start the watchdog: a live camera that has rendered nothing by the deadline is
     * treated as down.
     */
    private fun startDownWatchdog() {
        downWatchdog?.cancel()
        // Only a live camera that has not already fallen back is watched.
        if (fellBack || viewModel.kind != PlaybackKind.Live) return
        downWatchdog = lifecycleScope.launch {
            delay(CAMERA_DOWN_MS)
            // For example, a live stream that starts loading and has drawn no frame 15 s later
            // counts as down; onRenderedFirstFrame cancels the job before that.
            if (!rendered) onCameraDown()
        }
    }

    /**
     * The camera has shown nothing. If the camera has recorded footage, run that
     * instead; otherwise try the current camera again.
     */
    private fun onCameraDown() {
        // Runs once per camera, whether it is called from the watchdog or from onPlayerError.
        if (fellBack) return
        fellBack = true
        downWatchdog?.cancel()
        Log.w(TAG, "${nameOfCamera()} is down; falling back to its recorded footage")
        viewModel.onFailed("no picture from the live stream")
            offlineFallback = true
        // Marks the details as offline so later code treats the camera that way.
        camDetails?.camState = 0

        // Index 0 is the clip used as the recorded footage.
        val footage = archives.getOrNull(0)
        if (footage == null) {
            // With no archive the current stream is retried once; since fellBack is now set, no
            // watchdog is armed for the retry.
            playCurrent()
            return
        }
        viewModel.showAlert(PlaybackAlert.Offline(nameOfCamera()))
        viewModel.fellBackToArchive(archives, 0)
        // Plays the clip through the same path as a clip the user picks.
        playArchiveClip(0, footage)
    }

    /** While resumed, restarts the stream when a rendered picture stops advancing. */
    private fun watchForLostPicture() {
        // Checks every 2 s. For example, positions 4000 and 6000 count as advancing, but a second
        // reading of 6000 stops the player and reloads the stream. Any state that is not ready,
        // playing and showing video resets the baseline.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                var lastPosition = -1L
                while (true) {
                    val shared = player
                    if (shared != null && rendered &&
                        shared.playWhenReady &&
                        shared.playbackState == Player.STATE_READY &&
                        shared.videoSize.width > 0
                    ) {
                        if (shared.currentPosition > lastPosition) {
                            lastPosition = shared.currentPosition
                        } else {
                            // Reset so the first check after the restart only records a position
                            // instead of seeing a freeze.
                            lastPosition = -1
                            Log.w(TAG, nameOfCamera() + " froze mid-picture; resuming the stream")
                            shared.stop()
                            playCurrent()
                        }
                    } else {
                        lastPosition = -1
                    }
                    delay(PICTURE_CHECK_MS)
                }
            }
        }
    }

    private fun holdIfGated() {
        // Used after attaching, since attaching the view could otherwise let a gated stream play.
        if (gatedForSubscription) player?.pause()
    }

    private fun startProgressUpdates() {
        progressJob?.cancel()
        // Only kinds the view model says track a position get the 500 ms updates.
        if (!viewModel.tracksPosition) return
        progressJob = lifecycleScope.launch {
            while (true) {
                // Media3 reports an unknown duration as a negative value, so it is clamped to 0
                // for the view model.
                player?.let { viewModel.onProgress(it.currentPosition, it.duration.coerceAtLeast(0L)) }
                delay(PROGRESS_INTERVAL_MS)
            }
        }
    }

    private fun startFavouritesSoundtrack() {
        if (viewModel.source !is PlaybackSource.Favourites) return
        // A soundtrack service already in the foreground is not started again.
        if (AudioManager.isServiceRunningInForeground(this, AudioService::class.java)) return
        val soundtrack = usersSharedPref.soundTrackUrl
        if (!soundtrack.isNullOrEmpty()) AudioService.startService(soundtrack, this)
    }

    private fun stopListening() {
        if (listening) {
            player?.removeListener(this)
            listening = false
        }
    }

    private fun releasePlayer() {
        // Stops the listener and the jobs first so no callback reaches a half-released activity.
        stopListening()
        progressJob?.cancel()
        downWatchdog?.cancel()
        val view = playerView
        val showing = view != null && appPlayer.isAttachedTo(view)
        if (view != null) appPlayer.detach(view)
        // The shared player is kept when it is being handed to the next camera activity.
        if (!goingToCameras && (showing || !appPlayer.isShowing())) appPlayer.stop()
        player = null
    }

    private fun reportPlaying() {
        val shared = player ?: return
        // A player that will play and has not reached the end counts as playing, even while it is
        // still buffering.
        viewModel.onPlayingChanged(shared.playWhenReady && shared.playbackState != Player.STATE_ENDED)
    }

    internal fun nameOfCamera(): String = camItem?.title.orEmpty()

    // ---- Navigation ----

    /** Closes the player; a recommendation launch goes to Browse first. */
    private fun leavePlayback() {
        // Unlike onBackPressed, this closes the player right away, without first hiding the
        // transport.
        viewModel.hideArchives()
        inFavorites = false
        if (viewModel.origin == PlaybackOrigin.Recommendation) {
            startActivity(Intent(this, BrowseActivity::class.java))
        }
        finish()
    }

    /**
     * Moves to the next or previous camera in a Browse row or Favourites. Non-subscribers
     * get the surf alert instead.
     */
    internal fun requestCameraChange(goingForward: Boolean) {
        // Outside a Browse row or Favourites this does nothing.
        val surfable = viewModel.source is PlaybackSource.BrowseRow ||
            viewModel.source is PlaybackSource.Favourites
        if (!surfable) return
        if (!viewModel.subscribed) {
            showSurfAlert()
            return
        }
        // Ignore a second change within the cooldown.
        val now = SystemClock.uptimeMillis()
        // The timestamp lives in the companion object, so it is shared across instances. For
        // example, changes at 1000 and 1400 ms uptime keep only the first, and one at 1700 ms goes
        // through.
        if (navFiredAtUptimeMs != 0L && now < navFiredAtUptimeMs + NAV_COOLDOWN_MS) return
        navFiredAtUptimeMs = now
        if (goingForward) goToNextCamera() else goToPreviousCamera()
    }

    override fun goToNextCamera() {
        // Recorded so that giveUp can keep skipping in the same direction.
        surfDirection = FORWARD
        if (inRotation) viewModel.onChangingCamera()
        when (val source = viewModel.source) {
            is PlaybackSource.Favourites -> {
                if (favourites.isEmpty()) {
                    // With no favourites left there is nothing to surf to, so the player backs
                    // out.
                    onBackPressed()
                    return
                }
                // Wraps around: with 4 favourites, position 3 moves to 0.
                favouritePosition = (favouritePosition + 1) % favourites.size
                inFavorites = true
                // The presenter fetches the details and calls startCamera, which loads the new
                // camera.
                presenter.fetchCamDetails(favourites[favouritePosition], FORWARD)
            }
            is PlaybackSource.BrowseRow -> stepBrowseRow(true, source)
            else -> {}
        }
    }

    override fun goToPreviousCamera() {
        surfDirection = BACK
        if (inRotation) viewModel.onChangingCamera()
        when (val source = viewModel.source) {
            is PlaybackSource.Favourites -> {
                if (favourites.isEmpty()) {
                    onBackPressed()
                    return
                }
                // Adding the size before the remainder keeps the result non-negative: with 4
                // favourites, position 0 moves to 3.
                favouritePosition = (favouritePosition - 1 + favourites.size) % favourites.size
                inFavorites = true
                presenter.fetchCamDetails(favourites[favouritePosition], BACK)
            }
            is PlaybackSource.BrowseRow -> stepBrowseRow(false, source)
            else -> {}
        }
    }

    /** A surf is only wanted where there is a rotation to surf. */
    private val inRotation: Boolean
        get() = viewModel.source is PlaybackSource.BrowseRow ||
            viewModel.source is PlaybackSource.Favourites

    private fun stepBrowseRow(forward: Boolean, row: PlaybackSource.BrowseRow) {
        // An empty row cannot be surfed.
        if (row.ids.isEmpty()) return
        val position = browseRow?.index ?: row.index
        // Same wrap-around as Favourites; with 5 ids, index 4 forward gives 0 and index 0 back
        // gives 4.
        val next = if (forward) (position + 1) % row.ids.size
        else (position - 1 + row.ids.size) % row.ids.size

        val updated = row.copy(index = next)
        browseRow = updated
        // The presenter's copy of the row is updated before neighbours are prefetched around the
        // new index.
        presenter.setBrowseRowData(
            ArrayList(updated.ids),
            ArrayList(updated.urls),
            ArrayList(updated.types),
            ArrayList(updated.timelapseTypes),
            next
        )
        presenter.prefetchAdjacentCameras()

        val type = updated.types.getOrElse(next) { "" }
        val target = CamItem().apply {
            id = updated.ids[next]
            itemType = type
            // Only a "timelapse" type carries a timelapse type; a missing entry becomes an empty
            // string.
            if ("timelapse" == type) timelapseType = updated.timelapseTypes.getOrElse(next) { "" }
        }
        // Always passes FORWARD, whichever way the row moved.
        presenter.fetchCamDetails(target, FORWARD)
    }

    /**
     * Null until the first surf, so giveUp closes a camera opened directly instead of skipping.
     */
    private var surfDirection: Int? = null

    /** Skips on through the rotation while surfing, up to a limit; otherwise closes the player. */
    private fun giveUp(why: String) {
        if (isFinishing) return
        Log.w(TAG, "${nameOfCamera()}: giving up - $why")
        downWatchdog?.cancel()

        val direction = surfDirection
        // Skips only after a surf in a rotation, and only while the run of unrendered cameras is
        // below the limit; a rendered frame resets the count.
        if (direction != null && inRotation && skippedInARow < MAX_SKIPPED_IN_A_ROW) {
            skippedInARow += 1
            viewModel.clearAlert()
            if (direction == FORWARD) goToNextCamera() else goToPreviousCamera()
            return
        }

        viewModel.clearAlert()
        alertDialog?.dismiss()
        // Closes with no exit animation.
        finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back first closes the archive list, then the transport of a non-live camera, and only
        // then leaves; a recommendation launch opens Browse before leaving.
        when {
            viewModel.archivesShowing -> viewModel.hideArchives()
            viewModel.kind != PlaybackKind.Live && viewModel.state.value.transportVisible ->
                viewModel.hideTransport()
            else -> {
                inFavorites = false
                if (viewModel.origin == PlaybackOrigin.Recommendation) {
                    startActivity(Intent(this, BrowseActivity::class.java))
                }
                super.onBackPressed()
            }
        }
    }

    fun goToCameraDetailsScreen() {
        launchingNextActivity = true
        // Passes the current details, card and weather, so the details screen can show them
        // without fetching them again.
        val intent = Intent(this, DetailsActivity::class.java)
            .putExtra(DETAILS_EXTRA, camDetails)
            .putExtra(CAM_ITEM_EXTRA, camItem)
            .putExtra("fromPlayback", true)
        weather?.let { intent.putExtra("weather", it) }
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out)
    }

    override fun launchingNextCameraActivity(launching: Boolean) {
        // Both flags move together, so a handover keeps the audio and the shared player alive.
        launchingNextActivity = launching
        goingToCameras = launching
    }

    // ---- keys ----

    private fun onDownPressed() {
        // On a live camera, down opens the details screen. Otherwise it works only while the
        // controls are showing: from the bar it moves focus to the controls, and on a 24-hour clip
        // it toggles the archive list.
        when {
            viewModel.kind == PlaybackKind.Live -> goToCameraDetailsScreen()
            !controlsShowing -> Unit
            viewModel.onBar -> viewModel.focusControls()
            viewModel.kind == PlaybackKind.TwentyFourHour -> {
                if (viewModel.archivesShowing) viewModel.hideArchives() else viewModel.showArchives()
            }
        }
    }

    /** Neither the controls nor the archive list have the key. */
    private val unclaimed: Boolean get() = !controlsShowing && !viewModel.archivesShowing

    private fun onKeyActivity() {
        // Records whether the controls were already visible before this key makes them show, so a
        // key that only woke the controls does not also count as aimed at them.
        controlsShowing = viewModel.state.value.controlsVisible && !viewModel.archivesShowing
        viewModel.showControls()
    }

    /**
     * Seeks a timelapse or 24-hour clip by a fixed step; on a live camera, changes the
     * camera instead.
     */
    private fun seekOrSkip(direction: Int) {
        // For example, on a timelapse at 5000 ms of 12000 ms, forward seeks to min(12000, 15000) =
        // 12000 and back to max(0, -5000) = 0. Forward with an unknown duration is only kept at 0
        // or above.
        viewModel.showControls()
        val step = when (viewModel.kind) {
            PlaybackKind.Playback -> TIMELAPSE_SEEK_MS
            PlaybackKind.TwentyFourHour -> ARCHIVE_SEEK_MS
            else -> {
                requestCameraChange(goingForward = direction > 0)
                return
            }
        }
        val shared = player ?: return
        val length = shared.duration
        val destination = shared.currentPosition + direction * step
        shared.seekTo(
            if (direction > 0 && length > 0) minOf(length, destination)
            else maxOf(0L, destination)
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Rewind and fast-forward are left to the default handling when the view model surfs with
        // them instead of seeking.
        val surfKey = keyCode == KeyEvent.KEYCODE_MEDIA_REWIND ||
            keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || surfKey) {
            if (surfKey && viewModel.surfsInsteadOfSeeking) return super.onKeyDown(keyCode, event)
            // Only held keys (repeatCount above 0) seek here, on non-live cameras with the archive
            // list closed; a single press is handled in onKeyUp.
            if (event.repeatCount > 0 && viewModel.kind != PlaybackKind.Live && !viewModel.archivesShowing) {
                val forward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                seekOrSkip(if (forward) 1 else -1)
                seekingByHold = true
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Swallows the release that ends a held seek, so it does not also seek or surf once more.
        if (seekingByHold) {
            seekingByHold = false
            return true
        }
        // Back goes to the default handling, which ends in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event)
        // Every other key wakes the controls before it is handled.
        onKeyActivity()
        when (keyCode) {
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_PROG_GREEN -> {
                goingToSettings = true
                SettingsActivity.startSettingsActivity(this, javaClass.name)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> onDownPressed()
            // Left and right go to the view when the controls or the archive list hold focus.
            KeyEvent.KEYCODE_DPAD_LEFT -> if (unclaimed) seekOrSkip(-1) else return super.onKeyUp(keyCode, event)
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (unclaimed) seekOrSkip(1) else return super.onKeyUp(keyCode, event)
            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                if (viewModel.kind == PlaybackKind.TwentyFourHour) viewPreviousArchive() else requestCameraChange(goingForward = true)
            }
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                if (viewModel.kind == PlaybackKind.TwentyFourHour) viewNextArchive() else requestCameraChange(goingForward = false)
            }
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                if (viewModel.surfsInsteadOfSeeking) requestCameraChange(goingForward = false) else seekOrSkip(-1)
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (viewModel.surfsInsteadOfSeeking) requestCameraChange(goingForward = true) else seekOrSkip(1)
            }
            else -> return super.onKeyUp(keyCode, event)
        }
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A fresh press clears any held-seek flag left over, for example when a hold ended outside
        // this activity.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) seekingByHold = false
        return super.dispatchKeyEvent(event)
    }

    // ---- Player.Listener ----

    override fun onRenderedFirstFrame() {
        // The first frame proves the camera works, so the skip count and the down watchdog are
        // reset.
        rendered = true
        skippedInARow = 0
        downWatchdog?.cancel()
        viewModel.onRendered()
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // Any attempt to play while gated is undone at once.
        if (playWhenReady && gatedForSubscription) {
            player?.pause()
            return
        }
        reportPlaying()
    }

    override fun onPlaybackStateChanged(state: Int) {
        // The view model hears of the end before the playing state is reported.
        if (state == Player.STATE_ENDED) viewModel.onEnded()
        reportPlaying()
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.w(TAG, "${nameOfCamera()}: ${error.errorCodeName}")

        // Fell behind the live window: jump back to the live edge.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Falling behind the live window is recovered without counting as a failure.
            player?.apply {
                seekToDefaultPosition()
                prepare()
            }
            return
        }
        // A stream that had already rendered only reports the error.
        if (rendered) {
            viewModel.onFailed(error.errorCodeName)
            return
        }
        // If the fallback also fails, nothing is left to try, so the player gives up, skipping in
        // a rotation or closing.
        if (fellBack) {
            viewModel.onFailed(error.errorCodeName)
            giveUp("the recorded footage failed too")
            return
        }

        // A definite HTTP status means the camera is down now, without waiting for the watchdog.
        definiteAnswer(error)?.let { code ->
            Log.w(TAG, "${nameOfCamera()}: server said $code; not waiting out the window")
            onCameraDown()
        }
    }

    /** The HTTP status in the error's cause chain, if it is one of [DEFINITE_STATUSES]. */
    private fun definiteAnswer(error: PlaybackException): Int? {
        // Walks the cause chain from the error itself. For example, a 404 wrapped inside a source
        // error returns 404, and a 500 anywhere returns null.
        var cause: Throwable? = error
        while (cause != null) {
            if (cause is HttpDataSource.InvalidResponseCodeException &&
                cause.responseCode in DEFINITE_STATUSES
            ) return cause.responseCode
            cause = cause.cause
        }
        return null
    }

    /** Sets the camera volume from the audio preferences, mixed down when music plays too. */
    private fun applyCameraVolume() {
        // Any failure while setting the volume is ignored.
        val shared = player ?: return
        runCatching {
            shared.volume = when {
                // With camera audio and music both on, the mixer setting decides the camera
                // volume; camera audio alone plays at full volume.
                usersSharedPref.cameraAudioChecked && usersSharedPref.musicChecked ->
                    AudioUtil.adjustCameraVolumeBasedOnProgress(usersSharedPref.audioMixerProgress)
                usersSharedPref.cameraAudioChecked -> 1f
                else -> MUTED_VOLUME
            }
        }
    }

    /** Listens for the playback timeout and schedules the subscriber message. */
    private fun armSubscriberMessage() {
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(timeoutReceiver, IntentFilter(TIMEOUT_BROADCAST))

        // True only for a 24-hour archive clip that is not shown as offline footage.
        val playback = camItem?.isArchive == true && !offlineFallback
        val newSubscriptionOpenedByFavourites = intent.getBooleanExtra("IntentShowTimeOutKey", false)
        // Set up for a free preview: Favourites uses TimeoutService. Other cases count down from
        // how the camera plays: 3 s for 24-hour playback, 5 s when the preview is used up, 300 s
        // of offline footage or a stand-in recording, else 180 s.
        if (newSubscriptionOpenedByFavourites) {
            when {
                viewModel.source is PlaybackSource.Favourites -> TimeoutService.startService(this)
                playback -> showSubscriberMessageIn(ARCHIVE_GRACE_MS)
                PreviewAllowance.isUsedUp(previewKey()) -> showSubscriberMessageIn(REVISIT_GRACE_MS)
                offlineFallback || StreamChoice.forCamera(camItem, camDetails)?.isStandIn == true ->
                    showSubscriberMessageIn(OFFLINE_FOOTAGE_MS)
                else -> showSubscriberMessageIn(180_000L)
            }
            return
        }
        // Without the extra, only these purchase states arm a timer, and only the 3 s one for
        // 24-hour playback.
        val subscriberToSomethingThisDoesNotOffer =
            iapPreferences.iapSubscriptionActive &&
                !iapPreferences.newIapPlatinumSubscription
        val needed = subscriberToSomethingThisDoesNotOffer ||
            iapPreferences.iapEntitledPurchased
        if (!needed) return
        if (playback) showSubscriberMessageIn(ARCHIVE_GRACE_MS)
    }

    /** Per-camera key for the free preview allowance. */
    private fun previewKey(): String? =
        camDetails?.itemId?.takeIf { it.isNotEmpty() } ?: camItem?.id

    private fun showSubscriberMessageIn(delayMillis: Long) {
        // Replaces any pending timer, so at most one subscriber message is scheduled.
        timeoutJob?.cancel()
        timeoutJob = lifecycleScope.launch {
            delay(delayMillis)
            pauseAndAskForSubscription()
        }
    }

    internal fun pauseAndAskForSubscription() {
        gatedForSubscription = true
        player?.pause()
        // For a non-subscriber the camera's free preview is marked used, so the next visit is
        // gated after REVISIT_GRACE_MS (5 s).
        if (!viewModel.subscribed) PreviewAllowance.markUsedUp(previewKey())
        val description = when {
            iapPreferences.iapSubscriptionActive &&
                !iapPreferences.iapEntitledPurchased &&
                (!iapPreferences.iapSubscriptionActive || iapPreferences.newIapPlatinumSubscription) ->
                "Continue viewing this camera with an All Access Pass"
            camItem?.isArchive == true && !offlineFallback ->
                "Watch the past 24hrs with a Premium All Access Pass"
            else -> "Continue viewing this camera with an All Access Pass"
        }
        // The view model shows the message through the alert collector, which opens the
        // subscription dialog.
        viewModel.showAlert(PlaybackAlert.NeedsSubscription(description))
    }

    // ---- dialogs ----

    internal fun showOfflineAlert() {
        // Each dialog is stored in alertDialog so onDestroy, onResume and giveUp can close it, and
        // the alert is cleared in the view model so the collector does not show it again.
        val dialog = CustomDialog.Builder().setContext(this)
            .setTitle("Camera is offline at the moment").setDescription("Enjoy this recorded view")
            .setPositiveButtonText("Ok").setLayoutId(R.layout.custom_dialog_alert).build()
        dialog.setCustomInterface(object : CustomDialogInterface {
            override fun noOnClick() {
                dialog.dismiss()
            }

            override fun yesOnClick() {
                dialog.dismiss()
            }
        })
        dialog.show()
        alertDialog = dialog
        viewModel.clearAlert()
    }

    /**
     * Both buttons only close this dialog.
     */
    internal fun showPanoramaAlert(message: String) {
        val dialog = CustomDialog.Builder().setContext(this).setTitle("Creating Panorama")
            .setDescription(message).setPositiveButtonText("Ok")
            .setLayoutId(R.layout.custom_dialog_alert).build()
        dialog.setCustomInterface(object : CustomDialogInterface {
            override fun noOnClick() {
                dialog.dismiss()
            }

            override fun yesOnClick() {
                dialog.dismiss()
            }
        })
        dialog.show()
        alertDialog = dialog
        viewModel.clearAlert()
    }

    internal fun showSubscriptionAlert(description: String) {
        // Cancel leaves playback; Ok opens the subscription screen, and when the user comes back,
        // onResume lifts the gate if a subscription is now active.
        val dialog = CustomDialog.Builder().setContext(this)
            .setTitle("Learn more about subscriber features").setDescription(description)
            .setNegativeButtonText("Cancel").setPositiveButtonText("Ok")
            .setLayoutId(R.layout.custom_dialog_alert).build()
        dialog.setCustomInterface(object : CustomDialogInterface {
            override fun noOnClick() {
                dialog.dismiss()
                leavePlayback()
            }

            override fun yesOnClick() {
                startActivityForResult(Intent(this@PlaybackActivity, ECTVAllAccessActivity::class.java), 1)
            }
        })
        // Cannot be closed with back, so the user must choose one of the buttons.
        dialog.setCancelable(false)
        dialog.show()
        alertDialog = dialog
        viewModel.clearAlert()
    }

    private fun showSurfAlert() {
        // Does nothing while any other dialog from this activity is showing.
        if (alertDialog?.isShowing == true) return
        val dialog = CustomDialog.Builder().setContext(this)
            .setTitle(getString(R.string.subscriber_features_title))
            .setDescription(getString(R.string.subscriber_only_camera_skip))
            .setNegativeButtonText("Cancel").setPositiveButtonText("Ok")
            .setLayoutId(R.layout.custom_dialog_alert).build()
        dialog.setCustomInterface(SurfAlertDialogListener(dialog, this))
        dialog.show()
        alertDialog = dialog
    }

    /**
     * The presenter asks this; subscribers get no playback timeout.
     */
    override fun needsPlaybackTimeout(): Boolean = !viewModel.subscribed

    override fun activity(): PlaybackActivity = this

    companion object {
        private const val TAG = "PlaybackActivity"
        private const val DETAILS_EXTRA = "Details"
        private const val CAM_ITEM_EXTRA = "Camera"
        private const val TIMEOUT_BROADCAST = "ECTVPlaybackTimeout"

        /**
         * Grace periods used by armSubscriberMessage before the subscriber message appears.
         */
        private const val ARCHIVE_GRACE_MS = 3_000L
        private const val REVISIT_GRACE_MS = 5_000L
        private const val OFFLINE_FOOTAGE_MS = 300_000L

        /** Minimum gap between two camera changes. */
        private const val NAV_COOLDOWN_MS = 600L
        private const val LATEST_ARCHIVE_INDEX = 0
        /**
         * Limits how many cameras giveUp skips in a row before closing.
         */
        private const val MAX_SKIPPED_IN_A_ROW = 5

        /** A live camera with no picture by this time counts as down. */
        private const val CAMERA_DOWN_MS = 15_000L

        private const val PICTURE_CHECK_MS = 2_000L
        /**
         * Interval between the progress updates sent to the view model.
         */
        private const val PROGRESS_INTERVAL_MS = 500L
        private const val TIMELAPSE_SEEK_MS = 10_000L
        private const val ARCHIVE_SEEK_MS = 30_000L
        /**
         * Used as the camera volume when camera audio is switched off.
         */
        private const val MUTED_VOLUME = 0.000001f
        /**
         * Passed to the presenter with each camera fetch and stored in surfDirection for giveUp.
         */
        const val BACK = 0
        const val FORWARD = 1

        /**
         * Uptime of the last accepted camera change, with 0 meaning none yet. Because it lives in
         * the companion object, the cooldown also applies across a new PlaybackActivity instance.
         */
        private var navFiredAtUptimeMs = 0L

        /** HTTP statuses that mean the camera itself is unavailable. */
        private val DEFINITE_STATUSES = setOf(403, 404, 410)
    }
}

/*
 * Runs the home screen's rotation of live cameras. It fetches the playlist, builds one ordered
 * list from trending, featured and watchlist cameras, and plays the entry at `position`. Commands
 * to the player go out as `HomeEvent` values on a shared flow. Overlay text, the remote-control
 * rail and the network-error flags are published as state flows. Stream health comes from probing
 * each camera's URLs and from the player's own reports, and failures lead to a backup clip, a
 * skip, or a search for the nearest camera that answers. A camera's weather and counts are fetched
 * before it plays, and a play event only goes out if that camera is still the selected one.
 * Coroutines in the view model scope drive the clock, auto-advance, watchlist refresh, the splash
 * timeout, rail hiding and a first-frame watchdog.
 */
package com.cysatro.earthcamtv.home

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVAllAccessItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVCategoriesItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVRemoteGuideItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.browsecategories.SettingsItem
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.home.data.ApiResult
import com.cysatro.earthcamtv.home.data.HomeRepository
import com.cysatro.earthcamtv.home.data.StreamHealth
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.playback.PlaybackCoordinator
import com.cysatro.earthcamtv.playback.PlaybackKind
import com.cysatro.earthcamtv.playback.PlayingCamera
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Display preferences; `refresh()` reads them each time it builds the overlay state.
     */
    internal val prefs = UsersSharedPref(app)
    private val iapPreferences = IAPPreferences(app)
    private val repository = HomeRepository()

    /**
     * The cast requires the running `Application` to be `App`; any other class throws
     * `ClassCastException` here, when the view model is created.
     */
    private val playback: PlaybackCoordinator =
        (app as App).applicationComponent.playbackCoordinator()
    /**
     * Gives `StreamHealth` a connectivity check through `NetworkUtil`, evaluated against the
     * application context.
     */
    private val streamHealth = StreamHealth {
        NetworkUtil.isOnline(getApplication<Application>())
    }

    // ACTIONS

    private val _events = MutableSharedFlow<HomeEvent>(extraBufferCapacity = EVENT_BUFFER)
    /**
     * Events are one-shot deliveries with no replay. `emit()` uses `tryEmit`, so an event sent
     * while nothing collects is not kept for a later collector.
     */
    val events: SharedFlow<HomeEvent> = _events.asSharedFlow()

    // STATE

    private val _state = MutableStateFlow(HomeUiState())
    /**
     * Overlay state. `refresh()` rewrites it whole, `publishTime()` rewrites only `time`, and
     * `flashShuffle()` rewrites only `shuffleFlashedAt`.
     */
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    // RAIL (remote-control) STATE
    private val _rail = MutableStateFlow(RailUiState())
    /**
     * Rail state holds the rendered items, `selected` as an index into those items (not into
     * `allCameras`), and `visible`.
     */
    val rail: StateFlow<RailUiState> = _rail.asStateFlow()

    // NETWORK ERROR STATE
    internal val _networkErrorVisible = MutableStateFlow(false)
    /**
     * Set by `showNetworkError()` and cleared by `clearNetworkError()`.
     */
    val networkErrorVisible: StateFlow<Boolean> = _networkErrorVisible.asStateFlow()

    // Set when a request failed because of a certificate that is not yet, or no longer, valid.
    private val _clockLooksWrong = MutableStateFlow(false)
    /**
     * Set on every reported request failure from `isClockProblem`, so a later failure with a
     * different cause sets it back to false.
     */
    val clockLooksWrong: StateFlow<Boolean> = _clockLooksWrong.asStateFlow()

    // These are a cache of what the API returned, mapped straight across.
    private var featuredCameras: List<ECTVItem>? = null
    /**
     * Null until a playlist response carries a non-empty trending list. A later response with an
     * empty list leaves the earlier cameras in place.
     */
    private var trendingCameras: List<ECTVItem>? = null
    /**
     * Replaced only by `onWatchlistChanged`. `rebuildCameras` reads it to add watchlist entries,
     * and `setFavoritesAndWatchlist` reads it for flags.
     */
    private var watchlist: List<CamItem> = emptyList()
    /**
     * Read by `temperature()`. `showCamera` replaces it even with null, `setWeather` only with a
     * non-null value, and `clearWeather` empties it.
     */
    private var weather: ECWeatherData? = null

    // What is showing, and when it was last put on screen.
    // 'shownAt' counts switches, not seconds, so showing the same camera twice in a row still changes it.
    private var camera: ECTVItem? = null
    private var shownAt = 0L
    /**
     * Built by `startClock` in the camera's time zone; null when the camera has no time zone.
     */
    private var clockFormat: SimpleDateFormat? = null
    /**
     * For timelapse cameras, a fixed time text that takes precedence over `clockFormat`.
     */
    private var fixedTime: String? = null

    // 'allCameras' is the product of the 3 ('trending', 'featured' & 'watchlist' flags)
    // The 'position' is our selector.
    private var showTrending = false
    private var showFeatured = false
    /**
     * Gates the likes text on its own; the likes do not depend on the `disableTexts` check that
     * the other texts need.
     */
    var likesEnabled = false
    private var showWatchList = false
    private var allCameras: List<Any> = emptyList()
    /**
     * Index into `allCameras`; -1 until a camera starts. Callers that play from it clamp it to 0
     * first.
     */
    private var position = -1
    /**
     * Empty means no pending deep link. The next `rebuildCameras` consumes it once.
     */
    private var pendingCameraId: String = ""

    // TIMING BITS & THINGS
    private var refreshJob: Job? = null
    private var autoAdvanceJob: Job? = null
    private var clock: Job? = null
    /**
     * Set on each watchlist refresh tick and cleared by `onCameraPrepared`.
     */
    var watchlistRefreshed: Boolean = false
        internal set
    /**
     * Null until `startTimelapseRequest` completes.
     */
    var timelapseCams: ArrayList<CamItem>? = null
        private set
    /**
     * Only one image warm-up is pending at a time; a new request cancels the previous one.
     */
    private var warmJob: Job? = null
    private var lookJob: Job? = null
    /**
     * Zero means unset. It replaces the preference only when that preference is 5 minutes or less.
     */
    private var watchlistRefreshRate = 0

    // View and like counts, by camera id.
    private val counts = ConcurrentHashMap<String, ECTVItem>()

    // INFORMATION ON THE CAMERA THAT IS ACTUALLY BEING DELIVERED ON SCREEN

    private var selectedCamera: ECTVItem? = null
    /**
     * Weather that went out with the last play event; null when the camera played without weather.
     */
    private var selectedWeather: ECWeatherData? = null
    /**
     * True from the moment a camera is picked until its play event is emitted. While it is true,
     * auto-advance skips its ticks.
     */
    var weatherRequestRunning = false
        private set
    /**
     * A 600 ms delay whose only role is to be active; `toggleRail` ignores presses while it runs.
     */
    private var railBusyJob: Job? = null
    private var railHideJob: Job? = null

    // Set once the first playlist response is valid.
    private var playlistLoaded = false

    // The direction the last skip went in.
    private var goingForward = true

    /**
     * Cameras (by id) that have already been switched to their backup clip.
     */
    private val usingBackup = mutableSetOf<String>()

    // Consecutive failures; reset whenever a stream starts.
    private var failuresInARow = 0
    /**
     * Counts consecutive errors raised on the device rather than by a stream. It is reset by
     * `onStreamStarted` and `checkTheRotation`.
     */
    private var localFailures = 0

    /**
     * Set by `onCameraPreparing`. Successes and failures are recorded against this URL, so it must
     * be set before the player reports back.
     */
    private var playingUrl: String? = null
    /**
     * Token returned by `playback.preparing` and handed back to `playback.stopped`.
     */
    private var attemptMark = 0L
    /**
     * First-frame timeout. It is cancelled on ready, error, stop and skip; a new preparation
     * replaces it.
     */
    private var watchdog: Job? = null

    /**
     * Watchlist cameras resolved to their full details, by camera id.
     */
    private val resolvedWatchlist = ConcurrentHashMap<String, ECTVItem>()

    /**
     * What each stream URL stands for, so the failure log can name the camera and say
     * whether it was the live stream or the backup clip.
     */
    private val urlNames = ConcurrentHashMap<String, String>()

    val currentPosition: Int get() = position
    val currentCamera: ECTVItem? get() = selectedCamera
    val currentWeather: ECWeatherData? get() = selectedWeather
    val cameras: List<Any> get() = allCameras
    val isNetworkErrorVisible: Boolean get() = _networkErrorVisible.value
    fun isRailVisible(): Boolean = _rail.value.visible

    var isForeground = true
        private set
    private var splashHandoffJob: Job? = null

    /**
     * Ends the splash after a timeout, however long the API takes.
     */
    fun armSplashHandoff() {
        // Cancelling any earlier timer means only the latest handoff can fire.
        splashHandoffJob?.cancel()
        splashHandoffJob = viewModelScope.launch {
            // After 12 s `FinishSplash` is emitted no matter how far loading got;
            // `cancelSplashHandoff()` prevents it when the splash ends first.
            delay(SPLASH_HANDOFF_TIMEOUT_MS)
            Log.w(TAG, "Splash did not end in time; starting the home screen")
            emit(HomeEvent.FinishSplash)
        }
    }

    fun cancelSplashHandoff() {
        splashHandoffJob?.cancel()
    }

    /**
     * Stops auto-advance until `scheduleAutoAdvance` runs again.
     */
    fun cancelAutoAdvance() {
        autoAdvanceJob?.cancel()
    }

    // TIME & WEATHER

    fun clearWeather() {
        // Only the cache is cleared. On the next `refresh`, `temperature()` is null and `weather`
        // is null, so the previous temperature stays on screen until new weather arrives.
        weather = null
    }

    /**
     * Stops the clock loop only; the last published time stays in the state.
     */
    fun hideChrome() {
        clock?.cancel()
    }

    /**
     * True when the camera was switched to its clip, when its `camState` is anything but 1, or
     * when `playableUrl` now picks its clip. Example: `camState` 1, live stream marked
     * unreachable, clip present gives `playableUrl` the clip, so the result is true. A null item
     * or id gives false.
     */
    fun isOnBackupClip(item: ECTVItem?): Boolean {
        val itemId = item?.itemId ?: return false
        return itemId in usingBackup || item.camState != 1 ||
                (!item.backupClip.isNullOrEmpty() && playableUrl(item) == item.backupClip)
    }

    /**
     * Probes the cameras up to two places either side of the current one, one after another, in
     * the background. Each call cancels the previous sweep, so rapid switching does not stack
     * probes.
     */
    private fun lookAround() {
        lookJob?.cancel()
        // Example: 5 cameras at position 0 with reach 2 gives indexes 1, 4, 2, 3.
        val nearby = neighbours(reach = LOOK_AROUND)
        if (nearby.isEmpty()) return
        lookJob = viewModelScope.launch {
            for (entry in nearby) check(entry)
        }
    }

    /**
     * Searches outward from `from` at growing distance, trying the current direction before the
     * opposite one. A candidate wins if it still has a playable URL and a probe within 8 s does
     * not return `UNREACHABLE`. The start index is tried only when the ring has a single camera,
     * since both offsets then wrap back to it. Returns null when nothing qualifies.
     */
    private suspend fun nearestThatAnswers(from: Int): Int? {
        val count = allCameras.size
        if (count == 0) return null
        val step = if (goingForward) 1 else -1
        for (reach in 1..count) {
            // The double modulo keeps negative offsets in range. Example: count 5, from 0, step
            // -1, reach 1 gives ((-1 % 5) + 5) % 5 = 4.
            for (candidate in intArrayOf(step, -step).map { s -> ((from + s * reach) % count + count) % count }) {
                if (hasSomethingToPlay(allCameras[candidate])) {
                    // `continue` moves to the other candidate at this distance, not to the next
                    // distance.
                    val url = streamUrlOf(allCameras[candidate]) ?: continue
                    // Any status other than `UNREACHABLE`, including a slow or unknown answer,
                    // counts as an answer.
                    if (streamHealth.probeWithin(url, ESCALATION_PROBE_MS, viewModelScope) != StreamHealth.Status.UNREACHABLE) {
                        return candidate
                    }
                }
            }
            // Both sides have met by now. Example: count 4 from 0 tries 1 and 3, then 2 from both
            // sides, and stops; count 5 reaches every index by reach 2.
            if (reach * 2 >= count) break
        }
        return null
    }

    /**
     * Runs the search in a coroutine, so the caller returns before a camera is chosen.
     */
    private fun goToNearestReachable() {
        viewModelScope.launch {
            val nearest = nearestThatAnswers(position)
            if (nearest == null) {
                Log.w(TAG, "Nothing in the rotation answered; assuming the connection, not the cameras")
                // When no candidate answers, the log puts the failure down to the connection, so
                // stored probe results are dropped, the rail is recomputed and the network error
                // is shown.
                streamHealth.forgetEverything()
                refreshRailAvailability()
                showNetworkError()
                return@launch
            }
            Log.i(TAG, "Nearest camera that answers is at $nearest; going there")
            startCamera(nearest)
        }
    }

    /**
     * Resolves a watchlist entry first so it has a URL to probe. It stops early when there is no
     * URL or the URL in use answers; otherwise it probes the other URL. The results are only
     * logged here; the probes themselves go through `streamHealth`.
     */
    internal suspend fun check(entry: Any?) {
        resolveIfNeeded(entry)
        val streamUrl = streamUrlOf(entry) ?: return
        if (streamHealth.probe(streamUrl, viewModelScope) != StreamHealth.Status.UNREACHABLE) return
        val name = titleOf(entry)
        // `probeUrlsOf` lists the live stream before the clip, so this is the clip, or the live
        // stream when the clip is what plays. A cc8 camera has one URL and gets null here.
        val backup = probeUrlsOf(entry).firstOrNull { it != streamUrl }
        if (backup == null) {
            Log.w(TAG, "$name is down, and has nothing else to play")
            return
        }
        val backupStatus = streamHealth.probe(backup, viewModelScope)
        if (backupStatus == StreamHealth.Status.UNREACHABLE) {
            Log.w(TAG, "$name is down, and so is its backup clip")
        } else {
            Log.w(TAG, "$name is down; it will play its backup clip")
        }
    }

    /**
     * Checks every stream in the rotation. A camera that does not answer is marked
     * rather than removed; the rail shows the state.
     */
    private suspend fun checkTheRotation(cameras: List<Any>) {
        // A new rotation starts from nothing: probe results, resolved details, backup switches and
        // both failure counters are reset before any probing.
        streamHealth.forgetEverything()
        resolvedWatchlist.clear()
        usingBackup.clear()
        failuresInARow = 0
        localFailures = 0

        // cc8 entries carry their URL directly and need no details call.
        val watchlist = cameras.filterIsInstance<CamItem>().filter { it.itemType != "cc8_cam" }
        if (watchlist.isNotEmpty()) {
            Log.i(TAG, "Resolving ${watchlist.size} watchlist cameras")
            // Resolves in batches of 4, each awaited before the next, so at most 4 detail requests
            // run at once. Example: 10 cameras run as 4, 4, then 2.
            watchlist.chunked(RESOLVE_BATCH).forEach { chunk ->
                chunk.map { camera -> viewModelScope.async { resolve(camera) } }.awaitAll()
            }
        }

        // Names are assigned after resolution, so watchlist entries are named from their fetched
        // details.
        nameTheUrls(cameras)

        // Pairs keep null URLs so each camera stays matched to its URL; `streams` drops the nulls.
        val urlsByCamera = cameras.map { it to streamUrlOf(it) }
        val streams = urlsByCamera.mapNotNull { it.second }
        Log.i(TAG, "Rotation: ${cameras.size} cameras, ${streams.size} streams to check")
        streamHealth.probeAll(streams, viewModelScope)
        refreshRailAvailability()

        // A second round covers only cameras whose first URL failed, probing the first other URL
        // of each.
        val backupClips = urlsByCamera.mapNotNull { (camera, primary) ->
            if (primary == null || !streamHealth.isUnreachable(primary)) return@mapNotNull null
            probeUrlsOf(camera).firstOrNull { it != primary }
        }
        if (backupClips.isNotEmpty()) {
            Log.i(TAG, "${backupClips.size} cameras are down; checking their backup clips")
            streamHealth.probeAll(backupClips, viewModelScope)
            refreshRailAvailability()
        }

        // The total adds primaries and clips; a URL shared by two cameras is counted twice.
        val tested = streams.size + backupClips.size
        logTheFailures(tested)
    }

    /**
     * Lists every failure `streamHealth` holds, named through `urlNames` with the raw URL at debug
     * level.
     */
    private fun logTheFailures(checked: Int) {
        val failed = streamHealth.failures()
        if (failed.isEmpty()) {
            Log.i(TAG, "All $checked streams answered")
            return
        }
        Log.w(TAG, "${failed.size} of $checked streams are not answering:")
        failed.forEach {
            Log.w(TAG, "  ${nameOf(it.url)} - ${it.reason}")
            Log.d(TAG, "      ${it.url}")
        }
    }

    /**
     * A stream that just played is, for that moment, reachable.
     */
    fun onStreamStarted() {
        // A stream that starts ends any failure streak. A null `playingUrl` is passed through as
        // it is.
        failuresInARow = 0
        localFailures = 0
        streamHealth.markReachable(playingUrl)
        refreshRailAvailability()
    }

    /**
     * Order matters: the failure is reported, recorded against the URL and shown on the rail
     * before any recovery is chosen, so `hasSomethingToPlay` already sees it when the next camera
     * is picked.
     */
    fun onStreamFailed(reason: String = "player gave up") {
        val camera = selectedCamera
        val url = playingUrl
        if (camera != null) playback.failed(camera.toPlayingCamera(), reason)
        Log.w(TAG, "${nameOf(url)} failed while playing - $reason")
        streamHealth.markFailure(url, reason)
        refreshRailAvailability()

        // A switch to the clip returns without counting toward `failuresInARow`.
        if (fallBackToBackupClip(camera, url)) return

        // Example: camera A fails, the count becomes 1 and playback skips; if the next camera
        // fails before any stream starts, the count becomes 2 and the nearest-answering search
        // runs instead.
        failuresInARow++
        if (failuresInARow == 1) {
            Log.w(TAG, "Camera failed; skipping to the next one")
            skipInCurrentDirection()
        } else {
            Log.w(TAG, "$failuresInARow cameras failed in a row; asking the streams directly")
            goToNearestReachable()
        }
    }

    /**
     * Treats the error as the device's, so the URL is not marked as failed. Example: the 1st and
     * 2nd consecutive errors each rebuild the player on the same camera; the 3rd shows the network
     * error.
     */
    fun onLocalPlaybackError(reason: String) {
        watchdog?.cancel()
        selectedCamera?.let { playback.failed(it.toPlayingCamera(), reason, true) }
        localFailures++
        Log.e(TAG, "Playback failed locally on ${nameOf(playingUrl)} - $reason ($localFailures in a row)")
        if (localFailures <= LOCAL_FAILURES_BEFORE_GIVING_UP) {
            Log.w(TAG, "Rebuilding the player and trying the same camera again")
            emit(HomeEvent.RestartPlayer)
        } else {
            Log.e(TAG, "The player will not play anything; showing the error")
            showNetworkError()
        }
    }

    /**
     * Stops the watchdog first so its timeout cannot report this same failure a second time.
     */
    fun onCameraError(reason: String = "player gave up") {
        watchdog?.cancel()
        onStreamFailed(reason)
    }

    /**
     * Hands the mark from the last `preparing` call to the coordinator.
     */
    fun onPlaybackStopped() {
        watchdog?.cancel()
        playback.stopped(attemptMark)
    }

    /**
     * Takes only the list whose shuffle flag matches the current preference. Before the first
     * playlist, the list is stored and waits for `onPlaylist` to rebuild.
     */
    fun onWatchlistChanged(items: List<CamItem>, shuffled: Boolean) {
        if (shuffled != prefs.isWatchlistShuffleOn()) return
        watchlist = items
        if (playlistLoaded) rebuildCameras()
    }

    fun onCameraPrepared() {
        watchlistRefreshed = false
    }

    /**
     * A camera that starts resets the direction to forward for later skips.
     */
    fun onCameraStarted() {
        goingForward = true
        onStreamStarted()
    }

    // A camera goes on screen
    fun showCamera(item: ECTVItem?, weatherData: ECWeatherData?) {
        // `shownAt` increases on every call, so the state changes even when the same camera is
        // shown again.
        this.camera = item
        shownAt++

        warmDetailsImages(item, PLAYING_WARM_MS)

        this.weather = weatherData
        startClock(item)
        refresh()
    }

    /**
     * Preloads the thumbnails the details screen shows, after a short delay.
     */
    fun warmDetailsImages(item: Any?, delayMillis: Long = HOVER_WARM_MS) {
        // An item with neither image URL leaves any earlier pending warm-up running.
        val small = smallImageUrl(item)
        val large = fullImageUrl(item)
        if (small == null && large == null) return

        // Both URLs, either of which may be null, go to `warmDetailsImagesAfter` with the delay.
        warmJob?.cancel()
        warmJob = viewModelScope.launch { warmDetailsImagesAfter(delayMillis, small, large) }
    }

    /**
     * An empty URL counts as missing.
     */
    private fun smallImageUrl(item: Any?) = when (item) {
        is ECTVItem -> item.thumbnail
        is CamItem -> item.thumbNail
        else -> null
    }?.takeIf { it.isNotEmpty() }

    /**
     * Only `ECTVItem` has a full-size image.
     */
    private fun fullImageUrl(item: Any?) = (item as? ECTVItem)?.thumbnailMax?.takeIf { it.isNotEmpty() }

    /**
     * Rebuilds the whole overlay from the current camera, the preferences and the cached weather
     * and counts. It is called on every camera change, on weather updates and when counts for the
     * visible camera arrive.
     */
    fun refresh() {
        val camera = this.camera
        // `disableTexts` is compared as text. Null or any value but "false" hides every text field
        // except likes.
        val wantsText = camera?.disableTexts == "false" && !prefs.isEverythingHidden()
        val place = location(camera)
        val views = views(camera)

        _state.value = _state.value.copy(
            cameraKey = key(camera),
            shownAt = shownAt,

            cameraName = if (wantsText && prefs.showCameraName()) name(camera) else null,

            location = if (wantsText && prefs.showLocationName()) place else null,

            // Without a fresh reading, the last temperature stays until weather arrives.
            temperature = if (wantsText && prefs.showWeather()) {
                // A usable reading wins. Weather that is present but unusable blanks the field. No
                // weather at all keeps the value already on screen.
                temperature() ?: if (weather != null) {
                    null
                } else {
                    _state.value.temperature
                }
            } else {
                null
            },

            time = if (wantsText && prefs.showTime()) currentTime() else null,

            views = if (wantsText && prefs.isViewsShown()) views else null,

            likes = if (likesEnabled && prefs.isLikesShown()) {
                likes(camera)
            } else {
                null
            },

            streamOverlayUrl = if (wantsText && prefs.isShowAlertOverlay() && camera != null) {
                camera.streamOverlay
            } else {
                null
            },

            showLiveBadge = isLive(camera),

            showLogo = camera != null,

            keepLogo = keepLogo(camera)
        )
    }

    /**
     * Each call stores a new timestamp, so observers see a change even on repeated flashes.
     */
    fun flashShuffle() {
        _state.value = _state.value.copy(shuffleFlashedAt = System.currentTimeMillis())
    }

    /**
     * Starts a 10 s watchdog. If `onCameraReady`, an error or a stop does not come first, the
     * attempt is reported as a stream failure.
     */
    fun onCameraPreparing(url: String?) {
        playingUrl = url
        // With no selected camera, `attemptMark` keeps its previous value.
        selectedCamera?.let { attemptMark = playback.preparing(it.toPlayingCamera()) }
        watchdog?.cancel()
        watchdog = viewModelScope.launch {
            delay(STREAM_READY_TIMEOUT_MS)
            onStreamFailed("no first frame in ${STREAM_READY_TIMEOUT_MS}ms")
        }
    }

    fun onCameraReady() {
        watchdog?.cancel()
        selectedCamera?.let { playback.playing(it.toPlayingCamera()) }
        onCameraStarted()
    }

    /**
     * Cancelling the pending hide keeps a stale timer from firing later. State is written only
     * when visibility changes.
     */
    fun hideRail() {
        railHideJob?.cancel()
        if (_rail.value.visible) _rail.value = _rail.value.copy(visible = false)
    }

    /**
     * Each call restarts the 6 s hide timer, so repeated calls keep the rail up.
     */
    fun showRail() {
        if (!_rail.value.visible) _rail.value = _rail.value.copy(visible = true)
        scheduleRailHide()
    }

    fun scheduleRailHide() {
        railHideJob?.cancel()
        railHideJob = viewModelScope.launch {
            delay(RAIL_ON_SCREEN_MS)
            hideRail()
        }
    }

    // Ignores presses that come in while the last toggle is still settling.
    fun toggleRail() {
        // The busy job starts before the branch, so presses within 600 ms of either an open or a
        // close are ignored.
        if (railBusyJob?.isActive == true) return
        railBusyJob = viewModelScope.launch { delay(RAIL_BUSY_MS) }
        if (_rail.value.visible) {
            hideRail()
            return
        }
        // On opening, the highlight moves to the camera now in `position`.
        setRailSelection(position)
        showRail()
    }

    fun onForeground() {
        isForeground = true
    }

    fun onBackground() {
        isForeground = false
    }

    /**
     * With a selection, the same camera and weather are replayed; a camera whose URLs are all
     * marked unreachable leads to the nearest-answering search instead.
     */
    fun replayCurrentCamera() {
        // Nothing selected (a deep link spent the pending id on a camera outside the rotation): the rotation plays.
        val camera = selectedCamera ?: return playAt(position.coerceAtLeast(0))
        if (!hasSomethingToPlay(camera)) {
            Log.w(TAG, "${camera.title} is still down; going to the nearest camera that answers")
            goToNearestReachable()
            return
        }
        emit(HomeEvent.PlayCamera(camera, selectedWeather))
    }

    /**
     * A camera with nothing left to play is not selected; the search picks another camera.
     */
    fun onCameraChosen(item: ECTVItem) {
        if (!hasSomethingToPlay(item)) {
            Log.w(TAG, "${item.title} is down; going to the nearest camera that answers")
            goToNearestReachable()
            return
        }
        selectedCamera = item
        setCurrentCamera(item)
    }

    /**
     * Falls back from the stored name to the URL itself, then to a generic phrase for null.
     */
    private fun nameOf(url: String?): String =
        url?.let { urlNames[it] ?: it } ?: "an unknown stream"

    /**
     * Only non-empty lists replace the caches, and the first camera of each list is flagged so the
     * rail can mark it.
     */
    private fun onPlaylist(response: ECPlayerResponse) {
        playlistLoaded = true
        response.data?.playlistFeaturedResponse?.ectvItems?.takeIf { it.isNotEmpty() }?.let { cams ->
            featuredCameras = cams
            cams[0].setFeatured(true)
        }
        response.data?.playlistTrendingResponse?.ectvItems?.takeIf { it.isNotEmpty() }?.let { cams ->
            trendingCameras = cams
            cams[0].setTrending(true)
        }
        rebuildCameras()
    }

    /**
     * Rebuilds the rotation and the rail, starts a health check and plays a camera, in that order.
     */
    private fun rebuildCameras() {
        val app = getApplication<Application>()

        // ORDER RULE:
        // trending -> featured -> watchlist
        val cameras = mutableListOf<Any>()
        if (showTrending) trendingCameras?.let(cameras::addAll)
        if (showFeatured) featuredCameras?.let(cameras::addAll)
        // Watchlist entries join only with a purchase or an active subscription plus the watchlist
        // switch, and only those whose `inWatchlist` is 1.
        if ((iapPreferences.getIAPEntitledPurchased() || iapPreferences.getIAPSubscriptionActive()) && showWatchList) {
            watchlist.forEach { item ->
                if (item.inWatchlist == IN_WATCHLIST) cameras.add(item)
            }
        }

        allCameras = cameras

        // Rail layout: remote guide, the cameras, categories, then settings. `setRailItems`
        // numbers only the cameras, so their numbers match `allCameras` indexes.
        val railItems = mutableListOf<Any>()
        railItems.add(ECTVRemoteGuideItem(app.getString(R.string.remote_control_lbl)))
        railItems.addAll(cameras)
        railItems.add(ECTVCategoriesItem(app.getString(R.string.category_title)))
        railItems.add(SettingsItem(ContextCompat.getDrawable(app, R.drawable.ic_ectv_settings)))

        // The highlight uses the position from before the rebuild.
        setRailItems(railItems, selectedCameraIndex = position)

        publishRecommendations(cameras)
        // The health check runs in the background; playback below starts without waiting for it.
        viewModelScope.launch { checkTheRotation(cameras) }

        // The deep link is spent once. Otherwise play resumes at `position`; if the list shrank
        // below it, `nextPlayable` starts from 0.
        if (pendingCameraId.isNotEmpty()) {
            val id = pendingCameraId
            pendingCameraId = ""
            playCamera(id)
        } else {
            playAt(position.coerceAtLeast(0))
        }
    }

    /**
     * Looks up the id in the rotation (`itemId` for `ECTVItem`, `id` for `CamItem`). A match plays
     * from there, though `playAt` may move on to the next playable camera.
     */
    fun playCamera(camId: String) {
        val index = allCameras.indexOfFirst { cam ->
            when (cam) {
                is ECTVItem -> cam.itemId == camId
                is CamItem -> cam.id == camId
                else -> false
            }
        }
        if (index >= 0) {
            position = index
            val camera = allCameras[index]
            if (camera is ECTVItem) selectedCamera = camera
            playAt(index)
            return
        }

        // A camera outside the rotation is fetched and opened on its own. A failed call or a
        // message other than "success" (compared ignoring case) gives `ApiFailed`.
        viewModelScope.launch {
            val result = repository.camera(camId)
            val item = (result as? ApiResult.Ok)?.value
                ?.takeIf { response -> response.message.equals("success", ignoreCase = true) }
                ?.data
                ?.ectvItems
                ?.firstOrNull()
            if (item != null) {
                emit(HomeEvent.OpenPlayback(item))
            } else {
                emit(HomeEvent.ApiFailed)
            }
        }
    }

    /**
     * -1 when no rail item carries that camera number.
     */
    private fun indexOfCamera(items: List<RailItem>, cameraIndex: Int) =
        items.indexOfFirst { it is RailItem.Camera && it.cameraIndex == cameraIndex }

    fun setRailSelection(cameraIndex: Int) {
        _rail.value = _rail.value.copy(selected = indexOfCamera(_rail.value.items, cameraIndex))
    }

    /**
     * Trending takes precedence over featured when both flags are set.
     */
    private fun strip(item: ECTVItem): RailItem.Strip = when {
        item.isTrending -> RailItem.Strip.Trending
        item.isFeatured -> RailItem.Strip.Featured
        else -> RailItem.Strip.None
    }

    /**
     * An empty rotation does nothing.
     */
    private fun playAt(index: Int) {
        if (allCameras.isEmpty()) return
        val playable = nextPlayable(index)
        startCamera(playable)
    }

    // Walks in the current direction to the first camera that still has something to play.
    private fun nextPlayable(index: Int): Int {
        // Example: 4 cameras going forward from 2 checks 2, 3, 0, 1.
        val count = allCameras.size
        val step = if (goingForward) 1 else -1
        // An out-of-range start index, such as -1, starts the walk at 0.
        var candidate = if (index in allCameras.indices) index else 0
        repeat(count) {
            if (hasSomethingToPlay(allCameras[candidate])) return candidate
            candidate = ((candidate + step) % count + count) % count
        }
        // When nothing is playable, the requested index is still used (0 if out of range), so a
        // camera is attempted anyway.
        return index.takeIf { it in allCameras.indices } ?: 0
    }

    /** Whether a camera has anything left that can be delivered. */
    private fun hasSomethingToPlay(camera: Any?): Boolean {
        // A camera with no known URL counts as playable, such as a watchlist entry not yet
        // resolved. Otherwise one URL not marked unreachable is enough.
        val candidates = probeUrlsOf(camera)
        if (candidates.isEmpty()) return true
        return candidates.any { !streamHealth.isUnreachable(it) }
    }

    /**
     * Rebuilt from scratch each time; when two cameras share a URL, the later one's name wins.
     */
    private fun nameTheUrls(cameras: List<Any>) {
        urlNames.clear()
        cameras.forEach { camera ->
            val item = when (camera) {
                is ECTVItem -> camera
                is CamItem -> resolvedWatchlist[camera.id]
                else -> null
            }
            // Prefers the resolved title and falls back to the watchlist title; a camera with
            // neither gets no names.
            val name = item?.title ?: (camera as? CamItem)?.title ?: return@forEach
            (camera as? CamItem)?.takeIf { it.itemType == "cc8_cam" }?.url
                ?.takeIf { it.isNotEmpty() }?.let { urlNames[it] = "$name (cc8)" }
            item?.stream?.takeIf { it.isNotEmpty() }?.let { urlNames[it] = "$name (live)" }
            item?.backupClip?.takeIf { it.isNotEmpty() }?.let { urlNames[it] = "$name (clip)" }
        }
    }

    /**
     * A failed lookup only logs; the entry stays unresolved and counts as playable.
     */
    private suspend fun resolve(camItem: CamItem) {
        val item = (repository.cameraDetails(camItem) as? ApiResult.Ok)
            ?.value?.data?.ectvItems?.firstOrNull()
        if (item != null) resolvedWatchlist[camItem.id] = item
        else Log.w(TAG, "Could not resolve watchlist camera ${camItem.id}")
    }

    /**
     * `tryEmit` does not suspend. With a collector attached, up to 16 events can wait in the
     * buffer; once it is full, `tryEmit` returns false and the event is lost.
     */
    private fun emit(event: HomeEvent) {
        _events.tryEmit(event)
    }

    /**
     * Resolves at most once per id until `checkTheRotation` clears the cache.
     */
    private suspend fun resolveIfNeeded(camera: Any?) {
        val item = camera as? CamItem ?: return
        if (item.itemType == "cc8_cam") return
        if (!resolvedWatchlist.containsKey(item.id)) resolve(item)
    }

    /**
     * An unresolved watchlist entry has no URL yet and gives null.
     */
    private fun streamUrlOf(camera: Any?): String? {
        val url = when (camera) {
            is ECTVItem -> playableUrl(camera)
            is CamItem -> if (camera.itemType == "cc8_cam") camera.url else resolvedWatchlist[camera.id]?.let(::playableUrl)
            else -> null
        }
        return url?.takeIf { it.isNotEmpty() }
    }

    /**
     * Null or empty titles fall back to a fixed phrase for logs.
     */
    private fun titleOf(entry: Any?): String = when (entry) {
        is ECTVItem -> entry.title
        is CamItem -> entry.title
        else -> null
    }?.takeIf { it.isNotEmpty() } ?: "An unnamed camera"

    /**
     * Switches a camera whose live stream failed to its backup clip, once.
     */
    private fun fallBackToBackupClip(camera: ECTVItem?, failedUrl: String?): Boolean {
        // Falls back at most once per camera, until `checkTheRotation` clears `usingBackup`. It
        // declines when there is no clip, when the clip is what just failed, or when the clip is
        // already marked unreachable.
        val itemId = camera?.itemId ?: return false
        if (itemId.isEmpty() || itemId in usingBackup) return false

        val backup = camera.backupClip
        if (backup.isNullOrEmpty() || backup == failedUrl) return false
        if (streamHealth.isUnreachable(backup)) {
            Log.w(TAG, "${camera.title}: live stream gone and its clip is down too")
            return false
        }

        // After this, `playableUrl` no longer prefers the live stream, so the `PlayCamera` event
        // below plays the clip.
        usingBackup.add(itemId)
        Log.w(TAG, "${camera.title}: live stream gone, playing its backup clip")
        emit(HomeEvent.PlayCamera(camera, selectedWeather))
        return true
    }

    /**
     * Live means: not a timelapse (case ignored), a title without `YULE_GLOBE_CAM`, and not on a
     * backup clip. A missing item type gives false.
     */
    private fun isLive(item: ECTVItem?): Boolean {
        val itemType = item?.itemType ?: return false
        return !itemType.equals("timelapse", ignoreCase = true) &&
                item.title?.contains(YULE_GLOBE_CAM) != true &&
                !isOnBackupClip(item)
    }

    /**
     * Timelapses use their short title. Empty titles count as none.
     */
    private fun name(item: ECTVItem?) =
        (if (item?.itemType == "timelapse") item?.titleShort else item?.title)?.takeIf { it.isNotEmpty() }

    /**
     * Examples: city Paris, no state, country France gives "Paris, France"; no city and state NY
     * gives "NY"; Austin and TX give "Austin, TX"; no state and no city gives the country.
     */
    private fun location(camera: ECTVItem?): String? {
        camera ?: return null
        val city = camera.city
        val state = camera.state
        val country = camera.country

        val value = when {
            state.isNullOrEmpty() -> when {
                city.isNullOrEmpty().not() && country.isNullOrEmpty().not() -> "$city, $country"
                city.isNullOrEmpty() -> country ?: ""
                else -> city
            }
            city.isNullOrEmpty() -> state.orEmpty()
            else -> "$city, $state"
        }

        // Drops the empty result and the two listed literal strings.
        return value.takeIf { it != ", " && it != "null, null" && it.isNotEmpty() }
    }

    // The counts come from a separate call that may not have returned yet.
    private fun countsFor(item: ECTVItem?): ECTVItem? {
        // Counts fetched by `requestCounts` win; otherwise the resolved watchlist entry for the id
        // is used.
        item?.itemId?.takeIf { it.isNotEmpty() }?.let { id -> counts[id]?.let { return it } }
        return item?.let { resolvedWatchlist[it.itemId] }
    }

    private fun views(camera: ECTVItem?): String? {
        // A fetched count of 0 falls back to the camera's own. Example: fetched 0 and own 1200
        // uses 1200; both 0 gives null, so no views text.
        val views = countsFor(camera)?.views?.takeIf { it > 0 } ?: camera?.views ?: 0
        return if (views > 0) Util.addCommasToNumber(views) + getApplication<Application>().getString(R.string.views_label)
        else null
    }

    private fun likes(camera: ECTVItem?): String? {
        val likes = countsFor(camera)?.likes?.takeIf { it > 0 } ?: camera?.likes ?: 0
        return if (likes > 0) Util.customizeDigits(likes) + getApplication<Application>().getString(R.string.likes_label)
        else null
    }

    private fun keepLogo(camera: ECTVItem?): Boolean {
        // The logo is kept only when `disableLogo` is exactly "false".
        if (camera?.disableLogo != "false") return false

        // Hiding everything removes the logo only together with an active platinum subscription.
        if (prefs.isEverythingHidden() && iapPreferences.getIAPPlatinumSubActive()) return false

        return prefs.showCysaTroLogo()
    }

    /*
     * One identity per camera: its id, or its title when it has none.
     */
    private fun key(camera: ECTVItem?): String? =
        camera?.itemId?.takeIf { it.isNotEmpty() } ?: camera?.title?.takeIf { it.isNotEmpty() }

    /**
     * Needs a Fahrenheit value even when Celsius is shown. A unit preference of "°F" picks
     * Fahrenheit; any other preference picks Celsius with that preference text appended. Example:
     * preference "°C" and Celsius 21 give "21°C".
     */
    private fun temperature(): String? {
        val temperature = weather?.temperature ?: return null
        if (temperature.fahrenheit == null) return null
        val unit = prefs.getTempUnitPref()
        val degrees = if (unit == "°F") temperature.fahrenheit else temperature.celsius
        return "$degrees$unit"
    }

    /**
     * Touches only `time`, under the same text rules as `refresh`.
     */
    private fun publishTime() {
        val time = currentTime()
        val wantsText = time != null && camera?.disableTexts == "false" && !prefs.isEverythingHidden()
        val show = wantsText && prefs.showTime()
        _state.value = _state.value.copy(time = if (show) time else null)
    }

    /**
     * The fixed timelapse text comes first, then the running clock, otherwise null.
     */
    private fun currentTime(): String? = fixedTime ?: clockFormat?.let { format ->
        format.format(Date())
    }

    /**
     * A negative index is clamped to 0; an index past the end is ignored.
     */
    fun selectPosition(index: Int) {
        val clamped = index.coerceAtLeast(0)
        val target = allCameras.getOrNull(clamped) ?: return
        if (!hasSomethingToPlay(target)) {
            Log.w(TAG, "${nameOf(streamUrlOf(target))} has nothing to play; going to the nearest camera that does")
            goToNearestReachable()
            return
        }
        goingForward = true
        startCamera(clamped)
    }

    fun setCurrentCamera(item: Any?) {
        // Set before the branch, so it becomes true for any argument, including types neither
        // branch handles.
        weatherRequestRunning = true
        when (item) {
            is ECTVItem -> {
                selectedCamera = item
                requestWeather(item)
            }

            is CamItem -> loadCameraDetails(item)
        }
    }

    /**
     * Takes effect at the next `scheduleWatchlistRefresh`.
     */
    fun setWatchlistRefreshRate(rate: Int) {
        watchlistRefreshRate = rate
    }

    fun scheduleWatchlistRefresh() {
        // Examples: a preference of 3 with rate 10 gives 10; 3 with rate 0 gives 5; 15 stays 15.
        // The interval is fixed when the loop starts.
        var minutes = prefs.getTimeIntervalInMin()
        if (watchlistRefreshRate > 0 && minutes <= 5) {
            minutes = watchlistRefreshRate
        } else if (minutes <= 5) {
            minutes = 5
        }
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            while (isActive) {
                delay(minutes * 60_000L)
                watchlistRefreshed = true
                if (playlistLoaded) rebuildCameras()
            }
        }
    }

    fun scheduleAutoAdvance() {
        // Without a subscription the interval is always reset to 5 minutes.
        if (!isSubscriber()) {
            // 5 lies outside 1..4, so for non-subscribers the check below starts no loop if the
            // preference reads back 5.
            prefs.setTimeInterval(5)
        }
        val minutes = prefs.getTimeIntervalInMin()
        autoAdvanceJob?.cancel()
        // Only intervals of 1 to 4 minutes auto-advance.
        if (minutes !in 1..4) return
        autoAdvanceJob = viewModelScope.launch {
            while (true) {
                delay(minutes * 60_000L)
                // A tick is skipped, not delayed, when there is one camera or none, or while a
                // weather request runs.
                if (allCameras.size <= 1 || weatherRequestRunning) continue
                playNext()
            }
        }
    }

    private fun isSubscriber() = iapPreferences.getIAPSubscriptionActive() ||
            iapPreferences.getIAPEntitledPurchased()

    /**
     * Wraps to 0 after the last camera or from -1. Example: size 3 at position 2 goes to 0.
     */
    fun playNext() {
        if (allCameras.isEmpty()) return
        position = if (position >= 0 && position <= allCameras.size - 2) position + 1 else 0
        goingForward = true
        playAt(position)
    }

    fun playPrevious() {
        if (allCameras.isEmpty()) return
        // Goes from 0 to the last camera; any out-of-range value goes to 0.
        position = when {
            position in 1 until allCameras.size -> position - 1
            position == 0 -> allCameras.size - 1
            else -> 0
        }
        goingForward = false
        playAt(position)
    }

    /**
     * Reports the skip as a failure to the coordinator, but does not mark the URL or count a
     * failure.
     */
    fun skipCurrent(reason: String) {
        watchdog?.cancel()
        selectedCamera?.let { playback.failed(it.toPlayingCamera(), reason) }
        Log.w(TAG, "${selectedCamera?.title}: $reason; skipping")
        skipInCurrentDirection()
    }

    /**
     * Follows `goingForward`, so after a backward skip failures keep moving backward.
     */
    fun skipInCurrentDirection() {
        if (goingForward) {
            playNext()
            return
        }
        playPrevious()
    }

    /**
     * A response whose message is not exactly "success" is dropped without an event.
     */
    fun startNetworkRequest() {
        viewModelScope.launch {
            when (val result = repository.playlist()) {
                is ApiResult.Ok -> if (result.value.message == "success") onPlaylist(result.value)
                is ApiResult.Failed -> reportFailure(result)
            }
        }
    }

    /**
     * Emits `Configured` only when the message equals `CONFIG_OK`.
     */
    fun startConfig() {
        viewModelScope.launch {
            when (val result = repository.config()) {
                is ApiResult.Ok -> if (result.value.msg == CONFIG_OK) emit(HomeEvent.Configured(result.value.data))
                is ApiResult.Failed -> reportFailure(result)
            }
        }
    }

    /**
     * `timelapseCams` stays null until this call returns.
     */
    fun startTimelapseRequest() {
        viewModelScope.launch {
            val cams = repository.timelapseClips()
            timelapseCams = Util.createListOfCamItems(cams)
        }
    }

    /**
     * Sends `NetworkFailed` with the request URL, then `ApiFailed`.
     */
    private fun reportFailure(failure: ApiResult.Failed) {
        _clockLooksWrong.value = isClockProblem(failure.error)
        val url = failure.request?.url?.toString()
        emit(HomeEvent.NetworkFailed(url))
        emit(HomeEvent.ApiFailed)
    }

    /**
     * The counts request runs alongside the weather request. Whether weather came back decides
     * which show path emits the play event.
     */
    private fun requestWeather(camera: ECTVItem) {
        requestCounts(camera)
        viewModelScope.launch {
            val weather = repository.weather(camera)
            if (weather != null) {
                showWithWeather(camera, weather)
            } else {
                showWithoutWeather(camera)
            }
        }
    }

    private fun requestCounts(camera: ECTVItem) {
        // Skipped without an id, once counts for that id are cached (they are kept for the view
        // model's life), and for timelapse, youtube and cc8 cameras.
        val id = camera.itemId?.takeIf { it.isNotEmpty() }
        if (id == null || counts.containsKey(id) || camera.itemType == "timelapse" || camera.itemType == "youtube" ||
            camera.itemType == "cc8_cam"
        ) return

        // When counts arrive, the overlay is redrawn only if the camera is on screen or selected.
        viewModelScope.launch {
            val fresh = (repository.camera(id) as? ApiResult.Ok)
                ?.value?.data?.ectvItems?.firstOrNull()
            if (fresh == null) {
                Log.w(TAG, "No details for ${camera.title} ($id), so no view count")
                return@launch
            }

            Log.d(TAG, "${camera.title}: ${fresh.views} views, ${fresh.likes} likes")
            counts[id] = fresh
            // Only the camera on screen, or the one about to be, needs redrawing.
            if (this@HomeViewModel.camera?.itemId == id || selectedCamera?.itemId == id) refresh()
        }
    }

    /**
     * Uses cached details when the entry was resolved, with no network call.
     */
    private fun loadCameraDetails(camItem: CamItem) {
        resolvedWatchlist[camItem.id]?.let { detailed ->
            selectedCamera = detailed
            requestWeather(detailed)
            return
        }
        viewModelScope.launch {
            when (val result = repository.cameraDetails(camItem)) {
                is ApiResult.Ok -> {
                    // A cc8 camera plays at once from its own URL. If details also come back, the
                    // selection switches to them and they go through the weather path as well.
                    val isCc8 = camItem.itemType == "cc8_cam"
                    if (isCc8) {
                        val cc8 = Cc8CamItem.transformToECTVFromCamItem(camItem)
                        selectedCamera = cc8
                        showWithoutWeather(cc8)
                    }
                    // A non-cc8 camera without details cannot play; it is skipped, or reported
                    // when it is the only camera.
                    val detailed = result.value.data?.ectvItems?.firstOrNull()
                    if (detailed != null) {
                        selectedCamera = detailed
                        requestWeather(detailed)
                    } else if (!isCc8) {
                        skipOrReportOffline()
                    }
                }

                is ApiResult.Failed -> reportFailure(result)
            }
        }
    }

    private fun showWithWeather(camera: ECTVItem, weather: ECWeatherData) {
        // A result for a camera that is no longer selected is dropped, and the running flag stays
        // set for the newer request.
        if (selectedCamera != camera) return
        selectedWeather = weather
        weatherRequestRunning = false
        if (camera.itemType == "youtube") {
            emit(HomeEvent.PlayYouTube(camera, weather))
            return
        }
        // Plays the selected camera, which is the one this weather was fetched for.
        emit(HomeEvent.PlayCamera(camera, weather))
    }

    /**
     * Same staleness rule as `showWithWeather`, with null weather.
     */
    private fun showWithoutWeather(camera: ECTVItem) {
        if (selectedCamera != camera) return
        selectedWeather = null
        weatherRequestRunning = false
        if (camera.itemType == "youtube") {
            emit(HomeEvent.PlayYouTube(camera, null))
            return
        }
        emit(HomeEvent.PlayCamera(camera, null))
    }

    /**
     * Zero or several cameras lead to a skip; exactly one camera leads to `OnlyCameraOffline`.
     */
    private fun skipOrReportOffline() {
        val only = allCameras.singleOrNull()
        if (only == null) {
            skipInCurrentDirection()
        } else {
            val title = when (only) {
                is CamItem -> only.title
                is ECTVItem -> only.title
                else -> null
            }
            emit(HomeEvent.OnlyCameraOffline(title.orEmpty()))
        }
    }

    /**
     * Timelapse maps to `Playback`; youtube and every other type map to `Live`.
     */
    private fun ECTVItem.toPlayingCamera() = PlayingCamera(
        itemId.orEmpty(),
        title.orEmpty(),
        when (itemType) {
            "timelapse" -> PlaybackKind.Playback
            "youtube" -> PlaybackKind.Live
            else -> PlaybackKind.Live
        },
    )

    /**
     * Examples: `camState` 0 with a clip gives the clip; `camState` 1 with the live stream healthy
     * gives live; live marked unreachable with a clip gives the clip; no live stream gives the
     * clip or null.
     */
    private fun playableUrl(item: ECTVItem): String? {
        val live = item.stream?.takeIf { it.isNotEmpty() }
        val backup = item.backupClip?.takeIf { it.isNotEmpty() }
        val preferLive = item.camState == 1 && item.itemId !in usingBackup
        return when {
            !preferLive -> backup ?: live
            live == null -> backup
            backup != null && streamHealth.isUnreachable(live) -> backup
            else -> live
        }
    }

    fun urlToPlay(item: ECTVItem?): String? = item?.let { playableUrl(it) }

    fun checkFeaturedTrendingAndWatchList(
        trending: Boolean,
        watchList: Boolean,
        featured: Boolean,
    ) {
        // The flags take effect at the next `rebuildCameras`.
        showTrending = trending
        showWatchList = watchList
        showFeatured = featured
    }

    /**
     * Clears the clock warning together with the error.
     */
    fun clearNetworkError() {
        _networkErrorVisible.value = false
        _clockLooksWrong.value = false
    }

    /**
     * Tells the coordinator playback stopped, using the last attempt mark, before showing the
     * error.
     */
    fun showNetworkError() {
        playback.stopped(attemptMark)
        _networkErrorVisible.value = true
    }

    /**
     * Null stores the empty string, meaning none pending.
     */
    fun setPendingCameraId(camId: String?) {
        pendingCameraId = camId.orEmpty()
    }

    /**
     * Changes the passed item in place and returns it. When the item is not on the watchlist, both
     * flags become 0 and the time becomes empty.
     */
    fun setFavoritesAndWatchlist(item: ECTVItem?): ECTVItem? {
        item ?: return null
        val cam =
            watchlist.firstOrNull { it.id == item.itemId } ?: run {
                item.inWatchlist = OUT_OF_DATABASE
                item.inFavorite = OUT_OF_DATABASE
                item.timeAddedToFavorites = ""
                return item
            }
        item.inFavorite = cam.inFavorites
        item.timeAddedToFavorites = cam.timeAddedToFavorites
        item.inWatchlist = cam.inWatchlist
        return item
    }

    private fun startClock(item: ECTVItem?) {
        // Clears the previous camera's clock and fixed text before choosing a new one.
        clock?.cancel()
        clockFormat = null
        fixedTime = null
        if (item?.itemType == "timelapse") {
            // The text after the first comma of `timelapseDate`, or null when there is no comma.
            fixedTime = item?.timelapseDate?.split(",", limit = 2)?.getOrNull(1)
            publishTime()
            return
        }
        // Without a time zone no clock runs, so `time` becomes null.
        val identifier = item?.timezone
        if (identifier.isNullOrEmpty()) {
            publishTime()
            return
        }
        // The 24-hour pattern is used only for that exact preference value; any other value uses
        // the 12-hour pattern.
        val pattern =
            if (prefs.getTimeFormat() == "24hourTimeFormat") "HH:mm" else "h:mm a"
        clockFormat = SimpleDateFormat(pattern, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone(identifier)
        }
        // Publishes at once, then every 10 s, so a new minute can appear up to 10 s late.
        clock = viewModelScope.launch {
            while (isActive) {
                publishTime()
                delay(CLOCK_INTERVAL_MS)
            }
        }
    }

    /**
     * Null keeps the cached weather; the overlay is refreshed either way.
     */
    fun setWeather(weatherData: ECWeatherData?) {
        if (weatherData != null) this.weather = weatherData
        refresh()
    }

    private fun startCamera(index: Int) {
        // An out-of-range index does nothing, leaving `position` unchanged.
        val camera = allCameras.getOrNull(index) ?: return
        position = index
        weatherRequestRunning = true
        // Probing the neighbours starts at once, so their state is known before the next skip.
        lookAround()
        when (camera) {
            is ECTVItem -> {
                selectedCamera = camera
                requestWeather(camera)
            }

            is CamItem -> {
                if (camera.itemType == "cc8_cam") {
                    val cc8 = Cc8CamItem.transformToECTVFromCamItem(camera)
                    selectedCamera = cc8
                    showWithoutWeather(cc8)
                } else loadCameraDetails(camera)
            }
        }
    }

    fun setRailItems(items: List<Any>, selectedCameraIndex: Int) {
        // Counts cameras only. Example: guide, cam, cam, categories gives the cameras numbers 0
        // and 1. Unknown types are dropped.
        var cameraIndex = 0
        val rendered: List<RailItem> = items.mapNotNull { item ->
            when (item) {
                is ECTVAllAccessItem -> RailItem.AllAccess(item.title.orEmpty())
                is ECTVCategoriesItem -> RailItem.Categories(item.title.orEmpty(), item)
                is ECTVRemoteGuideItem -> RailItem.RemoteGuide(item)
                is SettingsItem -> RailItem.Settings(item)
                is CamItem -> RailItem.Camera(
                    item.title.orEmpty(),
                    item.thumbNail,
                    RailItem.Strip.None,
                    cameraIndex++,
                    item,
                    hasSomethingToPlay(item),
                )

                is ECTVItem -> RailItem.Camera(
                    item.title.orEmpty(),
                    item.thumbnail,
                    strip(item),
                    cameraIndex++,
                    item,
                    hasSomethingToPlay(item),
                )
                else -> null
            }
        }

        // The highlight is recomputed against the new items.
        val current = _rail.value
        _rail.value = current.copy(
            items = rendered,
            selected = indexOfCamera(rendered, selectedCameraIndex),
        )
    }

    /**
     * Recomputes each camera's availability from `streamHealth` and writes state only when
     * something changed.
     */
    internal fun refreshRailAvailability() {
        val current = _rail.value.items
        var changed = false
        val updated = current.map { item ->
            if (item !is RailItem.Camera) return@map item
            val now = hasSomethingToPlay(item.source)
            if (now == item.available) return@map item
            changed = true
            item.copy(available = now)
        }
        // An unchanged rail skips the write and the log.
        if (!changed) return
        val unavailable = updated.count { it is RailItem.Camera && !it.available }
        Log.i(TAG, "Rail: $unavailable of ${updated.size} cameras are unavailable")
        _rail.value = _rail.value.copy(items = updated)
    }

    /**
     * Runs only on Android O and later, and only when `Util` reports the Android platform.
     */
    private fun publishRecommendations(cameras: List<Any>) {
        // Not on Android O or later: nothing is published.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val app = getApplication<Application>()
        if (Util.findCurrentPlatformAppIsOn(app) != Util.PLATFORM_ANDROID) return
        viewModelScope.launch(Dispatchers.IO) {
            publishRecommendations(app, cameras)
        }
    }

    /**
     * Returns nothing with one camera or none. For small rings both offsets can land on the same
     * index; the set keeps it once.
     */
    private fun neighbours(reach: Int): List<Any> {
        val count = allCameras.size
        if (count <= 1) return emptyList()
        val indexes = mutableSetOf<Int>()
        for (offset in 1..reach) {
            indexes.add(((position + offset) % count + count) % count)
            indexes.add(((position - offset) % count + count) % count)
        }
        // Removed in case an offset wraps back to the current camera.
        indexes.remove(position)
        return indexes.mapNotNull { allCameras.getOrNull(it) }
    }

    /**
     * Lists the live stream, then the clip, dropping null and empty values. An unresolved
     * watchlist entry gives an empty list.
     */
    private fun probeUrlsOf(camera: Any?): List<String> {
        val item = when (camera) {
            is ECTVItem -> camera
            is CamItem -> {
                // cc8 entries have only their own URL.
                if (camera.itemType == "cc8_cam") {
                    return listOfNotNull(camera.url).filter { it.isNotEmpty() }
                }
                resolvedWatchlist[camera.id]
            }

            else -> null
        } ?: return emptyList()
        return listOfNotNull(item.stream, item.backupClip).filter { it.isNotEmpty() }
    }

    /**
     * True when a not-yet-valid or expired certificate error is found in the cause chain.
     */
    private fun isClockProblem(error: Throwable?): Boolean {
        var walker: Throwable? = error
        var depth = 0
        // Follows at most 10 causes, so a cause chain that loops back on itself still ends.
        while (walker != null && depth < MAX_CAUSE_DEPTH) {
            if (walker is CertificateNotYetValidException || walker is CertificateExpiredException) {
                return true
            }
            walker = walker.cause
            depth++
        }
        return false
    }

    /**
     * Timings are in milliseconds, except `LOOK_AROUND` (places either side) and `RESOLVE_BATCH`
     * (requests at once).
     */
    private companion object {
        const val CLOCK_INTERVAL_MS = 10000L
        const val CONFIG_OK = "Config data ok"
        const val ESCALATION_PROBE_MS = 8000L
        const val EVENT_BUFFER = 16
        const val HOVER_WARM_MS = 350L
        const val IN_WATCHLIST = 1
        const val LOCAL_FAILURES_BEFORE_GIVING_UP = 2
        const val LOOK_AROUND = 2
        const val MAX_CAUSE_DEPTH = 10
        const val OUT_OF_DATABASE = 0
        const val PLAYING_WARM_MS = 1500L
        const val RAIL_BUSY_MS = 600L
        const val RAIL_ON_SCREEN_MS = 6000L
        const val RESOLVE_BATCH = 4
        const val SPLASH_HANDOFF_TIMEOUT_MS = 12000L
        const val STREAM_READY_TIMEOUT_MS = 10000L
        const val TAG = "HomeViewModel"
        const val YULE_GLOBE_CAM = "Yule Globe Cam"
    }
}

package com.cysatro.earthcamtv.playback

import android.app.Application
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.VideoPlaybackPref
import com.cysatro.earthcamtv.playback.composables.TransportAction
import com.cysatro.earthcamtv.playback.composables.TransportButton
import com.cysatro.earthcamtv.playback.composables.TransportUiState
import com.cysatro.earthcamtv.utilities.Util
import java.util.TimeZone
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the playback screen's state: which camera is showing, its weather,
 * whether the stream is recorded, the position in it, and the timers that
 * hide the controls, tick the clock, fade notices and give up on a camera
 * change. It never touches the player itself; it emits [PlaybackEvent]s.
 */
class PlaybackViewModel(app: Application) : AndroidViewModel(app) {

    private val prefs = UsersSharedPref(app)

    private val iapPreferences = IAPPreferences(app)

    /** The user's repeat-video toggle. */
    private val repeatPref = VideoPlaybackPref(app)

    private val playback = (app as App).applicationComponent.playbackCoordinator()

    private var request: PlaybackRequest? = null
    private var positionMs = 0L
    private var durationMs = 0L

    private var playing = false

    /* Token returned by the coordinator when preparing, handed back on stop. */
    private var attemptMark = 0L

    /*
     * The item most recently asked for. It only becomes the shown one
     * once a frame of it has been rendered.
     */
    private var camItem: CamItem? = null
    private var camera: ECTVItem? = null
    private var weather: ECWeatherData? = null

    /** Bumped every time a different item gets rendered. */
    private var shownAt = 0L
    private var shownItem: CamItem? = null

    /*
     * The camera and weather that are actually on screen, swapped together
     * when a frame is rendered.
     */
    private var shownCamera: ECTVItem? = null
    private var shownWeather: ECWeatherData? = null

    private val recorded: Boolean
        get() = kind == PlaybackKind.TwentyFourHour || kind == PlaybackKind.Playback

    private val isFavourite: Boolean get() = camItem?.inFavorites == 1

    private val _state = MutableStateFlow(PlaybackUiState())
    val state: StateFlow<PlaybackUiState> = _state.asStateFlow()

    private val _events = MutableSharedFlow<PlaybackEvent>(extraBufferCapacity = EVENT_BUFFER)
    val events: SharedFlow<PlaybackEvent> = _events.asSharedFlow()

    /* Read once at the start. */
    private var repeating = repeatPref.videoRepeatActive

    fun start(request: PlaybackRequest) {
        this.request = request
        camItem = request.camItem
        showControls()
        refresh()
    }

    /* ------------------------------------------------------------------
     * What the player said.
     * ------------------------------------------------------------------ */

    fun onRendered() {
        val same = nameOf(camItem) == nameOf(shownItem)
        var seconds = shownAt

        if (!same) {
            seconds++
        }

        shownAt = seconds
        shownItem = camItem

        val newCamera = camera
        shownCamera = newCamera
        shownWeather = weather

        if (!same) {
            startClock(newCamera?.timezone)
        }

        playingCamera()?.let { playback.playing(it) }

        if (_state.value.changingCamera) {
            changingJob?.cancel()
            _state.value = _state.value.copy(changingCamera = false)
            showControls()
        }

        refresh()
    }

    fun onPlayingChanged(playing: Boolean) {
        this.playing = playing
        refresh()
    }

    fun onPreparing() {
        playing = false
        playingCamera()?.let { attemptMark = playback.preparing(it) }
        refresh()
    }

    fun onStopped() {
        playback.stopped(attemptMark)
        clockJob?.cancel()
    }

    fun onCameraDetails(camItem: CamItem, camera: ECTVItem?) {
        this.camItem = camItem
        this.camera = camera

        /* The clock only follows details of the camera already on screen. */
        if (isShown(camera)) {
            startClock(camera?.timezone)
        }

        showControls()
        refresh()
    }

    fun onWeather(weather: ECWeatherData?) {
        this.weather = weather
        if (isShown(camera)) {
            shownWeather = weather
        }
        refresh()
    }

    fun onScrub(forward: Boolean) {
        showControls()
        if (forward) fastForward() else rewind()
    }

    fun onEnded() {
        if (repeating) {
            emit(PlaybackEvent.SeekTo(0L))
            emit(PlaybackEvent.Play)
        } else {
            showControls()
        }
        refresh()
    }

    fun onProgress(positionMs: Long, durationMs: Long) {
        this.positionMs = positionMs
        this.durationMs = durationMs.coerceAtLeast(0L)
        refresh()
    }

    fun onChangingCamera() {
        _state.value = _state.value.copy(changingCamera = true)
        changingJob?.cancel()
        changingJob = viewModelScope.launch {
            delay(CHANGING_CAMERA_LIMIT_MS)
            _state.value = _state.value.copy(changingCamera = false)
        }
    }

    fun setLoading(loading: Boolean) {
        _state.value = _state.value.copy(loading = loading)
    }

    fun onFailed(reason: String) {
        playingCamera()?.let { playback.failed(it, reason) }
    }

    fun showAlert(alert: PlaybackAlert) {
        _state.value = _state.value.copy(alert = alert)
    }

    fun clearAlert() {
        _state.value = _state.value.copy(alert = null)
    }

    fun onNewCamera(kind: PlaybackKind) {
        request = request?.copy(kind = kind)
        positionMs = 0L
        durationMs = 0L
        _state.value = _state.value.copy(archive = null)
        refresh()
    }

    /* ------------------------------------------------------------------
     * Archives.
     * ------------------------------------------------------------------ */

    fun onArchives(clips: List<CamItem>, selected: Int) {
        val clipsNewestLast = clips.mapIndexed { index, clip ->
            val stamp = clip.archiveTime.orEmpty()
            ArchiveClip(
                id = clip.id.orEmpty(),
                title = stamp.substringBefore(ARCHIVE_FIELD_SEPARATOR),
                thumbnailUrl = clip.thumbNail,
                index = index,
                key = "${clip.id.orEmpty()}$ARCHIVE_FIELD_SEPARATOR$stamp"
            )
        }.reversed()

        val keepVisible = _state.value.archive?.visible == true

        _state.value = _state.value.copy(
            archive = ArchiveRow(
                clips = clipsNewestLast,
                selected = selected,
                visible = keepVisible
            )
        )
    }

    fun showArchives() {
        val current = _state.value.archive ?: return
        _state.value = _state.value.copy(archive = current.copy(visible = true))
    }

    fun hideArchives() {
        val current = _state.value.archive ?: return
        _state.value = _state.value.copy(
            archive = current.copy(visible = false),
            focus = PlaybackFocus.Bar
        )
    }

    fun onArchiveSelected(index: Int) {
        val current = _state.value.archive ?: return
        _state.value = _state.value.copy(archive = current.copy(selected = index))
        refresh()
    }

    fun fellBackToArchive(clips: List<CamItem>, index: Int) {
        request = request?.copy(kind = PlaybackKind.Playback)
        refresh()
    }

    fun onFocusMoved(focus: PlaybackFocus) {
        if (_state.value.focus == focus) {
            return
        }
        _state.value = _state.value.copy(focus = focus)
    }

    fun focusControls() {
        onFocusMoved(PlaybackFocus.Controls)
    }

    fun onSettingsMayHaveChanged() {
        refresh()
    }

    /* ------------------------------------------------------------------
     * Controls and notices that fade.
     * ------------------------------------------------------------------ */

    fun showControls() {
        hideJob?.cancel()

        /* Keep the focus only if the controls were already up. */
        val focus = if (_state.value.controlsVisible) _state.value.focus else PlaybackFocus.Bar
        val alreadyVisible = _state.value.transportVisible
        _state.value = _state.value.copy(
            controlsVisible = true, focus = focus, transportVisible = true
        )
        if (!alreadyVisible) refresh()

        hideJob = viewModelScope.launch {
            delay(CONTROLS_ON_SCREEN_MS)
            _state.value =
                _state.value.copy(controlsVisible = false, transportVisible = false, focus = PlaybackFocus.Bar)
            refresh()
        }
    }

    fun hideControls() {
        hideJob?.cancel()
        _state.value = _state.value.copy(focus = PlaybackFocus.Bar, controlsVisible = false)
    }

    fun hideTransport() {
        hideJob?.cancel()
        _state.value = _state.value.copy(focus = PlaybackFocus.Bar, transportVisible = false)
        refresh()
    }

    fun showNotice(title: String, message: String) {
        noticeJob?.cancel()
        _state.value = _state.value.copy(
            notice = PlaybackNotice(title, message, SystemClock.uptimeMillis())
        )
        noticeJob = viewModelScope.launch {
            delay(NOTICE_ON_SCREEN_MS)
            _state.value = _state.value.copy(notice = null)
        }
    }

    fun dismissNotice() {
        noticeJob?.cancel()
        _state.value = _state.value.copy(notice = null)
    }

    override fun onCleared() {
        clockJob?.cancel()
        hideJob?.cancel()
        super.onCleared()
    }

    val kind: PlaybackKind get() = request?.kind ?: PlaybackKind.Live
    val source: PlaybackSource get() = request?.source ?: PlaybackSource.Alone
    val origin: PlaybackOrigin get() = request?.origin ?: PlaybackOrigin.Details

    val archivesShowing: Boolean get() = _state.value.archive?.visible == true

    val noticeShowing: Boolean get() = _state.value.notice != null

    val onBar: Boolean
        get() = _state.value.controlsVisible && _state.value.controls.showBar &&
                _state.value.focus == PlaybackFocus.Bar

    val subscribed: Boolean
        get() = iapPreferences.getIAPSubscriptionActive() || iapPreferences.getIAPEntitledPurchased()

    val surfsInsteadOfSeeking: Boolean
        get() = kind == PlaybackKind.Playback && source is PlaybackSource.BrowseRow

    val tracksPosition: Boolean get() = kind != PlaybackKind.Live

    private val archiveSelection: Int get() = _state.value.archive?.selected ?: 0

    private fun controls(): TransportUiState {
        val atStart = positionMs <= 0L
        val atEnd = durationMs > 0L && positionMs + 1L >= durationMs
        val live = kind == PlaybackKind.Live

        val transport = buildList {
            if (!live) {
                if (canSkip) add(TransportButton(TransportAction.SkipPrevious, enabled = canGoEarlier))
                add(TransportButton(TransportAction.Rewind, enabled = !atStart || playing))
                add(TransportButton(TransportAction.PlayPause, active = playing))
                add(TransportButton(TransportAction.FastForward, enabled = !atEnd))
                if (canSkip) add(TransportButton(TransportAction.SkipNext, enabled = canGoLater))
            }
        }

        val sub = buildList {
            if (!live) {
                add(TransportButton(TransportAction.Repeat, active = repeating, lit = repeating))
                if (kind == PlaybackKind.Playback && isFavourite) {
                    add(TransportButton(TransportAction.ThumbsDown))
                }
            }
        }
        return TransportUiState(
            primary = transport,
            secondary = sub,
            positionMs = positionMs,
            durationMs = durationMs,
            showTimes = !live,
            showBar = !live && _state.value.transportVisible
        )
    }

    /** Rebuilds the chrome and the transport from the current fields. */
    private fun refresh() {
        _state.value = _state.value.copy(controls = controls(), chrome = chrome())
    }

    fun onAction(action: TransportAction) {
        showControls()
        when (action) {
            TransportAction.PlayPause ->
                emit(
                    if (playing) PlaybackEvent.Pause
                    else PlaybackEvent.Play
                )

            TransportAction.Rewind -> rewind()
            TransportAction.FastForward -> fastForward()
            TransportAction.SkipNext -> emit(PlaybackEvent.SkipNext)
            TransportAction.SkipPrevious -> emit(PlaybackEvent.SkipPrevious)

            TransportAction.Repeat -> {
                repeating = !repeating
                repeatPref.setVideoRepeat(repeating)
                refresh()
            }

            TransportAction.ThumbsDown -> emit(PlaybackEvent.OpenCameraDetails)
        }
    }

    private val canSkip: Boolean
        get() = when (kind) {
            PlaybackKind.Playback -> source.let { src ->
                if (src is PlaybackSource.Favourites) {
                    isFavourite
                } else {
                    src is PlaybackSource.BrowseRow && src.size > 1
                }
            }
            PlaybackKind.TwentyFourHour -> true
            else -> false
        }

    /* Archive clips are listed newest last, so "earlier" means a higher index. */
    private val canGoEarlier: Boolean
        get() = when (kind) {
            PlaybackKind.TwentyFourHour -> {
                val total = _state.value.archive?.clips?.lastIndex ?: 0
                archiveSelection < total
            }

            else -> true
        }

    private val canGoLater: Boolean
        get() = when (kind) {
            PlaybackKind.TwentyFourHour -> archiveSelection > 0
            else -> true
        }

    private fun rewind() {
        val stride = seekStep()
        if (positionMs >= stride) seekTo(positionMs - stride)
        else {
            seekTo(0L)
            emit(PlaybackEvent.Pause)
        }
    }

    private fun fastForward() {
        val stride = seekStep()
        seekTo(
            (if (durationMs > positionMs + stride)
                positionMs + stride else durationMs - 1L).coerceAtLeast(0L)
        )
    }

    private fun seekStep(): Long =
        if (kind == PlaybackKind.TwentyFourHour) ARCHIVE_SEEK_MS else SEEK_MS

    private fun seekTo(ms: Long) {
        positionMs = ms
        emit(PlaybackEvent.SeekTo(ms))
        refresh()
    }

    private fun emit(event: PlaybackEvent) {
        viewModelScope.launch { _events.emit(event) }
    }

    private fun playingCamera(): PlayingCamera? =
        camera?.let { PlayingCamera(it.itemId.orEmpty(), it.title.orEmpty(), kind) }

    /* Identifies an item together with the archive time it plays at. */
    private fun nameOf(item: CamItem?): String? =
        item?.let { "${it.id.orEmpty()}|${it.archiveTime.orEmpty()}" }

    private fun isShown(item: ECTVItem?): Boolean {
        if (item != null && shownCamera != null) {
            if (item.itemId == shownCamera?.itemId) {
                return true
            }
        }
        return false
    }

    /* ------------------------------------------------------------------
     * The clock.
     * ------------------------------------------------------------------ */

    private var clockJob: Job? = null
    private var noticeJob: Job? = null
    private var hideJob: Job? = null
    private var changingJob: Job? = null

    private fun startClock(timezone: String?) {
        clockJob?.cancel()
        clockText = null
        if (timezone.isNullOrEmpty()) {
            return
        }

        /* Recorded footage shows no current local time. */
        if (recorded) {
            return
        }
        clockJob = viewModelScope.launch {
            val format =
                SimpleDateFormat(CLOCK_FORMAT, Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone(timezone)
            while (true) {
                clockText = format.format(Date())
                refresh()
                delay(CLOCK_INTERVAL_MS)
            }
        }
    }

    private var clockText: String? = null

    private fun isLive(item: ECTVItem): Boolean {
        if (kind != PlaybackKind.TwentyFourHour && kind != PlaybackKind.Playback) {
            if (item.camState != 1) return false
            return item.title?.contains(YULE_GLOBE_CAM) != true
        }
        return false
    }

    private fun showLogo(item: ECTVItem?): Boolean {
        if (item?.disableLogo != "false") return false
        if (prefs.isEverythingHidden && iapPreferences.getIAPPlatinumSubActive()) return false
        return prefs.showCysaTroLogo()
    }

    /* Overlay texts for the camera that is on screen, filtered by the user's settings. */
    private fun chrome(): PlaybackChrome {
        val current = shownCamera ?: return PlaybackChrome()

        if (prefs.isEverythingHidden) return PlaybackChrome()

        val showName = prefs.showCameraName()
        val showLocation = prefs.showLocationName()
        val showTime = !recorded && prefs.showTime()
        val showWeather = !recorded && prefs.showWeather()
        val showViews = !recorded
        val showLikes = !recorded && prefs.isLikesShown
        val showAlert = prefs.isShowAlertOverlay

        return PlaybackChrome(
            cameraName = current.title?.takeIf { showName && it.isNotEmpty() },
            location = if (showLocation) location(current) else null,
            time = if (showTime) clockText else null,
            temperature = if (showWeather) temperature() else null,
            views = if (showViews) views(current) else null,
            likes = if (showLikes) likes(current) else null,
            streamOverlayUrl = current.streamOverlay?.takeIf { showAlert && it.isNotEmpty() },
            showLiveBadge = isLive(current),
            showLogo = showLogo(current),
            shownAt = shownAt
        )
    }

    private fun location(item: ECTVItem): String? {
        val state = item.state
        var city = item.city
        val country = item.country

        if (!state.isNullOrEmpty()) {
            city = if (city.isNullOrEmpty()) state else "$city, $state"
        } else if (!city.isNullOrEmpty() && !country.isNullOrEmpty()) {
            city = "$city, $country"
        } else if (city.isNullOrEmpty()) {
            city = if (!country.isNullOrEmpty()) country else ""
        }

        if (city.isNullOrEmpty() || city == ", " || city == "null, null") return null
        return city
    }

    private fun likes(item: ECTVItem): String? {
        val likes = item.likes
        if (likes <= 0) return null
        return Util.customizeDigits(likes) + getApplication<Application>().getString(R.string.likes_label)
    }

    private fun views(i: ECTVItem): String? {
        val views = i.views
        if (views <= 0) return null
        return Util.addCommasToNumber(views) + getApplication<Application>().getString(R.string.views_label)
    }

    private fun temperature(): String? {
        val d = shownWeather ?: return null
        val temperature = d.temperature ?: return null
        val unit = prefs.tempUnitPref
        val value =
            if (unit == "°F") temperature.fahrenheit else temperature.celsius
        if (value == null) return null
        return "$value$unit"
    }

    private companion object {
        const val ARCHIVE_FIELD_SEPARATOR = ";"
        const val ARCHIVE_SEEK_MS = 30000L
        const val CHANGING_CAMERA_LIMIT_MS = 20000L
        const val CLOCK_FORMAT = "h:mm a"
        const val CLOCK_INTERVAL_MS = 10000L
        const val CONTROLS_ON_SCREEN_MS = 5000L
        const val EVENT_BUFFER = 16
        const val NOTICE_ON_SCREEN_MS = 4000L
        const val SEEK_MS = 5000L
        const val YULE_GLOBE_CAM = "Yule Globe Cam"
    }
}

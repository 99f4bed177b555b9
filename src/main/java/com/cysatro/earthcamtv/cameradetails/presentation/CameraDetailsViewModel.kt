/*
 * Drives a camera details screen: load takes the screen arguments once, publishes a header and
 * action buttons into a StateFlow, then fetches archives, related time-lapses and, for time-lapse
 * items, the parent camera's details at the same time to build the content rows. Watch presses and
 * card taps set a pending marker, run appPlayer.open in openJob and report the outcome as one-shot
 * events through a buffered channel. handedOver records that the player took over, so
 * cancelPendingOpen and onCleared leave it alone. onReturned clears both the pending marker and
 * handedOver so that another open is accepted.
 */
package com.cysatro.earthcamtv.cameradetails.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.billing.EntitlementRepository
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsRepository
import com.cysatro.earthcamtv.cameradetails.domain.ActionButton
import com.cysatro.earthcamtv.cameradetails.domain.CardItem
import com.cysatro.earthcamtv.cameradetails.domain.DetailAction
import com.cysatro.earthcamtv.cameradetails.domain.DetailsContentMapper
import com.cysatro.earthcamtv.cameradetails.domain.DetailsRow
import com.cysatro.earthcamtv.cameradetails.domain.PendingOpen
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.playback.AppPlayer
import com.cysatro.earthcamtv.playback.CameraToOpen
import com.cysatro.earthcamtv.playback.Opened
import com.cysatro.earthcamtv.playback.PlaybackKind
import com.cysatro.earthcamtv.playback.open
import com.cysatro.earthcamtv.utilities.Util
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Screen data goes through state and is replaced by copying. Navigation and error notices go
 * through events, so each is handled once rather than replayed.
 */
class CameraDetailsViewModel @Inject constructor(
    private val repository: CameraDetailsRepository,
    private val entitlements: EntitlementRepository,
    private val usersSharedPref: UsersSharedPref,
    private val dataBase: AppDataBase,
    private val appPlayer: AppPlayer,
    private val context: Context
) : ViewModel() {

    /**
     * Every update copies the current value, so fields that are not named keep what they had.
     */
    private val _state = MutableStateFlow(CameraDetailsUiState())
    val state: StateFlow<CameraDetailsUiState> = _state.asStateFlow()

    /**
     * Events sent while nothing collects wait in the buffer, and receiveAsFlow hands each event to
     * only one collector.
     */
    private val _events = Channel<CameraDetailsEvent>(Channel.BUFFERED)
    val events: Flow<CameraDetailsEvent> = _events.receiveAsFlow()

    /**
     * Null until load, so publish, updateCamera and sendLike do nothing before then. load may
     * replace it with the stored copy of the camera.
     */
    private var camera: CamItem? = null
    /**
     * Comes from args and may be null. It supplies the archive id, the archives flag and the
     * parent camera id to fetch.
     */
    private var details: ECTVItem? = null
    /**
     * Set in load and read by fetch, publish and watchAction, so those must only run after load.
     */
    private lateinit var args: CameraDetailsArgs
    /**
     * Makes load run once per view model, so showing the screen again does not fetch again.
     */
    private var loaded = false
    /**
     * Filled by fetch. It feeds noonArchiveIndex, the Past 24 Hours row, the start index of
     * archive cards and the archive list handed to appPlayer.open in watch.
     */
    var archives: List<CamItem> = emptyList()
        private set
    /**
     * The latest open coroutine, cleared by cancelPendingOpen.
     */
    private var openJob: Job? = null
    /**
     * True once appPlayer.open gave something playable. From then on, cancelling or clearing must
     * not stop the player. onReturned resets it.
     */
    private var handedOver = false
    /** Set when opening the stream gave nothing, so Watch is disabled. */
    private var watchUnavailable = false

    /** Binary search for the archive at the noon cutoff. */
    fun noonArchiveIndex(): Int {
        if (archives.isEmpty()) return 0
        var start = 0
        var end = archives.lastIndex
        // Reads the third ";"-separated field of archiveTime as an integer. A missing or
        // non-numeric field reads as 0, which counts as below the cutoff.
        fun archiveTimeOfDay(index: Int) = archives[index].archiveTime.split(";").getOrNull(2)?.toIntOrNull() ?: 0
        // An exact match at either end is returned before any searching.
        if (archiveTimeOfDay(start) == NOON_CUTOFF) return start
        if (archiveTimeOfDay(end) == NOON_CUTOFF) return end
        // Assumes entries at or after the cutoff come before entries below it. The loop finds the
        // first entry below NOON_CUTOFF. For example, times 140000, 130500, 115900, 100000 end with
        // start = 2.
        while (start < end) {
            val middle = (end - start) / 2 + start
            // A middle entry below the cutoff means the first such entry is at middle or before
            // it. Otherwise it lies after middle.
            if (archiveTimeOfDay(middle) < NOON_CUTOFF) end = middle else start = middle + 1
        }
        // Steps back one place only when the landing entry is still past the cutoff. With the
        // example above, archiveTimeOfDay(2) = 115900, so 2 is returned.
        return if (start > 0 && archiveTimeOfDay(start) > NOON_CUTOFF) start - 1 else start
    }

    fun currentCamera(): CamItem? = camera

    fun isSubscriber(): Boolean = entitlements.current.isSubscriber

    /**
     * Publishes the header twice: first from args so the screen shows at once, then again from the
     * stored camera. Both times loading stays true until fetch finishes.
     */
    fun load(args: CameraDetailsArgs) {
        if (loaded) return
        loaded = true
        this.args = args
        camera = args.camItem
        details = args.cameraDetails
        publish(loading = true)
        viewModelScope.launch {
            // Prefer the stored copy of the camera when there is one.
            repository.storedCamera(args.camItem.id)?.let { camera = it }
            publish(loading = true)
            fetch()
        }
    }

    /**
     * Re-reads the stored camera (favourite and watchlist flags may have
     * changed) and re-renders the header without fetching again.
     */
    fun refreshStoredState() {
        // Returns early before load, because args would not be set yet.
        if (!loaded) return
        viewModelScope.launch {
            repository.storedCamera(args.camItem.id)?.let { camera = it }
            publish(loading = false)
        }
    }

    /**
     * Starts all four requests before awaiting any of them, so the total wait is roughly the
     * slowest request, not their sum.
     */
    private suspend fun fetch() {
        val item = camera ?: return
        // With no details there is no archive id and hasArchive is false.
        val archiveId = details?.archiveId ?: ""
        val hasArchive = details?.isArchivesFeatureEnabled == true
        val archivesDeferred = viewModelScope.async {
            repository.archives(archiveId, hasArchive)
        }
        val generalDeferred = viewModelScope.async {
            repository.relatedTimelapsesByType("general", item.id)
        }
        val topDeferred = viewModelScope.async {
            repository.relatedTopVideos(item.id)
        }
        // Timelapse items get their camera's full details (source of the
        // Watch Live Stream row).
        val cameraDetailsDeferred = viewModelScope.async {
            if (!args.isTimelapse()) null else {
                // Uses details.cameraId when it is non-empty, otherwise the item's own id.
                val cid = details?.cameraId?.takeIf { it.isNotEmpty() } ?: item.id
                repository.cameraDetails(cid)
            }
        }

        // Assigned before buildRows runs, because buildRows reads archives for the Past 24 Hours
        // row.
        archives = buildArchives(archivesDeferred.await())

        // General results come before top results. distinctBy keeps the first occurrence, so a
        // duplicate keeps its general copy.
        val timelapses = generalDeferred.await() + topDeferred.await()
        // One instance per item id.
        val distinctTimelapses = timelapses.distinctBy { it.itemId }

        val cameraForLiveStream = cameraDetailsDeferred.await()
        val rows = buildRows(cameraForLiveStream, distinctTimelapses)
        // Only loading and rows change here; the header and actions keep their published values.
        _state.value = _state.value.copy(loading = false, rows = rows)
    }

    // region archives and rows

    private fun buildArchives(response: ArchiveResponse?): List<CamItem> {
        // A null response or missing details yields no archives.
        val clips = response?.clips ?: return emptyList()
        val parentDetails = details ?: return emptyList()
        val groups = mutableMapOf<String, ArrayList<CamItem>>()
        // Clips in reverse order, at most two per hour, grouped by hour.
        val iterator = clips.asReversed().iterator()
        while (iterator.hasNext()) {
            val clip = iterator.next()
            val camItem =
                Util.updateArchiveCamItem(Util.createCamItem(parentDetails), parentDetails, clip, context)
            // The key is the first two characters of clip.time plus the date stamp, so clips of
            // the same hour on different dates stay apart. For example, time "0915…" on date D
            // gives "09;D;".
            val hourKey = clip.time.take(2) + ARCHIVE_FIELD_SEPARATOR + clip.dateStamp + ARCHIVE_FIELD_SEPARATOR
            val group = groups.getOrPut(hourKey) { ArrayList() }
            // Extra clips in a full group are dropped. For example, reversed clips at 09:40, 09:20
            // and 09:10 on one date keep 09:40 and 09:20.
            if (group.size < MAX_CLIPS_PER_HOUR) {
                group.add(camItem)
            }
        }

        // mutableMapOf keeps insertion order, so groups follow the reversed clip order, and so do
        // the clips inside each group.
        return groups.values.flatten()
    }

    /** The details rows:
     *  1. Past 24 Hours -> the first archive, only when there are archives.
     *  2. Watch Live Stream -> the live camera, when there is one.
     *  3. timelapseType == "sun" -> "Recent Time-Lapse Videos".
     *  4. timelapseType == "general" -> "Top Videos".
     *  Empty rows are omitted. */
    private fun buildRows(
        liveCamera: ECTVItem?,
        timelapses: List<ECTVItem>
    ): List<DetailsRow> {
        val rows = ArrayList<DetailsRow>()
        archives.firstOrNull()?.let { footage ->
            rows.add(DetailsRow(PAST_24_HOURS, listOf(card(footage))))
        }
        liveCamera?.let { camera ->
            rows.add(
                DetailsRow(
                    WATCH_LIVE_STREAM,
                    listOf(card(Util.createCamItem(camera)))
                )
            )
        }
        // Rows are picked by timelapseType alone. Items of any other type appear in neither row.
        val recent = timelapses.filter { it.timelapseType == "sun" }
        if (recent.isNotEmpty()) {
            rows.add(DetailsRow(RECENT_TIME_LAPSE, recent.map { card(Util.createCamItem(it)) }))
        }
        val tops = timelapses.filter { it.timelapseType == "general" }
        if (tops.isNotEmpty()) {
            rows.add(DetailsRow(TOP_VIDEOS, tops.map { card(Util.createCamItem(it)) }))
        }
        return rows
    }

    private fun card(camItem: CamItem): CardItem {
        // Only timelapse and archive item types get the play overlay.
        val hasPlayback =
            camItem.itemType == "timelapse" || camItem.itemType == "archive"
        // For archives the label is the text before the first ";". For example, "a;b;c" gives "a".
        val label = if (camItem.isArchive) {
            (camItem.archiveTime ?: "").substringBefore(ARCHIVE_FIELD_SEPARATOR)
        } else {
            camItem.title ?: ""
        }
        return CardItem(
            camItem = camItem,
            title = label,
            thumbnailUrl = camItem.thumbNail,
            showPlayOverlay = hasPlayback,
            isFavorite = camItem.inFavorites == 1,
            isInWatchlist = camItem.inWatchlist == 1
        )
    }

    // endregion

    // region actions

    fun onAction(action: DetailAction) {
        when (action) {
            // Keeps the job so cancelPendingOpen and onCleared can stop an open that is still in
            // flight.
            // Ignored while another open is pending. Pending is set before launching, so a second
            // press is rejected at once.
            DetailAction.WATCH -> if (_state.value.pending == null) {
                _state.value = _state.value.copy(pending = PendingOpen.Watch)
                openJob = viewModelScope.launch { watch() }
            }
            DetailAction.WATCH_DISABLED -> Unit
            // updateCamera does nothing for archive cameras or before load.
            DetailAction.ADD_FAVORITE -> updateCamera { repository.addFavorite(it) }
            DetailAction.REMOVE_FAVORITE -> updateCamera { repository.removeFavorite(it) }
            DetailAction.ADD_TO_WATCHLIST -> updateCamera {
                repository.addToWatchlist(it)
                // Shuffling runs after the add or remove, so it works on the updated watchlist.
                shuffleWatchlistIfEnabled()
            }
            DetailAction.REMOVE_FROM_WATCHLIST -> updateCamera {
                repository.removeFromWatchlist(it)
                shuffleWatchlistIfEnabled()
            }
        }
    }

    /** Reshuffles the watchlist when the shuffle setting is on. */
    private fun shuffleWatchlistIfEnabled() {
        if (usersSharedPref.isWatchlistShuffleOn) {
            DatabaseUtil.shuffleWatchlist(dataBase)
        }
    }

    fun onCardClicked(cardItem: CardItem) {
        // Ignore taps while another open is pending.
        if (_state.value.pending != null) return
        _state.value = _state.value.copy(pending = PendingOpen.Card(cardItem.key))
        openJob = viewModelScope.launch {
            // An item that cannot be resolved clears pending at once, so taps work again.
            val resolved = repository.detailsForCard(cardItem.camItem)
            if (resolved == null) {
                _state.value = _state.value.copy(pending = null)
                _events.send(CameraDetailsEvent.CardUnavailable)
                return@launch
            }
            // Archive cards start at their position in the archive list.
            val archiveStartIndex = if (cardItem.camItem.isArchive) {
                // Matches on archiveTime. No match gives null, not -1.
                archives.indexOfFirst { it.archiveTime == cardItem.camItem.archiveTime }
                    .takeIf { it >= 0 }
            } else null
            val toOpen = CameraToOpen(cardItem.camItem, resolved)
            // handedOver is set only when open gave something other than Nothing.
            val opened = appPlayer.open(toOpen, kindOf(cardItem.camItem))
            if (opened is Opened.Nothing) {
                _state.value = _state.value.copy(pending = null)
                _events.send(CameraDetailsEvent.StreamUnavailable)
                return@launch
            }
            handedOver = true
            _events.send(
                CameraDetailsEvent.OpenCard(cardItem.camItem, resolved, archiveStartIndex)
            )
        }
    }

    // endregion

    private suspend fun watch() {
        _state.value = _state.value.copy(pending = PendingOpen.Watch)

        val watched = camera
        // No camera or a YouTube item: go straight to the watch screen.
        if (watched == null || Util.checkIfACamItemIsYouTube(watched)) {
            // Non-subscribers get the preview. pending stays set until onReturned.
            _events.send(CameraDetailsEvent.Watch(preview = !isSubscriber()))
            return
        }

        // Passing the archives lets open answer with footage instead of a stream.
        val toOpen = CameraToOpen(watched, details, archives)
        when (val opened = appPlayer.open(toOpen, kindOf(watched))) {
            is Opened.Stream -> {
                handedOver = true
                _events.send(CameraDetailsEvent.Watch(preview = !isSubscriber()))
            }

            is Opened.Footage -> {
                handedOver = true
                _events.send(CameraDetailsEvent.WatchFootage(opened.clip, opened.index))
            }

            Opened.Nothing -> {
                _state.value = _state.value.copy(pending = null)
                // Stays true for the life of this view model. The publish call rebuilds the
                // actions so Watch turns into WATCH_DISABLED, and loading keeps its current value.
                watchUnavailable = true
                publish(loading = _state.value.loading)
                _events.send(CameraDetailsEvent.StreamUnavailable)
            }
        }
    }

    /**
     * The archive check comes first, so an archive item always plays as TwentyFourHour even if it
     * also looks like a time-lapse.
     */
    private fun kindOf(camItem: CamItem): PlaybackKind = when {
        camItem.isArchive -> PlaybackKind.TwentyFourHour
        Util.checkIfACamItemIsATimelapse(camItem) -> PlaybackKind.Playback
        else -> PlaybackKind.Live
    }

    /**
     * Called when the user comes back from playback; until then every new open is ignored.
     */
    fun onReturned() {
        _state.value = _state.value.copy(pending = null)
        handedOver = false
    }

    /**
     * Clearing openJob first makes a second call a no-op. A job that has finished or was handed
     * over is left alone, and the player is stopped only when it is not on screen.
     */
    fun cancelPendingOpen() {
        val job = openJob ?: return
        openJob = null
        if (!job.isActive || handedOver) return
        job.cancel()
        _state.value = _state.value.copy(pending = null)
        if (!appPlayer.isShowing()) appPlayer.stop()
    }

    /** Stops an open that is still running and was never handed over. */
    override fun onCleared() {
        if (!handedOver && openJob?.isActive == true) {
            openJob?.cancel()
            if (!appPlayer.isShowing()) appPlayer.stop()
        }
        super.onCleared()
    }

    /**
     * Needs a loaded camera with an id and a non-empty user id; otherwise nothing is sent.
     */
    fun sendLike(amazonUserId: String?) {
        val camItem = camera ?: return
        val itemId = camItem.id ?: return
        val userId = amazonUserId ?: return
        if (userId.isEmpty()) return
        viewModelScope.launch { repository.sendLike(userId, itemId) }
    }

    /**
     * block gets the camera as it was at call time. Afterwards the header and actions are rebuilt
     * from the camera field, with loading unchanged.
     */
    private fun updateCamera(block: suspend (CamItem) -> Unit) {
        val current = camera ?: return
        if (current.isArchive) return
        viewModelScope.launch {
            block(current)
            publish(loading = _state.value.loading)
        }
    }

    /**
     * Does nothing before load, because camera is null until then.
     */
    private fun publish(loading: Boolean) {
        val current = camera ?: return
        val header = DetailsContentMapper.header(
            current,
            details,
            args.weather,
            args.weatherData,
            usersSharedPref.tempUnitPref
        )
        _state.value = _state.value.copy(
            header = header,
            actions = buildActions(current),
            loading = loading
        )
    }

    private fun buildActions(camItem: CamItem): List<ActionButton> {
        val actions = mutableListOf<ActionButton>()
        // Watch is left out when there are neither details nor a url.
        if (details != null || camItem.url != null) actions.add(watchAction(camItem))
        actions.add(favoriteAction(camItem))
        actions.add(watchlistAction(camItem))
        return actions
    }

    private fun watchAction(camItem: CamItem): ActionButton {
        val isTimelapse = camItem.itemType == "timelapse"
        // For example, a non-subscriber on a live camera opened from home sees "Watch Live
        // Stream", and the second when below makes that button disabled.
        val label = when {
            isSubscriber() && isTimelapse -> "Watch Time-lapse"
            !isSubscriber() -> when {
                isTimelapse -> "Timelapse Preview"
                !args.fromHome -> "Watch Preview"
                else -> "Watch Live Stream"
            }
            else -> "Watch Live Stream"
        }
        // Watch is disabled once the stream proved unavailable, and for
        // non-subscribers on a live camera opened from home.
        val action = when {
            watchUnavailable -> DetailAction.WATCH_DISABLED
            !isSubscriber() && !isTimelapse && args.fromHome -> DetailAction.WATCH_DISABLED
            else -> DetailAction.WATCH
        }
        return ActionButton(action, label, R.drawable.ic_preview_icon)
    }

    private fun favoriteAction(camItem: CamItem): ActionButton =
        if (camItem.inFavorites == 1)
            ActionButton(DetailAction.REMOVE_FAVORITE, "Remove from favorites", R.drawable.baseline_favorite_24)
        else
            ActionButton(DetailAction.ADD_FAVORITE, "Add To Favorites", R.drawable.baseline_favorite_border_24)

    private fun watchlistAction(camItem: CamItem): ActionButton =
        if (camItem.inWatchlist == 1)
            /**
             * Both states use the same label; only the icon and the action differ.
             */
            ActionButton(DetailAction.REMOVE_FROM_WATCHLIST, "Watchlist", R.drawable.ic_remove_circle_white)
        else
            ActionButton(DetailAction.ADD_TO_WATCHLIST, "Watchlist", R.drawable.add_watchlist_empty)

    companion object {
        // Row titles.
        private const val PAST_24_HOURS = "Past 24 Hours"
        private const val WATCH_LIVE_STREAM = "Watch Live Stream"
        private const val RECENT_TIME_LAPSE = "Recent Time-Lapse Videos"
        private const val TOP_VIDEOS = "Top Videos"

        // Archive preparation rules.
        private const val NOON_CUTOFF = 125959
        private const val MAX_CLIPS_PER_HOUR = 2
        private const val ARCHIVE_FIELD_SEPARATOR = ";"
    }
}

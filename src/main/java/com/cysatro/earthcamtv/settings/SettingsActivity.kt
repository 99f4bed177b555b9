/*
 * Runs the settings screen in two states that swap the whole window content: a Compose grid of
 * main settings, and a RecyclerView panel of the chosen item's rows inflated from a view binding.
 * buildMainSettings decides each row's clickability from UsersSharedPref and IAPPreferences at the
 * moment it runs, so the grid is rebuilt on creation, on each config result and on return from a
 * panel. Row clicks and spinner picks write preferences at once, while watchlist removals are
 * gathered and written to the database only when the screen is left. The Spotify callbacks chain
 * user lookup into playlists, and device transfer into playing the chosen playlist.
 */
package com.cysatro.earthcamtv.settings

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Spinner
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.RadioStation
import com.cysatro.earthcamtv.SubscriptionManagementWebActivity
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity
import com.cysatro.earthcamtv.config.ConfigViewModel
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.databinding.CustomLeanbackSettingsPanelBinding
import com.cysatro.earthcamtv.faq.FAQActivity
import com.cysatro.earthcamtv.iap.MySku
import com.cysatro.earthcamtv.media.spotify.SpotifyLogInActivity
import com.cysatro.earthcamtv.media.spotify.SpotifyService
import com.cysatro.earthcamtv.media.spotify.UserService
import com.cysatro.earthcamtv.media.spotify.callbacks.CurrentlyPlayingCallback
import com.cysatro.earthcamtv.media.spotify.callbacks.PlaySpotifyPlaylistCallback
import com.cysatro.earthcamtv.media.spotify.callbacks.ShowSpotifyPlaylistsCallback
import com.cysatro.earthcamtv.media.spotify.callbacks.ShowSpotifyUser
import com.cysatro.earthcamtv.media.spotify.callbacks.TransferPlaybackCallback
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyAllPlaylists
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyCurrentlyPlayingResponse
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyError
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyUser
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.android.FirebaseReceiver
import com.cysatro.earthcamtv.quickguide.QuickGuideActivity
import com.cysatro.earthcamtv.settings.settingspanel.OnSettingsPanelListItemClickListener
import com.cysatro.earthcamtv.settings.settingspanel.SettingsConstantsID
import com.cysatro.earthcamtv.settings.settingspanel.SettingsPanelAdapter
import com.cysatro.earthcamtv.settings.settingspanel.SettingsPanelItem
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.UtilView
import com.cysatro.earthcamtv.utilities.audio.AudioService

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Up to five focus attempts 32 ms apart, so a grid not yet laid out gets about 160 ms before focus
 * is left as it is.
 */
private const val FOCUS_ATTEMPTS = 5
private const val RETRY_DELAY_MS = 32L

/**
 * The settings screen: a grid of main settings and, for the chosen one, the panel of its rows.
 * Every row writes UsersSharedPref, which the other screens read back when they resume.
 */
class SettingsActivity : AppCompatActivity(), OnSettingItemClickListener,
    OnSettingsPanelListItemClickListener, TransferPlaybackCallback, PlaySpotifyPlaylistCallback,
    ShowSpotifyUser, ShowSpotifyPlaylistsCallback, CurrentlyPlayingCallback {

    companion object {
        /**
         * Passed to UtilView.createCustomAlertDialog by both All Access offer dialogs of this
         * screen.
         */
        const val FROM_ALL_ACCESS = 144
        /**
         * Extra holding a fully qualified class name, which onBackPressed hands to Class.forName
         * to bring the calling screen back.
         */
        const val PREVIOUS_SCREEN_KEY = "previousScreenKey"

        /**
         * Starts whatever the given intent targets; the previous-screen extra is present only if
         * the caller added it.
         */
        fun startSettingsActivity(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }

        fun startSettingsActivity(activity: Activity, className: String) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra(PREVIOUS_SCREEN_KEY, className)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var firebaseReceiver: FirebaseReceiver

    @Inject
    lateinit var configViewModel: ConfigViewModel

    /**
     * Set to this in onCreate; the spinner listener and the dialog interface use it as their
     * Context.
     */
    lateinit var activity: Activity
    lateinit var iapPreferences: IAPPreferences
    lateinit var usersSharedPref: UsersSharedPref
    lateinit var mSharedPreferences: SharedPreferences
    lateinit var userService: UserService
    /**
     * Playlist that onTransferSuccess plays once playback has moved; seeded from the saved Spotify
     * id and replaced by the playlist spinner.
     */
    var currentUri: String? = null

    /**
     * Stations for the soundtrack spinner; only a non-empty list replaces them, so the intent's
     * stations survive a failed config request.
     */
    private var soundTracks: ArrayList<RadioStation> = ArrayList()
    /**
     * Compose state: assigning a new list recomposes SettingsScreen, and the new list object also
     * resets the focus requesters and restarts the refocus effect.
     */
    private var mainSettingItems: List<MainSettingItem> by mutableStateOf(emptyList())
    /**
     * Index of the opened item, or null while the grid shows; onBackPressed uses it to tell which
     * level Back leaves.
     */
    private var openItemIndex: Int? by mutableStateOf(null)
    /**
     * Grid index last focused or opened; kept while a panel is open so the grid refocuses that
     * item on return.
     */
    private var focusedIndex = 0
    /**
     * Assigned during composition so moveGridFocus steps through the requesters the grid is using
     * right now.
     */
    private var focusRequesters: Array<FocusRequester> = emptyArray()
    private var panelBinding: CustomLeanbackSettingsPanelBinding? = null
    private var panelAdapter: SettingsPanelAdapter? = null
    /**
     * Titles of watchlist cameras switched off in the panel; no title appears twice, and the
     * database is changed only when the screen is left.
     */
    private val watchlistTitlesToRemove = ArrayList<String>()
    /**
     * Sent back in the result so the caller learns that trending, featured or watchlist channel
     * settings changed.
     */
    private var trendingFeaturedChanged = false
    /**
     * Cached so each newly created panel adapter gets the playlists already loaded.
     */
    private var spotifyPlaylists: ArrayList<SpotifyPlaylist>? = null
    /**
     * Track name reported by Spotify; it becomes the Now Playing row's description on each
     * rebuild.
     */
    private var nowPlaying: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).applicationComponent.inject(this)

        // The self-reference has to be set before the listener or dialog classes read it.
        activity = this
        iapPreferences = IAPPreferences(this)
        usersSharedPref = UsersSharedPref(this)
        // Mode 0 is MODE_PRIVATE; this store holds the Spotify device and playback keys read here
        // and by the spinner listener.
        mSharedPreferences = getSharedPreferences("SPOTIFY", 0)
        userService = UserService(mSharedPreferences)
        currentUri = usersSharedPref.spotifyId

        // Home hands over the stations it already has; the config request refreshes them.
        intent.getParcelableArrayListExtra<RadioStation>("soundtracks")?.let { soundTracks = it }

        // The Compose content is set first; the grid shows nothing until initSettings below fills
        // mainSettingItems.
        setContent { SettingsScreen() }

        // Collection runs only while the screen is started and is cancelled when it stops; each
        // Success or Error result rebuilds the settings through initSettings.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                configViewModel.uiState.collect(SettingsActivityStateCollector(this@SettingsActivity))
            }
        }
        // The result of this request arrives through the collector above, not as a return value.
        configViewModel.fetchConfig()
        // Builds the grid at once from the intent's stations instead of waiting for the config
        // response.
        initSettings(soundTracks)
        FirebaseUtil.sendScreenName(this, "Settings Screen")
    }

    @Composable
    private fun SettingsScreen() {
        // Reading both state values here makes Compose recompose whenever either one is assigned.
        val items = mainSettingItems
        val openIndex = openItemIndex
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(48.dp),
            contentAlignment = Alignment.Center
        ) {
            // While openItemIndex is set the box stays empty; the panel view takes over the window
            // once the posted setContentView runs.
            if (openIndex == null) {
                if (items.isNotEmpty()) {
                    // New requesters are made only when the list object changes, one per item, so
                    // their indices line up with mainSettingItems.
                    val requesters = remember(items) { Array(items.size) { FocusRequester() } }
                    focusRequesters = requesters
                    // For the seven items built here, firstRowCount is (7 + 1) / 2 = 4; integer
                    // division gives the larger half when the count is odd.
                    SettingsGrid(
                        items = items,
                        firstRowCount = (items.size + 1) / 2,
                        focusRequesters = requesters,
                        gridEnabled = true,
                        onItemFocused = { focusedIndex = it },
                        onItemClicked = { item, index -> onItemClick(item, index) },
                        onLeftKey = { moveGridFocus(-1) },
                        onRightKey = { moveGridFocus(1) }
                    )
                    // Coming back from a panel, focus returns to the item that opened it once it
                    // is laid out again.
                    LaunchedEffect(items) {
                        repeat(FOCUS_ATTEMPTS) {
                            // A thrown exception counts as a failed attempt, just like a false
                            // result; the first success ends the effect early.
                            if (runCatching { requesters[focusedIndex].requestFocus(FocusDirection.Enter) }.getOrDefault(false)) {
                                return@LaunchedEffect
                            }
                            delay(RETRY_DELAY_MS)
                        }
                    }
                }
            }
        }
    }

    /**
     * Left and Right step through the items in order, passing over the disabled ones.
     */
    private fun moveGridFocus(step: Int) {
        // Walks from the focused index in steps of step until an enabled item turns up or the
        // index leaves the array; with no enabled item in that direction, focus stays put.
        // Example: from Cameras (1), Right passes a disabled Watchlist Settings (2) and focuses
        // Audio (3).
        var target = focusedIndex + step
        while (target in focusRequesters.indices) {
            if (mainSettingItems.getOrNull(target)?.enabled == true) {
                runCatching { focusRequesters[target].requestFocus() }
                return
            }
            target += step
        }
    }

    /**
     * Builds the main settings and their panel rows. The stations come from the config request
     * (or an empty list on error, which leaves the fallback soundtracks in the spinner).
     */
    fun initSettings(radioStations: ArrayList<RadioStation>) {
        // Example: onCreate passes soundTracks itself and a config error passes an empty list, so
        // in neither case are the stations replaced.
        if (radioStations.isNotEmpty()) {
            soundTracks = radioStations
        }
        // panelAdapter is non-null only while a panel is open, so an open soundtrack spinner
        // receives the new stations too.
        panelAdapter?.setSoundTracks(soundTracks)
        // Each call produces a new list object, which recomposes the grid and re-creates its focus
        // requesters.
        mainSettingItems = buildMainSettings()
        // When logged in, fetching the user id starts the chain onSpotifyUserSuccess,
        // getPlaylists, onPlaylistsSuccess that fills the playlist spinner; it runs again on each
        // config result.
        if (SpotifyService.checkIfUserIsLoggedInToSpotify(mSharedPreferences)) {
            userService.getUserId(this)
        }
    }

    /**
     * Either flag counts as subscribed; SettingsActivitySpinnerListener repeats the same two
     * checks for the watch-time row.
     */
    private fun isSubscribed(): Boolean =
        iapPreferences.getIAPSubscriptionActive() || iapPreferences.getIAPEntitledPurchased()

    /**
     * Either platinum flag unlocks the Logo row and the Unsubscribe from Premium row.
     */
    private fun isPlatinum(): Boolean =
        iapPreferences.getIAPPlatinumSubActive() || iapPreferences.getNewIapPlatinumSubscription()

    /**
     * Builds one panel row; clickable defaults to true and description to null.
     */
    private fun row(
        id: Int, title: String, widget: Int,
        clickable: Boolean = true, description: String? = null
    ): SettingsPanelItem = SettingsPanelItem.Builder.newInstance()
        .setId(id)
        .setTitle(title)
        .setDescription(description)
        .setWidget(widget)
        .setClickable(clickable)
        .build()

    /**
     * No drawable is set, so showPanel receives a null icon for items built here.
     */
    private fun main(title: String, enabled: Boolean, rows: List<SettingsPanelItem>) =
        MainSettingItem.Builder().title(title).enabled(enabled).subSettings(rows).build()

    /**
     * Each row's clickability reflects the preferences at the time of the call, which is why the
     * grid is rebuilt after a panel closes.
     */
    private fun buildMainSettings(): List<MainSettingItem> {
        val subscribed = isSubscribed()
        val musicOn = usersSharedPref.getMusicChecked()
        // Time Format is clickable only while time is shown and Hide Everything is off;
        // Temperature Unit only while weather is shown.
        val display = listOf(
            row(SettingsConstantsID.SHOW_CAMERA_NAME_ID, "Camera Name", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_LOCATION_ID, "Location", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_TIME_ID, "Time", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.TIME_FORMAT_ID, "Time Format", SettingsPanelItem.SPINNER,
                !usersSharedPref.isEverythingHidden() && usersSharedPref.showTime()),
            row(SettingsConstantsID.SHOW_WEATHER_ID, "Weather", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.TEMP_UNIT_ID, "Temperature Unit", SettingsPanelItem.SPINNER,
                usersSharedPref.showWeather()),
            row(SettingsConstantsID.SHOW_LIKES_ID, "Likes", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_VIEWS_ID, "Views", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_TICKER_ID, "Ticker", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_ALERT_OVERLAY_ID, "Alerts", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_NOTIFICATIONS, "Notifications", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SHOW_EC_LOGO_ID, "Logo", SettingsPanelItem.SWITCH, isPlatinum()),
            row(SettingsConstantsID.HIDE_ALL_ID, "Hide Everything", SettingsPanelItem.SWITCH)
        )
        val cameras = listOf(
            row(SettingsConstantsID.TRENDING_CHANNEL_ID, "Trending Cameras", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.FEATURED_CHANNEL_ID, "Featured Cameras", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.TIME_INTERVAL_ID, "Camera Watch Time", SettingsPanelItem.SPINNER,
                subscribed)
        )
        // Built as an ArrayList so loadWatchlistRows can add the camera rows to this same list
        // object.
        val watchlist = ArrayList<SettingsPanelItem>()
        watchlist.add(row(SettingsConstantsID.WATCHLIST_CHANNEL_ID, "Watchlist", SettingsPanelItem.SWITCH, subscribed))
        watchlist.add(row(SettingsConstantsID.PERSONAL_WATCHLIST_SHUFFLE_ID, "Shuffle", SettingsPanelItem.SWITCH, subscribed))
        // Soundtrack needs music on; the mixer needs both music and camera audio, so with music
        // off it stays unclickable whatever camera audio is.
        val audio = listOf(
            row(SettingsConstantsID.MUSIC_ON_OFF_ID, "Music", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.MUSIC_ID, "Soundtrack", SettingsPanelItem.SPINNER, musicOn),
            row(SettingsConstantsID.CAMERA_AUDIO_ID, "Camera Audio", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.AUDIO_MIXER_ID, "Audio Mixer", SettingsPanelItem.SEEKBAR,
                musicOn && usersSharedPref.getCameraAudioChecked())
        )
        val spotify = listOf(
            row(SettingsConstantsID.SPOTIFY_SWITCH_ID, "Spotify", SettingsPanelItem.SWITCH),
            row(SettingsConstantsID.SPOTIFY_PLAYLIST_ID, "Playlist", SettingsPanelItem.SPINNER,
                usersSharedPref.getSpotifyMusicChecked()),
            row(SettingsConstantsID.LOG_IN_SPOTIFY_ID, "Log in to Spotify", SettingsPanelItem.NOWIDGET),
            row(SettingsConstantsID.SPOTIFY_NOW_PLAYING_ID, "Now Playing", SettingsPanelItem.NOWIDGET,
                true, nowPlaying),
            row(SettingsConstantsID.SPOTIFY_DEVICE_ID, "Play on this device", SettingsPanelItem.NOWIDGET)
        )
        val categories = listOf(
            row(SettingsConstantsID.MAP_VIEW_ID, "Map View", SettingsPanelItem.RADIOBUTTON),
            row(SettingsConstantsID.GRID_VIEW_ID, "Grid View", SettingsPanelItem.RADIOBUTTON),
            row(SettingsConstantsID.FAVORITES_ORDER, "Favorites Order", SettingsPanelItem.SPINNER)
        )
        // About rows depend on purchases: subscribed without platinum gives All Access Pass
        // (granted), FAQ, Remote Guide, Quick Guide, Cancel Subscription, Terms of Service and
        // Privacy Policy, seven rows.
        val about = ArrayList<SettingsPanelItem>()
        if (subscribed) {
            // The granted row has its own id and a description, but onClick opens the same screen
            // for both ids.
            about.add(row(SettingsConstantsID.ALL_ACCESS_GRANTED, "All Access Pass", SettingsPanelItem.NOWIDGET,
                true, "You have the All Access Pass"))
        } else {
            about.add(row(SettingsConstantsID.ALL_ACCESS_ID, "All Access Pass", SettingsPanelItem.NOWIDGET))
        }
        about.add(row(SettingsConstantsID.FAQ_ID, "FAQ", SettingsPanelItem.NOWIDGET))
        about.add(row(SettingsConstantsID.REMOTE_IMAGE_ID, "Remote Guide", SettingsPanelItem.NOWIDGET))
        about.add(row(SettingsConstantsID.QUICK_GUIDE_ID, "Quick Guide", SettingsPanelItem.NOWIDGET))
        if (isPlatinum()) {
            about.add(row(SettingsConstantsID.UNSUB_FROM_PREMIUM, "Unsubscribe from Premium", SettingsPanelItem.NOWIDGET))
        }
        if (subscribed) {
            about.add(row(SettingsConstantsID.CANCEL_SUB, "Cancel Subscription", SettingsPanelItem.NOWIDGET))
        }
        about.add(row(SettingsConstantsID.TERMS_OF_SERVICE_ID, "Terms of Service", SettingsPanelItem.NOWIDGET))
        about.add(row(SettingsConstantsID.PRIVACY_POLICY_ID, "Privacy Policy", SettingsPanelItem.NOWIDGET))

        // Seven items; only Watchlist Settings can be disabled, and a disabled item is passed over
        // by moveGridFocus and ignored by onItemClick.
        return listOf(
            main("Display", true, display),
            main("Cameras", true, cameras),
            main("Watchlist Settings", subscribed, watchlist),
            main("Audio", true, audio),
            main("Spotify", true, spotify),
            main("Categories", true, categories),
            main("About", true, about)
        )
    }

    /**
     * Watchlist cameras become rows of the watchlist panel; the database is read off the main
     * thread.
     */
    private fun loadWatchlistRows(item: MainSettingItem) {
        if (!isSubscribed()) return
        lifecycleScope.launch(Dispatchers.IO) {
            // Reads every camera row and keeps those whose inWatchlist equals 1.
            val cams = AppDataBase.getInstance(this@SettingsActivity).camItemDao().getAll()
                .filter { it.inWatchlist == 1 }
            // Every camera becomes a switch sharing WATCHLIST_ID and told apart by watchlistId.
            val rows = cams.map { cam ->
                row(SettingsConstantsID.WATCHLIST_ID, cam.title, SettingsPanelItem.SWITCH).also {
                    it.watchlistId = cam.dbId
                    // A camera unchecked earlier in this visit shows its switch off again.
                    it.enabled = !watchlistTitlesToRemove.contains(cam.title)
                }
            }
            // The list change and the adapter refresh both happen on the main thread, where the
            // adapter reads the list.
            launch(Dispatchers.Main) {
                // The watchlist list is an ArrayList from buildMainSettings, so the cast succeeds;
                // removing old camera rows first keeps a second load from duplicating them.
                val list = item.list as? MutableList<SettingsPanelItem> ?: return@launch
                list.removeAll { it.id == SettingsConstantsID.WATCHLIST_ID }
                list.addAll(rows)
                // If the posted panel setup has not run yet, panelAdapter is null here, and the
                // panel is then built from this already filled list.
                panelAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun showPanel(item: MainSettingItem) {
        // Nothing happens until onItemClick has inflated a panel.
        val binding = panelBinding ?: return
        binding.mainSettingTitle.text = item.title
        binding.mainSettingIcon.setImageDrawable(item.drawable)
        binding.settingHeaderTv.text = item.title
        val rows = item.list ?: emptyList()
        val adapter = panelAdapter
        // A new adapter is needed on first show and whenever the RecyclerView holds a different
        // one; onItemClick clears panelAdapter, so each opened item gets a fresh adapter.
        if (adapter == null || binding.rvSettings.adapter !== adapter) {
            val newAdapter = SettingsPanelAdapter(rows, this, soundTracks, true)
            spotifyPlaylists?.let { newAdapter.setSpotifyPlaylists(it) }
            // Passes the titles unchecked so far so camera rows keep their off state.
            newAdapter.updateListItem(watchlistTitlesToRemove)
            panelAdapter = newAdapter
            binding.rvSettings.adapter = newAdapter
        } else {
            adapter.setItemList(rows)
            adapter.notifyDataSetChanged()
        }
        // Posted so the first row exists after layout before it takes focus.
        binding.rvSettings.post { binding.rvSettings.getChildAt(0)?.requestFocus() }
    }

    override fun onItemClick(mainSettingItem: MainSettingItem?, position: Int) {
        if (mainSettingItem == null || !mainSettingItem.enabled) return
        FirebaseUtil.trackMainSettingsEventsPanels(this, mainSettingItem.title)
        // Remembered so the grid refocuses this item after Back.
        focusedIndex = position
        // Cleared so showPanel creates an adapter for this item instead of reusing the previous
        // one.
        panelAdapter = null
        openItemIndex = position
        // The panel is a plain view hierarchy, so the adapter's own refreshes lay it out again. It
        // replaces the grid once the key event that opened it is handled.
        window.decorView.post {
            val binding = CustomLeanbackSettingsPanelBinding.inflate(layoutInflater)
            binding.rvSettings.layoutManager = LinearLayoutManager(this)
            panelBinding = binding
            setContentView(binding.root)
            showPanel(mainSettingItem)
        }
        // Matched by title; the camera rows load in parallel with the posted panel setup.
        if (mainSettingItem.title == "Watchlist Settings") {
            loadWatchlistRows(mainSettingItem)
        }
    }

    override fun onScroll(position: Int) {
        // Keeps the refocus target in step with scrolling in the grid.
        focusedIndex = position
    }

    override fun changeMixer() {
        // Sent as a local broadcast with the action AudioService defines for a mixer change.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(AudioService.ACTION_AUDIO_MIX))
    }

    override fun setRequestFocus(isFocused: Boolean) {
        // Only a true request moves focus to the list; false leaves focus where it is.
        if (isFocused) panelBinding?.rvSettings?.requestFocus()
    }

    override fun onSpinnerClick(settingsPanelItem: SettingsPanelItem, spinner: Spinner) {
        if (spinner.isEnabled) {
            // The listener is attached once per spinner and reused; performClick then opens the
            // dropdown.
            if (spinner.onItemSelectedListener == null) {
                spinner.onItemSelectedListener =
                    SettingsActivitySpinnerListener(spinner, this, settingsPanelItem)
            }
            spinner.performClick()
        } else if (settingsPanelItem.id == SettingsConstantsID.TIME_INTERVAL_ID) {
            // The watch time stays at 5 minutes without a subscription; the offer opens instead.
            val customAlertDialog = UtilView.createCustomAlertDialog(
                this, R.layout.custom_dialog_alert,
                "Get your 'All Access Pass'",
                "To change camera watch time, subscribe now",
                "Ok", "Cancel", FROM_ALL_ACCESS
            )
            customAlertDialog.customInterface =
                SettingsActivityDialogInterface(customAlertDialog, this)
            customAlertDialog.show()
        }
    }

    override fun onClick(settingsPanelItem: SettingsPanelItem) {
        // The row's enabled flag is the switch state, and each switch branch below stores that
        // value.
        val on = settingsPanelItem.enabled
        FirebaseUtil.trackSettingEventsSwitch(this, if (on) "On" else "Off", settingsPanelItem.title)
        when (settingsPanelItem.id) {
            SettingsConstantsID.SHOW_CAMERA_NAME_ID -> usersSharedPref.setShowCameraName(on)
            SettingsConstantsID.SHOW_LOCATION_ID -> usersSharedPref.setShowLocationName(on)
            SettingsConstantsID.SHOW_TIME_ID -> usersSharedPref.setShowTime(on)
            SettingsConstantsID.SHOW_WEATHER_ID -> usersSharedPref.setShowWeather(on)
            SettingsConstantsID.SHOW_LIKES_ID -> usersSharedPref.setLikesShown(on)
            SettingsConstantsID.SHOW_VIEWS_ID -> usersSharedPref.setViewsShown(on)
            SettingsConstantsID.SHOW_TICKER_ID -> usersSharedPref.setTickerVisibility(on)
            SettingsConstantsID.SHOW_ALERT_OVERLAY_ID -> usersSharedPref.setShowAlertOverlay(on)
            SettingsConstantsID.SHOW_NOTIFICATIONS -> usersSharedPref.setShowNotifications(on)
            SettingsConstantsID.SHOW_SPOT_TEXT_A_ID -> usersSharedPref.setSpotATextChecked(on)
            SettingsConstantsID.SHOW_SPOT_WIDGET_A_ID -> usersSharedPref.setSpotAWidgetChecked(on)
            // Ignored without platinum, in line with the row being unclickable then.
            SettingsConstantsID.SHOW_EC_LOGO_ID -> if (isPlatinum()) usersSharedPref.setCysaTroLogoShown(on)
            SettingsConstantsID.HIDE_ALL_ID -> {
                usersSharedPref.setHideEverything(on)
                // The open rows are rebound after the preference is written.
                refreshPanel()
            }
            // Guarded by the subscription like its row; a change also flags the channel result
            // sent back on exit.
            SettingsConstantsID.WATCHLIST_CHANNEL_ID -> if (isSubscribed()) {
                usersSharedPref.setWatchlist(on)
                trendingFeaturedChanged = true
            }
            SettingsConstantsID.PERSONAL_WATCHLIST_SHUFFLE_ID -> if (isSubscribed()) {
                usersSharedPref.setWatchlistShufflePref(on)
            }
            SettingsConstantsID.TRENDING_CHANNEL_ID -> {
                usersSharedPref.setTrendingChannel(on)
                trendingFeaturedChanged = true
            }
            SettingsConstantsID.FEATURED_CHANNEL_ID -> {
                usersSharedPref.setFeaturedChannel(on)
                trendingFeaturedChanged = true
            }
            SettingsConstantsID.WATCHLIST_ID -> {
                // Unchecked titles are queued and rechecked ones dropped; for example, unchecking
                // then rechecking a camera leaves the list as it was, so nothing is removed on
                // exit.
                if (on) watchlistTitlesToRemove.remove(settingsPanelItem.title)
                else if (!watchlistTitlesToRemove.contains(settingsPanelItem.title)) {
                    watchlistTitlesToRemove.add(settingsPanelItem.title)
                }
                panelAdapter?.updateListItem(watchlistTitlesToRemove)
            }
            SettingsConstantsID.MUSIC_ON_OFF_ID -> {
                // The preference is written before applySelectedSoundTrack, which returns early
                // unless music is checked.
                usersSharedPref.setMusicChecked(on)
                FirebaseUtil.trackAudioEvents(this, FirebaseUtil.MUSIC_ON_OFF, if (on) "On" else "Off", null)
                if (on) applySelectedSoundTrack() else AudioService.stopService(this)
            }
            SettingsConstantsID.CAMERA_AUDIO_ID -> {
                usersSharedPref.setCameraAudioChecked(on)
                FirebaseUtil.trackAudioEvents(this, FirebaseUtil.CAMERA_AUDIO_ON_OFF, if (on) "On" else "Off", null)
                changeMixer()
            }
            // Map View and Grid View both store a category view name and then rebind the panel.
            SettingsConstantsID.MAP_VIEW_ID -> {
                usersSharedPref.setCategoryView("CategoryMapView")
                refreshPanel()
            }
            SettingsConstantsID.GRID_VIEW_ID -> {
                usersSharedPref.setCategoryView("CategoryGridView")
                refreshPanel()
            }
            SettingsConstantsID.SPOTIFY_SWITCH_ID -> {
                usersSharedPref.setSpotifyMusicChecked(on)
                // The preference is stored either way; turning Spotify on without a login also
                // opens the login screen.
                if (on && !SpotifyService.checkIfUserIsLoggedInToSpotify(mSharedPreferences)) {
                    startActivity(Intent(this, SpotifyLogInActivity::class.java))
                }
            }
            SettingsConstantsID.LOG_IN_SPOTIFY_ID ->
                startActivity(Intent(this, SpotifyLogInActivity::class.java))
            SettingsConstantsID.SPOTIFY_NOW_PLAYING_ID -> userService.getCurrentlyPlaying(this)
            SettingsConstantsID.SPOTIFY_DEVICE_ID -> {
                // The transfer target comes from the desired-device key, or an empty string if
                // none is stored; success lands in onTransferSuccess.
                val desiredDeviceId = mSharedPreferences.getString(SpotifyService.SPOTIFY_DESIRED_DEVICE, "")
                userService.transferPlayback(desiredDeviceId, this)
            }
            // Both All Access rows, granted or not, open the same screen.
            SettingsConstantsID.ALL_ACCESS_ID, SettingsConstantsID.ALL_ACCESS_GRANTED ->
                startActivity(Intent(this, ECTVAllAccessActivity::class.java))
            // One information screen serves these four rows, told apart by the key passed to
            // openInformation.
            SettingsConstantsID.FAQ_ID -> openInformation("faqs")
            SettingsConstantsID.REMOTE_IMAGE_ID -> openInformation("remoteGuide")
            SettingsConstantsID.TERMS_OF_SERVICE_ID -> openInformation("tos")
            SettingsConstantsID.PRIVACY_POLICY_ID -> openInformation("privacyPolicy")
            SettingsConstantsID.QUICK_GUIDE_ID ->
                startActivity(Intent(this, QuickGuideActivity::class.java))
            // Each subscription row opens the store page for its own product.
            SettingsConstantsID.UNSUB_FROM_PREMIUM ->
                SubscriptionManagementWebActivity.startSubManagement(
                    this, subscriptionManagementUrl(MySku.NEW_ANDROID_PREMIUM_SUB.sku)
                )
            SettingsConstantsID.CANCEL_SUB ->
                SubscriptionManagementWebActivity.startSubManagement(
                    this, subscriptionManagementUrl(MySku.ANDROID_BASIC_ALL_ACCESS_SUB.sku)
                )
        }
    }

    /**
     * The store's own subscription page for one product of this app.
     */
    private fun subscriptionManagementUrl(sku: String): String =
        "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"

    private fun openInformation(key: String) {
        val intent = Intent(this, FAQActivity::class.java)
        intent.putExtra(FAQActivity.INFO_SETTINGS_KEY, key)
        startActivity(intent)
    }

    private fun refreshPanel() {
        // Posted to the list so the rebind runs after the current event; does nothing while no
        // panel is open.
        panelBinding?.rvSettings?.post { panelAdapter?.notifyDataSetChanged() }
    }

    /**
     * Plays the station chosen in the soundtrack spinner, when music is on.
     */
    fun applySelectedSoundTrack() {
        if (!usersSharedPref.getMusicChecked()) return
        val soundTrackId = usersSharedPref.getSoundTrackId()
        // Matched case-insensitively by id or by saved name, so a saved name of jazz matches a
        // station named Jazz.
        val station = soundTracks.firstOrNull {
            it.id.equals(soundTrackId, true) || it.name.equals(usersSharedPref.getSoundTrackName(), true)
        }
        // Without a matching station the stored URL is used; an empty or null URL starts nothing.
        val url = station?.url ?: usersSharedPref.getSoundTrackUrl()
        if (!url.isNullOrEmpty()) {
            AudioService.startService(url, this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the receiver is registered only while the screen is started.
        firebaseReceiver.register(this)
    }

    override fun onStop() {
        super.onStop()
        firebaseReceiver.unregister(this)
    }

    override fun onDestroy() {
        // Clears the Spotify requests' disposables before the activity is torn down, so their
        // callbacks stop arriving.
        userService.clearCompositeDisposable()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an open panel: the grid is rebuilt from current preferences and the
        // Compose content is set again, since setContentView replaced it; focusedIndex still
        // points at the item that was opened.
        if (openItemIndex != null) {
            openItemIndex = null
            panelBinding = null
            panelAdapter = null
            mainSettingItems = buildMainSettings()
            setContent { SettingsScreen() }
            return
        }
        // Leaving the screen: pending watchlist removals are written first, then the result
        // reports whether channel settings changed.
        removeWatchlistCameras()
        val resultIntent = Intent()
        resultIntent.putExtra(BrowseActivity.CHANGED_TRENDING_FEATURED_KEY, trendingFeaturedChanged)
        setResult(RESULT_OK, resultIntent)
        val previousScreen = intent.getStringExtra(PREVIOUS_SCREEN_KEY)
        if (previousScreen != null) {
            try {
                // The extra must be a fully qualified class name; CLEAR_TOP with SINGLE_TOP brings
                // an existing instance of that screen forward instead of stacking a new one.
                val back = Intent(this, Class.forName(previousScreen))
                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(back)
            } catch (e: ClassNotFoundException) {
                // An unknown name leaves the stack as it is; finishing returns to the caller.
            }
        }
        // Runs in every case, including an unknown or missing previous screen.
        finish()
    }

    private fun removeWatchlistCameras() {
        if (watchlistTitlesToRemove.isEmpty()) return
        // Copied so the background thread works on a fixed snapshot of the titles.
        val titles = ArrayList(watchlistTitlesToRemove)
        val dao = AppDataBase.getInstance(this).camItemDao()
        // Each title's watchlist flag is set to 0, which the loader's inWatchlist == 1 filter
        // leaves out.
        Thread { titles.forEach { dao.updateWatchlist(0, it) } }.start()
    }

    // Spotify: the user, then the playlists for the playlist spinner.
    override fun onSpotifyUserSuccess(response: SpotifyUser) {
        // Playlists are requested with the returned user id and arrive in onPlaylistsSuccess.
        userService.getPlaylists(response.id, this)
        userService.getDeviceId()
    }

    override fun onSpotifyUserFailed(e: Throwable) {
        android.util.Log.e(SpotifyService.TAG, "User: " + e.localizedMessage)
    }

    override fun onPlaylistsSuccess(response: SpotifyAllPlaylists): ArrayList<SpotifyPlaylist> {
        // A null playlist list becomes empty; it is cached for later adapters and passed to the
        // open one.
        val playlists = response.playlists ?: ArrayList()
        spotifyPlaylists = playlists
        panelAdapter?.setSpotifyPlaylists(playlists)
        refreshPanel()
        return playlists
    }

    override fun onShowPlaylistFailed(e: Throwable) {
        android.util.Log.e(SpotifyService.TAG, "Playlists: " + e.localizedMessage)
    }

    override fun onNowPlayingSuccess(response: SpotifyCurrentlyPlayingResponse) {
        nowPlaying = response.spotifyItem?.name
        // Only the open panel's rows are updated in place; while the grid shows, nowPlaying is
        // used at the next rebuild.
        val rows = openItemIndex?.let { mainSettingItems.getOrNull(it)?.list }
        rows?.firstOrNull { it.id == SettingsConstantsID.SPOTIFY_NOW_PLAYING_ID }?.description = nowPlaying
        refreshPanel()
    }

    override fun onNowPlayingFailed(e: Throwable) {
        android.util.Log.e(SpotifyService.TAG, "Now Playing: " + e.localizedMessage)
    }

    override fun onTransferSuccess(response: Boolean) {
        // The desired device is stored as the current device once the transfer succeeds.
        mSharedPreferences.edit().putString(
            SpotifyService.SPOTIFY_DEVICE,
            mSharedPreferences.getString(SpotifyService.SPOTIFY_DESIRED_DEVICE, "")
        ).apply()
        // Plays the chosen playlist with the same arguments the playlist spinner uses; with no
        // playlist chosen, nothing plays.
        currentUri?.let { userService.playPlaylist(it, this, 0, 0, "customplaylist") }
    }

    override fun transferPlaybackFailed(e: Throwable) {
        android.util.Log.e(SpotifyService.TAG, "Transfer: " + e.localizedMessage)
    }

    override fun onPlaySuccess(response: SpotifyError?, s: String?) {
        // Playing on Spotify replaces the soundtrack radio.
        AudioService.stopService(this)
        // Shows the message string passed with the success.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
    }

    override fun onPlaylistError(e: Throwable) {
        android.util.Log.e(SpotifyService.TAG, "Playlist: " + e.localizedMessage)
    }

    override fun onPlaylistFailed(e: Throwable) {
        android.util.Log.e(SpotifyService.TAG, "Playlist: " + e.localizedMessage)
    }
}

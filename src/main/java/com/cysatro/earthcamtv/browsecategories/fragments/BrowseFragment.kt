/*
 * Lays out the all-cameras browse screen and opens the camera a user clicks. onCreate injects
 * dependencies, attaches the presenter, seeds it with an empty camera list and no categories, and
 * starts the view-model fetch for this platform. onViewCreated passes each new UI state to
 * BrowseUiStateCollector, which routes responses into doAllCameraResponse, doCategoriesResponse,
 * doNewCameraResponse and doCc8Response; after a Success state it calls presenter.setThingsUp. The
 * row-building BrowseView methods read the shared fields listOfCams, categories, newCameras and
 * storedCams. A click calls presenter.fetchCameraDetails; one of the saveData… methods stores the
 * intent, and startVideoDetails launches it.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cysatro.earthcamtv.DoubleClickListener
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather
import com.cysatro.earthcamtv.browsecategories.BrowseContract
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.Category
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard
import com.cysatro.earthcamtv.browsecategories.CategoryHeaderItem
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem
import com.cysatro.earthcamtv.browsecategories.ECCategoryResponse
import com.cysatro.earthcamtv.browsecategories.IconHeaderItem
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.MySearchActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.browsecategories.ectvleanbackviews.ECTVTitleView
import com.cysatro.earthcamtv.browsecategories.ectvleanbackviews.NotificationOrbView
import com.cysatro.earthcamtv.browsecategories.presenters.CardPresenter
import com.cysatro.earthcamtv.browsecategories.search.SearchCamItemsHolder
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterViewModel
import com.cysatro.earthcamtv.security.KeyStoreSecurity
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.viewmodels.MainViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The "all cameras" screen: leanback rows of cameras (trending/featured, watchlist, favorites,
 * CC8, what's new, alphabetical, one row per category, then the MyCysaTro, YouTube, time-lapse
 * and top-video rows), with the search and notification orbs in its title bar.
 *
 * Data comes from [BrowseViewModel] (cameras, categories, new cameras and CC8 cameras), the rows
 * are laid out by the [BrowseContract.BrowsePresenter], and the favorites and watchlist rows follow
 * the Room table through [MainViewModel].
 */
class BrowseFragment : BrowseSupportFragment(), BrowseContract.BrowseView {

    /**
     * Filled by the inject call at the start of onCreate; no injected field may be used before it.
     */
    @Inject
    lateinit var presenter: BrowseContract.BrowsePresenter

    @Inject
    lateinit var browseViewModel: BrowseViewModel

    @Inject
    lateinit var injectedDataBase: AppDataBase

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built in onCreate through viewModelFactory, scoped to this fragment.
     */
    lateinit var notificationCenterViewModel: NotificationCenterViewModel
    lateinit var notificationView: NotificationOrbView
    lateinit var usersSharedPref: UsersSharedPref

    /** Total notifications in the last loaded list, read ones included. */
    var amountOfNotifications = 0

    private lateinit var iapPreferences: IAPPreferences
    private lateinit var mainViewModel: MainViewModel

    private var listOfCams: List<CamItem> = emptyList()
    private var categories: Array<Category> = emptyArray()
    private var newCameras: List<CamItem> = emptyList()
    /** Home's own camera list, handed over when Home opens this screen. */
    private var homeCameras: List<CamItem>? = null
    /** The stored cameras (favorites and watchlist), as last reported by Room. */
    private var storedCams: List<CamItem> = emptyList()

    /**
     * The last state passed to the collector, compared by identity so a repeated emission is
     * skipped.
     */
    private var handledState: BrowseViewModel.BrowseUIState? = null
    /**
     * Each row header takes the next value through nextRowId, so ids stay unique for this
     * fragment's life.
     */
    private var rowId = 0L
    /**
     * Non-null once a trending or featured row sits at position 0; trendingRow and the
     * replace-or-add choice depend on it.
     */
    private var trendingRowTitle: String? = null
    /**
     * Index where the What's New row goes when its items arrive; it stays -1 until
     * loadNewCamerasRow runs, and it shifts down when a trending row is inserted above it.
     */
    private var newCamerasRowPosition = -1

    /** The screen (details or playback) that the clicked card opens once its details are in. */
    private var pendingIntent: Intent? = null
    /**
     * The card and row of the last click, kept for the progress spinner and for the row extras
     * added to the intent.
     */
    private var clickedCard: CategoryCameraCard? = null
    private var clickedRow: Row? = null
    private var clickedIndex = 0
    /**
     * The delayed spinner for the clicked card; hideCardProgress cancels it.
     */
    private var progressJob: Job? = null
    /**
     * Blocks further clicks while one camera is loading; onResume clears it.
     */
    private var cameraClicked = false

    /**
     * Runs on the main thread. Each selection cancels the pending update and posts a new one
     * BACKGROUND_DELAY_MS later, so only a selection that stays put for 300 ms starts the
     * background timer. For example, moving across three cards 200 ms apart runs it once, 300 ms
     * after the third.
     */
    private val backgroundHandler = Handler(Looper.getMainLooper())
    private val backgroundUpdate = Runnable { presenter.startBackgroundTimer() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity().application as App).applicationComponent.inject(this)

        // Read later by the trending settings checks, the notification count and the favourites
        // and watchlist ordering.
        usersSharedPref = UsersSharedPref(requireContext())
        iapPreferences = IAPPreferences(requireContext())
        notificationCenterViewModel =
            ViewModelProvider(this, viewModelFactory)[NotificationCenterViewModel::class.java]
        // Null unless the opening intent carries this extra; loadTrendingAndFeaturedCamsRow and
        // onCardClicked read it.
        homeCameras = requireActivity().intent.getParcelableArrayListExtra<CamItem>(HOME_CAMERAS)

        // The search orb is shown only once a listener is set, so it is set before the title view
        // exists.
        setOnSearchClickedListener {
            startActivity(Intent(requireActivity(), MySearchActivity::class.java))
        }
        // Headers are shown, and Back moves focus from the rows to the headers before it leaves
        // the screen.
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true

        // The presenter gets its view before the calls below, which may report back through it.
        presenter.attach(this)
        // The list and categories start empty; doAllCameraResponse and doCategoriesResponse
        // replace them once responses arrive.
        presenter.getListOfCameras(ArrayList())
        presenter.saveCategories(emptyArray())

        // The CC8 login and its keystore exist only on platform 1; there the CC8 cameras join the
        // request behind the CC8 gate (Premium pass and login).
        if (Util.findCurrentPlatformAppIsOn(requireContext()) == Util.PLATFORM_AMAZON) {
            // This path adds the CC8 cameras, so it needs the in-app purchase state and the
            // keystore.
            browseViewModel.fetchData(iapPreferences, KeyStoreSecurity(requireContext()))
        } else {
            browseViewModel.fetchDataForAndroidTV()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's title view must be an ECTVTitleView; any other type throws
        // ClassCastException here.
        val ectvTitleView = titleView as ECTVTitleView
        notificationView = ectvTitleView.notificationView as NotificationOrbView
        ectvTitleView.setOnNotificationClickedListener {
            startActivity(Intent(requireActivity(), NotificationCenterActivity::class.java))
        }

        val collector = BrowseUiStateCollector(this)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection on stop and starts a fresh one on each
            // start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                browseViewModel.uiState.collect { state ->
                    // The state flow repeats its value when collection restarts; one result is
                    // laid out once.
                    if (state === handledState) return@collect
                    handledState = state
                    collector.emit(state)
                    if (state is BrowseViewModel.BrowseUIState.Success) {
                        // Runs once per distinct Success state, because repeated emissions are
                        // skipped above.
                        presenter.setThingsUp()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects the notification state on its own coroutine, so it does not wait behind
                // the browse state.
                collectNotificationState(this@BrowseFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Cleared on each return to this screen, so after closing details or playback another card
        // can be opened.
        cameraClicked = false
        // Fetched on every resume, so the badge takes in anything read in the notification center.
        notificationCenterViewModel.fetchNotifications()
        // Trending changes are tracked only by a BrowseActivity host; any other host skips the
        // check.
        val browseActivity = activity as? BrowseActivity ?: return
        // Settings can switch trending and featured on or off; the row is then fetched again.
        if (browseActivity.didTrendingFeaturedChange() && presenter.getIfRowsWereLoaded()) {
            // The flag is cleared before the refetch, so later resumes do not fetch again.
            browseActivity.changeTrendingFeatured(false)
            presenter.fetchTrendingFeaturedCameras()
        }
    }

    override fun onDestroy() {
        // Drops a pending background update so it cannot run on a destroyed fragment.
        backgroundHandler.removeCallbacks(backgroundUpdate)
        super.onDestroy()
    }

    // region BrowseUiStateCollector

    fun doAllCameraResponse(response: ECCategoryResponse) {
        // A response without data or cameras yields an empty list rather than null.
        val cams = ArrayList(response.categoryData?.camItems ?: emptyList())
        listOfCams = cams
        presenter.getListOfCameras(cams)
        // Search matches against the same camera list.
        SearchCamItemsHolder.camItems = ArrayList(cams)
    }

    fun doCategoriesResponse(response: ECCategoryResponse) {
        // With no categories in the response, the previous ones are kept.
        val responseCategories = response.categoryData?.categories ?: return
        presenter.saveCategories(responseCategories)
    }

    /**
     * Null entries from the response are dropped before the presenter sees them.
     */
    fun doCc8Response(cc8Cams: List<Cc8CamItem?>) {
        // Adds the CC8 cameras to the camera list and their projects to the categories.
        presenter.addToCamList(cc8Cams.filterNotNull())
    }

    fun doNewCameraResponse(response: ECCategoryResponse) {
        // Without data the previous new-camera list is kept.
        val data = response.categoryData ?: return
        // ECN cameras first, then MyCysaTro, then YouTube.
        val cams = ArrayList<CamItem>()
        data.ecnResponse?.camItems?.let { cams.addAll(it) }
        data.myEcResponse?.ectvItems?.let { cams.addAll(Util.createListOfCamItems(it)) }
        data.youTubeResponse?.ectvItems?.let { cams.addAll(Util.createListOfCamItems(it)) }
        // Stored only; loadNewCamerasRow reads it when the rows are laid out, so this response
        // must arrive before that call for the row to appear.
        newCameras = cams
    }

    // endregion

    // region NotificationStateCollector

    /**
     * Counts the notifications whose ids are not in the read set. Ids of notifications that are
     * gone from the server no longer count.
     */
    fun countUnreadNotifications(notifications: List<Notification>): Int {
        // For example, notifications 1 to 5 with read ids {2, 4, 9} give 3 unread; id 9 matches
        // nothing and is not counted.
        val read = usersSharedPref.readNotifications
        return notifications.count { !read.contains(it.id) }
    }

    // endregion

    // region BrowseView: setup

    override fun getAllCategories(categories: Array<Category>?) {
        // Null becomes an empty array, so loadCategoriesRows simply adds no rows.
        this.categories = categories ?: emptyArray()
    }

    override fun getCamerasList(listOfCams: List<CamItem>?) {
        this.listOfCams = listOfCams ?: emptyList()
    }

    override fun setUpUIElements() {
        title = getString(R.string.app_name)
        brandColor = ContextCompat.getColor(requireContext(), R.color.ectv_categories_color)
        searchAffordanceColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        setHeaderPresenterSelector(HeaderPresenterSelector())
        presenter.loadRows()
    }

    override fun setUpViewModel() {
        // Repeated setup calls register the Room observer only once.
        if (::mainViewModel.isInitialized) return
        // Scoped to the activity, so fragments of the same activity share one MainViewModel
        // instance.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Room reports every change of the table; the favorites and watchlist rows follow it.
        mainViewModel.camItems.observe(this, ObserverFunctionAdapter { items ->
            @Suppress("UNCHECKED_CAST")
            storedCams = (items as? List<CamItem>) ?: emptyList()
            // Before the rows exist, the list is only kept; loadWatchListCams and loadFavoriteCams
            // read it when they run.
            if (presenter.getIfRowsWereLoaded()) {
                presenter.updateWatchlist()
                presenter.updateFavorites()
            }
        })
    }

    override fun setUpEventListeners() {
        onItemViewClickedListener = OnItemViewClickedListener { itemViewHolder, item, _, row ->
            // The card's own double-click listener (CardPresenter) hears the click first; a single click opens the card.
            val card = itemViewHolder?.view
            // A card whose tag holds a DoubleClickListener sends the click through it: a second
            // click within its interval goes to the double-click action and cancels the pending
            // open, otherwise onCardClicked runs once the interval has passed.
            val doubleClick = card?.tag as? DoubleClickListener
            // Cards without that tag open at once.
            if (card == null || doubleClick == null) onCardClicked(itemViewHolder, item, row)
            else doubleClick.onClick(card) { onCardClicked(itemViewHolder, item, row) }
        }
        onItemViewSelectedListener = OnItemViewSelectedListener { itemViewHolder, item, _, _ ->
            onCardSelected(itemViewHolder, item)
        }
    }

    override fun setUpAdapter(rowsAdapter: ArrayObjectAdapter) {
        adapter = rowsAdapter
    }

    override fun getContextActivity(): Activity? = activity

    // endregion

    // region BrowseView: rows

    override fun loadTrendingAndFeaturedCamsRow(
        rowsAdapter: ArrayObjectAdapter?,
        cardPresenter: CardPresenter?,
        featuredAndTrendingCams_list: List<CamItem>?
    ) {
        if (rowsAdapter == null || cardPresenter == null) return
        // The title follows the two settings; with both off, no row is built.
        val title = when {
            thereIsBothTrendingAndFeatured() -> "Trending & Featured"
            thereIsOnlyFeatured() -> "Featured"
            thereIsOnlyTrending() -> "Trending"
            else -> return
        }
        // A null list means the first layout; Home's cameras are used when present, and otherwise
        // a fetch is started that comes back here with a list.
        if (featuredAndTrendingCams_list == null) {
            // Home's cameras are the trending and featured ones; without them they are fetched.
            val fromHome = homeCameras
            if (fromHome.isNullOrEmpty()) {
                presenter.fetchTrendingFeaturedCameras()
                return
            }
            rowsAdapter.add(0, ListRow(IconHeaderItem(nextRowId(), title), rowOf(cardPresenter, fromHome)))
            trendingRowTitle = title
            return
        }
        val row = ListRow(IconHeaderItem(nextRowId(), title), rowOf(cardPresenter, featuredAndTrendingCams_list))
        // When the row already exists, as after a settings change, it is replaced in place and no
        // positions move.
        if (trendingRowTitle != null && rowsAdapter.size() > 0) {
            rowsAdapter.replace(0, row)
        } else {
            // The row arrives after the rows below it were placed, so their positions move down.
            rowsAdapter.add(0, row)
            // For example, a watchlist at 1 and favourites at 2 move to 2 and 3, so later updates
            // still find them.
            presenter.setWatchlistPosition(presenter.getWatchlistPosition() + 1)
            presenter.setFavoritePosition(presenter.getFavoritePosition() + 1)
            if (newCamerasRowPosition >= 0) newCamerasRowPosition++
        }
        trendingRowTitle = title
    }

    override fun loadWatchListCams(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // Added even when empty, so updateWatchlistRow can later find it by position and title.
        rowsAdapter.add(ListRow(IconHeaderItem(nextRowId(), WATCHLIST, R.drawable.watchlist_homescreen),
            rowOf(cardPresenter, watchlistCams())))
    }

    override fun loadFavoriteCams(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // Added even when empty, for the same reason as the watchlist row.
        rowsAdapter.add(ListRow(IconHeaderItem(nextRowId(), FAVORITES, R.drawable.baseline_favorite_24),
            rowOf(cardPresenter, favoriteCams())))
    }

    override fun loadCc8Cams(rowsAdapters: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // CC8 cameras get this row only; the alphabetical row leaves them out.
        val cc8Cams = listOfCams.filter { it.itemType == CC8_TYPE }
        if (cc8Cams.isEmpty()) return
        rowsAdapters.add(ListRow(IconHeaderItem(nextRowId(), "CC8 Cameras"), rowOf(cardPresenter, cc8Cams)))
    }

    override fun loadNewCamerasRow(rowsAdapters: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // Only the position is recorded here; loadRow inserts the What's New row at this index
        // when its items arrive.
        newCamerasRowPosition = rowsAdapters.size()
        if (newCameras.isNotEmpty()) {
            presenter.sendCamItemVideos(newCameras, WHATS_NEW)
        }
    }

    override fun loadAlphabeticallyOrderedCams(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // CC8 cameras are left out here because they have their own row.
        val cams = Util.sortAndRemoveDuplicates(listOfCams.filter { it.itemType != CC8_TYPE })
        if (cams.isEmpty()) return
        rowsAdapter.add(ListRow(IconHeaderItem(nextRowId(), "Alphabetical"), rowOf(cardPresenter, cams)))
    }

    override fun loadCategoriesRows(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // Rows follow the order of the categories array, and categories without an item name are
        // skipped.
        for (category in categories) {
            val name = category.itemName ?: continue
            // A camera lists its categories by item name, comma separated ("cities,landmarks").
            val cams = listOfCams.filter { cam ->
                cam.categories?.split(",")?.any { it.trim().equals(name, ignoreCase = true) } == true
            }
            // A category with no matching camera gets no row.
            if (cams.isEmpty()) continue
            // The full name is shown when present; otherwise the item name is used.
            val header = CategoryHeaderItem(nextRowId(), category.itemNameFull ?: name, CATEGORY_TYPE)
            rowsAdapter.add(ListRow(header, rowOf(cardPresenter, Util.sortAndRemoveDuplicates(cams))))
        }
    }

    override fun loadMyCysaTroRow(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        presenter.fetchMyEarthCams()
    }

    override fun loadYouTubeVideos(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // The presenter follows the YouTube row with the time-lapse row.
        presenter.fetchYouTubeVideos()
    }

    override fun loadTimeLapseRow(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        // Starts the time-lapse fetch, then the best-of fetch.
        presenter.fetchTimeLapseVideos()
        loadBestOfRow(rowsAdapter, cardPresenter)
    }

    override fun loadBestOfRow(rowsAdapter: ArrayObjectAdapter, cardPresenter: CardPresenter) {
        presenter.fetchBestOfVideos()
    }

    override fun loadRow(
        videos: List<ECTVItem>?,
        rowsAdapter: ArrayObjectAdapter?,
        cardPresenter: CardPresenter?,
        row_title: String?,
        favoritesCams: List<CamItem>?
    ) {
        // Without an adapter or a presenter there is nowhere to add the row.
        if (rowsAdapter == null || cardPresenter == null) return
        val listRowAdapter = ArrayObjectAdapter(cardPresenter)
        if (videos != null) {
            // When both are given, videos win and favoritesCams is ignored.
            presenter.checkIfECTVItemsAreMyEcOrYoutube(videos, listRowAdapter)
        } else if (favoritesCams != null) {
            presenter.forLoopAddToRowAdapter(favoritesCams, listRowAdapter)
        }
        // A row with no items is not added.
        if (listRowAdapter.size() == 0) return
        val row = ListRow(IconHeaderItem(nextRowId(), row_title ?: ""), listRowAdapter)
        // The range includes size(), so a recorded position equal to the current row count appends
        // the row; a position outside the range, or -1, also appends it.
        if (row_title == WHATS_NEW && newCamerasRowPosition in 0..rowsAdapter.size()) {
            rowsAdapter.add(newCamerasRowPosition, row)
        } else {
            rowsAdapter.add(row)
        }
    }

    override fun updateFavoritesRow(favoritePosition: Int, mRowsAdapter: ArrayObjectAdapter?, cardPresenter: CardPresenter?) {
        // replaceRowItems refreshes the row only when its header still reads Favorites.
        replaceRowItems(mRowsAdapter, favoritePosition, FAVORITES, favoriteCams())
    }

    override fun updateWatchlistRow(favoritePosition: Int, mRowsAdapter: ArrayObjectAdapter?, cardPresenter: CardPresenter?) {
        // Despite the parameter name, this is the watchlist row's position.
        replaceRowItems(mRowsAdapter, favoritePosition, WATCHLIST, watchlistCams())
    }

    // endregion

    // region BrowseView: trending and featured settings

    override fun thereIsOnlyTrending(): Boolean =
        usersSharedPref.trendingChannel && !usersSharedPref.featuredChannel

    override fun thereIsOnlyFeatured(): Boolean =
        usersSharedPref.featuredChannel && !usersSharedPref.trendingChannel

    override fun thereIsBothTrendingAndFeatured(): Boolean =
        usersSharedPref.trendingChannel && usersSharedPref.featuredChannel

    /**
     * True when either setting is on, including when both are.
     */
    override fun thereIsOnlyTrendingFeatured(): Boolean =
        usersSharedPref.trendingChannel || usersSharedPref.featuredChannel

    // endregion

    // region BrowseView: background

    override fun updateBackground(
        uri: String?,
        backgroundManager: BackgroundManager?,
        metrics: DisplayMetrics?,
        drawable: Drawable?
    ) {
        val manager = backgroundManager ?: return
        // Without a uri or display size, the fallback drawable is shown directly.
        if (uri == null || metrics == null) {
            manager.drawable = drawable
            return
        }
        Glide.with(this)
            .load(uri)
            .centerCrop()
            .error(drawable)
            .into(object : CustomTarget<Drawable>(metrics.widthPixels, metrics.heightPixels) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    manager.drawable = resource
                }

                // The manager keeps its last drawable when Glide clears the request.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    // endregion

    // region BrowseView: opening a camera

    override fun setErrorMessage(camItem: CamItem?) {
        // The camera argument is not used; the message is the same for every camera.
        Toast.makeText(activity, "This camera is unavailable at this time", Toast.LENGTH_SHORT).show()
    }

    override fun saveDataToVideoDetailsIntent(ectvItem: ECTVItem?, videosItem: CamItem?) {
        // Stores the intent only; startVideoDetails launches it. ECWeather goes under
        // "weather_data" and ECWeatherData under "weather" in every overload.
        pendingIntent = detailsIntent(ectvItem, videosItem)
    }

    override fun saveDataToVideoDetailsIntent(ectvItem: ECTVItem?, videosItem: CamItem?, weather: ECWeather?) {
        pendingIntent = detailsIntent(ectvItem, videosItem).putExtra("weather_data", weather)
    }

    override fun saveDataToVideoDetailsIntent(ectvItem: ECTVItem?, videosItem: CamItem?, weatherData: ECWeatherData?) {
        pendingIntent = detailsIntent(ectvItem, videosItem).putExtra("weather", weatherData)
    }

    override fun saveDataToCategoryPlayer(ectvItem: ECTVItem?, videosRow: CamItem?) {
        pendingIntent = playerIntent(ectvItem, videosRow)
    }

    override fun saveDataToCategoryPlayer(ectvItem: ECTVItem?, videosRow: CamItem?, weatherData: ECWeatherData?) {
        pendingIntent = playerIntent(ectvItem, videosRow).putExtra("weather", weatherData)
    }

    override fun saveDataToCategoryPlayer(ectvItem: ECTVItem?, videosRow: CamItem?, weather: ECWeather?) {
        pendingIntent = playerIntent(ectvItem, videosRow).putExtra("weather_data", weather)
    }

    override fun saveDataToCategoryPlayer(videosRow: CamItem?) {
        pendingIntent = playerIntent(null, videosRow)
    }

    override fun saveDataToVideosDetailsIntent(camerasItem: CamItem?) {
        pendingIntent = detailsIntent(null, camerasItem)
    }

    override fun startVideoDetails(itemViewHolder: Presenter.ViewHolder?) {
        // The spinner is hidden even when no intent was stored.
        hideCardProgress()
        val intent = pendingIntent ?: return
        // Cleared first so a stored intent opens exactly once.
        pendingIntent = null
        val host = activity ?: return
        val camera = intent.getParcelableExtra<CamItem>("Camera")
        FirebaseUtil.trackWhereCameraIsClickedFrom(host, camera?.title, "From Categories Screen", null)
        val card = itemViewHolder?.view as? CategoryCameraCard
        if (card != null) {
            // The card image is the shared "hero" element for the transition into the opened
            // screen.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(host, card.imageView, "hero")
            startActivity(intent, options.toBundle())
        } else {
            startActivity(intent)
        }
    }

    // endregion

    private fun onCardClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, row: Row?) {
        // While one camera is loading, further clicks are ignored.
        if (cameraClicked) return
        // ECTVItems are turned into CamItems; any other item, such as a non-camera card, does
        // nothing.
        val camItem = when (item) {
            is CamItem -> item
            is ECTVItem -> Util.createCamItem(item)
            else -> return
        }
        // A camera from Home's own list goes back to Home, which plays it.
        if (row == trendingRow() && startedByHome() && homeCameras?.any { it.id == camItem.id } == true) {
            // Returns the camera id to Home as the result and closes this screen, without fetching
            // details.
            val host = requireActivity()
            host.setResult(Activity.RESULT_OK, Intent().putExtra(BrowseActivity.TRENDING_FEATURED_ID_CAM, camItem.id))
            host.finish()
            return
        }
        cameraClicked = true
        clickedRow = row
        // indexOf gives -1 for an item missing from the adapter; 0 is used only when the row has
        // no ArrayObjectAdapter.
        clickedIndex = ((row as? ListRow)?.adapter as? ArrayObjectAdapter)?.indexOf(item) ?: 0
        clickedCard = itemViewHolder?.view as? CategoryCameraCard
        progressJob?.cancel()
        // Any earlier spinner job is cancelled first, so only the newest click shows one.
        progressJob = viewLifecycleOwner.lifecycleScope.launch { showProgressAfterDelay(clickedCard) }
        presenter.setRow(row)
        // The details result comes back through a saveData… method and then startVideoDetails.
        presenter.fetchCameraDetails(camItem, itemViewHolder)
    }

    private fun onCardSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?) {
        // Only camera cards with a CamItem change the background.
        val card = itemViewHolder?.view as? CategoryCameraCard ?: return
        val camItem = item as? CamItem ?: return
        (activity as? BrowseActivity)?.setSelectedCamera(camItem, card)
        presenter.setBackGroundUri(camItem.thumbNail)
        backgroundHandler.removeCallbacks(backgroundUpdate)
        backgroundHandler.postDelayed(backgroundUpdate, BACKGROUND_DELAY_MS)
    }

    private fun hideCardProgress() {
        progressJob?.cancel()
        progressJob = null
        // Hides the spinner on the last clicked card.
        clickedCard?.progressBar?.visibility = View.GONE
    }

    private fun startedByHome(): Boolean =
        activity?.callingActivity?.className == HomeActivity::class.java.name

    private fun trendingRow(): Row? {
        val rows = adapter as? ArrayObjectAdapter ?: return null
        if (trendingRowTitle == null || rows.size() == 0) return null
        // Row 0 counts as the trending row only after one has been placed.
        return rows.get(0) as? Row
    }

    private fun detailsIntent(ectvItem: ECTVItem?, camItem: CamItem?): Intent =
        browseRowExtras(Intent(activity, DetailsActivity::class.java))
            .putExtra("Details", ectvItem)
            .putExtra("Camera", camItem)
            .putExtra("fromCategories", true)

    private fun playerIntent(ectvItem: ECTVItem?, camItem: CamItem?): Intent =
        browseRowExtras(Intent(activity, PlaybackActivity::class.java))
            .putExtra("Details", ectvItem)
            .putExtra("Camera", camItem)
            .putExtra("fromCategories", true)

    /** The clicked row, so playback can move to the next and previous camera of that row. */
    private fun browseRowExtras(intent: Intent): Intent {
        // ECTVItems are converted and other items dropped; the id, url and type lists that follow
        // share one order, with missing fields sent as "".
        val items = ((clickedRow as? ListRow)?.adapter as? ArrayObjectAdapter)?.unmodifiableList<Any>()
            ?.mapNotNull { it as? CamItem ?: (it as? ECTVItem)?.let { ectv -> Util.createCamItem(ectv) } }
        if (items.isNullOrEmpty()) return intent
        return intent.putExtra("FROM_BROWSE_ROW", true)
            .putStringArrayListExtra("BROWSE_ROW_IDS", ArrayList(items.map { it.id ?: "" }))
            .putStringArrayListExtra("BROWSE_ROW_URLS", ArrayList(items.map { it.url ?: "" }))
            .putStringArrayListExtra("BROWSE_ROW_TYPES", ArrayList(items.map { it.itemType ?: "" }))
            .putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", ArrayList(items.map { it.timelapseType ?: "" }))
            .putExtra("BROWSE_ROW_INDEX", clickedIndex)
    }

    private fun rowOf(cardPresenter: CardPresenter, cams: List<CamItem>): ArrayObjectAdapter {
        val listRowAdapter = ArrayObjectAdapter(cardPresenter)
        // The cameras keep their given order.
        listRowAdapter.addAll(0, cams)
        return listRowAdapter
    }

    private fun replaceRowItems(rowsAdapter: ArrayObjectAdapter?, position: Int, title: String, cams: List<CamItem>) {
        // An index outside the current rows does nothing.
        if (rowsAdapter == null || position !in 0 until rowsAdapter.size()) return
        val row = rowsAdapter.get(position) as? ListRow ?: return
        // The title check keeps a shifted position from overwriting a different row.
        if (row.headerItem?.name != title) return
        val listRowAdapter = row.adapter as? ArrayObjectAdapter ?: return
        listRowAdapter.clear()
        listRowAdapter.addAll(0, cams)
    }

    private fun favoriteCams(): List<CamItem> {
        val favorites = storedCams.filter { it.inFavorites == 1 }
        // Any other saved order, including none, sorts by time added.
        return if (usersSharedPref.favoritesOrder == "Alphabetical Order") {
            favorites.sortedWith(CamItem.CamItemNameComparator)
        } else {
            favorites.sortedWith(CamItem.CamItemFavoriteTimeAdded)
        }
    }

    private fun watchlistCams(): List<CamItem> {
        val watchlist = storedCams.filter { it.inWatchlist == 1 }
        return if (usersSharedPref.isWatchlistShuffleOn) {
            // Shuffle on sorts by shuffleId; off sorts by dbId, which is insertion order.
            watchlist.sortedBy { it.shuffleId }
        } else {
            watchlist.sortedBy { it.dbId }
        }
    }

    /**
     * Post-increment, so the first row gets id 0.
     */
    private fun nextRowId(): Long = rowId++

    private companion object {
        // The extra key under which Home hands over its camera list.
        const val HOME_CAMERAS = "listOfSerialTrendingCams"
        const val WATCHLIST = "Watchlist"
        const val FAVORITES = "Favorites"
        const val WHATS_NEW = "What's New"
        const val CC8_TYPE = "cc8_cam"
        const val CATEGORY_TYPE = "category"
        const val BACKGROUND_DELAY_MS = 300L
    }
}

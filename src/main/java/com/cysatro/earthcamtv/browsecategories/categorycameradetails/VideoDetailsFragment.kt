/*
 * Builds and runs the leanback details screen for one selected camera: a header row with watch,
 * favorite and watchlist actions, followed by card rows of archives, related cameras and
 * time-lapse clips. initDatabaseAndViews reads the launching intent into fields. The injected
 * presenter then calls back into the view methods here to set up the row presenter, overview row,
 * adapter and content rows, and onActivityCreated posts that row setup half a second after the
 * presenter is attached. Clicks on cards or actions build intents for PlaybackActivity or
 * YouTubePlayerActivity, carrying the camera, its details, entry flags and any browse-row lists.
 * Purchase state read through IAPPreferences and refreshed in onResume through Google Play Billing
 * or the Amazon PurchasingService decides between preview and full playback.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.app.DetailsSupportFragmentBackgroundController
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewSharedElementHelper
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.LifecycleOwner

import com.amazon.device.iap.PurchasingService
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVDetailsItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.CategoryCameraCard
import com.cysatro.earthcamtv.browsecategories.DatabaseUtil
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity
import com.cysatro.earthcamtv.browsecategories.presenters.CardPresenter
import com.cysatro.earthcamtv.browsecategories.presenters.DetailsDescriptionPresenter
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.iap.ECTVIapManager
import com.cysatro.earthcamtv.iap.ECTVPurchaseListener
import com.cysatro.earthcamtv.iap.MySku
import com.cysatro.earthcamtv.iap.UserIapData
import com.cysatro.earthcamtv.iap.googleplaybilling.Billing
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.PictureGlideUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.utilities.UtilView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.regex.Pattern

import javax.inject.Inject

/*
 * Shows the details screen of a selected camera
 */
class VideoDetailsFragment : DetailsSupportFragment(), OnItemViewClickedListener, VideoDetailsContract.VideoDetailsView, OnBillingCompleteListener {

    /**
     * Row adapter for the whole screen, shown through mPresenterSelector. The code expects a
     * DetailsOverviewRow at index 0 (see changeDetailOverViewRow), with ListRows appended after
     * it.
     */
    private var mAdapter: ArrayObjectAdapter? = null
    /**
     * Created once in onCreate from the application context; setAllAccessFeaturesAvailable
     * reconfigures it instead of creating a new one.
     */
    private var toast: Toast? = null
    /**
     * Maps each row class (DetailsOverviewRow, ListRow) to the presenter that draws it; its
     * presenter count is what gets passed to checkIfThereIsContent.
     */
    private var mPresenterSelector: ClassPresenterSelector? = null
    private var mDetailsBackground:DetailsSupportFragmentBackgroundController?= null
    /**
     * Camera read from the "Camera" intent extra. Most actions and intents here use it with !!, so
     * the screen only works when that extra is present.
     */
    private var mSelectedCamera: CamItem? = null
    private val actionPresenterSelector = ActionPresenterSelector()
    /**
     * Set by the action listener to the last action clicked.
     */
    private var lastAction: Action? = null
    /**
     * Built in setupDetailsOverviewRowPresenter; the content-row methods and canGoBackOnDpadUp use
     * it, so that setup has to run first.
     */
    private var detailsPresenter: TimeLapseFullWidthDetailsOverviewRowPresenter? = null
    /**
     * Blocks a second card click from starting another fetch; onItemClicked sets it and onResume
     * clears it.
     */
    private var camItemSelected = false
    /**
     * onItemClicked fills this intent and doIntentStuff later adds the fetched details and starts
     * it, so the two share it across the asynchronous fetch.
     */
    private var intentDetail: Intent? = null
    /**
     * Scene-transition options made in onItemClicked and passed to startActivity in doIntentStuff;
     * setAllAccessFeaturesAvailable also copies it into the activity's intent.
     */
    private var bundle: Bundle? = null
    /**
     * Result of the last billing callback; when true, onResume leaves the screen.
     */
    private var billingStatus:Boolean = false

    //Dagger
    @Inject
    lateinit var videoDetailsViewModel: VideoDetailsViewModel

    //Dagger
    @Inject
    lateinit var videoDetailsPresenter: VideoDetailsContract.VideoDetailsPresenter

    /**
     * Entry-point flags read from intent extras; they change the D-pad behavior, the action labels
     * and the extras passed on to the players.
     */
    private var fromHome = false
    private var fromPlayback = false
    private var fromSearch = false
    private var fromCategories = false
    private var app: App? = null
    private var mFavoriteCameraDatabase: AppDataBase? = null
    private var iapPreferences: IAPPreferences? = null
    private var userIapData: UserIapData? = null
    private var cameraDetails: ECTVItem? = null
    private var camDetailsItem: ECTVDetailsItem? = null
    private var ecWeather: ECWeather? = null
    private var ecWeatherData: ECWeatherData? = null
    private var supportingActivity: DetailsActivity? = null
    private var timelapseCamItems: ArrayList<CamItem>? = null
    private var ectvIapManager : ECTVIapManager? = null

    //Browse row-related fields
    private var browseRowIds: ArrayList<String>? = null
    private var browseRowUrls: ArrayList<String>? = null
    private var browseRowTypes: ArrayList<String>? = null
    private var browseRowTimelapseTypes: ArrayList<String>? = null
    private var browseRowIndex: Int = 0
    /**
     * True only when the "FROM_BROWSE_ROW" extra was set; together with a non-empty browseRowIds
     * it decides whether the browse-row lists and index are passed on to the players.
     */
    private var fromBrowseRow = false

    /**
     * Only for screens opened from home or playback. If nothing has focus or the row presenter has
     * not been built yet, the result is true; otherwise the presenter decides whether the focused
     * view is inside the action buttons. Any other entry returns false.
     */
    public fun canGoBackOnDpadUp(): Boolean {
        if (fromHome || fromPlayback) {
            val act = activity
            val focusedView = act?.currentFocus
            if (focusedView != null && detailsPresenter != null) {
                return detailsPresenter!!.isFocusWithinActions(focusedView)
            }
            return true
        }
        return false
    }


    /**
     * Builds a row that holds one card made from the given item, registers the ListRow presenter,
     * and then asks the presenter for the best-of row keyed by cameraDetails.cameraId.
     * cameraDetails must therefore be non-null here.
     */
    override fun addRelatedLiveCameraRowAdapter(ectvItem: ECTVItem) {
        val recyclerViewAdapter = ArrayObjectAdapter(CardPresenter())
        val item = Util.createCamItem(ectvItem)
        recyclerViewAdapter.add(item)
        var header: HeaderItem = if (recyclerViewAdapter.size() > 0) {
            HeaderItem(0, "Watch Live Stream")
        } else {
            HeaderItem(0, "No Related Videos")
        }
        mAdapter!!.add(ListRow(header, recyclerViewAdapter))
        mPresenterSelector!!.addClassPresenter(ListRow::class.java, ListRowPresenter())
        videoDetailsPresenter.requestBestOfRow(cameraDetails!!.cameraId)
        // The value passed is the number of presenters registered in the selector, not the number
        // of rows in mAdapter.
        detailsPresenter!!.checkIfThereIsContent(mPresenterSelector!!.presenters.size)
    }

    override fun allAccessGranted(granted: Boolean) {}

    /**
     * Both flags together pick the outcome. If the product is available and the user can
     * subscribe, the yearly-subscription preference is cleared. If the product is available but
     * the user cannot subscribe, the preference is set and the subscribed-user toast layout is
     * inflated. If the product is unavailable, nothing changes.
     */
    override fun setAllAccessFeaturesAvailable(productAvailable: Boolean, userCanSubscribe: Boolean) {
        Handler()
        when (productAvailable){
            true -> when (userCanSubscribe){
                true -> {
                    iapPreferences!!.setIapYearlySubscription(false)
                    Log.d("SUB", "User can subscribe")
                }
                false -> {
                    iapPreferences!!.setIapYearlySubscription(true)
                    val inflater = requireActivity().layoutInflater
                    val layout: View = inflater.inflate(R.layout.ectv_subscribed_user_toast_message,
                        requireActivity().findViewById(R.id.custom_toast))

                    // The toast is reconfigured only when it does not already hold this exact
                    // inflated view instance.
                    if (toast!!.view !== layout){

                        toast!!.duration = Toast.LENGTH_SHORT
                        toast!!.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0)
                        toast!!.view = layout
                        // With no selected camera, the activity's intent is replaced by one
                        // holding the transition bundle's extras, and the welcome-all-access flag
                        // is set. bundle must be non-null at this point.
                        if (mSelectedCamera == null) {
                            val intent = Intent()
                            intent.putExtras(bundle!!)
                            UsersSharedPref(appContext).setShowWelcomeAllAccess(true)
                            (activity as DetailsActivity?)!!.intent = intent
                        }
                        Log.d("SUB", "User cannot subscribe")
                    }
                }

            }
            false -> Unit
        }


    }



    override fun commercialGranted(granted: Boolean) {}


    /**
     * Second half of a card click. It depends on onItemClicked having created intentDetail; the
     * fetched details go under the "Details" key, which is the same key the playback intents use.
     */
    override fun doIntentStuff(selectedCamera: ECTVItem) {
        intentDetail!!.putExtra(VIDEO_DETAILS_KEY, selectedCamera)
        requireActivity().startActivity(intentDetail, bundle)
    }

    override fun failedToRestore(failureMessage: String) {}
    override fun getAppContext(): Application {
        return app!!
    }

    override fun getLifecycleOwner(): LifecycleOwner{
        return viewLifecycleOwner

    }
    /**
     * Must run before any row setup. It opens the database and hands it to the presenter, copies
     * every launch extra into fields, wraps details and camera in one ECTVDetailsItem for the
     * overview row, and creates the empty selector and adapter that later rows are added to.
     */
    override fun initDatabaseAndViews() {
        mFavoriteCameraDatabase = AppDataBase.getInstance(activity)
        videoDetailsPresenter.setDataBase(mFavoriteCameraDatabase)

        supportingActivity = activity as DetailsActivity?

        mSelectedCamera = supportingActivity!!.intent.getParcelableExtra("Camera")
        fromHome = supportingActivity!!.intent.getBooleanExtra("fromhome", false)
        cameraDetails = supportingActivity!!.intent.getParcelableExtra("Details")
        fromPlayback = supportingActivity!!.intent.getBooleanExtra("fromPlayback", false)
        fromSearch = supportingActivity!!.intent.getBooleanExtra("from_search", false)
        fromCategories = supportingActivity!!.intent.getBooleanExtra("fromCategories", false)
        ecWeather = supportingActivity!!.intent.getParcelableExtra("weather_data")
        ecWeatherData = supportingActivity!!.intent.getParcelableExtra("weather")
        timelapseCamItems = supportingActivity!!.intent.getParcelableArrayListExtra("timelapse")

        //Retrieve browse row data
        browseRowIds = supportingActivity!!.intent.getStringArrayListExtra("BROWSE_ROW_IDS")
        browseRowUrls = supportingActivity!!.intent.getStringArrayListExtra("BROWSE_ROW_URLS")
        browseRowTypes = supportingActivity!!.intent.getStringArrayListExtra("BROWSE_ROW_TYPES")
        browseRowTimelapseTypes = supportingActivity!!.intent.getStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES")
        browseRowIndex = supportingActivity!!.intent.getIntExtra("BROWSE_ROW_INDEX", 0)
        fromBrowseRow = supportingActivity!!.intent.getBooleanExtra("FROM_BROWSE_ROW", false)

        // cameraDetails may be null here; the overview row then shows no watch button, because
        // setupDetailOverviewRow checks camDetailsItem.cameraDetails.
        camDetailsItem = ECTVDetailsItem(cameraDetails, mSelectedCamera)
        camDetailsItem!!.setWeather(ecWeather)
        // The "weather" extra is optional, while "weather_data" is always passed through, null or
        // not.
        if (ecWeatherData != null){
            camDetailsItem!!.setWeatherData(ecWeatherData)
        }
        mPresenterSelector = ClassPresenterSelector()
        mAdapter = ArrayObjectAdapter(mPresenterSelector)



    }

    override fun newPremiumGranted(granted: Boolean) {}
    /**
     * The presenter is attached before anything else so its callbacks can reach this view. Without
     * a selected camera, no analytics, launch methods or rows run, and the screen stays empty.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        videoDetailsPresenter.attach(this)

        if (mSelectedCamera != null){
            val sendTitle = mSelectedCamera
            FirebaseUtil.sendScreenName(activity, "Camera Details Screen", "Camera: " + sendTitle!!.title)
            videoDetailsPresenter.launchMethods(mSelectedCamera)
            // Row construction is posted to the main looper with a 500 ms delay after
            // launchMethods. The time-lapse check passed here decides which rows the presenter
            // builds.
            Handler(Looper.getMainLooper()).postDelayed({
                videoDetailsPresenter.initializeDetailRows(
                    mSelectedCamera,
                    cameraDetails,
                    Util.checkIfACamItemIsATimelapse(mSelectedCamera)
                )
            }, 500)

        }
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the startActivityForResult calls in the preview methods. The
        // rebuild reloads the thumbnail only if its URL changed, and it always rebuilds the action
        // buttons from the camera's current flags.
        if (requestCode == 1) {
            // Returning from the player - refresh watchlist/favorites status
            if (mSelectedCamera != null) {
                changeDetailOverViewRow(mSelectedCamera!!)
            }
        }

    }

    /**
     * Records the completion flag and shows the billing error text as a short toast.
     */
    override fun onBillingFailed(complete: Boolean, errorMessage: String) {
        billingStatus = complete
        UtilView.showShortToastMsg(appContext, errorMessage)
    }

    /**
     * A true value here makes the next onResume back out of the screen.
     */
    override fun onBillingSuccess(complete: Boolean) {
        billingStatus = complete
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        FirebaseCrashlytics.getInstance()
            .setCustomKey("current_fragment_lifecycle", "OnCreate: ${this.javaClass.name}")
        super.onCreate(savedInstanceState)
        app = requireActivity().application as App


        toast = Toast(app!!.applicationContext)

        // Reads a string resource, so it needs the fragment attached; it is a no-op unless the
        // platform string is "amazon".
        setupIAPOnCreate()

        iapPreferences = IAPPreferences(requireActivity())
        app!!.applicationComponent.inject(this)

        // The background controller is created in onCreate, before setUpBackground can hand it to
        // the Glide target.
        mDetailsBackground = DetailsSupportFragmentBackgroundController(this)
        mDetailsBackground!!.enableParallax()
    }
    /**
     * Disposal runs both when the view is torn down and when the fragment is destroyed.
     */
    override fun onDestroy() {
        videoDetailsPresenter.disposeCompositeDisposable()
        super.onDestroy()
    }

    override fun onDestroyView() {
        videoDetailsPresenter.disposeCompositeDisposable()
        super.onDestroyView()
    }

    /**
     * Ignores non-CamItem items and repeat clicks. It prepares a PlaybackActivity intent for the
     * clicked card, adds archive context, the time-out flag and the shared-element bundle, then
     * starts an asynchronous fetch chosen by the item's type. Starting the activity is left to
     * doIntentStuff.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {

        if (!camItemSelected && item is CamItem){
            Log.d(TAG, "Item: $item")

            FirebaseUtil.trackWhereCameraIsClickedFrom(requireContext(), item.title, "From Camera Information Screen of: "+ mSelectedCamera!!.title ,null)

            intentDetail = Intent(activity, PlaybackActivity::class.java)

            intentDetail!!.putExtra("Camera", item)
            intentDetail!!.putExtra("fromCategories", fromCategories)

            // if camera is an archive lets add all archives to pass through player
            if (item.isArchive){
                // Linear search for the archive with the same archiveTime. The full list and the
                // matching index are passed so the player can move between archives. If nothing
                // matches, neither extra is added.
                var i = 0
                val l = archives.size
                while (i < l) {
                    if (archives[i].archiveTime == item.archiveTime) {
                        intentDetail!!.putExtra("archives", archives)
                        intentDetail!!.putExtra("archive_index", i)
                        FirebaseUtil.trackArchivePlayerSource(requireContext(), "VIDEO_DETAILS")

                        break
                    }
                    i++
                }
            }

            // The player's time-out flag is true only when there is neither an active subscription
            // nor an entitled purchase.
            if (!iapPreferences!!.iapSubscriptionActive && !iapPreferences!!.iapEntitledPurchased) {
                intentDetail!!.putExtra("IntentShowTimeOutKey", true)
            } else {
                intentDetail!!.putExtra("IntentShowTimeOutKey", false)
            }
            intentDetail!!.putParcelableArrayListExtra("timelapse", timelapseCamItems)
            // Assumes the card view is a CategoryCameraCard; its image view becomes the "hero"
            // shared element, matching the name registered in setupDetailsOverviewRowPresenter.
            val imageView = (itemViewHolder.view as CategoryCameraCard).imageView
            bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imageView, "hero").toBundle()
            camItemSelected = true
            // Dispatch table. "timelapse" with timelapseType "general" goes to the top time-lapse
            // fetch, any other timelapse goes to the plain time-lapse fetch, "myec" and "youtube"
            // have their own fetches, and a null or unknown type falls back to getResponse with no
            // adapter or selector.
            if (item.itemType != null) {

                when(item.itemType){
                    "timelapse" -> if (item.timelapseType == "general") {
                        videoDetailsPresenter.getTopTimeLapseResponse(item.timelapseType, item.id)
                    } else {
                        videoDetailsPresenter.getTimeLapseResponse(item.id)
                    }

                    "myec" -> {
                        videoDetailsPresenter.getMyCysaTroResponse(item.id)
                    }

                    "youtube" -> {
                        videoDetailsPresenter.getYouTubeResponse(item.id)
                    }

                    else -> videoDetailsPresenter.getResponse(item.id, null, null)
                }

            } else {
                videoDetailsPresenter.getResponse(item.id, null, null)
            }
        }
    }

    /**
     * Runs on every return to the screen. It re-enables card clicks, refreshes entitlement through
     * the configured billing platform, and leaves if the last billing callback reported
     * completion.
     */
    override fun onResume() {
        super.onResume()
        camItemSelected = false
        FirebaseCrashlytics.getInstance()
            .setCustomKey("current_fragment_lifecycle", "OnResume: ${this.javaClass.name}")
        // Any platform string other than "android" takes the Amazon branch. That branch needs
        // ectvIapManager, which setupIAPOnCreate creates only when the string equals "amazon".
        if (getString(R.string.inapppurchasing_platform).equals("android", ignoreCase = true)) {
            // Android Google  Billing activation
            val googleBilling = Billing(activity)
            googleBilling.buildBillingClient()
            googleBilling.checkSubscriberState()
        } else {
            // Amazon Billing activation
            val productSkusSet: MutableSet<String> = HashSet()
            // Every SKU in MySku is collected into a set so that one getProductData request covers
            // all of them.
            for (mySku in MySku.values()) {
                val sku = mySku.sku
                productSkusSet.add(sku)
            }
            ectvIapManager!!.activate()
            PurchasingService.getUserData()
            PurchasingService.getProductData(productSkusSet)
            // Passing true asks the Amazon service for the full purchase history rather than only
            // the changes since the last request.
            PurchasingService.getPurchaseUpdates(true)
            ectvIapManager!!.userIapData
        }

        if (billingStatus) {
           supportingActivity!!.onBackPressed()
        }

    }

    override fun premiumGranted(granted: Boolean) {}
    override fun restore(sku: String) {}
    /**
     * One response feeds two rows. The sun-clip row is added first and the top-clip row second, so
     * "Recent Time-Lapse Videos" appears above "Top Videos" when both have items.
     */
    override fun setUpBestofRow(listOfItems: List<ECTVItem?>) {
        setUpRecentTimeLapseVideos(listOfItems)
        val recyclerViewAdapter: ArrayObjectAdapter? = ArrayObjectAdapter(CardPresenter())
        val myList :List<CamItem> = Util.createListOfCamItems(Util.topTimelapseClips(listOfItems))
        recyclerViewAdapter?.addAll(0,myList)

        if (recyclerViewAdapter?.size()!=null){
            if (recyclerViewAdapter.size() > 0) {
                val header = HeaderItem(0, "Top Videos")
                mAdapter!!.add(ListRow(header, recyclerViewAdapter))
                mPresenterSelector!!.addClassPresenter(ListRow::class.java, ListRowPresenter())
                detailsPresenter!!.checkIfThereIsContent(mPresenterSelector!!.presenters.size)
            } else {
                HeaderItem(0, "No Cameras")
            }
        }
    }

    /**
     * YouTube items get no archive request; for every other item, the "general" archives are
     * requested by the selected camera's id.
     */
    override fun setUpTopCameraArchivesRow() {
        // Request related time-lapse archives
        if (!Util.checkIfACamItemIsYouTube(mSelectedCamera)) {
            videoDetailsPresenter.requestRelatedTimelapseArchivesByType("general", mSelectedCamera!!.id)
        }
    }

    override fun setUserID(amazonUserId: String) {}

    /**
     * Skipped when the fragment is not attached. Otherwise it binds mAdapter to the details
     * fragment, loads a background from the details when present or from the camera thumbnail, and
     * routes card clicks to onItemClicked.
     */
    override fun setupAdapterBackgroundAndOnItemViewClickedListener() {
        if (isAdded){

            adapter = mAdapter
            // The details path falls back through thumbnailMax, thumbnail and the camera
            // thumbnail. The CamItem path uses thumbNail with !!, so there it must be non-null.
            if (cameraDetails != null){
                val detail = cameraDetails
                initializeBackground(detail!!)
            }else{
                initializeBackground(mSelectedCamera!!)
            }

            onItemViewClickedListener = this
        }

    }

    /**
     * Every received archive is kept in archives for the player intents, but the row shows at most
     * the first one. For example, 5 items give subList(0, 1), a single card; 0 items give an empty
     * list, and no row is added.
     */
    override fun setupArchivesRow(items: List<CamItem>?) {
        if (items != null) {
            
            archives.addAll(items)

            val archiveAdapter = ArrayObjectAdapter(CardPresenter())
            archiveAdapter.addAll(0, items.subList(0, minOf(1, items.size)))

            if (archiveAdapter.size() > 0) {
                val headerItem = HeaderItem(0, "Past 24 Hours")
                mAdapter?.add(ListRow(headerItem, archiveAdapter))
                mPresenterSelector?.addClassPresenter(ListRow::class.java, ListRowPresenter())

                // The content check is posted to the UI thread through the hosting activity; the
                // null-safe calls cover a selector or presenter that has not been built yet.
                supportingActivity!!.runOnUiThread {
                    val sizePresenter = mPresenterSelector?.presenters?.size
                    if (sizePresenter != null) {
                        detailsPresenter?.checkIfThereIsContent(sizePresenter)
                    }
                }
            }
        }
    }

    /**
     * Adds the header row to mAdapter, where it is expected at index 0. The row starts with the
     * default background drawable as a placeholder until Glide delivers the thumbnail at the 274
     * dp box converted to pixels, with thumb_nail_6 shown on failure.
     */
    override fun setupDetailOverviewRow() {
        val detailsOverviewRow = DetailsOverviewRow(camDetailsItem)
        val width = Util.convertDpToPixel(requireActivity().applicationContext, DETAIL_THUMB_WIDTH)
        val height = Util.convertDpToPixel(requireActivity().applicationContext, DETAIL_THUMB_HEIGHT)

        // Records which URL was requested so changeDetailOverViewRow can skip reloading an
        // unchanged thumbnail.
        loadedRowThumbnail = mSelectedCamera!!.thumbNail
        detailsOverviewRow.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.drawable.default_background))

        Glide.with(requireActivity())
            .asDrawable()
            .load(mSelectedCamera!!.thumbNail)
            .apply(RequestOptions()
                .fitCenter()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Target.SIZE_ORIGINAL))
            .override(width, height)
            .error(R.drawable.thumb_nail_6)
            .into(PictureGlideUtil.setDetailsRowImage(detailsOverviewRow, mAdapter))

        // add action buttons to the row
        val actionsAdapter = ArrayObjectAdapter()

        // Watch Preview, Watch Live Footage, and Watch TimeLapse are shown

        if (camDetailsItem!!.cameraDetails != null){

            // The watch button appears only when details were passed in. Favorite and watchlist
            // buttons follow in that order, each only when its flag is 0 or 1.
            buildWatchCameraActionButtons(actionsAdapter)

        }

        // Favorite and Delete from Favorites
        buildFavoriteActionButtons(actionsAdapter, mSelectedCamera!!)

        // Add to Watchlist and Delete from Watchlist
        buildWatchlistActionButtons(actionsAdapter, mSelectedCamera!!)

        // The shared actionPresenterSelector draws these buttons, and the click listener calls its
        // requestFocus.
        actionsAdapter.setPresenterSelector(actionPresenterSelector)
        detailsOverviewRow.actionsAdapter = actionsAdapter
        mAdapter!!.add(detailsOverviewRow)
    }

    /**
     * Refreshes the existing header row in place. If index 0 is missing or is not a
     * DetailsOverviewRow, the row is built again through setupDetailOverviewRow, and that appends
     * rather than inserts at 0.
     */
    override fun changeDetailOverViewRow(mSelectedCamera: CamItem) {
        // change favorite setting
        val rowCount = mAdapter!!.size()
        val row : DetailsOverviewRow? = if (rowCount > 0) {
            val firstItem = mAdapter!![0]
            if (firstItem is DetailsOverviewRow) firstItem else null
        } else {
            null
        }

        if (row == null) {
            // If detail overview row failed to create, try to recreate the whole setup
            setupDetailOverviewRow()
            return
        }
        val detailsImgUrl = mSelectedCamera.thumbNail
        // A null URL, or the same URL as loadedRowThumbnail, leaves the current image untouched.
        if (detailsImgUrl != null && detailsImgUrl != loadedRowThumbnail) {
            loadedRowThumbnail = detailsImgUrl
            val width = Util.convertDpToPixel(requireActivity().applicationContext,
                DETAIL_THUMB_WIDTH).toInt()
            val height = Util.convertDpToPixel(requireActivity().applicationContext,
                DETAIL_THUMB_HEIGHT).toInt()

            Glide.with(requireActivity())
                .asDrawable()
                .load(mSelectedCamera.thumbNail)
                .apply(RequestOptions()
                    .fitCenter()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL))
                .override(width, height)
                .error(R.drawable.thumb_nail_6)
                .into(PictureGlideUtil.setDetailsRowImage(row, mAdapter))
        }


        // add action buttons to the row
        val actionsAdapter = ArrayObjectAdapter()

        // Looser than the first build: a camera URL alone is also enough to show the watch button.
        if (camDetailsItem!!.cameraDetails != null || mSelectedCamera.url != null){

            // buildWatchCameraActionButtons reads the field mSelectedCamera, while the favorite
            // and watchlist builders below use this method's parameter, which shadows the field.
            buildWatchCameraActionButtons(actionsAdapter)

        }

        buildFavoriteActionButtons(actionsAdapter, mSelectedCamera)
        buildWatchlistActionButtons(actionsAdapter, mSelectedCamera)

        // Replacing the whole actions adapter is how favorite and watchlist label changes reach
        // the screen.
        actionsAdapter.setPresenterSelector(actionPresenterSelector)
        row.actionsAdapter = actionsAdapter
    }


    /**
     * Picks the first non-null of thumbnailMax, thumbnail and the selected camera's thumbNail. If
     * all three are null, the background is left unchanged.
     */
    private fun initializeBackground(data: ECTVItem) {
        requireActivity().runOnUiThread {
            val imageUrl =
                data.thumbnailMax ?: (data.thumbnail ?: mSelectedCamera?.thumbNail)
            if (imageUrl != null) setUpBackground(imageUrl)
        }
    }

    private fun initializeBackground(camItem: CamItem) {
        val data: CamItem = camItem
        setUpBackground(data.thumbNail!!)
    }

    /**
     * Cuts the title at the first " - ", but only when it contains " - Sunrise" or " - Sunset".
     * For example, "Beach - Sunset" becomes "Beach", "A - B - Sunrise" becomes "A", and "Beach -
     * Noon" is returned unchanged.
     */
    private fun titleTimelapseRegexComparator(title: String): String {
        var title = title
        if (title.contains(" - Sunrise") || title.contains(" - Sunset")) {
            val pattern = Pattern.compile(" - ")
            val matcher = pattern.matcher(title)
            if (matcher.find()) {
                title = title.substring(0, matcher.start())
            }
        }
        return title
    }

    /**
     * Chooses the header layout by item type ("timelapse", "myec", or any other value) and keeps
     * the same presenter class for all three. It enables the "hero" shared-element entrance and
     * wires the action handler before registering the presenter for DetailsOverviewRow.
     */
    override fun setupDetailsOverviewRowPresenter(mSelectedCamera: CamItem) {

        //set up details overview row details presenter
        detailsPresenter =
            if (mSelectedCamera.itemType == "timelapse"){
                TimeLapseFullWidthDetailsOverviewRowPresenter(
                    DetailsDescriptionPresenter(), R.layout.time_lapse_lb_fullwidth_details_overview)
            }else if (mSelectedCamera.itemType == "myec") {

                TimeLapseFullWidthDetailsOverviewRowPresenter(
                    DetailsDescriptionPresenter(), R.layout.myec_lb_fullwidth_details_overview)
            }else{
                TimeLapseFullWidthDetailsOverviewRowPresenter(
                    DetailsDescriptionPresenter(), R.layout.ectv_lb_fullwidth_details_overview)
            }

        // set detail background and style
        val helper = FullWidthDetailsOverviewSharedElementHelper()
        helper.setSharedElementEnterTransition(activity, "hero")
        detailsPresenter!!.setListener(helper)
        detailsPresenter!!.isParticipatingEntranceTransition = true
        // Action ids arrive as Long and are converted back to the Int constants. A play action
        // previews for non-entitled users and watches for entitled ones, or just backs out when
        // the screen was opened from playback. ACTION_PLAY_STREAM_DISABLE matches no branch, so
        // that button does nothing here.
        detailsPresenter!!.onActionClickedListener = OnActionClickedListener { action ->
            val actionId = action.id.toInt()
            lastAction = action
            actionPresenterSelector.requestFocus(action)
            if (!iapPreferences!!.iapSubscriptionActive && !iapPreferences!!.iapEntitledPurchased) {
                if (actionId == ACTION_PLAY_STREAM) {

                    if (fromPlayback){
                        requireActivity().onBackPressed()
                    }else{
                        previewVideoContent(activity)
                    }

                }
            } else {
                if (actionId == ACTION_PLAY_STREAM) {

                    if (fromPlayback){
                       requireActivity().onBackPressed()
                        requireActivity().finish()
                    }else{
                        watchVideoContent(activity)
                    }
                }
            }

            when(actionId){
                ACTION_ADD_FAVORITE -> {
                   // Inside this lambda, this.mSelectedCamera is the fragment's field, not the
                   // shadowing parameter. The Amazon user data is read at click time and is null
                   // when no Amazon manager exists.
                   userIapData = ectvIapManager?.userIapData
                    videoDetailsPresenter.addFavorite(userIapData, this.mSelectedCamera!!.id)
                    if (cameraDetails != null) {
                        FirebaseUtil.trackFavorites(context, cameraDetails!!.title)
                    }

                }

                ACTION_DELETE_FAVORITE -> videoDetailsPresenter.deleteFavorite()

            }

            when(actionId){

                ACTION_SAVE_TO_WATCHLIST -> {
                    videoDetailsPresenter.addToWatchlist()
                    // When shuffle is on, the watchlist is reshuffled after each add or delete so
                    // the stored order reflects the change.
                    if (UsersSharedPref(appContext).isWatchlistShuffleOn){
                        DatabaseUtil.shuffleWatchlist(mFavoriteCameraDatabase!!)
                    }
                    if (cameraDetails != null) {
                        FirebaseUtil.trackWatchlist(context, cameraDetails!!.title)
                    }
                }

                ACTION_DELETE_FROM_WATCHLIST -> {
                    val userPreferences = UsersSharedPref(appContext)
                    videoDetailsPresenter.deleteFromWatchlist()
                    if (userPreferences.isWatchlistShuffleOn){
                        DatabaseUtil.shuffleWatchlist(mFavoriteCameraDatabase!!)
                    }

                    if (cameraDetails != null && cameraDetails!!.title != null) {
                        FirebaseCrashlytics.getInstance()
                            .setCustomKey("watchlist_button", "Delete from Watchlist Clicked")
                        // The event bundle uses the camera title as its key and "deleted from
                        // watchlist" as its value.
                        val customBundle: Bundle = Bundle().apply {
                            this.putString(cameraDetails!!.title, "deleted from watchlist")
                        }

                        FirebaseAnalytics.getInstance(requireActivity()).logEvent("deleted_from_watchlist_clicked",customBundle)
                    }
                }

            }





        }
        mPresenterSelector!!.addClassPresenter(
            DetailsOverviewRow::class.java, detailsPresenter
        )
    }

    /**
     * A time-lapse camera with details requests its related items with the adapter and selector
     * passed along. Any non-YouTube camera also requests a best-of row by its own id, and the
     * content check runs at once with the presenter count at that moment.
     */
    override fun setupRelatedCameraListRow() {
        if (Util.checkIfACamItemIsATimelapse(mSelectedCamera)) {
            if (camDetailsItem != null) {
                videoDetailsPresenter.getResponse(cameraDetails!!.cameraId,
                    mAdapter, mPresenterSelector)
            }

        }
        run {
            if (!Util.checkIfACamItemIsYouTube(mSelectedCamera)) {
                videoDetailsPresenter.requestBestOfRow(mSelectedCamera!!.id)
            }
        }
        detailsPresenter!!.checkIfThereIsContent(mPresenterSelector!!.presenters.size)
    }

    override fun showMessage(message: String) {}

    /**
     * Adds one play button chosen by entitlement and type. Entitled users see "Watch Time-lapse"
     * or "Watch Live Stream". Others see "Timelapse Preview", "Watch Preview", or, when opened
     * from home, a "Watch Live Stream" button that carries the disabled id.
     */
    private fun buildWatchCameraActionButtons(actionAdapter: ArrayObjectAdapter) {

        // If user is a subscriber or has purchased, the Watch Live Stream option is presented
        if (iapPreferences!!.iapSubscriptionActive || iapPreferences!!.iapEntitledPurchased) {
            if (mSelectedCamera!!.itemType != null && mSelectedCamera!!.itemType == "timelapse") {
                actionAdapter.add(
                    Action(
                        ACTION_PLAY_STREAM.toLong(),
                        "Watch Time-lapse", null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_preview_icon))
                )

            } else {
                actionAdapter.add(
                    Action(
                        ACTION_PLAY_STREAM.toLong(),
                        "Watch Live Stream", null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_preview_icon))
                )
            }
            // If user has not entitled any subscriptions or made purchases in the app, the Watch Preview option is presented
        } else {
            if (mSelectedCamera!!.itemType != null && mSelectedCamera!!.itemType == "timelapse") {
                actionAdapter.add(
                    Action(
                        ACTION_PLAY_STREAM.toLong(),
                        "Timelapse Preview", null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_preview_icon))
                )

            } else {
                if (!fromHome) {
                    actionAdapter.add(
                        Action(
                            ACTION_PLAY_STREAM.toLong(),
                            "Watch Preview", null,
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_preview_icon))
                    )

                    /* Coming from home, only the Watch Live Stream option is presented */

                } else {
                    // Uses ACTION_PLAY_STREAM_DISABLE (8), which the action listener does not
                    // handle, so this label does not start playback.
                    actionAdapter.add(
                        Action(
                            ACTION_PLAY_STREAM_DISABLE.toLong(),
                            "Watch Live Stream", null,
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_preview_icon))
                    )
                }

            }
        }

    }


    /**
     * inFavorites 1 gives a remove button and 0 gives an add button; any other value adds no
     * favorite button at all.
     */
    private fun buildFavoriteActionButtons(
        actionAdapter: ArrayObjectAdapter,
        mSelectedCamera: CamItem
    ) {
        if (mSelectedCamera.inFavorites == 1) {
            // curCamIs a Favorite
            actionAdapter.add(
                Action(
                    ACTION_DELETE_FAVORITE.toLong(),
                    "Remove from favorites", null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.baseline_favorite_24))
            )
        } else if (mSelectedCamera.inFavorites == 0) {
            actionAdapter.add(
                Action(
                    ACTION_ADD_FAVORITE.toLong(),
                    "Add To Favorites", null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.baseline_favorite_border_24))
            )
        }
    }

    /**
     * Same three-way rule as favorites, on inWatchlist. Both variants are labelled "Watchlist" and
     * are told apart only by id and icon.
     */
    private fun buildWatchlistActionButtons(
        actionAdapter: ArrayObjectAdapter,
        mSelectedCamera: CamItem
    ) {
        if (mSelectedCamera.inWatchlist == 1) {
            // curCam is in the watchlist
            actionAdapter.add(
                Action(
                    ACTION_DELETE_FROM_WATCHLIST.toLong(),
                    "Watchlist", null,
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_remove_circle_white))
            )
        } else if (mSelectedCamera.inWatchlist == 0) {
            actionAdapter.add(
                Action(
                    ACTION_SAVE_TO_WATCHLIST.toLong(),
                    "Watchlist", null,
                ContextCompat.getDrawable(requireContext(), R.drawable.add_watchlist_empty))
            )
        }
    }

    /**
     * Builds a separate header row whose only action is "Upgrade Now", drawn by
     * AllAccessActionPresenterSelector, and appends it to mAdapter after any rows already there.
     */
    private fun setUpAllAccessDetailOverviewRow(){
        val mDetailsOverviewRow = DetailsOverviewRow(camDetailsItem)
        val actionsAllAccessAdapter : ArrayObjectAdapter? = ArrayObjectAdapter()
        val upgradeAction = Action(ACTION_ALL_ACCESS.toLong(), "Upgrade Now")
        val billingAction = Action(ACTION_OLD_SCHE_PURCHASE.toLong(), "Emulate old purchase")

        actionsAllAccessAdapter?.add(upgradeAction)

        actionsAllAccessAdapter?.setPresenterSelector(AllAccessActionPresenterSelector())

        mDetailsOverviewRow.actionsAdapter = actionsAllAccessAdapter

        mAdapter!!.add(mDetailsOverviewRow)
    }


    private fun createRecentTimeLapseVideosRow(){
        val relatedClipsCamItemAdapter = ArrayObjectAdapter(CardPresenter())
        if (timelapseCamItems != null) {
            for (item in timelapseCamItems!!) {

                // Titles match after the Sunrise or Sunset suffix is cut, all spaces are removed
                // and case is ignored. For example, "Times Square - Sunset" and "times square"
                // both become "TimesSquare" and match.
                if (titleTimelapseRegexComparator(item.title)
                        .replace(Regex(" "), "")
                        .equals(
                            titleTimelapseRegexComparator(mSelectedCamera!!.title)
                                .replace(Regex(" "), ""),
                            ignoreCase = true
                        )
                ){
                    relatedClipsCamItemAdapter.add(item)
                }
            }
        }
        // With no matching clips, no row is added, but the content check still runs.
        if (relatedClipsCamItemAdapter.size() > 0) {
            val headerItem = HeaderItem(0,"Recent Time-Lapse Videos")
            mAdapter!!.add(ListRow(headerItem, relatedClipsCamItemAdapter))
            mPresenterSelector!!.addClassPresenter(ListRow::class.java, ListRowPresenter())
        }
        detailsPresenter!!.checkIfThereIsContent(mPresenterSelector!!.presenters.size)
    }

    /**
     * Builds the "Recent Time-Lapse Videos" row from the sun-clip filter of the response; an empty
     * result adds no row and skips the content check.
     */
    private fun setUpRecentTimeLapseVideos(listOfItems: List<ECTVItem?>) {
        val recyclerViewAdapter: ArrayObjectAdapter? = ArrayObjectAdapter(CardPresenter())
        val myList :List<CamItem> = Util.createListOfCamItems(Util.sunTimelapseClips(listOfItems))
        recyclerViewAdapter?.addAll(0,myList)

        if (recyclerViewAdapter!!.size() > 0) {
            val header = HeaderItem(0, "Recent Time-Lapse Videos")
            mAdapter!!.add(ListRow(header, recyclerViewAdapter))
            mPresenterSelector!!.addClassPresenter(ListRow::class.java, ListRowPresenter())
            detailsPresenter!!.checkIfThereIsContent(mPresenterSelector!!.presenters.size)
        } else {
            HeaderItem(0, "No Cameras")
        }
    }


    /**
     * Amazon only. The manager gets this fragment as its callback target, and the purchase
     * listener wraps the manager, so purchase responses reach the billing methods above.
     */
    private fun setupIAPOnCreate() {
        if (getString(R.string.inapppurchasing_platform).equals("amazon", ignoreCase = true)) {

            ectvIapManager = ECTVIapManager(this, this.activity)
            val purchasingListener = ECTVPurchaseListener(ectvIapManager!!)
            Log.d("IAPCreate", "onCreate: registering PurchasingListener")
            PurchasingService.registerListener(activity, purchasingListener)

        }
    }


    /**
     * A "youtube" camera previews in the YouTube player; every other type previews in
     * PlaybackActivity.
     */
    private fun previewVideoContent( activity: Activity?){

        if(mSelectedCamera!!.itemType == "youtube"){
            previewYouTubeActivity(activity)
        }else{
            previewPlaybackActivity(activity)
        }
    }

    /**
     * Finishes the hosting details activity, then starts the player with request code 1, the code
     * that onActivityResult handles. The time-out flag is forced to true because this path serves
     * non-entitled users.
     */
    private fun previewPlaybackActivity( activity: Activity?) {

        val intent = Intent(activity, PlaybackActivity::class.java)
        intent.putExtra("Camera", mSelectedCamera)
        intent.putExtra("IntentShowTimeOutKey", true)
        intent.putExtra("Details", cameraDetails)
        intent.putExtra("fromCategories", fromCategories)
        
        // Pass browse row data
        if (fromBrowseRow && !browseRowIds.isNullOrEmpty()) {
            intent.putExtra("FROM_BROWSE_ROW", true)
            intent.putStringArrayListExtra("BROWSE_ROW_IDS", browseRowIds)
            // Null browse lists are replaced with empty lists, so the receiver always finds all
            // four keys present.
            intent.putStringArrayListExtra("BROWSE_ROW_URLS", browseRowUrls ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TYPES", browseRowTypes ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", browseRowTimelapseTypes ?: ArrayList())
            intent.putExtra("BROWSE_ROW_INDEX", browseRowIndex)
        }
        
        requireActivity().finish()
        startActivityForResult(intent, 1)

    }

    /**
     * Same as the playback preview but for YouTubePlayerActivity, and without the time-out flag.
     */
    private fun previewYouTubeActivity(activity: Activity?){
        val intent = Intent(activity, YouTubePlayerActivity::class.java)
        intent.putExtra("Details", cameraDetails)
        intent.putExtra("Camera", mSelectedCamera)
        intent.putExtra("fromCategories", fromCategories)
        
        // Pass browse row data
        if (fromBrowseRow && !browseRowIds.isNullOrEmpty()) {
            intent.putExtra("FROM_BROWSE_ROW", true)
            intent.putStringArrayListExtra("BROWSE_ROW_IDS", browseRowIds)
            intent.putStringArrayListExtra("BROWSE_ROW_URLS", browseRowUrls ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TYPES", browseRowTypes ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", browseRowTimelapseTypes ?: ArrayList())
            intent.putExtra("BROWSE_ROW_INDEX", browseRowIndex)
        }
        
        requireActivity().finish()

        startActivityForResult(intent, 1)
    }

    /**
     * Filled by setupArchivesRow and read by card clicks, the playback intent and the
     * offline-archive path; it is never cleared, so repeated archive responses add to it.
     */
    private val archives : ArrayList<CamItem> = ArrayList()

    /**
     * "cc8_cam" cameras always go to PlaybackActivity. Other cameras go to YouTube only when the
     * details' itemType is "youtube"; missing details or a null type fall back to playback.
     */
    private fun watchVideoContent(activity: Activity?) {

        if (mSelectedCamera!!.itemType == "cc8_cam"){
            watchPlayBackActivity(activity)
        }else{
            if (cameraDetails!= null && cameraDetails!!.itemType != null){
                when(cameraDetails!!.itemType){
                    "youtube" -> watchYouTubeActivity(activity)
                    else -> watchPlayBackActivity(activity)
                }
            }else{
                watchPlayBackActivity(activity)
            }
        }

    }

    /**
     * Entitled full playback. Besides camera and details, it passes every entry flag and the
     * archive list so the player can keep the context.
     */
    private fun watchPlayBackActivity(activity: Activity?) {
        val intent = Intent(activity, PlaybackActivity::class.java)

        // Pass along the full ECTVItem
        intent.putExtra("Details", cameraDetails)
        intent.putExtra("Camera", mSelectedCamera)
        intent.putExtra("fromCategories", fromCategories)
        intent.putExtra("from_search", fromSearch)
        intent.putExtra("fromhome", fromHome)
        
        // Pass browse row data
        if (fromBrowseRow && !browseRowIds.isNullOrEmpty()) {
            intent.putExtra("FROM_BROWSE_ROW", true)
            intent.putStringArrayListExtra("BROWSE_ROW_IDS", browseRowIds)
            intent.putStringArrayListExtra("BROWSE_ROW_URLS", browseRowUrls ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TYPES", browseRowTypes ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", browseRowTimelapseTypes ?: ArrayList())
            intent.putExtra("BROWSE_ROW_INDEX", browseRowIndex)
        }
        
        if (!archives.isEmpty()) {
            intent.putParcelableArrayListExtra("archives", archives)
        }

        // An offline camera with archives plays its noon archive clip instead
        if (mSelectedCamera != null && mSelectedCamera!!.camState == 0 && !archives.isEmpty()) {
            // This path starts its own intent, so the intent built above is dropped and the
            // hosting activity is not finished.
            playNoonArchiveClip()
        } else {

            // fromPlayback is cleared before finishing, because the new player replaces this
            // screen.
            fromPlayback = false
            requireActivity().finish()
            startActivity(intent)
        }


    }

    /**
     * Entitled YouTube playback; unlike the playback path, it does not pass fromhome or archives.
     */
    private fun watchYouTubeActivity(activity: Activity?) {
        val intent = Intent(activity, YouTubePlayerActivity::class.java)
        intent.putExtra("Details", cameraDetails)
        intent.putExtra("Camera", mSelectedCamera)
        intent.putExtra("fromCategories", fromCategories)
        intent.putExtra("from_search", fromSearch)
        
        // Pass browse row data
        if (fromBrowseRow && !browseRowIds.isNullOrEmpty()) {
            intent.putExtra("FROM_BROWSE_ROW", true)
            intent.putStringArrayListExtra("BROWSE_ROW_IDS", browseRowIds)
            intent.putStringArrayListExtra("BROWSE_ROW_URLS", browseRowUrls ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TYPES", browseRowTypes ?: ArrayList())
            intent.putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", browseRowTimelapseTypes ?: ArrayList())
            intent.putExtra("BROWSE_ROW_INDEX", browseRowIndex)
        }

        fromPlayback = false
        requireActivity().finish()
        startActivity(intent)
    }

    /**
     * Starts PlaybackActivity on the archive picked by findNoonArchiveClipIndex, with the offline
     * message flag set. It is only reached with a non-empty archives list, which
     * findNoonArchiveClipIndex needs.
     */
    private fun playNoonArchiveClip(){

        val intent = Intent(activity, PlaybackActivity::class.java)
        val noon = findNoonArchiveClipIndex()
        val selected = archives[noon]
        intent.putExtra("Camera", selected)
        intent.putExtra("archive_index", noon)
        intent.putExtra("Details", cameraDetails)
        intent.putExtra("show_offline_message", true)
        fromPlayback = false
        startActivity(intent)
    }

    /**
     * Binary search over the third ';'-separated field of each archiveTime, read as an Int,
     * against 125959. An exact match at either end is returned at once. A field that is missing or
     * not numeric throws.
     */
    private fun findNoonArchiveClipIndex(): Int {
        // expects a sorted list
        var first = 0
        var last = archives.size - 1
        val firstClipTimeHour = archives[first].archiveTime.split(";").toTypedArray()[2].toInt()
        if (firstClipTimeHour == 125959) {
            return first
        }
        val lastClipTimeHour = archives[last].archiveTime.split(";").toTypedArray()[2].toInt()
        if (lastClipTimeHour == 125959) {
            return last
        }
        var mid = 0
        // When the mid value is below the threshold, the search keeps the lower half including
        // mid; otherwise it moves past mid. For third fields [140000, 130000, 120000, 100000], mid
        // 1 (130000) moves first to 2, then mid 2 (120000) sets last to 2, so index 2 is returned.
        while (first < last) {
            mid = (last - first) / 2 + first
            val midClipTimeHour = archives[mid].archiveTime.split(";").toTypedArray()[2].toInt()
            if (midClipTimeHour < 125959) {
                last = mid
                continue
            }
            first = mid + 1
        }
        // If the index the search stopped at still holds a value above the threshold, the search
        // steps back one entry, except at index 0.
        if (first > 0) {
            val upperClip = archives[first]
            val upperClipTime = upperClip.archiveTime.split(";").toTypedArray()[2].toInt()
            if (upperClipTime > 125959) {
                first--
            }
        }
        return first
    }

    /**
     * Decodes the image as a bitmap sized to the screen in pixels. PictureGlideUtil's target hands
     * the result to the background controller, and default_background is the error image.
     */
    private fun setUpBackground(uri: String) {
        val metrics = resources.displayMetrics

        Glide.with(requireActivity())
            .asBitmap()
            .load(uri)
            .apply(RequestOptions().override(metrics.widthPixels, metrics.heightPixels))
            .error(R.drawable.default_background)
            .into(PictureGlideUtil.setDetailsBackGround(mAdapter, mDetailsBackground, metrics.widthPixels,metrics.heightPixels))


    }
    /**
     * Same sizing and target as setUpBackground, but the source is a Drawable instead of a URL.
     */
    private fun setUpDrawableBackground(drawable: Drawable) {
        val metrics = resources.displayMetrics

        Glide.with(requireActivity())
            .asBitmap()
            .load(drawable)
            .apply(RequestOptions().override(metrics.widthPixels, metrics.heightPixels))
            .error(R.drawable.default_background)
            .into(PictureGlideUtil.setDetailsBackGround(mAdapter, mDetailsBackground, metrics.widthPixels,metrics.heightPixels))


    }

    /**
     * The action ids are distinct Ints that are stored as Long in each Action and converted back
     * with toInt in the click listener.
     */
    companion object{
        private const val TAG = "VideoDetailsFragment"
        private const val DETAIL_THUMB_WIDTH = 274
        private const val DETAIL_THUMB_HEIGHT = 274
        private const val LAST_ACTION_HIGHLIGHTED = 0
        const val ACTION_PLAY_STREAM = 2
        const val ACTION_PLAY_STREAM_DISABLE = 8
        const val ACTION_BUY = 3
        const val ACTION_SAVE_TO_WATCHLIST = 1
        const val ACTION_DELETE_FROM_WATCHLIST = 4
        const val ACTION_ADD_FAVORITE = 5
        const val ACTION_DELETE_FAVORITE = 6
        private const val ACTION_ALL_ACCESS = 7
        private const val ACTION_OLD_SCHE_PURCHASE = 666
        /**
         * 247 is a value of this class and differs from Activity.RESULT_OK, which is -1.
         */
        const val RESULT_OK = 247
        /**
         * The same key as the "Details" extra that the player intents and initDatabaseAndViews
         * use.
         */
        const val VIDEO_DETAILS_KEY = "Details"
    }

    /**
     * URL last handed to Glide for the header thumbnail; setupDetailOverviewRow sets it and
     * changeDetailOverViewRow compares against it.
     */
    private var loadedRowThumbnail: String? = null
}

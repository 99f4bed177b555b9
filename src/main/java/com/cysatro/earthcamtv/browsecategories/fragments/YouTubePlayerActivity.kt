/*
 * Plays a YouTube-hosted camera full screen and overlays its name, location, local time, view
 * count and weather, while the remote can step through a favorites list or a browse row. onCreate
 * reads the camera and navigation extras, builds the player view and sets up the Runnables. When
 * the player reports ready, setUpMedia loads the video and a weather request fills the overlay.
 * For users with no active subscription or entitlement, either TimeoutService or a delayed
 * showAlert limits viewing. Fast-forward and rewind post a one-second debounced Runnable that asks
 * the presenter for the neighbouring camera, and the presenter answers through startCamera and
 * populateViews; onDestroy clears the handlers and reports the stop to PlaybackCoordinator.
 */
package com.cysatro.earthcamtv.browsecategories.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.cysatro.earthcamtv.CustomDialog
import com.cysatro.earthcamtv.CustomDialogInterface
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.animation.AnimationUtil
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.TimeoutService
import com.cysatro.earthcamtv.browsecategories.activities.DetailsActivity
import com.cysatro.earthcamtv.browsecategories.activities.ECTVAllAccessActivity
import com.cysatro.earthcamtv.browsecategories.players.PlayerContract
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.playback.PlaybackCoordinator
import com.cysatro.earthcamtv.playback.PlaybackKind
import com.cysatro.earthcamtv.playback.PlayingCamera
import com.cysatro.earthcamtv.playback.PreviewAllowance
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.NetworkUtil
import com.cysatro.earthcamtv.utilities.Util
import com.cysatro.earthcamtv.utilities.UtilView
import com.cysatro.earthcamtv.utilities.audio.AudioManager
import com.cysatro.earthcamtv.utilities.audio.AudioService
import com.cysatro.earthcamtv.viewmodels.MainViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements PlayerContract.View so the injected presenter can push camera details, weather and
 * next-camera launch state back into this activity.
 */
class YouTubePlayerActivity : AppCompatActivity(), KeyEvent.Callback, PlayerContract.View {
    /**
     * ectvItem and camItem describe the camera on screen; populateNewCam replaces both when the
     * user steps to another camera.
     */
    lateinit var ectvItem: ECTVItem
    lateinit var camItem: CamItem
    lateinit var ecWeatherData: ECWeatherData

    /**
     * Set to this in onCreate and passed wherever an Activity is needed, such as AudioService
     * calls and the subscription dialog.
     */
    @get:JvmName("getActivity")
    lateinit var activity: Activity



    lateinit var ytPlayer: YouTubePlayer
    lateinit var timeTV: TextView
    lateinit var usersSharedPref: UsersSharedPref
    private lateinit var cameraText: TextView
    private lateinit var locationTV: TextView
    private lateinit var temperatureTV: TextView
    private lateinit var viewsTV: TextView
    /**
     * Preview-timeout action that calls showAlert; onCreate assigns it, and onReady and onDestroy
     * depend on that.
     */
    lateinit var runnable: Runnable
    private var nextCameraRunnable: Runnable? = null
    private var previousCameraRunnable: Runnable? = null
    lateinit var iapPreferences: IAPPreferences

    /**
     * Main-thread handler shared by the logo reveal, the clock loop and the preview timeout, so
     * each of them runs on the UI thread.
     */
    val timeOutHandler = Handler(Looper.getMainLooper())
    /**
     * True while the subscription dialog is showing; onResume reads it so the player is not
     * restarted behind the dialog, and the dismiss listener clears it.
     */
    private var alertShown: Boolean = false
    private lateinit var logoRunnable: Runnable
    /**
     * Index into listOfFavoriteCamItems of the playing camera; handleCameraItems sets it and
     * goToNextCamera and goToPreviousCamera move it with wraparound.
     */
    private var currentPosition: Int = 0
    private var fromCategory: Boolean = false
    private var inFavoritesPlayer: Boolean = false
    /**
     * Set by the presenter through launchingNextCameraActivity; while true, onPause and onStop
     * leave AudioService running so the soundtrack carries over to the next camera.
     */
    private var launchNextActivity: Boolean = false
    private var listOfFavoriteCamItems = arrayListOf<CamItem>()
    /**
     * The four browse-row lists are read in parallel at browseRowPosition; only the size of
     * browseRowIds controls wrapping, and types are read with getOrNull in case that list is
     * shorter.
     */
    private var browseRowIds = arrayListOf<String>()
    private var browseRowUrls = arrayListOf<String>()
    private var browseRowTypes = arrayListOf<String>()
    private var browseRowTimelapseTypes = arrayListOf<String>()
    private var browseRowPosition: Int = 0
    private var fromBrowseRow: Boolean = false
    private var timeRunnable: Runnable? = null
    /**
     * True only once weather with a Fahrenheit value has been applied to the current camera;
     * populateNewCam clears it, so an older ecWeatherData is not sent to DetailsActivity.
     */
    private var hasCurrentWeather: Boolean = false
    /**
     * FORWARD and BACK are passed to presenter.fetchCamDetails and kept in favorite_direction,
     * which decides which way to skip after an unplayable camera or a player error.
     */
    private val FORWARD: Int = 1
    private val BACK: Int = 0
    private var favorite_direction = FORWARD
    /**
     * Holds only the debounced next and previous Runnables, so onDestroy can clear it completely
     * with removeCallbacksAndMessages(null).
     */
    private val playerBufferHandler = Handler(Looper.getMainLooper())

    /**
     * Resolved from the application component on first access, which is the preparing call in
     * onCreate.
     */
    private val playbackCoordinator: PlaybackCoordinator by lazy {
        (application as App).applicationComponent.playbackCoordinator()
    }
    /**
     * Token returned by playbackCoordinator.preparing and handed back to stopped in onDestroy.
     */
    private var attemptMark: Long = 0L

    @Inject
    lateinit var presenter: PlayerContract.Presenter

    /**
     * Registered in onReady for the "ECTVPlaybackTimeout" local broadcast; if the "timeout" extra
     * is absent it defaults to true, so such a broadcast still shows the alert.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra("timeout", true))
                showAlert()
        }
    }

    private fun addCameraDetails(detailsIntent: Intent) {
        detailsIntent.putExtra("Details", ectvItem)
        detailsIntent.putExtra("Camera", camItem)
        detailsIntent.putExtra("fromPlayback", true)
    }

    /**
     * The weather is attached only when it belongs to the current camera: populateNewCam leaves
     * the old ecWeatherData in place but resets hasCurrentWeather.
     */
    private fun addWeatherDataToIntent(detailsIntent: Intent) {
        detailsIntent.removeExtra("weather")
        if (this::ecWeatherData.isInitialized && hasCurrentWeather) {
            detailsIntent.putExtra("weather", ecWeatherData)
        }
    }

    /**
     * Camera stepping in favorites mode needs both conditions: the playing camera is flagged
     * inFavorites == 1, and the activity was opened as the favorites player.
     */
    private fun checkIfInFavoritesPlayer(): Boolean {
        return (camItem.inFavorites == 1 && inFavoritesPlayer)
    }

    private fun checkIfKeyActionIsUp(keyEvent: KeyEvent?): Boolean {
        // Expects a non-null event; only the release (ACTION_UP) counts, so a held key does not
        // trigger repeatedly.
        return keyEvent!!.action == KeyEvent.ACTION_UP
    }

    /**
     * On the platform that Util reports as PLATFORM_ANDROID, DPAD right also counts as
     * fast-forward; on other platforms only the media key does. For example, a DPAD_RIGHT release
     * elsewhere returns false.
     */
    private fun checkKeyCodeForFastForward(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        var keyPressed = false
        val isRightArrowPressed = keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
        if (Util.findCurrentPlatformAppIsOn(baseContext) == Util.PLATFORM_ANDROID) {
            keyPressed = isRightArrowPressed || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        } else {
            keyPressed = isRightArrowPressed
        }
        return keyPressed && checkIfKeyActionIsUp(keyEvent)
    }

    /**
     * Mirrors checkKeyCodeForFastForward: DPAD left counts as rewind only on PLATFORM_ANDROID, and
     * only on key release.
     */
    private fun checkKeyCodeForRewind(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        var keyPressed = false
        var isLeftArrowPressed = keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
        if (Util.findCurrentPlatformAppIsOn(baseContext) == Util.PLATFORM_ANDROID) {
            keyPressed = isLeftArrowPressed || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
        } else {
            keyPressed = isLeftArrowPressed
        }
        return keyPressed && checkIfKeyActionIsUp(keyEvent)
    }

    @JvmName("createCustomAlert")
    private fun createCustomAlert(context: Activity) {
        // Non-cancelable (set below), so the user has to pick Ok or Cancel; Ok opens
        // ECTVAllAccessActivity with request code 1, and Cancel dismisses the dialog and backs out
        // of the player.
        val customAlertDialog: CustomDialog = CustomDialog.Builder()
                .setContext(context)
                .setTitle("Learn more about subscriber features")
                .setDescription("Continue viewing this camera with an All Access Pass")
                .setNegativeButtonText("Cancel")
                .setPositiveButtonText("Ok")
                .setLayoutId(R.layout.custom_dialog_alert).build()
        customAlertDialog.setCustomInterface(object : CustomDialogInterface {
            override fun yesOnClick() {
                val intent = Intent(applicationContext, ECTVAllAccessActivity::class.java)
                startActivityForResult(intent, 1)
            }
            override fun noOnClick() {
                customAlertDialog.dismiss()
                context.onBackPressed()
            }
        })
        // Clearing alertShown on dismiss lets onResume start playback again.
        customAlertDialog.setOnDismissListener { dialog ->
            dialog.dismiss()
            alertShown = false
        }
        customAlertDialog.setCancelable(false)
        // If show throws, the failure is logged to Crashlytics and the activity finishes, unless
        // it is already finishing.
        try {
            customAlertDialog.show()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Fragment Token fail")
            if (!isFinishing) {
                finish()
            }
        }
    }

    @JvmName("doWeatherRequest")
    private fun doWeatherRequest(ectvItem: ECTVItem?) {
        val ecApi = NetworkUtil.createService()
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather")
        ecApi.getWeather(ectvItem?.metar).enqueue(object : Callback<ECWeatherResponse> {
            override fun onFailure(call: Call<ECWeatherResponse>, t: Throwable) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service",
                    "Weather Failed: " + t.message)
                initializeYouTubeTextOverlay(ectvItem)
            }

            override fun onResponse(call: Call<ECWeatherResponse>, response: Response<ECWeatherResponse>) {
                val weatherObj: ECWeatherResponse? = response.body()
                val weatherData = weatherObj?.ecWeatherData
                if (response.isSuccessful && weatherData != null) {
                    initializeYouTubeTextOverlay(ectvItem, weatherData)
                } else {
                    initializeYouTubeTextOverlay(ectvItem)
                }
            }
        })
    }

    private fun goToNextBrowseCamera() {
        if (browseRowIds.isEmpty()) return
        // Wraps at the end, for example with 5 ids: position 4 becomes (4 + 1) % 5 = 0.
        browseRowPosition = (browseRowPosition + 1) % browseRowIds.size
        navigateToBrowsePosition()
    }

    private fun goToPreviousBrowseCamera() {
        if (browseRowIds.isEmpty()) return
        // Adding the size before % keeps the result non-negative, because Kotlin's % keeps the
        // dividend's sign: position 0 of 5 becomes (0 - 1 + 5) % 5 = 4.
        browseRowPosition = (browseRowPosition - 1 + browseRowIds.size) % browseRowIds.size
        navigateToBrowsePosition()
    }

    /**
     * Runs on every LiveData emission of the favorites list. It sorts a copy, then finds the
     * playing camera by id; if no id matches, currentPosition keeps its previous value.
     */
    private fun handleCameraItems(camItems: List<CamItem>, listComparator: java.util.Comparator<in CamItem>) {
        var camItemToConvert: Array<CamItem> = camItems.toTypedArray()
        Arrays.sort(camItemToConvert, listComparator)
        listOfFavoriteCamItems = convert(camItemToConvert) as ArrayList<CamItem>
        for (pos in listOfFavoriteCamItems.indices) {
            if (listOfFavoriteCamItems[pos].id == camItem.id) {
                currentPosition = pos
                break
            }
        }
        // Skip cameras that are off air or have no stream
        if (ectvItem.camState == 0 || ectvItem.stream == null) {
            // Skipping in the user's last direction keeps a run of off-air cameras moving the same
            // way instead of bouncing between two of them.
            if (favorite_direction == FORWARD) {
                goToNextCamera()
            } else {
                goToPreviousCamera()
            }
        }
    }

    /**
     * Copies into a fresh ArrayList, so the ArrayList cast in handleCameraItems holds.
     */
    fun <T> convert(arr: Array<T>): List<T> {
        val newArrayList = ArrayList<T>()
        for (s in arr) {
            newArrayList.add(s)
        }
        return newArrayList
    }

    @JvmName("handleDisplayPreferences")
    private fun handleDisplayPreferences(view: View, conditional: Boolean) {
        if (inFavoritesPlayer) {
            if (view is TextView) {
                val isViewsShown = !UtilView.checkIfTextViewIsEmpty(view) && conditional
                handleViewsVisibility(view, isViewsShown)
            } else {
                handleViewsVisibility(view, conditional)
            }
        } else {
            if (view is TextView) {
                // Trimmed and case-insensitive, so " 0 Views " matches while "1,000 views" is
                // still shown.
                val isViewCountZeroViews = view.text.toString().trim().equals("0 views", ignoreCase = true)
                val isViewsShown = !UtilView.checkIfTextViewIsEmpty(view) && conditional && !isViewCountZeroViews
                handleViewsVisibility(view, isViewsShown)
            }
        }
    }

    @JvmName("handleViewsVisibility")
    private fun handleViewsVisibility(view: View, conditional: Boolean) {
        // Shown views fade in through AnimationUtil; hidden ones become GONE at once, with no
        // animation.
        if (conditional) {
            AnimationUtil().crossFadeIn(view)
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Sends the new position to the presenter before fetching, so its copy of the browse row
     * matches this one. The CamItem built here carries only id and type, with a missing type
     * becoming "", and is always fetched as FORWARD.
     */
    private fun navigateToBrowsePosition() {
        val camId = browseRowIds[browseRowPosition]
        presenter.setBrowseRowData(browseRowIds, browseRowUrls, browseRowTypes, browseRowTimelapseTypes, browseRowPosition)
        val camItem = CamItem().apply {
            id = camId
            itemType = browseRowTypes.getOrNull(browseRowPosition) ?: ""
        }
        presenter.fetchCamDetails(camItem, FORWARD)
    }

    /**
     * Read from the launch intent's "Camera" extra on each call; a missing id or title becomes "",
     * and the kind is always Live.
     */
    private fun playingCamera(): PlayingCamera {
        val playing = intent.getParcelableExtra<CamItem>("Camera")
        return PlayingCamera(playing?.id ?: "", playing?.title ?: "", PlaybackKind.Live)
    }

    @JvmName("populateNewCam")
    private fun populateNewCam(ectvItem: ECTVItem, camItem: CamItem) {
        this.ectvItem = ectvItem
        this.camItem = camItem
        hasCurrentWeather = false
        temperatureTV.text = ""
    }

    /**
     * Prefers "city, state", or just the state when city is empty; with no state it uses "city,
     * country", for example "Paris, France".
     */
    private fun setCameraLocationText(ectvItem: ECTVItem?) {
        var location = ectvItem?.let {
            if (it.state != null && it.state != "") {
                if (it.city.isNullOrEmpty()) it.state else it.city + ", " + it.state
            } else {
                it.city + ", " + it.country
            }
        }?: ""
        // Both parts empty give ", ", which is blanked here.
        if (location == ", ") {
            location = ""
        }
        locationTV.setText(location)
    }

    @JvmName("setUpMedia")
    private fun setUpMedia() {
        // Until onReady assigns ytPlayer this does nothing, so a startCamera call before then only
        // updates the fields. Each load starts at second 0.
        val videoId: String = if (this::ectvItem.isInitialized) ectvItem.itemId else "5Ayy6vFjxkc"
        if (this::ytPlayer.isInitialized) {
            Log.e("PLAYER", videoId)
            ytPlayer.loadVideo(videoId, 0F)
            ytPlayer.play()
        }
    }

    /**
     * Marking the item's preview as used up means a later visit to the same camera gets only
     * REVISIT_GRACE_MS before the alert comes back.
     */
    private fun showAlert() {
        ytPlayer.pause()
        PreviewAllowance.markUsedUp(ectvItem.itemId)
        createCustomAlert(activity)
        alertShown = true
    }

    private fun stopTimeHandler() {
        timeRunnable?.let {
            timeOutHandler.removeCallbacks(it)
        }

    }

    override fun activity(): Activity {
        return this
    }

    /**
     * Media rewind and fast-forward are consumed here on both press and release, so they never
     * reach onKeyUp. On release, any pending step is cancelled and a new one is posted one second
     * later. If FF and then REW are pressed within 1000 ms, only the previous-camera step runs.
     * The !! relies on the Runnables set in onCreate.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val rewindAndFastForwardKeyCodes = intArrayOf(KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        val keyCode = event.keyCode
        return if (rewindAndFastForwardKeyCodes.contains(keyCode)) {
            if (event.action == KeyEvent.ACTION_UP) {
                if (checkIfInFavoritesPlayer() || fromBrowseRow) {
                    playerBufferHandler.removeCallbacks(previousCameraRunnable!!)
                    playerBufferHandler.removeCallbacks(nextCameraRunnable!!)
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) playerBufferHandler.postDelayed(nextCameraRunnable!!, 1000L)
                    else playerBufferHandler.postDelayed(previousCameraRunnable!!, 1000L)
                }
            }
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * The wrap is checked before the increment. With 3 items at position 2, it becomes -1 and then
     * 0. With an empty list, the position ends at 0 and the activity backs out.
     */
    override fun goToNextCamera() {
        if (currentPosition >= listOfFavoriteCamItems.size -1) {
            currentPosition = -1
        }
        currentPosition ++
        if (0 == listOfFavoriteCamItems.size) {
            onBackPressed()
            return
        }
        val favCamItem = listOfFavoriteCamItems[currentPosition]
        Log.e("FAVPOS", currentPosition.toString() + "")
        presenter.fetchCamDetails(favCamItem, FORWARD)
    }

    /**
     * With 3 items at position 0, it jumps to 3 and then 2. With an empty list, the position
     * becomes -1 and the activity backs out before indexing.
     */
    override fun goToPreviousCamera() {
        if (currentPosition == 0) {
            currentPosition = listOfFavoriteCamItems.size
        }
        currentPosition --
        if (0 == listOfFavoriteCamItems.size) {
            activity.onBackPressed()
            return
        }
        val favCamItem = listOfFavoriteCamItems[currentPosition]
        presenter.fetchCamDetails(favCamItem,BACK)
    }

    @JvmName("initializeYouTubeTextOverlay")
    fun initializeYouTubeTextOverlay(ectvItem: ECTVItem?) {
        cameraText.setText(ectvItem?.title)
        setCameraLocationText(ectvItem)
        val viewCount = "${ectvItem?.let { Util.addCommasToNumber(it.views) }} views"
        viewsTV.setText(viewCount)
        setTime(ectvItem?.timezone)
        timeOutHandler.postDelayed(logoRunnable, 6000L)
    }

    @JvmName("initializeYouTubeTextOverlay")
    fun initializeYouTubeTextOverlay(ectvItem: ECTVItem?, ecWeather: ECWeatherData) {
        // Weather is stored and shown only when a Fahrenheit value exists. A unit preference of
        // "°F" selects Fahrenheit and anything else selects Celsius, so 72 with "°F" shows "72°F".
        if (ecWeather.temperature != null && ecWeather.temperature.fahrenheit != null) {
            val temp = if (usersSharedPref.tempUnitPref == "°F") ecWeather.temperature.fahrenheit else ecWeather.temperature.celsius
            ecWeatherData = ecWeather
            hasCurrentWeather = true
            val temperature = "${temp}${usersSharedPref.tempUnitPref}"
            temperatureTV.setText(temperature)
        }
        initializeYouTubeTextOverlay(ectvItem)
    }

    override fun launchingNextCameraActivity(launching: Boolean) {
        launchNextActivity = launching
    }

    /**
     * The viewing limit applies only when neither the subscription flag nor the entitlement flag
     * is set.
     */
    override fun needsPlaybackTimeout(): Boolean {
        return !iapPreferences.iapSubscriptionActive && !iapPreferences.iapEntitledPurchased
    }

    override fun onBackPressed() {
        // Only the favorites player runs the soundtrack, so only it has to stop the soundtrack on
        // back.
        if (inFavoritesPlayer) {
            AudioService.stopService(activity)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before presenter.attach, and setContentView before the findViewById
        // calls; playbackCoordinator.preparing is reported before the player view exists.
        super.onCreate(savedInstanceState)
        activity = this
        (activity.application as App).applicationComponent.inject(this)
        FirebaseCrashlytics.getInstance().setCustomKey("current_activity_lifecycle", "OnCreate: ${localClassName}")
        presenter.attach(this)
        iapPreferences = IAPPreferences(this)
        setContentView(R.layout.activity_you_tube_player)
        attemptMark = playbackCoordinator.preparing(playingCamera())
        val youtubePlayerView = YouTubePlayerView(this)
        val youtubeLayout = findViewById<LinearLayout>(R.id.yt_layout)
        val ectvLogo = findViewById<ImageView>(R.id.ectv_logo)
        cameraText = findViewById(R.id.camera_name_tv)
        locationTV = findViewById(R.id.location_tv)
        timeTV = findViewById(R.id.textViewTime)
        temperatureTV = findViewById(R.id.textViewWeather)
        viewsTV = findViewById(R.id.views_tv)
        usersSharedPref = UsersSharedPref(applicationContext)
        youtubeLayout.addView(youtubePlayerView)
        // API 33 adds the typed getParcelableExtra overload. On either branch, !! throws if the
        // launching intent lacks "Details" or "Camera".
        if (Build.VERSION.SDK_INT >= 33) {
            ectvItem = intent.getParcelableExtra("Details", ECTVItem::class.java)!!
            camItem = intent.getParcelableExtra("Camera", CamItem::class.java)!!
        } else {
            ectvItem = intent.getParcelableExtra<ECTVItem>("Details")!!
            camItem = intent.getParcelableExtra<CamItem>("Camera")!!
        }
        fromCategory = intent.getBooleanExtra("fromCategories", false)
        inFavoritesPlayer = intent.getBooleanExtra("gotoFavoritesPlayer", false)
        fromBrowseRow = intent.getBooleanExtra("FROM_BROWSE_ROW", false)
        // Browse-row extras are read only when FROM_BROWSE_ROW is set and are mirrored into the
        // presenter right away; a missing list becomes empty, which disables browse stepping.
        if (fromBrowseRow) {
            browseRowIds = intent.getStringArrayListExtra("BROWSE_ROW_IDS") ?: arrayListOf()
            browseRowUrls = intent.getStringArrayListExtra("BROWSE_ROW_URLS") ?: arrayListOf()
            browseRowTypes = intent.getStringArrayListExtra("BROWSE_ROW_TYPES") ?: arrayListOf()
            browseRowTimelapseTypes = intent.getStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES") ?: arrayListOf()
            browseRowPosition = intent.getIntExtra("BROWSE_ROW_INDEX", 0)
            presenter.setBrowseRowData(browseRowIds, browseRowUrls, browseRowTypes, browseRowTimelapseTypes, browseRowPosition)
        }
        // Outside the favorites player, any soundtrack left running by another screen is stopped.
        if (!inFavoritesPlayer) {
            AudioService.stopService(applicationContext)
        }
        favorite_direction = intent.getIntExtra("currentDirectionOfFavoritesPlayer", FORWARD)
        // The conditions are checked when the Runnable runs, not when it is built, so they use
        // whichever camItem is current after earlier steps.
        nextCameraRunnable = Runnable{
            if (camItem.inFavorites == 1 && inFavoritesPlayer) {
                goToNextCamera()
            } else if (fromBrowseRow) {
                goToNextBrowseCamera()
            }
        }
        previousCameraRunnable = Runnable{
            if (camItem.inFavorites == 1 && inFavoritesPlayer) {
                goToPreviousCamera()
            } else if (fromBrowseRow) {
                goToPreviousBrowseCamera()
            }
        }
        if (inFavoritesPlayer) {
            val mainViewModel = MainViewModel(application)
            // A favoritesOrder preference of "favoritesorder" sorts favorites by name; any other
            // value sorts them by the time they were added.
            if (usersSharedPref.favoritesOrder.equals("favoritesorder")) {
                mainViewModel.favoriteAlphaCamItems.observe(this@YouTubePlayerActivity) { camItems ->
                    handleCameraItems(camItems, CamItem.CamItemNameComparator)
                }
            } else {
                mainViewModel.favoriteChronologicalCamItems.observe(this@YouTubePlayerActivity) { camItems ->
                    handleCameraItems(camItems, CamItem.CamItemFavoriteTimeAdded)
                }
            }
        }
        if (!this::camItem.isInitialized) {
            camItem = Util.createCamItem(ectvItem)
        }
        // Registers the player view as a lifecycle observer, so the activity lifecycle drives it.
        lifecycle.addObserver(youtubePlayerView)
        // Fades in the logo, then fades it out again for platinum favorites users who hide
        // everything or turn the logo off. It then applies each overlay preference; "everything
        // hidden" forces all of them off.
        logoRunnable = Runnable() {
            AnimationUtil().crossFadeIn(ectvLogo)
            if (inFavoritesPlayer
                && iapPreferences.iapPlatinumSubActive
                && (usersSharedPref.isEverythingHidden || !usersSharedPref.showCysaTroLogo())) {
                AnimationUtil().crossFadeOutLive(ectvLogo)
            }
            if (usersSharedPref.isEverythingHidden) {
                handleDisplayPreferences(cameraText, false)
                handleDisplayPreferences(locationTV, false)
                handleDisplayPreferences(temperatureTV, false)
                handleDisplayPreferences(timeTV, false)
                handleDisplayPreferences(viewsTV, false)
            } else {
                handleDisplayPreferences(cameraText, usersSharedPref.showCameraName())
                handleDisplayPreferences(locationTV, usersSharedPref.showLocationName())
                handleDisplayPreferences(temperatureTV, usersSharedPref.showWeather())
                handleDisplayPreferences(timeTV, usersSharedPref.showTime())
                handleDisplayPreferences(viewsTV, usersSharedPref.isViewsShown)
            }
        }
        runnable = Runnable() {
            showAlert()
        }
        youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            // ytPlayer is assigned only here, so video loading, weather, the timeout receiver and
            // the viewing limit all wait for the player to be ready.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                ytPlayer = youTubePlayer
                setUpMedia()
                doWeatherRequest(ectvItem)
                LocalBroadcastManager.getInstance(activity().applicationContext).registerReceiver(mMessageReceiver, IntentFilter("ECTVPlaybackTimeout"))
                if (!iapPreferences.iapSubscriptionActive && !iapPreferences.iapEntitledPurchased) {
                    if (inFavoritesPlayer) {
                        // In favorites mode a single TimeoutService covers the whole session and
                        // is started only if it is not already running; its broadcast arrives
                        // through mMessageReceiver.
                        if (!PlaybackVideoFragment.isServiceRunning(baseContext, TimeoutService::class.java)) {
                            TimeoutService.startService(activity())
                        }
                    } else {
                        // A first visit gets 180 seconds, converted by Util. Once showAlert has
                        // marked the item as used up, a revisit gets REVISIT_GRACE_MS (5000 ms).
                        val allowance = if (PreviewAllowance.isUsedUp(ectvItem.itemId)) REVISIT_GRACE_MS else Util.convertSecondsToMilliseconds(180)
                        timeOutHandler.postDelayed(runnable, allowance)
                    }
                }
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                // Reported each time the state turns to PLAYING, including after a pause and
                // resume.
                if (state == PlayerConstants.PlayerState.PLAYING) {
                    playbackCoordinator.playing(playingCamera())
                }
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
                // The failure is reported with the library's error name. In favorites mode the
                // player then skips in the last direction; other modes stay on the failed camera.
                playbackCoordinator.failed(playingCamera(), error.name)
                if (inFavoritesPlayer) {
                    if (favorite_direction == FORWARD) {
                        goToNextCamera()
                    } else {
                        goToPreviousCamera()
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        // The timeout receiver stays registered until destroy, so a timeout during a pause still
        // shows the alert on return.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(mMessageReceiver)
        // Also cancels a pending preview timeout, so the alert cannot appear after destruction.
        timeOutHandler.removeCallbacks(runnable)
        stopTimeHandler()
        playerBufferHandler.removeCallbacksAndMessages(null)
        playbackCoordinator.stopped(attemptMark)
        super.onDestroy()
    }

    /**
     * DPAD down opens DetailsActivity with CLEAR_TOP only when the player was launched from
     * categories. Because dispatchKeyEvent consumes the media keys, the step branches below in
     * practice react to DPAD right and left on PLATFORM_ANDROID.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (fromCategory) {
                val detailsIntent = Intent(this, DetailsActivity::class.java)
                addCameraDetails(detailsIntent)
                addWeatherDataToIntent(detailsIntent)
                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(detailsIntent)
                overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out)
            }
        } else if (checkKeyCodeForFastForward(keyCode, event)) {
            if (checkIfInFavoritesPlayer() || fromBrowseRow) {
                playerBufferHandler.removeCallbacks(previousCameraRunnable!!)
                playerBufferHandler.removeCallbacks(nextCameraRunnable!!)
                playerBufferHandler.postDelayed(nextCameraRunnable!!, 1000L)
            }
        } else if (checkKeyCodeForRewind(keyCode, event)) {
            if (checkIfInFavoritesPlayer() || fromBrowseRow) {
                playerBufferHandler.removeCallbacks(previousCameraRunnable!!)
                playerBufferHandler.removeCallbacks(nextCameraRunnable!!)
                playerBufferHandler.postDelayed(previousCameraRunnable!!, 1000L)
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The soundtrack stops on pause unless the presenter flagged a hand-off to the next camera
     * activity.
     */
    override fun onPause() {
        if (!launchNextActivity) {
            AudioService.stopService(activity)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        FirebaseUtil.sendScreenName(this, "YouTube Live Screen")
        // The clock loop is removed before it is reposted, so returning from a pause never leaves
        // two loops running; the post also refreshes the time at once.
        timeRunnable?.let {
            timeOutHandler.removeCallbacks(it)
            timeOutHandler.post(it)
        }
        if (!alertShown && this::ytPlayer.isInitialized) {
            ytPlayer.play()
        }
        // The soundtrack is started only in favorites mode and only if AudioService is not already
        // in the foreground, so a resume does not restart the track.
        if (!AudioManager.isServiceRunningInForeground(activity, AudioService::class.java) && inFavoritesPlayer) {
            val soundTrackURL = usersSharedPref.soundTrackUrl
            AudioService.startService(soundTrackURL, activity)
        } else if (!inFavoritesPlayer) {
            AudioService.stopService(activity)
        }
    }

    override fun onStop() {
        super.onStop()
        // A finishing activity is skipped here, because onBackPressed or onPause has already
        // handled the audio.
        if (!launchNextActivity && !isFinishing) AudioService.stopService(activity)
    }

    override fun populateArchivesList(archives: List<CamItem>) {
        // Not yet implemented
    }

    override fun populateViews(ectvItem: ECTVItem?) {
        initializeYouTubeTextOverlay(ectvItem)
    }

    override fun populateViews(ectvItem: ECTVItem?, ecWeatherData: ECWeatherData) {
        initializeYouTubeTextOverlay(ectvItem, ecWeatherData)
    }

    @JvmName("setTime")
    fun setTime(timezone: String?) {
        if (timezone != null && timezone != "") {
            var timeFormat: SimpleDateFormat = SimpleDateFormat("h:mm a", Locale.getDefault())
            val timeFormatPref = usersSharedPref.timeFormat
            if (timeFormatPref == "24hourTimeFormat") {
                timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            }
            val finalTimeFormat = timeFormat
            stopTimeHandler()
            val newTimeRunnable = object : Runnable {
                override fun run() {
                    try {
                        finalTimeFormat.timeZone = TimeZone.getTimeZone(timezone)
                        val time: String = finalTimeFormat.format(Date())
                        timeTV.text = time
                        timeOutHandler.postDelayed(this, 10000L)
                    } catch (e: Exception) {
                        // No-op
                    }
                }
            }
            timeRunnable = newTimeRunnable
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                timeOutHandler.post(newTimeRunnable)
            }
        } else {
            // Without a time zone, the time view is cleared and removed from the layout.
            timeTV.setText("")
            timeTV.visibility = View.GONE
        }
    }

    override fun startArchiveCamera(camItem: CamItem, ectvItem: ECTVItem?, archives: List<CamItem>, selectedIndex: Int) {
        // no-op
    }

    /**
     * Presenter callback for a newly fetched camera. The fields are swapped first so setUpMedia
     * loads the new itemId, and the weather then comes back through populateViews. !! requires a
     * non-null item.
     */
    override fun startCamera(camItem: CamItem, ectvItem: ECTVItem?) {
        populateNewCam(ectvItem!!, camItem)
        setUpMedia()
        presenter.fetchWeather(ectvItem)
    }

    override fun viewNextArchive() {
        TODO("Not yet implemented")
    }

    override fun viewPreviousArchive() {
        TODO("Not yet implemented")
    }

    private companion object {
        /**
         * Time left before the alert when a camera whose preview is already used up is opened
         * again.
         */
        const val REVISIT_GRACE_MS = 5000L
    }
}

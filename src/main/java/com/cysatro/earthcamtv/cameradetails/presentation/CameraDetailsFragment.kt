/*
 * Shows one camera's details on a TV screen and turns the user's choices into playback launches.
 * onCreate parses the launching intent into args, injects dependencies and loads the viewmodel.
 * onCreateView renders the viewmodel state with Compose. onViewCreated collects one-shot events
 * and routes them to intent builders that start PlaybackActivity or YouTubePlayerActivity. Actions
 * from the screen pass through analytics first and then reach the viewmodel. Most methods read the
 * shared args field and return early or send a bare intent when it is null.
 */
package com.cysatro.earthcamtv.cameradetails.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysatro.earthcamtv.ShowToast
import com.cysatro.earthcamtv.billing.EntitlementRepository
import com.cysatro.earthcamtv.browsecategories.CamItem
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity
import com.cysatro.earthcamtv.cameradetails.domain.DetailAction
import com.cysatro.earthcamtv.cameradetails.presentation.composables.CameraDetailsScreen
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import com.cysatro.earthcamtv.utilities.UtilView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The Camera Details screen. It owns the [CameraDetailsViewModel] (injected via Dagger), collects
 * its state into [CameraDetailsScreen], and dispatches the viewmodel's one-shot events and actions.
 */
class CameraDetailsFragment : Fragment() {

    companion object {
        /**
         * Request code for previews started through startForResult; onActivityResult refreshes
         * stored state only for this code.
         */
        const val REQUEST_PLAYBACK = 1
    }

    private lateinit var viewModel: CameraDetailsViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var entitlements: EntitlementRepository

    /**
     * Stays null when CameraDetailsArgs.from cannot read the activity intent; then nothing is
     * loaded and every launch helper returns early.
     */
    private var args: CameraDetailsArgs? = null

    /** Whether the actions zone holds focus; read by [canGoBackOnDpadUp]. */
    private var actionsFocused = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseCrashlytics.getInstance()
            .setCustomKey("current_fragment_lifecycle", "OnCreate: " + this.javaClass.name)

        (requireActivity().application as App).applicationComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory)[CameraDetailsViewModel::class.java]

        // The viewmodel is loaded and the screen name is sent only when the intent parses, so a
        // bad intent leaves the screen in its initial state.
        val parsed = CameraDetailsArgs.from(requireActivity().intent)
        args = parsed
        if (parsed != null) {
            viewModel.load(parsed)
            FirebaseUtil.sendScreenName(activity, "Camera Details Screen", "Camera: " + parsed.camItem.title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }
        composeView.setContent {
            // collectAsState recomposes CameraDetailsScreen on each new state value.
            val state by viewModel.state.collectAsState()
            CameraDetailsScreen(
                state = state,
                onAction = ::onAction,
                onCardClick = viewModel::onCardClicked,
                onActionsFocusChanged = { focused -> actionsFocused = focused },
            )
        }
        return composeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled below that
            // and started again on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event -> handleEvent(event) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, including the return from a launched activity, before stored state
        // is refreshed.
        viewModel.onReturned()
        viewModel.refreshStoredState()
        FirebaseCrashlytics.getInstance()
            .setCustomKey("current_fragment_lifecycle", "OnResume: " + this.javaClass.name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PLAYBACK) {
            viewModel.refreshStoredState()
        }
    }

    private fun handleEvent(event: CameraDetailsEvent) {
        // The when is exhaustive over the event types; the two unavailable cases only show a
        // message and start nothing.
        when (event) {
            is CameraDetailsEvent.Watch -> onWatch(event.preview)
            is CameraDetailsEvent.OpenCard -> openCard(event)
            is CameraDetailsEvent.WatchFootage -> playArchiveClip(event.clip, event.index)
            CameraDetailsEvent.CardUnavailable -> UtilView.showShortToastMsg(
                requireActivity().applicationContext,
                "This camera is unavailable right now.",
            )
            CameraDetailsEvent.StreamUnavailable -> ShowToast.show(
                requireContext(),
                "Can't connect to this stream right now",
            )
        }
    }

    /** Fires the analytics side effect, sends a "like" when requested, then processes the action. */
    private fun onAction(action: DetailAction) {
        trackAction(action)
        // For ADD_FAVORITE the like is sent before viewModel.onAction runs, and analytics were
        // already logged by trackAction.
        if (action == DetailAction.ADD_FAVORITE) {
            viewModel.sendLike(entitlements.amazonUserId)
        }
        viewModel.onAction(action)
    }

    private fun onWatch(preview: Boolean) {
        val a = args ?: return
        // When opened from playback, Watch goes back instead of starting a new player; a full
        // watch also finishes the activity, while a preview only goes back.
        if (!a.fromPlayback) {
            if (preview) previewVideoContent() else watchVideoContent()
            return
        }
        requireActivity().onBackPressed()
        if (!preview) requireActivity().finish()
    }

    private fun openCard(event: CameraDetailsEvent.OpenCard) {
        val a = args ?: return
        val target = event.camItem
        FirebaseUtil.trackWhereCameraIsClickedFrom(
            requireContext(), target.title, "From Camera Information Screen of: " + a.camItem.title, null,
        )
        val intent = Intent(activity, PlaybackActivity::class.java).apply {
            // The clicked card is sent as the camera, and the details come from the event, not
            // from this screen's args.
            putExtra("Camera", target)
            putExtra("fromCategories", a.fromCategories)
            putExtra("Details", event.details)
            // Non-subscribers get the playback timeout; subscribers do not.
            putExtra("IntentShowTimeOutKey", !viewModel.isSubscriber())
            // Pass the timelapse grid this screen was opened with.
            putParcelableArrayListExtra("timelapse", a.timelapseCamItems)
            // Forward the in-flight archive selection so playback opens the chosen clip.
            event.archiveIndex?.let { idx ->
                val archivesList = viewModel.archives
                putParcelableArrayListExtra("archives", ArrayList(archivesList))
                putExtra("archive_index", idx)
                FirebaseUtil.trackArchivePlayerSource(requireContext(), "VIDEO_DETAILS")
            }
        }
        startActivity(intent)
    }

    @Suppress("DEPRECATION")
    private fun watchVideoContent() {
        val a = args ?: return
        // Items whose type equals this literal never take the youtube branch, even when their
        // details say youtube.
        val isTimelapse = a.camItem.itemType == "cc8_cam"
        if (!isTimelapse && a.cameraDetails?.itemType == "youtube") {
            startAndFinish(youTubeIntent(withSearch = true))
        } else if ((viewModel.currentCamera() ?: a.camItem).camState == 0 && !viewModel.archives.isEmpty()) {
            playNoonArchiveClip()
        } else {
            val intent = playbackIntent().apply {
                putExtra("from_search", a.fromSearch)
                putExtra("fromhome", a.fromHome)
                // The archive list is attached only when it is non-empty; with no archives,
                // playback gets none.
                if (!viewModel.archives.isEmpty()) {
                    putParcelableArrayListExtra("archives", ArrayList(viewModel.archives))
                }
            }
            startAndFinish(intent)
        }
    }

    @Suppress("DEPRECATION")
    private fun previewVideoContent() {
        val a = args ?: return
        if (a.camItem.itemType == "youtube") {
            // Unlike Watch, a youtube preview is decided by the camItem type, not by the details
            // type, and from_search is left out.
            startForResult(youTubeIntent(withSearch = false))
        } else {
            // Previews always show the timeout, whatever the subscription state.
            val intent = playbackIntent().apply { putExtra("IntentShowTimeOutKey", true) }
            startForResult(intent)
        }
    }

    @Suppress("DEPRECATION")
    private fun playNoonArchiveClip() {
        val index = viewModel.noonArchiveIndex()
        // getOrNull turns an out-of-range index into a silent no-op; an index of 5 with three
        // archives starts nothing.
        val archive = viewModel.archives.getOrNull(index) ?: return
        playArchiveClip(archive, index)
    }

    /**
     * Opens an archive clip in [PlaybackActivity], forwarding the details, the offline flag and
     * the full archive list.
     */
    private fun playArchiveClip(clip: CamItem, index: Int) {
        val intent = Intent(activity, PlaybackActivity::class.java).apply {
            putExtra("Camera", clip)
            putExtra("archive_index", index)
            // Details come from args and are null when args is missing; the full archive list goes
            // along with the chosen index.
            putExtra("Details", args?.cameraDetails)
            putExtra("show_offline_message", true)
            putParcelableArrayListExtra("archives", ArrayList(viewModel.archives))
        }
        startActivity(intent)
    }

    private fun playbackIntent(): Intent {
        val intent = Intent(activity, PlaybackActivity::class.java)
        val a = args ?: return intent
        // The viewmodel's current camera takes precedence; the parsed camItem is used only when it
        // returns null.
        intent.putExtra("Camera", viewModel.currentCamera() ?: a.camItem)
        intent.putExtra("Details", a.cameraDetails)
        intent.putExtra("fromCategories", a.fromCategories)
        return putBrowseRowExtras(intent)
    }

    private fun youTubeIntent(withSearch: Boolean): Intent {
        val intent = Intent(activity, YouTubePlayerActivity::class.java)
        val a = args ?: return intent
        intent.putExtra("Details", a.cameraDetails)
        intent.putExtra("Camera", viewModel.currentCamera() ?: a.camItem)
        intent.putExtra("fromCategories", a.fromCategories)
        if (withSearch) intent.putExtra("from_search", a.fromSearch)
        return putBrowseRowExtras(intent)
    }

    private fun putBrowseRowExtras(intent: Intent): Intent {
        val a = args ?: return intent
        // Without a browse row the intent is returned unchanged, so the receiver gets no
        // FROM_BROWSE_ROW flag.
        if (!a.hasBrowseRow) return intent
        return intent.apply {
            putExtra("FROM_BROWSE_ROW", true)
            putStringArrayListExtra("BROWSE_ROW_IDS", a.browseRowIds)
            // Missing URL, type and timelapse-type lists are sent as empty lists, while the IDs
            // list is passed as it is.
            putStringArrayListExtra("BROWSE_ROW_URLS", a.browseRowUrls ?: arrayListOf())
            putStringArrayListExtra("BROWSE_ROW_TYPES", a.browseRowTypes ?: arrayListOf())
            putStringArrayListExtra("BROWSE_ROW_TIMELAPSE_TYPES", a.browseRowTimelapseTypes ?: arrayListOf())
            putExtra("BROWSE_ROW_INDEX", a.browseRowIndex)
        }
    }

    private fun startAndFinish(intent: Intent) {
        // The host activity is finished before the new one starts, so Back from the player does
        // not land on this screen.
        requireActivity().finish()
        startActivity(intent)
    }

    private fun startForResult(intent: Intent) {
        // The activity is finished here too, as for Watch, so this screen never stays behind
        // playback; no result comes back to it.
        requireActivity().finish()
        startActivityForResult(intent, REQUEST_PLAYBACK)
    }

    private fun trackAction(action: DetailAction) {
        val a = args ?: return
        // Nothing is tracked when the details or their title are missing.
        val title = a.cameraDetails?.title ?: return
        if (action == DetailAction.ADD_FAVORITE) {
            FirebaseUtil.trackFavorites(context, title)
        } else if (action == DetailAction.ADD_TO_WATCHLIST) {
            FirebaseUtil.trackWatchlist(context, title)
        } else if (action == DetailAction.REMOVE_FROM_WATCHLIST) {
            FirebaseCrashlytics.getInstance().setCustomKey("watchlist_button", "Delete from Watchlist Clicked")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity())
            firebaseAnalytics.logEvent(
                "deleted_from_watchlist_clicked", Bundle().apply { putString(title, "deleted from watchlist") },
            )
        }
    }

    /** Whether Up from the top icon row should return to the media pane (vs. another row). */
    fun canGoBackOnDpadUp(): Boolean = args != null && (args!!.fromHome || args!!.fromPlayback) && actionsFocused

    /** Cancels any pending open in the viewmodel, if it has been created. */
    fun cancelPendingOpen() {
        // viewModel is set in onCreate, so this check lets callers reach the fragment earlier
        // without an UninitializedPropertyAccessException.
        if (::viewModel.isInitialized) {
            viewModel.cancelPendingOpen()
        }
    }
}

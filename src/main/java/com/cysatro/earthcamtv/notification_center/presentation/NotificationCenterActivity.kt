/*
 * Hosts the notification centre screen and turns deep-link events from the view model into
 * activity launches. onCreate injects the factory and builds the view model. It then refreshes
 * notifications on every resume and sets Compose content, where a LaunchedEffect collects the
 * deeplinks flow. Camera deep links open PlaybackActivity with whichever payloads are present.
 * Other deep links are resolved by id through a fixed map. Releasing the menu or green key opens
 * settings.
 */
package com.cysatro.earthcamtv.notification_center.presentation

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.notification_center.presentation.composables.NotificationCenterScreen
import com.cysatro.earthcamtv.settings.SettingsActivity
import com.cysatro.earthcamtv.utilities.FirebaseUtil
import javax.inject.Inject
import kotlinx.coroutines.launch

class NotificationCenterActivity : ComponentActivity(), KeyEvent.Callback {

    /**
     * Assigned in onCreate before the resume loop and the content use it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: NotificationCenterViewModel

    /**
     * Filled by the application component's inject call, which must run before the
     * ViewModelProvider line reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun menuPressed() {
        // The fully qualified class name of this activity is passed to the settings starter.
        val currentActivity = javaClass.name
        SettingsActivity.startSettingsActivity(this@NotificationCenterActivity, currentActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies.
        (applicationContext as App).applicationComponent.inject(this)

        // Initialise the view model.
        viewModel = ViewModelProvider(this, viewModelFactory)[NotificationCenterViewModel::class.java]

        // Fetch notifications each time the activity is resumed.
        lifecycleScope.launch {
            // The block starts each time the lifecycle reaches RESUMED and is cancelled when it
            // drops below that state. Returning from a launched activity therefore fetches again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.fetchNotifications()
            }
        }

        setContent {
            val context = LocalContext.current

            // The Unit key runs this effect once for the composition, and collection is cancelled
            // when the content leaves composition.
            LaunchedEffect(Unit) {
                val deeplinkNavigationMap = mapOf(
                    "categories-screen" to BrowseActivity::class.java,
                    "home-screen" to HomeActivity::class.java,
                    "settings-screen" to SettingsActivity::class.java,
                )

                // Subscribe to the deep links Flow from the view model.
                viewModel.deeplinks.collect { deeplinkState ->
                    if (deeplinkState is NotificationCenterState.CameraDeepLink) {
                        // Open the playback activity.
                        val intent = Intent(context, PlaybackActivity::class.java)
                        // Each payload is added only when it is non-null, so the playback intent
                        // may carry any combination of the three.
                        deeplinkState.ectvItem?.let { ectvItem ->
                            intent.putExtra("Details", ectvItem)
                        }
                        deeplinkState.camItem?.let { camItem ->
                            intent.putExtra("Camera", camItem)

                            // The click is only tracked when a camera item is present.
                            FirebaseUtil.trackWhereCameraIsClickedFrom(
                                context,
                                camItem.title,
                                "From Notification Center Screen",
                                null
                            )
                        }
                        deeplinkState.weatherData?.let { weatherData ->
                            intent.putExtra("weather", weatherData)
                        }
                        // This flag is set whichever payloads were attached.
                        intent.putExtra(FROM_NOTIFICATION_CENTER, true)
                        startActivity(intent)
                    } else if (deeplinkState is NotificationCenterState.DeepLink) {
                        // Open the specified activity.
                        val targetClass = deeplinkNavigationMap[deeplinkState.deeplinkId] ?: return@collect
                        val intent = Intent(context, targetClass)
                        // For home, CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity in
                        // the task and finishes the activities above it, rather than stacking a
                        // new copy.
                        if (deeplinkState.deeplinkId == "home-screen") {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        }
                        startActivity(intent)
                    }
                }
            }

            NotificationCenterScreen(
                viewModel = viewModel
            )
        }
    }

    /**
     * Menu and green keys open settings, but the result still comes from super, so this code never
     * marks the event as handled itself.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_PROG_GREEN -> {
                menuPressed()
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        /**
         * Intent extra key set to true on playback intents launched from this screen.
         */
        const val FROM_NOTIFICATION_CENTER = "from_notification_center"
    }
}

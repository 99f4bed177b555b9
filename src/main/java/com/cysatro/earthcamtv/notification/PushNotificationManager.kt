package com.cysatro.earthcamtv.notification

import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.amazon.device.messaging.ADM
import com.amazon.device.messaging.development.ADMManifest
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.workmanagernotifications.ECTVWorkManager
import com.cysatro.earthcamtv.utilities.Util
import com.google.firebase.messaging.FirebaseMessaging

class PushNotificationManager(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val usersSharedPref: UsersSharedPref
) {

    /**
     * True while server polling is the active delivery method, so refreshIfManual can restart it.
     */
    var isManual = false
        private set

    /**
     * Register to receive messages via Amazon Device  Messaging
     */
    private fun registerWithAdm() {
        try {
            // This throws if the manifest lacks ADM entries. The catch below keeps the app running
            // without push.
            ADMManifest.checkManifestAuthoredProperly(context)
            val adm = ADM(context)

            // Registration starts only when no id is stored yet.
            if (adm.registrationId == null) {
                adm.startRegister()
            } else {
                Log.d(TAG, "ADM registration id: ${adm.registrationId}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "ADM registration failed", e)
        }

    }

    /**
     * Register to use Firebase
     */
    private fun registerWithFirebase() {
        // The token arrives asynchronously and is only logged here.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->

            if (!task.isSuccessful) {
                Log.e(TAG, "Fetching FCM registration token failed", task.exception)

                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            Log.d(TAG, "FCM token: $token")
        }
    }

    /**
     * Launch Server Side Polling to Retrieve Notifications
     * This is used when the platform's method of notification delivery is [STATIC]
     */
    private fun startPolling() {
        // This is set before observing so refreshIfManual works even before the first result.
        isManual = true
        // Init worker & observe its result
        ECTVWorkManager(context).initWorkRequest().observe(lifecycleOwner) { workInfo ->
            // Periodic work never reaches SUCCEEDED: after each run it goes back to ENQUEUED.
            if (workInfo != null && (workInfo.state == WorkInfo.State.SUCCEEDED || workInfo.state == WorkInfo.State.ENQUEUED)) {
                val latestNotification = workInfo.outputData.getString("worker_notification")

                // Check if this notification was processed already
                if (latestNotification != null && latestNotification != usersSharedPref.latestNotification) {
                    // Save notification so that when worker queries again it's used
                    usersSharedPref.latestNotification = latestNotification
                }
            }
        }
    }

    /**
     * Cancel any active notification polling
     */
    fun cancelPolling() {
        // Only work tagged with this exact string is cancelled.
        WorkManager.getInstance(context)
            .cancelAllWorkByTag("ectv_notification_work")
    }

    /**
     * Restarts polling if manual polling is active
     */
    fun refreshIfManual() {
        if (isManual) startPolling()
    }

    /**
     * Start to process notifications for the platform this app is running on
     * Platforms without the [STATIC] key in their method of notification delivery
     * Will have a notification registered for them with the appropriate provider
     */
    fun start(platforms: NotificationPlatforms?) {
        // With no platform config nothing starts, and isManual keeps its previous value.
        if (platforms == null) return

        // Platform codes other than 0 and 1 start nothing.
        when (Util.findCurrentPlatformAppIsOn(context)) {
            Util.PLATFORM_ANDROID -> {
                // This is an exact, case-sensitive match; any other value, including empty, uses
                // Firebase.
                if (platforms.android == STATIC) {
                    startPolling()
                } else {
                    isManual = false
                    registerWithFirebase()
                }
            }

            Util.PLATFORM_AMAZON -> {
                if (platforms.amazon == STATIC) {
                    startPolling()
                } else {
                    isManual = false
                    registerWithAdm()
                }
            }

        }
    }

    private companion object {
        const val STATIC = "static"
        const val TAG = "PushNotifications"
    }

}

package com.cysatro.earthcamtv.notification.workmanagernotifications

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.cysatro.earthcamtv.daggerdependencyinjection.App
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.cysatro.earthcamtv.notification.ECTVNotification
import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository
import com.cysatro.earthcamtv.utilities.Util
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

const val WORKER_RESULT_NOTIFICATION = "worker_notification"

class NotificationWorker (val context: Context, workerParameters: WorkerParameters)
    : CoroutineWorker(context, workerParameters){

    @Inject
    lateinit var repo: NotificationsRepository

    private var notificationID = ""

    /**
     * Injection happens in the constructor, so repo is set before doWork runs. This cast throws
     * ClassCastException if the context is not App.
     */
    init {
        (context as App).applicationComponent.inject(this)
    }


    // Pings the notification endpoint; if it gets a notification ID that differs from the one in shared Preference,
    // shows a notification built from the response and saves its ID to shared Preference.
    private suspend fun pingNotificationEndpoint() {
        val pref = UsersSharedPref(applicationContext)

        // collectLatest cancels the handling of an earlier list when a newer one arrives. This
        // function returns only after the flow completes.
        repo.getNotifications().flowOn(Dispatchers.IO).collectLatest { notificationList ->

            if(!notificationList.isNullOrEmpty()) {
                // Only the first entry is treated as the latest notification.
                val notification = notificationList[0]

                Log.e("NWorker", "Server Ping!")

                // Keep track of latest notification from API. This what we will save in shared prefs
                notificationID = notification.id


                // Local notification ID
                val notification_id_from_shared_pref = pref.latestNotification

                if(notificationID != notification_id_from_shared_pref) {
                    // This notification is a new notification from the API that the user has not yet seen.
                    withContext(Dispatchers.Main) {

                        // The notification is shown on the main thread, since a toast needs a
                        // thread with a Looper.
                        val ectvNotification = ECTVNotification(applicationContext, notification)
                        if(Util.findCurrentPlatformAppIsOn(applicationContext) == Util.PLATFORM_AMAZON){
                            ectvNotification.buildFireTVNotification()
                        }else{
                            ectvNotification.generateAndShowToastNotificationForAndroidTV()
                        }

                    }

                    // The ID is saved only after showing succeeds. If showing throws, the retry
                    // shows the notification again.
                    pref.latestNotification = notification.id
                }
            }
        }
    }

    override suspend fun doWork(): Result {
        val pref = UsersSharedPref(context)

        if(pref.showNotifications){
            try{
                pingNotificationEndpoint()
            }catch (e: Exception){
                Log.e("NWorker", "Failed to fetch notifications", e)
                // Any failure, including one while showing, makes WorkManager retry this run with
                // backoff instead of waiting for the next period.
                return Result.retry()
            }


        }
        // notificationID keeps its initial empty value when notifications are off or the list is
        // empty.
        return Result.success(
            Data.Builder().putString(WORKER_RESULT_NOTIFICATION, notificationID).build()
        )
    }

}

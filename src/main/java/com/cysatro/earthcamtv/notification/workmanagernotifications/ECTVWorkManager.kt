package com.cysatro.earthcamtv.notification.workmanagernotifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import kotlin.random.Random

/**
 * Builds the periodic notification-check request and enqueues it under one unique name, so
 * repeated setup never stacks a second worker.
 */
class ECTVWorkManager(val context : Context) {

    // The periodic request that pings the endpoint for a new notification.
    lateinit var work : PeriodicWorkRequest


    /**
     * Create a periodic worker that will run in the background every x amount of minutes
     * to check for new notifications updates the field is (notificationId).
     * The interval is picked at random within a range
     * to avoid multiple devices from checking at the same exact time
     *
     */
    private fun buildWork(): PeriodicWorkRequest {

        // The worker only runs while a network connection is available; otherwise WorkManager
        // holds it until one is.
        val constraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()



        // Workers are designed to run once by default,
        // we can use a periodic worker to it runs perpetually until canceled
        return PeriodicWorkRequestBuilder<NotificationWorker>(
            Random.nextLong(MIN_REPEAT_PING_INTERVAL, MAX_REPEAT_PING_INTERVAL),
            TimeUnit.MINUTES
        )
            .setInitialDelay(REPEAT_INTERVAL_TO_PING_ENDPOINT, TimeUnit.SECONDS)
            .addTag(NOTIFICATION_TAG)
            .setConstraints(constraint)
            .build()
    }




    /**
     * Each call draws a fresh random interval, and the UPDATE policy applies it to any
     * already-enqueued work of the same name instead of adding a duplicate.
     */
    fun initWorkRequest(): LiveData<WorkInfo?> {
        // You must always get an instance of WorkManager
        val workManager = WorkManager.getInstance(context)

        // Create ping worker (periodic task)
        work = buildWork()

        workManager.enqueueUniquePeriodicWork(
            PING_AND_CHECK_FOR_NEW_NOTIFICATION,
            ExistingPeriodicWorkPolicy.UPDATE,
            work
        )

        // Sometimes we need to know the status of our worker before doing something else.
        // Add an observer to be notified of state changes.
        return workManager.getWorkInfosForUniqueWorkLiveData(PING_AND_CHECK_FOR_NEW_NOTIFICATION)
            .map { infos -> infos?.firstOrNull() }
    }


    companion object {
        // Initial delay, in seconds, before the first ping
        const val REPEAT_INTERVAL_TO_PING_ENDPOINT = 60L
        // Range, in minutes, of the repeat interval
        const val MIN_REPEAT_PING_INTERVAL = 120L
        /**
         * Must stay greater than MIN_REPEAT_PING_INTERVAL, or Random.nextLong throws
         * IllegalArgumentException. The upper bound is exclusive, so intervals fall between 120
         * and 179 minutes.
         */
        const val MAX_REPEAT_PING_INTERVAL = 180L
        const val NOTIFICATION_TAG = "ectv_notification_work"

        // Unique name of the periodic work request
        const val PING_AND_CHECK_FOR_NEW_NOTIFICATION = "ping_and_check_for_notification"
    }
}

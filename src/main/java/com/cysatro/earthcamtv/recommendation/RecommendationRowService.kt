/*
 * Posts one ongoing recommendation notification for each camera item passed in the intent's
 * "recommendations" list, and removes the cards posted by the previous run. onCreate looks up the
 * notification manager. onHandleIntent then reads the list, ensures the channel exists and cancels
 * the notifications whose ids were saved in shared preferences. Next it loads each thumbnail with
 * Glide, builds and posts a card, and finally stores this run's ids for the next call. The order
 * is needed: old cards are cancelled before new ones are posted, and the id set is saved only
 * after every card is posted.
 */
package com.cysatro.earthcamtv.recommendation

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf

import com.bumptech.glide.Glide
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem
import com.cysatro.earthcamtv.home.HomeActivity

/**
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, so the blocking
 * Glide get() calls below stay off the main thread.
 */
class RecommendationRowService : IntentService("RecommendationService") {
    companion object{
         private const val TAG = "RecommendationRowService"
         private const val CHANNEL_ID = "trending_and_featured"
    }
    /**
     * Set in onCreate; the null-safe calls below skip channel creation, cancelling and posting if
     * it is null.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT gives every card the same PendingIntent, which opens
     * HomeActivity with its parent back stack and carries no item id.
     */
    private fun buildPendingIntent(): PendingIntent? {
        val intent = Intent(this, HomeActivity::class.java)
        return TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Notification channels exist only from API 26; on older versions the builder's channel id has
     * no effect.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.trending_and_featured_channel)
            val description = getString(R.string.qg_featured_trending_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            notificationManager?.createNotificationChannel(channel)
        }
    }

    @Deprecated("Deprecated in Java")
    override  fun onCreate() {
        super.onCreate()
        if (notificationManager == null) {
            notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }

    @Deprecated("Deprecated in Java")
    override  fun onHandleIntent(intent: Intent?) {
        Log.d(TAG, "Recommendation cards setup")
        intent?.let {
            val recommendations =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                     intent.getParcelableArrayListExtra(
                        "recommendations",
                        ECTVItem::class.java
                    )
                } else {
                    intent.getParcelableArrayListExtra<ECTVItem>("recommendations")
                }
            recommendations?.let {
                try {
                    createNotificationChannel()
                    // Each saved id is cancelled by its hashCode, matching the id used by notify
                    // below, so cards that are absent from the new list disappear.
                    getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                        .getStringSet(getString(R.string.trending_and_featured_ids_key), setOf())
                        ?.toList()?.forEach { id ->
                            notificationManager?.cancel(id.hashCode())
                        }
                    // Collects this run's ids and is written over the old set only after the loop
                    // finishes.
                    val idSet = mutableSetOf<String>()
                    // submit(250, 250).get() blocks until the bitmap is decoded; a failed load
                    // throws, which ends the loop.
                    recommendations.forEach { notificationData ->
                        val cardImage =
                            Glide.with(applicationContext)
                                .asBitmap()
                                .load(notificationData.thumbnail)
                                .submit(250, 250)
                                .get()
                        val extras = bundleOf(
                            "com.amazon.extra.DISPLAY_NAME" to "CysaTro TV",
                            "com.amazon.extra.TAGS" to ArrayList<String>().apply { add("Home") },
                            "com.amazon.extra.CONTENT_ID" to  notificationData.itemId
                        )
                        val notification =
                            NotificationCompat.BigPictureStyle(
                                NotificationCompat.Builder(
                                    applicationContext,
                                    CHANNEL_ID
                                )
                                    .setContentTitle(notificationData.title)
                                    .setContentText(notificationData.description)
                                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                    .setLocalOnly(true)
                                    .setOngoing(true)
                                    .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                                    .setLargeIcon(cardImage)
                                    .setSmallIcon(R.drawable.ectv_thumbnail_final)
                                    .setExtras(extras)
                                    .setContentIntent(buildPendingIntent())
                                    .setGroup(getString(R.string.recommendation_group_name)))
                                .build()
                        // Items listed in both trending and featured share an itemId, so the
                        // second notify replaces the first card and the set keeps one entry.
                        idSet.add(notificationData.itemId)
                        notificationManager?.notify(notificationData.itemId.hashCode(), notification)
                    }

                    getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                        .edit()
                        .putStringSet(getString(R.string.trending_and_featured_ids_key), idSet)
                        .apply()
                } catch (e: Exception) {
                    // Any exception here skips the remaining cards and leaves the previously saved
                    // id set unchanged.
                    Log.e(TAG, "Recommendation  error", e)
                }
            }

        }

    }
}

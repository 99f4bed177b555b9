/*
 * Shows one Notification's title and shortened message, either as a system notification or as a
 * custom toast. Constructing the class registers the high-importance channel first, so it already
 * exists when buildFireTVNotification posts to it. That notification opens
 * NotificationCenterActivity when tapped. generateAndShowToastNotificationForAndroidTV needs no
 * channel: it inflates a layout and shows it as a long toast.
 */
package com.cysatro.earthcamtv.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.notification_center.domain.Notification
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity
import org.apache.commons.lang3.StringUtils

/**
 * Handles the creation and display of custom notification.
 */
class ECTVNotification(
    val context: Context,
    val notification: Notification,
) {

    /**
     * Shared by channel creation and the builder. On API 26+ a notification posted to a channel id
     * that was never registered is not shown.
     */
    val CHANNEL_ID = "ectv_push_notification"

    init {
        // Runs on construction, so the channel is registered before either display method can be
        // called.
        createNotificationChannel()
    }

    private fun createIntent(): PendingIntent {
        val intent = Intent(context, NotificationCenterActivity::class.java)
        // If NotificationCenterActivity is already on top, it receives the intent in onNewIntent
        // instead of being started again.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.putExtra(NOTIFICATION_CENTER_KEY, true)

        // Request code 0 with an otherwise identical intent matches any existing PendingIntent.
        // FLAG_IMMUTABLE is mandatory on API 31+.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On API 26+ the channel's importance, not the builder priority, decides whether the
            // notification makes sound and peeks.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val name = "Some Channel Name"
            val descriptionText = "Some Description Text"
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering an existing id again only updates its name and description, so repeating
            // this on every construction adds no duplicates.
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun buildFireTVNotification() {
        // abbreviate cuts messages longer than 35 characters to 32 characters plus "...", so a
        // 40-character message becomes 35 characters. A null message stays null.
        val notifBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.splash_screen_09_2021)
            .setContentTitle(this.notification.messageTitle)
            .setContentText(StringUtils.abbreviate(this.notification.message, 35))
            .setContentIntent(createIntent())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)

        Log.e("ADM", "Building FireTV Notification...")

        val notifManager = NotificationManagerCompat.from(context)

        // From API 33, POST_NOTIFICATIONS is a runtime permission. Without it the method returns
        // silently and never requests the permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notifManager.notify(1, notifBuilder.build())
    }

    fun generateAndShowToastNotificationForAndroidTV() {
        val inflater = LayoutInflater.from(context)
        // With a null root, the layout's root layout parameters are ignored.
        val view = inflater.inflate(R.layout.custom_push_toast_notification, null)
        // Throws if the layout lacks either id.
        val toastTv = view.findViewById<TextView>(R.id.toast_tv)!!
        val toastBodyTv = view.findViewById<TextView>(R.id.toast_body_tv)!!

        toastTv.text = this.notification.messageTitle
        // The toast allows 37 characters, against 35 for the system notification.
        toastBodyTv.text = StringUtils.abbreviate(this.notification.message, 37)

        val toast = Toast(context)
        // Anchors the toast to the bottom-right corner, offset 40 px horizontally and 32 px
        // vertically.
        toast.setGravity(Gravity.END or Gravity.BOTTOM, 40, 32)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }

    companion object {
        /**
         * Extra key put into the tap intent, set to true.
         */
        const val NOTIFICATION_CENTER_KEY = "notification_center"
    }
}

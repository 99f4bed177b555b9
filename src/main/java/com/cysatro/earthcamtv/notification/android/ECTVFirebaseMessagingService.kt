/*
 * Receives Firebase Cloud Messaging pushes and, when a push has a notification payload, the user
 * allows notifications and POST_NOTIFICATIONS is granted or not needed, shows it three ways on the
 * main thread. The ways are a custom toast, a system notification built from a RemoteViews layout
 * that opens HomeActivity, and a local broadcast that FirebaseReceiver uses to arm a deep link to
 * the notification center. The broadcast manager is created in onCreate and must exist before a
 * message is handled. New tokens are only logged.
 */
package com.cysatro.earthcamtv.notification.android

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cysatro.earthcamtv.R
import com.cysatro.earthcamtv.home.HomeActivity
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.apache.commons.lang3.StringUtils

class ECTVFirebaseMessagingService : FirebaseMessagingService() {

    lateinit var firebaseBroadcaster: LocalBroadcastManager
    val TAG = "FCM"

    override fun onCreate() {
        super.onCreate()
        // Set before any message callback, since the work posted from onMessageReceived sends its
        // broadcast through this field.
        firebaseBroadcaster = LocalBroadcastManager.getInstance(this)

    }

    /**
     * Shows the push message as a toast with a custom layout.
     */
    private fun generateAndShowToastNotification(message : RemoteMessage){

        val inflater: LayoutInflater = LayoutInflater.from(applicationContext)
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        val view: View = inflater.inflate(R.layout.custom_push_toast_notification, null)

        val title: TextView = view.findViewById(R.id.toast_tv)!!
        val body : TextView = view.findViewById(R.id.toast_body_tv)!!


        title.text = message.notification!!.title ?: ""
        // abbreviate keeps the body to at most 37 characters, ending in "..." when cut: a
        // 50-character body becomes its first 34 characters plus "...". The body !! throws if the
        // payload has no body.
        body.text = StringUtils.abbreviate(message.notification!!.body!!, 37)

        // A view with no parent cannot host a Snackbar, so the layout is shown as a toast, as
        // ECTVNotification does for polled notices.
        val toast = Toast(applicationContext)
        // Anchors the toast to the bottom-right corner, offset 40 px in from the side and 32 px up
        // from the bottom.
        toast.setGravity(Gravity.END or Gravity.BOTTOM, 40, 32)
        toast.duration = Toast.LENGTH_LONG
        toast.view = view
        toast.show()
    }


    /**
     * Generate a Notification
     */
    private fun generateNotification(title: String, message: String) {

        // Tapping the notification opens HomeActivity through this intent.
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_ONE_SHOT lets the pending intent fire only once, and request code 0 gives every
        // notification from this service the same PendingIntent identity. FLAG_IMMUTABLE is
        // required for pending intents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            this, 0,
            intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext,
                channelId
            )
                .setSmallIcon(R.drawable.ectv_thumbnail_final)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setLocalOnly(true)
                .extend(NotificationCompat.TvExtender().setChannelId(channelId))
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentIntent(pendingIntent)

        // The custom RemoteViews replaces the standard title and text, so the notice shows only
        // what getRemoteView fills in.
        notificationBuilder.setContent(getRemoteView(title, message))

        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist from Android O on; creating a channel whose id already exists does not
        // change it, so repeating this on every message leaves the first settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val notificationChannel = NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_HIGH
            )

            notificationManager.createNotificationChannel(notificationChannel)

        }


        // With the fixed id 0, each new push replaces the previous notification instead of adding
        // another.
        notificationManager.notify(0, notificationBuilder.build())


    }

    /**
     * Fills the layout's title, message and logo views; generateNotification uses the result as
     * the notification's content.
     */
    fun getRemoteView(title: String, message: String): RemoteViews {

        // The first RemoteViews argument is the package whose resources hold the layout.
        val remoteView = RemoteViews(packageName, R.layout.notification)
        remoteView.setTextViewText(R.id.title, title)
        remoteView.setTextViewText(R.id.message, message)
        remoteView.setImageViewResource(R.id.app_logo, R.drawable.ectv_thumbnail_final)

        return remoteView
    }



    /**
     * Returns true when notifications may be posted: always below API 33, otherwise only if
     * POST_NOTIFICATIONS is granted. It never requests the permission; on denial it only shows a
     * toast, which is why it runs on the main looper.
     */
    private fun askNotificationPermission(): Boolean {
        // This is only necessary for API level >= 33 (TIRAMISU)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                Toast.makeText(applicationContext, "You must enable permissions for push notifications to be up to date with CysaTroTV", Toast.LENGTH_SHORT).show()
                false
            }
        } else {
            true
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {

        // Data-only messages carry no notification payload and are ignored. A notification without
        // a body throws on the !! accesses; a missing title is shown as empty.
        if(message.notification != null) {

            Log.e("Notification",message.notification!!.title ?: "")

            val sharedPref = UsersSharedPref(this)

            // All display work is posted to the main looper, because the toasts and inflated views
            // are created inside it.
            if(sharedPref.showNotifications) {
                Handler(Looper.getMainLooper()).post {
                    if(askNotificationPermission()) {
                        // The action equals channelName, the filter FirebaseReceiver.register
                        // listens for, and the extra's key equals deepLinkActive.
                        val intent  = Intent(channelName)
                        intent.putExtra("active_deeplink", true)

                        generateAndShowToastNotification(message)
                        generateNotification(
                            message.notification!!.title ?: "",
                            message.notification!!.body!!
                        )

                        // Sent after both notices are shown; a registered FirebaseReceiver sets
                        // its deep-link flag from the extra.
                        firebaseBroadcaster.sendBroadcast(intent)
                    }
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        Log.e(TAG, "Token received")
    }

    /**
     * channelId names both the notification channel and the TV extender's channel; channelName is
     * the channel's display name and also the local broadcast action.
     */
    companion object {
        const val channelId = "ectv_channel"
        const val channelName = "com.cysatro.earthcamtv.android"
        const val deepLinkActive = "active_deeplink"
    }



}

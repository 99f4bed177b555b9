/*
 * Builds one content recommendation for a TV launcher and posts it as a notification each time the
 * service handles an intent. onHandleIntent runs on the IntentService worker thread. It gets the
 * notification manager, picks a launch intent, builds the recommendation with
 * ContentRecommendation.Builder and turns it into a Notification. It then adds extras under the
 * com.amazon.extra keys and posts the result. The service cannot be bound.
 */
package com.cysatro.earthcamtv.recommendationrow;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.recommendation.app.ContentRecommendation;

import com.cysatro.earthcamtv.R;

public class RecommendationsService extends IntentService {


    /**
     * Reassigned on every handled intent before it is used, so it needs no setup elsewhere.
     */
    NotificationManager mNotificationManager;

    private void useGoogleRecommendations(){
        int sdkVersion = Build.VERSION.SDK_INT;
    }

    public RecommendationsService(String name) {
        super(name);
    }

    /**
     * The system creates the service through this constructor.
     */
    public RecommendationsService() {
        this("RecommendationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // The app's launch activity is opened on selection, with request code 10.
        // Running time is in seconds: 1000 is about 16.7 minutes.
        Intent launchIntent = getPackageManager().getLeanbackLaunchIntentForPackage(getPackageName());
        // When the package declares no leanback launch activity, this falls back to the ordinary
        // launcher intent, which can itself be null.
        if (launchIntent == null) {
            launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        Notification notification = new ContentRecommendation.Builder()
                .setContentImage(BitmapFactory.decodeResource(getApplicationContext()
                        .getResources(), R.drawable.ic_landing_rocket)).setContentIntentData(
                        ContentRecommendation.INTENT_TYPE_ACTIVITY, launchIntent, 10, null)
                .setText("This is a recommendation Text provided by ECTV")
                .setTitle("Come check out some new stuff!").setRunningTime(1000)
                .build().getNotificationObject(getApplicationContext());



        // These extras are written after getNotificationObject, so they land on the final
        // Notification rather than passing through the builder.
        notification.extras.putString("com.amazon.extra.DISPLAY_NAME", "ECTV");
        notification.extras.putInt("com.amazon.extra.RANK",1);
        notification.extras.putString("com.amazon.extra.LONG_DESCRIPTION", "This is a test description");
        notification.extras.putLong("com.amazon.extra.LAST_WATCHED_DATETIME", System.currentTimeMillis());
        notification.extras.putString("com.amazon.extra.PREVIEW_URL", "ECTV");
        notification.extras.putInt("com.amazon.extra.LIVE_CONTENT", 0);
        notification.extras.putString("com.amazon.extra.CONTENT_RELEASE_DATE", "2020");

        // The fixed id 0 makes each call replace the earlier recommendation instead of adding
        // another one.
        mNotificationManager.notify(0, notification);


    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}

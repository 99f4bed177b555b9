// Stands in for androidx.recommendation's ContentRecommendation (not served): the recommendation the
// app builds, turned into a framework Notification of category "recommendation".
package androidx.recommendation.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

public final class ContentRecommendation {
    /** The content intent starts an activity. */
    public static final int INTENT_TYPE_ACTIVITY = 1;
    /** The content intent is sent as a broadcast. */
    public static final int INTENT_TYPE_BROADCAST = 2;
    /** The content intent starts a service. */
    public static final int INTENT_TYPE_SERVICE = 3;

    /** Notification extra holding the running time, in seconds. */
    public static final String EXTRA_RUNNING_TIME = "androidx.recommendation.extra.RUNNING_TIME";

    private final String title;
    private final String text;
    private final Bitmap contentImage;
    private final int intentType;
    private final Intent intent;
    private final int requestCode;
    private final Bundle options;
    private final long runningTime;

    private ContentRecommendation(Builder builder) {
        title = builder.title;
        text = builder.text;
        contentImage = builder.contentImage;
        intentType = builder.intentType;
        intent = builder.intent;
        requestCode = builder.requestCode;
        options = builder.options;
        runningTime = builder.runningTime;
    }

    /** Builds the notification that carries this recommendation; the caller posts it. */
    public Notification getNotificationObject(Context context) {
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_RUNNING_TIME, runningTime);
        // The small icon here is the app's own icon, while androidx.recommendation uses the badge
        // icon set on its builder.
        Notification.Builder builder = new Notification.Builder(context)
                .setCategory(Notification.CATEGORY_RECOMMENDATION)
                .setContentTitle(title)
                .setContentText(text)
                .setLargeIcon(contentImage)
                .setSmallIcon(context.getApplicationInfo().icon)
                .addExtras(extras);
        if (intent != null) {
            builder.setContentIntent(pendingIntent(context));
        }
        return builder.build();
    }

    private PendingIntent pendingIntent(Context context) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        switch (intentType) {
            case INTENT_TYPE_BROADCAST:
                return PendingIntent.getBroadcast(context, requestCode, intent, flags);
            case INTENT_TYPE_SERVICE:
                return PendingIntent.getService(context, requestCode, intent, flags);
            default:
                return PendingIntent.getActivity(context, requestCode, intent, flags, options);
        }
    }

    public static final class Builder {
        private String title;
        private String text;
        private Bitmap contentImage;
        private int intentType;
        private Intent intent;
        private int requestCode;
        private Bundle options;
        private long runningTime;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setContentImage(Bitmap image) {
            this.contentImage = image;
            return this;
        }

        /**
         * This accepts any type and a null intent, where androidx.recommendation rejects both. An
         * unset or unknown type falls to the activity branch, and a null intent leaves the
         * notification with no content intent.
         */
        public Builder setContentIntentData(int intentType, Intent intent, int requestCode, Bundle options) {
            this.intentType = intentType;
            this.intent = intent;
            this.requestCode = requestCode;
            this.options = options;
            return this;
        }

        /** Running time in seconds. */
        public Builder setRunningTime(long length) {
            this.runningTime = length;
            return this;
        }

        public ContentRecommendation build() {
            return new ContentRecommendation(this);
        }
    }
}

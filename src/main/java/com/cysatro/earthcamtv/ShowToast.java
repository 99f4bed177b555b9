package com.cysatro.earthcamtv;

import android.content.Context;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * All state is static, so one toast and one record of the last message are shared by the whole
 * process.
 */
public class ShowToast {

    /**
     * Matches the platform's short and long toast lengths. Used only to decide when the same text
     * may be shown again.
     */
    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;

    private static String lastText;
    private static long lastShownAt;
    private static long lastDuration;
    private static Toast toast;

    /**
     * Shows a short toast message
     */
    public static void show(Context c, String text) {
        show(c, text, Toast.LENGTH_SHORT, SHORT_MS);
    }

    /**
     * Shows a long toast message
     */
    public static void showLong(Context c, String text) {
        show(c, text, Toast.LENGTH_LONG, LONG_MS);
    }

    /**
     * Actual show function. Shows the given toast message. Also prevents the
     * same toast message from being shown multiple times
     */
    private static synchronized void show(Context c, String text,
                                          int duration, long durationMillis) {
        // Validate inputs
        if (c == null || text == null) return;

        // Uptime is monotonic. Example: a short toast at 1000 ms, then the same text at 2500 ms,
        // gives 1500 < 2000, so it is skipped. At 3100 ms it shows again.
        long now = SystemClock.uptimeMillis();

        // Check if we should show the message
        if (text.equals(lastText) &&
                now - lastShownAt < lastDuration) return;

        // Cancel any existing toast messages
        if (toast != null) {
            // Cancelling first makes a new message replace the old one instead of waiting behind
            // it.
            toast.cancel();
        }

        // Display the Toast
        toast = Toast.makeText(c.getApplicationContext(), text, duration);
        // The application context keeps the static toast from holding on to an Activity.
        toast.show();

        // Remember the most recent message details so we can prevent duplicates
        lastText = text;
        lastShownAt = now;
        lastDuration = durationMillis;
    }
}

// Stands in for androidx.tvprovider's ChannelLogoUtils (not served): writes a channel's logo as a PNG
// to the framework's TvContract channel-logo URI through the ContentResolver.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

public final class ChannelLogoUtils {
    private static final String TAG = "ChannelLogoUtils";

    private ChannelLogoUtils() {
    }

    /** Returns whether the logo was written; a provider that refuses it gives false. */
    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver()
                .openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (out == null) {
                return false;
            }
            return logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | SecurityException | IllegalArgumentException e) {
            Log.i(TAG, "Failed to store the logo of channel " + channelId, e);
            return false;
        }
    }
}

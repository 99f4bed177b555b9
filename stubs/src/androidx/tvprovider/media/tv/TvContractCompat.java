// Stands in for androidx.tvprovider's TvContractCompat (not served): the names the app uses, taken
// from the framework's android.media.tv.TvContract.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    public static final String ACTION_INITIALIZE_PROGRAMS = TvContract.ACTION_INITIALIZE_PROGRAMS;

    private TvContractCompat() {
    }

    /** Asks the system to show the channel on the home screen. */
    public static void requestChannelBrowsable(Context context, long channelId) {
        TvContract.requestChannelBrowsable(context, channelId);
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {
        }
    }

    public static final class PreviewProgramColumns {
        public static final int TYPE_CLIP = TvContract.PreviewPrograms.TYPE_CLIP;

        private PreviewProgramColumns() {
        }
    }
}

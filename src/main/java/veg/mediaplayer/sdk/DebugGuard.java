/*
 * Feature switches for the media player SDK. Every flag is a compile-time constant except LOG,
 * which code can change while the app runs.
 */
package veg.mediaplayer.sdk;

public class DebugGuard {
    /**
     * Neither final nor initialized, so it stays false until some code sets it.
     */
    public static boolean LOG;

    protected static final boolean SDL_SUPPORT = false;
    protected static final boolean ONLY_ARMEABI = false;
    protected static final boolean EXTERNAL_LOAD_LIBRARY = false;
    protected static final boolean X64_LOAD_LIBRARY = true;

    protected static final boolean LIBRTSP_ENABLED = true;
    protected static final boolean LIBYUV_ENABLED = true;
    protected static final boolean LIBONVIF_ENABLED = true;
    protected static final boolean SHARED_FFMPEG = true;
}

// Stand-in for the veg.mediaplayer.sdk SystemUtils (the native player SDK is not rebuilt): the SDK's
// native libraries are not part of this build, so there is nothing to load; the native methods of
// ONVIFDeviceManager stay unlinked and throw UnsatisfiedLinkError if called.
package veg.mediaplayer.sdk;

public final class SystemUtils {
    private SystemUtils() {
    }

    public static void loadLibs() {
    }
}

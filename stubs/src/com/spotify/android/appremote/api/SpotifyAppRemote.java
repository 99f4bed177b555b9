// Stand-in for the Spotify App Remote's SpotifyAppRemote (the Spotify app and its remote SDK are not
// rebuilt): no Spotify app can be reached here, so every connection attempt reports its failure to
// the listener.
package com.spotify.android.appremote.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class SpotifyAppRemote {
    /** The Spotify app that a remote connects to. */
    static final String SPOTIFY_PACKAGE = "com.spotify.music";

    private final PlayerApi playerApi;

    private SpotifyAppRemote(PlayerApi playerApi) {
        this.playerApi = playerApi;
    }

    public PlayerApi getPlayerApi() {
        return playerApi;
    }

    /** Answers on the main thread, after this call returns, as a real connection attempt would. */
    public static void connect(Context context, ConnectionParams params, Connector.ConnectionListener listener) {
        Throwable failure;
        try {
            context.getPackageManager().getPackageInfo(SPOTIFY_PACKAGE, 0);
            failure = new IllegalStateException("Cannot bind to the Spotify app's remote service");
        } catch (PackageManager.NameNotFoundException e) {
            failure = new IllegalStateException("The Spotify app is not installed", e);
        }
        final Throwable result = failure;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(result));
    }

    /** Null, or a remote never connected, leaves nothing to close. */
    public static void disconnect(SpotifyAppRemote spotifyAppRemote) {
    }
}

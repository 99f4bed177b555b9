/*
 * Supplies default handlers for Spotify request outcomes so subclasses override only what they
 * need: every failure hook logs the throwable under the tag "Spotify" plus an operation suffix,
 * while the Void and now-playing success hooks do nothing. The playlists success hook caches its
 * response in a field and returns that response's playlist list. The devices success hook writes
 * the active device's id into the given SharedPreferences under "device_id".
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import android.content.SharedPreferences;
import android.util.Log;

import com.cysatro.earthcamtv.media.spotify.SpotifyDevice;
import com.cysatro.earthcamtv.media.spotify.SpotifyDevicesResponse;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyAllPlaylists;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyCurrentlyPlayingResponse;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;

import java.util.ArrayList;

/**
 * Base Spotify callback with default logging behavior; subclasses override the methods they need.
 *
 */
public abstract class AbstractSpotifyCallback {
    public static final String TAG = "Spotify";
    /**
     * Holds the last playlists response stored by onSuccess(SpotifyAllPlaylists); it is
     * package-visible.
     */
    SpotifyAllPlaylists spotifyPlaylist;

    public void onFailed(Throwable e){
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // non-null message.
        Log.e(TAG + ": Generic", String.valueOf(e.getLocalizedMessage()), e);
    }

    public void onSuccess(Void response){
        // Do nothing.
    }

    public void logInFailed(Throwable e){
        Log.e(TAG + ": LogIn", String.valueOf(e.getLocalizedMessage()), e);
    }

    public void onNowPlayingFailed(Throwable e){
        Log.e(TAG + ": Now Playing", String.valueOf(e.getLocalizedMessage()), e);
    }


    public void onPlaylistFailed(Throwable e){
        Log.e(TAG + ": Playlist", String.valueOf(e.getLocalizedMessage()), e);
    }

    public void onListOfDevicesFailed(Throwable e){
        Log.e(TAG + ": Devices", String.valueOf(e.getLocalizedMessage()), e);
    }

    public void transferPlaybackFailed(Throwable e){
        Log.e(TAG + ": Transfer", String.valueOf(e.getLocalizedMessage()), e);
    }

    public void pausePlaybackFailed(Throwable e){
        Log.e(TAG + ": Pause", String.valueOf(e.getLocalizedMessage()), e);
    }

    public void onSpotifyUserFailed(Throwable e){
        Log.e(TAG + ": User", String.valueOf(e.getLocalizedMessage()), e);
    }



    public ArrayList<SpotifyPlaylist> onSuccess(SpotifyAllPlaylists response){
        // Requires a non-null response; the list returned is the same list the cached response
        // holds.
        spotifyPlaylist = response;
        return spotifyPlaylist.playlists;
    }

    public void onPlaybackFailed(Throwable e){
        Log.e(TAG+ ": Playback", String.valueOf(e.getLocalizedMessage()), e);
    }


        public void onSuccess(SpotifyCurrentlyPlayingResponse spotifyCurrentlyPlayingResponse) {

    }


    public void onSuccess(SpotifyDevicesResponse spotifyDevicesResponse, SharedPreferences mSharedPreferences) {
                // Store the first active device's id, clearing it for inactive ones seen before it
                for (SpotifyDevice device : spotifyDevicesResponse.devices) {
                    if (device.isActive) {
                        mSharedPreferences.edit().putString("device_id", device.id).apply();
                        break;
                    } else {
                        // Example: devices [inactive, active "X"] write "" and then "X". If no
                        // device is active the key ends as "", and an empty list leaves the old
                        // value untouched.
                        mSharedPreferences.edit().putString("device_id", "").apply();
                    }
                }
    }

}

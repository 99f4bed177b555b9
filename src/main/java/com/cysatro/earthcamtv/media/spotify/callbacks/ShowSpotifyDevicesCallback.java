/*
 * Device-list callback whose overrides only delegate to the base class, so a failure is logged and
 * a success stores the active device's id in the given shared preferences.
 */
package com.cysatro.earthcamtv.media.spotify.callbacks;

import android.content.SharedPreferences;

import com.cysatro.earthcamtv.media.spotify.SpotifyDevicesResponse;

public class ShowSpotifyDevicesCallback extends AbstractSpotifyCallback {


    @Override
    public void onListOfDevicesFailed(Throwable e){
        super.onListOfDevicesFailed(e);
    }

    @Override
    public void onSuccess(SpotifyDevicesResponse spotifyDevicesResponse, SharedPreferences mSharedPreferences){
        super.onSuccess(spotifyDevicesResponse, mSharedPreferences);
    }

}

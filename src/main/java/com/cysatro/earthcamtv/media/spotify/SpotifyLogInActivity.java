/*
 * Runs Spotify sign-in and playback start on one screen. onCreate opens the token-type
 * authorization flow and builds connection parameters; the result comes back through
 * onActivityResult, which stores the token in the "SPOTIFY" preferences, starts a user id lookup
 * and leaves the screen. Separately, onStart connects the App Remote and, once connected, plays a
 * fixed playlist and stops AudioService, while onStop disconnects. connectionParams must be built
 * in onCreate before onStart reads it, which the activity lifecycle order provides.
 */
package com.cysatro.earthcamtv.media.spotify;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.daggerdependencyinjection.App;
import com.cysatro.earthcamtv.mainmvp.MainContract;
import com.cysatro.earthcamtv.media.spotify.callbacks.ShowSpotifyUser;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyUser;
import com.cysatro.earthcamtv.utilities.audio.AudioService;
import com.spotify.android.appremote.api.ConnectionParams;
import com.spotify.android.appremote.api.Connector;
import com.spotify.android.appremote.api.SpotifyAppRemote;
import com.spotify.sdk.android.auth.AuthorizationClient;
import com.spotify.sdk.android.auth.AuthorizationRequest;
import com.spotify.sdk.android.auth.AuthorizationResponse;

public class SpotifyLogInActivity extends AppCompatActivity {


    MainContract.View view;

    private SharedPreferences mSharedPreferences;
    public ConnectionParams connectionParams;
    public SpotifyAppRemote mSpotifyAppRemote;
    private SharedPreferences.Editor editor;

    /**
     * Static so any Activity can start login; the result reaches that activity's onActivityResult
     * tagged with REQUEST_CODE, which the override below matches when the activity is this one.
     */
    public static void authenticateSpotify(Activity activity) {
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(SpotifyService.CLIENT_ID, AuthorizationResponse.Type.TOKEN, SpotifyService.REDIRECT_URI);
        builder.setScopes(SpotifyService.SCOPES);
        final AuthorizationRequest request = builder.build();
        AuthorizationClient.openLoginActivity(activity, SpotifyService.REQUEST_CODE, request);
    }

    /**
     * Runs only from onConnected, after mSpotifyAppRemote is assigned, so getPlayerApi acts on a
     * connected remote.
     */
    private void connected() {
        mSpotifyAppRemote.getPlayerApi().play("spotify:playlist:0x0ks0vqFRoYZ0Y5Dui1kV");
        AudioService.Companion.stopService(this);
        //stop audioservice so we have no radio running
    }

    /**
     * The redirect string equals SpotifyService.REDIRECT_URI used by the login request;
     * showAuthView(true) lets App Remote show its own authorization screen when needed.
     */
    private void setConnectionParams() {
        connectionParams =
                new ConnectionParams.Builder(SpotifyService.CLIENT_ID)
                        .setRedirectUri("com.cysatro.earthcamtv://callback")
                        .showAuthView(true)
                        .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes reach only super and are otherwise ignored.
        if (requestCode == SpotifyService.REQUEST_CODE) {
            final AuthorizationResponse response = AuthorizationClient.getResponse(resultCode, data);
            switch (response.getType()) {
                // Response was successful and contains auth token
                case TOKEN:
                    // Mode 0 is Context.MODE_PRIVATE; the token goes under SPOTIFY_TOKEN, the key
                    // checkIfUserIsLoggedInToSpotify reads to judge login state.
                    editor = getSharedPreferences("SPOTIFY", 0).edit();
                    editor.putString(SpotifyService.SPOTIFY_TOKEN, response.getAccessToken());
                    Log.d("STARTING", "GOT AUTH TOKEN");
                    editor.apply();
                    // apply updates the in-memory preferences at once, so the token is already
                    // readable from the "SPOTIFY" preferences given to UserService, even before
                    // the disk write ends.
                    UserService userService = new UserService(getSharedPreferences("SPOTIFY", 0));
                        // Both callbacks are empty, so the lookup's result or failure changes
                        // nothing here.
                        userService.getUserId(new ShowSpotifyUser() {
                            @Override
                            public void onSpotifyUserSuccess(SpotifyUser spotifyUser) {

                            }

                            @Override
                            public void onSpotifyUserFailed(Throwable throwable) {

                            }
                        });
                    // Leaves the login screen right after starting the lookup, without waiting for
                    // it.
                    onBackPressed();
                    break;

                // Any other response type stores no token and keeps the activity open.
                default:
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotify);
        ((App) getApplication()).getApplicationComponent().inject(this);

        authenticateSpotify(this);
        setConnectionParams();
        mSharedPreferences = getSharedPreferences("SPOTIFY", 0);


    }

    @Override
    protected void onStart() {
        super.onStart();

        // onFailure is empty, so a failed connection leaves mSpotifyAppRemote unset and nothing
        // plays.
        SpotifyAppRemote.connect(this, connectionParams,
                new Connector.ConnectionListener() {

                    public void onConnected(SpotifyAppRemote spotifyAppRemote) {
                        mSpotifyAppRemote = spotifyAppRemote;

                        connected();

                        // Now you can start interacting with App Remote
                    }

                    public void onFailure(Throwable throwable) {

                        // Something went wrong when attempting to connect
                    }
                });

    }

    @Override
    protected void onStop() {
        super.onStop();
        SpotifyAppRemote.disconnect(mSpotifyAppRemote);
    }
}

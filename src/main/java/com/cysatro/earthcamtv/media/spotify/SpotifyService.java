/*
 * Gathers Spotify constants and static helpers around a SharedPreferences instance that callers
 * pass in. Login state is judged by whether a token is stored; the last playback context,
 * progress, track number and type are written, reset and read back under four fixed keys;
 * waitForUserInfo requests playlists through UserService and stores the user id when they arrive.
 * Keys written here must match those read elsewhere, since the preferences are the only state
 * shared between calls.
 */
package com.cysatro.earthcamtv.media.spotify;

import android.content.SharedPreferences;
import android.util.Log;

import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyAllPlaylists;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyCurrentlyPlayingResponse;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyUser;

import java.util.ArrayList;

public class SpotifyService{

    public static final String TAG = SpotifyService.class.getSimpleName();
    /**
     * Used both to launch the login activity and to recognise its result, so both sides stay in
     * step.
     */
    public static final int REQUEST_CODE = 1337;
    public static final String CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID";
    public static final String REDIRECT_URI = "com.cysatro.earthcamtv://callback";
    public final static String SPOTIFY_TOKEN = "token";
    public final static String SPOTIFY_USER_ID = "userid"; //spotify user id information for the device
    public final static String SPOTIFY_PREMIUM = "productType";
    public final static String SPOTIFY_DEVICE = "device_id";
    public final static String SPOTIFY_DESIRED_DEVICE = "desired_device_id";
    /**
     * Handed to the authorization request in SpotifyLogInActivity; a scope dropped here is no
     * longer asked for at login.
     */
    public static final String[] SCOPES = new String[]{"user-read-recently-played", "user-library-modify", "user-read-email", "user-read-private", "playlist-read-private", "playlist-read-collaborative"
    ,"user-read-playback-state", "user-modify-playback-state"};

    public final static String SPOTIFY_CURRENTLY_PLAYING_CONTEXT = "currentlyplayingcontext";
    public final static String SPOTIFY_CURRENT_PROGRESS = "currentprogress";
    public final static String SPOTIFY_RECENT_TRACK = "recentTrack";
    public final static String SPOTIFY_TYPE = "spotifytypeplayback";

    /**
     * A missing key falls back to the empty default, so no stored token and an empty stored token
     * both return false.
     */
    public static boolean checkIfUserIsLoggedInToSpotify(SharedPreferences mSharedPreferences){
        String token = mSharedPreferences.getString(SPOTIFY_TOKEN, "");

        if(token.equals(""))
            return false; //user is not logged into spotify

        return true;//user is logged into spotify and can start making api requests
    }

    /**
     * Flattens the response into the four stored values; spotifyContext and spotifyItem must be
     * non-null, or reading their fields throws NullPointerException.
     */
    public static void savePlaybackInformation(SharedPreferences mSharedPreferences, SpotifyCurrentlyPlayingResponse spotifyCurrentlyPlayingResponse){

        String spotifyUri = spotifyCurrentlyPlayingResponse.spotifyContext.uri;
        long progressInMilliSeconds = spotifyCurrentlyPlayingResponse.progressInMilliSeconds;
        int track = spotifyCurrentlyPlayingResponse.spotifyItem.trackNumber;
        String type = spotifyCurrentlyPlayingResponse.spotifyContext.type;
        savePlaybackInformation(mSharedPreferences, spotifyUri, progressInMilliSeconds, track,
                type);
    }

    /**
     * All four values pass through one editor and one apply, so readers see them change together
     * in memory.
     */
    public static void savePlaybackInformation(SharedPreferences mSharedPreferences, String spotifyUri, long progressInMilliSeconds, int track, String type){
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        editor.putString(SPOTIFY_CURRENTLY_PLAYING_CONTEXT, spotifyUri);
        editor.putLong(SPOTIFY_CURRENT_PROGRESS, progressInMilliSeconds);
        editor.putInt(SPOTIFY_RECENT_TRACK, track);
        editor.putString(SPOTIFY_TYPE, type);//playlist or album

       editor.apply();
    }

    /**
     * Writes exactly the fallbacks showPlaybackInformation uses (empty URI, progress 0, track 0,
     * "playlist"), so cleared details read the same as never-saved ones.
     */
    public static void clearPlaybackDetails(SharedPreferences mSharedPreferences){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SPOTIFY_CURRENTLY_PLAYING_CONTEXT, "");
        editor.putLong(SPOTIFY_CURRENT_PROGRESS, 0L);
        editor.putInt(SPOTIFY_RECENT_TRACK, 0);
        editor.putString(SPOTIFY_TYPE, "playlist");//playlist or album
        editor.apply();
    }

    /**
     * Never returns null; each missing key yields its default in the returned object.
     */
    public static SpotifyPlaybackDetails showPlaybackInformation(SharedPreferences mSharedPreferences){
        SpotifyPlaybackDetails spotifyPlaybackDetails = new SpotifyPlaybackDetails();
        spotifyPlaybackDetails.uri = mSharedPreferences.getString(SPOTIFY_CURRENTLY_PLAYING_CONTEXT, "");
        spotifyPlaybackDetails.progress = mSharedPreferences.getLong(SPOTIFY_CURRENT_PROGRESS, 0L);
        spotifyPlaybackDetails.track = mSharedPreferences.getInt(SPOTIFY_RECENT_TRACK, 0);
        spotifyPlaybackDetails.type = mSharedPreferences.getString(SPOTIFY_TYPE, "playlist");
        return spotifyPlaybackDetails;
    }

    /**
     * The one-element array lets the anonymous callback replace the list, since captured locals
     * must be effectively final. The value returned is whatever allPlaylists[0] holds when get
     * returns: the callback's list if onSuccess has already run, otherwise the empty list made
     * here.
     */
    public static ArrayList<SpotifyPlaylist> waitForUserInfo(SharedPreferences mSharedPreferences, final SharedPreferences.Editor editor){
        final UserService userService = new UserService(mSharedPreferences);
        final ArrayList<SpotifyPlaylist> allPlaylists[] = new ArrayList[]{new ArrayList<SpotifyPlaylist>()};
        userService.get(new RetroCallBack() {
            @Override
            public void onSuccess(SpotifyCurrentlyPlayingResponse spotifyCurrentlyPlayingResponse) {
                //not used.
            }

            @Override
            public void onFailed(Throwable t) {
                // Logs only, leaving allPlaylists[0] as the empty list.
                Log.e(TAG, "Failed to get Playlists. (" + t.toString() + ")");
            }

            @Override
            public void onSuccess(Boolean response) {
                //not used.
            }

            @Override
            public ArrayList<SpotifyPlaylist> onSuccess(SpotifyAllPlaylists playlists) {
                allPlaylists[0] = playlists.playlists;

                final SpotifyUser spotifyUser = userService.getSpotifyUser();
                editor.putString(SPOTIFY_USER_ID, spotifyUser.getId());
                Log.d("STARTING", "GETTING USER INFO");
                // commit writes synchronously on the calling thread, unlike the apply calls
                // elsewhere in this class.
                editor.commit();
                return playlists.playlists;
            }
        });

        return allPlaylists[0];
    }
}

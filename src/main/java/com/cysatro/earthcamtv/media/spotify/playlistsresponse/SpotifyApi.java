/*
 * Retrofit declaration of the Spotify Web API calls the app makes. Each method returns an RxJava
 * Observable of the Gson-mapped body and takes the whole Authorization header value as its first
 * argument.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

import com.cysatro.earthcamtv.media.spotify.SpotifyBody;
import com.cysatro.earthcamtv.media.spotify.SpotifyDeviceBody;
import com.cysatro.earthcamtv.media.spotify.SpotifyDevicesResponse;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SpotifyApi {

    @GET("v1/me/player/devices")
    Observable<SpotifyDevicesResponse> getAvailableSpotifyDevices(
            @Header("Authorization") String s
    );

    @GET("v1/me/player")
    Observable<SpotifyCurrentlyPlayingResponse> getCurrentlyPlaying(
            @Header("Authorization") String s
    );

    @PUT("v1/me/player/pause")
    Observable<Boolean> pausePlayback(
            @Header("Authorization") String s,
            @Query("device_id") String id
    );

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, discarding
     * any path the base URL has, unlike the relative paths used by the other methods.
     */
    @GET("/v1/playlists/{playlistId}")
    @Headers(value = {
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Observable<SpotifyPlaylist> getPlayList(
            @Header("Authorization") String s,
            @Path("playlistId") String id
    );

    @GET("v1/users/{userId}/playlists")
    Observable<SpotifyAllPlaylists> getAllPlaylists(
            @Header("Authorization") String s,
            @Path("userId") String userId
    );


    @GET("v1/me")
    Observable<SpotifyUser> getSpotifyUser(
            @Header("Authorization") String s
    );

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("v1/me/player/play")
    Observable<SpotifyError> playPlaylist(
            @Header("Authorization") String s,
            @Body SpotifyBody sBody
    );

    /**
     * Overload of playPlaylist that sends the play request with the header alone and no
     * SpotifyBody.
     */
    @PUT("v1/me/player/play")
    Observable<SpotifyError> playPlaylist(@Header("Authorization") String auth);


    @PUT("v1/me/player")
    Observable<Boolean> transferPlaybackToDevice(
            @Header("Authorization") String s,
            @Body SpotifyDeviceBody body
    );

    /**
     * volume_percent is sent as the given int, and the same null-omission rule applies to
     * device_id.
     */
    @PUT("v1/me/player/volume")
    Observable<Boolean> setSpotifyVolume(
            @Header("Authorization") String s,
            @Query("volume_percent") int percent,
            @Query("device_id") String id

    );
}

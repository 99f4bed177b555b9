/*
 * Wraps Spotify Web API calls made through Retrofit and RxJava, sending the token stored under
 * "token" in shared preferences as a bearer header on every request. Each public method builds a
 * fresh API service, subscribes on the io scheduler, delivers results to a callback on the Android
 * main thread, and adds the subscription to one shared CompositeDisposable. The RetroCallBack path
 * chains work: getUserId fetches the user, then requests playlists and the current track, stores
 * the user and looks up devices, writing "desired_device_id" and "device_id". pausePlayback with a
 * RetroCallBack reads the stored user, so that user must already have been fetched.
 */
package com.cysatro.earthcamtv.media.spotify;

import android.content.SharedPreferences;
import android.util.Log;

import com.cysatro.earthcamtv.R;
import com.cysatro.earthcamtv.daggerdependencyinjection.App;
import com.cysatro.earthcamtv.media.spotify.callbacks.CurrentlyPlayingCallback;
import com.cysatro.earthcamtv.media.spotify.callbacks.PauseSpotifyCallback;
import com.cysatro.earthcamtv.media.spotify.callbacks.PlaySpotifyPlaylistCallback;
import com.cysatro.earthcamtv.media.spotify.callbacks.ShowSpotifyPlaylistDetailsCallback;
import com.cysatro.earthcamtv.media.spotify.callbacks.ShowSpotifyPlaylistsCallback;
import com.cysatro.earthcamtv.media.spotify.callbacks.ShowSpotifyUser;
import com.cysatro.earthcamtv.media.spotify.callbacks.TransferPlaybackCallback;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyAllPlaylists;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyApi;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyCurrentlyPlayingResponse;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyError;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyPlaylist;
import com.cysatro.earthcamtv.media.spotify.playlistsresponse.SpotifyUser;
import com.cysatro.earthcamtv.utilities.Util;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserService {
    /**
     * Supplies the token to every request and receives the device ids, user id and premium flag
     * written by responses.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Holds every subscription so clearCompositeDisposable can cancel them together; once
     * disposed, RxJava disposes any later addition at once, so callbacks for later requests never
     * fire.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Null until a getUserId subscriber stores the response.
     */
    private SpotifyUser spotifyUser;
    public UserService(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * A new Retrofit instance is built on every call, with nothing cached; Gson maps JSON bodies
     * and the RxJava3 adapter makes SpotifyApi methods return Observables.
     */
    private SpotifyApi getSpotifyApiService() {
        return new Retrofit.Builder()
                .baseUrl(App.getAppContext().getString(R.string.spotify_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(SpotifyApi.class);
    }

    /**
     * Cancels in-flight requests so their callbacks are not invoked.
     */
    public void clearCompositeDisposable(){
        compositeDisposable.dispose();
    }

    /**
     * The request is asynchronous, so the log line runs before any response arrives.
     */
    public void get(final RetroCallBack callBack) {
        getUserId(callBack);
        Log.e("GET", "Callback");

    }

    public void getCurrentlyPlaying(CurrentlyPlayingCallback callBack){
        SpotifyApi spotifyApi = getSpotifyApiService();
        // With no stored token the default empty string yields the header "Bearer " alone.
        Observable<SpotifyCurrentlyPlayingResponse> spotifyCurrentlyPlayingResponseObservable =
                spotifyApi.getCurrentlyPlaying("Bearer " + mSharedPreferences.getString("token", "")).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        // On error, onNowPlayingFailed runs once, from the subscriber's error handler.
        Disposable subscription = spotifyCurrentlyPlayingResponseObservable.
                subscribe(callBack::onNowPlayingSuccess, callBack::onNowPlayingFailed);
        compositeDisposable.add(subscription);
    }

    /**
     * The request is keyed only by the token, and the result goes to the generic
     * onSuccess/onFailed of RetroCallBack.
     */
    public void getCurrentlyPlaying(String id, RetroCallBack callBack) {
        SpotifyApi spotifyApi = getSpotifyApiService();
        Observable<SpotifyCurrentlyPlayingResponse> spotifyCurrentlyPlayingResponseObservable =
                spotifyApi.getCurrentlyPlaying("Bearer " + mSharedPreferences.getString("token", "")).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
        Disposable subscription = spotifyCurrentlyPlayingResponseObservable.
                subscribe(callBack::onSuccess, callBack::onFailed);
        compositeDisposable.add(subscription);
    }

    /**
     * Stores device ids from the available-devices list and reports nothing to a caller; failures
     * are only logged.
     */
    public void getDeviceId(){
        SpotifyApi spotifyApi = getSpotifyApiService();
        // observeOn comes before flatMap, so the TV loop runs on the main thread, while
        // subscribeOn still puts the request on io.
        Disposable spotifyListDisposable = spotifyApi.getAvailableSpotifyDevices("Bearer " + mSharedPreferences.getString("token", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(spotifyDeviceResponse -> {

                    // Remember an active TV device as the preferred playback target
                    for(SpotifyDevice spotifyDevice: spotifyDeviceResponse.devices){
                        // If several active devices have a type containing "TV", each overwrites
                        // the key, so the last one in the list wins.
                        if (spotifyDevice.type.contains("TV") && spotifyDevice.isActive){
                            mSharedPreferences.edit().putString("desired_device_id", spotifyDevice.id).apply();
                        }
                    }

                    return Observable.just(spotifyDeviceResponse);

                }).subscribeOn(Schedulers.io()).doOnError(throwable -> {

                }).subscribe(spotifyDeviceResponse -> {
                    // The first active device is saved and the loop stops; every inactive device
                    // met before it writes "". Example: [inactive phone, active TV] writes "" then
                    // the TV id. With no active device the key ends as "", and with an empty list
                    // neither key is touched.
                    for(SpotifyDevice spotifyDevice: spotifyDeviceResponse.devices){
                        if (spotifyDevice.isActive){
                            mSharedPreferences.edit().putString("device_id", spotifyDevice.id).apply();
                            break;
                        }else{
                            mSharedPreferences.edit().putString("device_id", "").apply();
                        }
                    }

                }, throwable -> Log.e("device", "device list request failed", throwable));

        compositeDisposable.add(spotifyListDisposable);

    }


    /**
     * Placing observeOn before subscribeOn still yields an io request with a main-thread callback.
     */
    public void getPlaylistDetails(String playlistId, ShowSpotifyPlaylistDetailsCallback callback){
        SpotifyApi spotifyApi = getSpotifyApiService();
        Observable<SpotifyPlaylist> spotifyPlaylistObservable = spotifyApi.getPlayList("Bearer " +
                mSharedPreferences.getString("token", ""), playlistId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        Disposable subscription = spotifyPlaylistObservable.
                subscribe(callback::onPlaylistDetailSuccess, callback::onPlaylistDetailFailed);
        compositeDisposable.add(subscription);
    }

    /**
     * Same request as the overload below; only the callback type and its methods differ.
     */
    public void getPlaylists(String id, RetroCallBack callBack) {
        SpotifyApi spotifyApi = getSpotifyApiService();
        Observable<SpotifyAllPlaylists> spotifyAllPlaylistsObservable
                = spotifyApi.getAllPlaylists("Bearer " + mSharedPreferences
                .getString("token", ""), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable subscription = spotifyAllPlaylistsObservable.
                subscribe(callBack::onSuccess, callBack::onFailed);

        compositeDisposable.add(subscription);
    }

    public void getPlaylists(String id, ShowSpotifyPlaylistsCallback callBack) {
        SpotifyApi spotifyApi = getSpotifyApiService();
        Observable<SpotifyAllPlaylists> spotifyAllPlaylistsObservable
                = spotifyApi.getAllPlaylists("Bearer " + mSharedPreferences
                .getString("token", ""), id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable subscription = spotifyAllPlaylistsObservable.
                subscribe(callBack::onPlaylistsSuccess, callBack::onShowPlaylistFailed);

        compositeDisposable.add(subscription);
    }

    public SpotifyUser getSpotifyUser(){
        return spotifyUser;
    }

    /**
     * Fans one user lookup out into several requests that report to the same callback.
     */
    public void getUserId(RetroCallBack callBack) {
        SpotifyApi spotifyApi = getSpotifyApiService();

        Observable<SpotifyUser> spotifyUserObservable
                = spotifyApi.getSpotifyUser("Bearer " + mSharedPreferences.getString("token", ""))
                .flatMap(spotifyUser1 -> {

                    // These calls run in flatMap after the user response, so callBack.onSuccess
                    // receives both the playlists and the currently-playing result, in whichever
                    // order they arrive.
                    getPlaylists(spotifyUser1.getId(), callBack);
                    getCurrentlyPlaying(spotifyUser1.id, callBack);

                    return  Observable.just(spotifyUser1);
                }).subscribeOn(Schedulers.io());

        Disposable subscription = spotifyUserObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(spotifyUser -> {
                    // The user is only stored here, never passed to callBack, and the device
                    // lookup starts after it is stored.
                    this.spotifyUser = spotifyUser;
                    getDeviceId();

                }, callBack::onFailed);

        compositeDisposable.add(subscription);
    }

    /**
     * Stores the user and its account flags before notifying the callback.
     */
    public void getUserId(ShowSpotifyUser callback) {

        SpotifyApi spotifyApi = getSpotifyApiService();

        Observable<SpotifyUser> spotifyUserObservable
                = spotifyApi.getSpotifyUser("Bearer " + mSharedPreferences.getString("token", ""))
                .subscribeOn(Schedulers.io());

        Disposable subscription = spotifyUserObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(spotifyUser -> {
                    this.spotifyUser = spotifyUser;
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // Case-insensitive match: "PREMIUM" stores true, "free" or any other product
                    // stores false.
                    if (spotifyUser.product.equalsIgnoreCase("premium")){
                        editor.putBoolean("productType", true);
                    }else{
                        editor.putBoolean("productType", false);
                    }
                    // A single apply commits the flag and the user id together, before
                    // onSpotifyUserSuccess runs.
                    editor.putString("userid", spotifyUser.id).apply();
                    callback.onSpotifyUserSuccess(spotifyUser);
                }, callback::onSpotifyUserFailed);

        compositeDisposable.add(subscription);
    }

    /**
     * After the pause response, flatMap requests the current track for the stored user's id; a
     * null spotifyUser makes that step fail instead of reaching onSuccess.
     */
    public void pausePlayback(String deviceId, RetroCallBack callBack){
        SpotifyApi spotifyApi = getSpotifyApiService();
        Observable<Boolean> booleanObservable = spotifyApi.pausePlayback("Bearer " + mSharedPreferences
                        .getString("token", ""),
                deviceId).observeOn(AndroidSchedulers.mainThread()).
                flatMap(aBoolean -> {
                    // callBack.onSuccess therefore receives the pause Boolean and later the
                    // currently-playing response.
                    getCurrentlyPlaying(spotifyUser.id, callBack);
                    return Observable.just(aBoolean);
                }).
                subscribeOn(Schedulers.io());
        Disposable disposable = booleanObservable
                .subscribe(callBack::onSuccess, callBack::onFailed);
        compositeDisposable.add(disposable);

    }

    /**
     * An error reaches callBack.doOnError first and then pausePlaybackFailed, so both run for one
     * failure.
     */
    public void pausePlayback(String deviceId, PauseSpotifyCallback callBack){
        SpotifyApi spotifyApi = getSpotifyApiService();
        Observable<Boolean> booleanObservable = spotifyApi.pausePlayback("Bearer " + mSharedPreferences
                        .getString("token", ""),
                deviceId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        Disposable disposable = booleanObservable.doOnError(callBack::doOnError)
                .subscribe(aBoolean -> callBack.onPauseSuccess(aBoolean, true), callBack::pausePlaybackFailed);
        compositeDisposable.add(disposable);
    }

    /**
     * The body carries the context URI, the track offset and the start position in milliseconds.
     */
    public void playPlaylist(String playlistUrl, RetroCallBack callBack, long positionMs, int trackPosition, String type) {
        SpotifyApi spotifyApi = getSpotifyApiService();
        SpotifyBody body = new SpotifyBody();
        SpotifyOffset offset = new SpotifyOffset();
        offset.position = trackPosition;
        body.context_uri = playlistUrl;
        body.offset = offset;
        body.position_ms = positionMs;
        Observable<SpotifyError> playResponseObservable;
        // Type "playlist" sends the request without a body, so the built body is used only for
        // other types; for "album", trackPosition 3 and positionMs 0, the body asks for track
        // index 3 at 0 ms.
        if (type.equals("playlist")){
            playResponseObservable = spotifyApi.playPlaylist("Bearer " + mSharedPreferences.getString("token", ""));
        }else{
            playResponseObservable = spotifyApi.playPlaylist("Bearer " + mSharedPreferences.getString("token", "")
                    , body);
        }

        Observable<SpotifyError> playObservable = playResponseObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        Disposable disposable = playObservable
                .subscribe(played -> callBack.onSuccess(Boolean.TRUE), callBack::onFailed);
        compositeDisposable.add(disposable);
    }

    /**
     * Same request selection as the RetroCallBack overload, with the token read once into a local.
     */
    public void playPlaylist(String playlistUrl, PlaySpotifyPlaylistCallback callBack, long positionMs, int trackPosition, String type) {
        SpotifyApi spotifyApi = getSpotifyApiService();
        SpotifyBody body = new SpotifyBody();
        SpotifyOffset offset = new SpotifyOffset();
        offset.position = trackPosition;
        body.context_uri = playlistUrl;
        body.offset = offset;
        body.position_ms = positionMs;
        Observable<SpotifyError> playResponseObservable;
        String accessToken = mSharedPreferences.getString("token", "");
        if (type.equals("playlist")){
             playResponseObservable = spotifyApi.playPlaylist("Bearer " + accessToken);
        }else{
            playResponseObservable = spotifyApi.playPlaylist("Bearer " + accessToken
                    , body);
        }

        // onPlaylistError and then onPlaylistFailed both run for one error; success passes the
        // emitted value along with "Played".
        Disposable disposable = playResponseObservable
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnError(callBack::onPlaylistError)
                .subscribe(e -> callBack.onPlaySuccess(e, "Played"), callBack::onPlaylistFailed);
        compositeDisposable.add(disposable);
    }

    /**
     * Transfer sends a one-element device list as the request body.
     */
    public void transferPlayback(String deviceId,  TransferPlaybackCallback callBack){
        SpotifyApi spotifyApi = getSpotifyApiService();
        SpotifyDeviceBody body = new SpotifyDeviceBody();
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        body.device_ids = deviceIds;
        // The list is built before this check, but when Util.checkIfObjectIsNotNull rejects
        // deviceId no request is made, the callback is never invoked and only a log line records
        // it.
        if (Util.checkIfObjectIsNotNull(deviceId)){
            Observable<Boolean> booleanObservable = spotifyApi.transferPlaybackToDevice("Bearer " + mSharedPreferences
                            .getString("token", ""),
                    body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

            Disposable disposable = booleanObservable
                    .subscribe(callBack::onTransferSuccess, callBack::transferPlaybackFailed);

            compositeDisposable.add(disposable);

        }else{
            Log.e("device", "device id returning null");
        }


    }
}

/*
 * Carries out the main screen's network requests with Retrofit and hands every outcome to the
 * presenter. Most request methods build an ECTVApi from NetworkUtil.createService, set a
 * Crashlytics key naming the service, and enqueue the call; the callbacks then choose the
 * presenter method from the body, such as setUpLogicForViews for the playlist or
 * showViewsWithWeather for weather. getCameraDetails chains into doWeatherRequest when the
 * response has items, so such a lookup ends in one of the presenter's showViews calls.
 * setPresenter must be called before any request, since every callback uses that field.
 */
package com.cysatro.earthcamtv.mainmvp;

import android.util.Log;

import com.cysatro.earthcamtv.ECTVApi;
import com.cysatro.earthcamtv.ECTVConfigResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainModel implements MainContract.Model{
    /**
     * Target of every callback; it stays null until setPresenter is called, so it must be set
     * before any request is started.
     */
    private MainContract.Presenter presenter;
    /**
     * Changed only through setCurrentCamera and read only through getCurrentCamera; the locals
     * named ectvItem in getCameraDetails shadow it and do not update it.
     */
    private ECTVItem ectvItem;

    @Override
    public void doRequest() {

        ECTVApi ectvApi = NetworkUtil.createService();
        // Crashlytics keeps one value per key, so this entry is overwritten by the next request or
        // by the failure text in onFailure; a crash report shows only the latest.
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Featured and Trending");

        Call<ECPlayerResponse> call = ectvApi.getPlaylist();
        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                // Needs a body whose message is exactly "success"; a non-2xx reply, where body()
                // is null, or any other message reaches neither presenter method.
                if (response.body() != null && response.body().getMessage().equals("success")){
                    ECPlayerResponse camerasList = response.body();
                    presenter.setUpLogicForViews(camerasList);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Featured and Trending failed: " + t.getMessage());
                // Both presenter hooks run, first logicForApiError with the request that failed,
                // then apiError with the throwable.
                presenter.logicForApiError(call.request(), t);
                presenter.apiError(t);
            }
        });

    }

    @Override
    public void doWeatherRequest(final ECTVItem item) {
        ECTVApi ectvApi = NetworkUtil.createService();
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather");
        Call<ECWeatherResponse> call;
        // Timelapse items ask for weather at the item's timestamp through getPreviousWeather; any
        // other type, including a null type, uses getWeather with only the getMetar value.
        if (item.getItemType() != null && item.getItemType().equals("timelapse")){
            call = ectvApi.getPreviousWeather(item.getMetar(), item.getTimeStamp());
        } else{
            call = ectvApi.getWeather(item.getMetar());
        }

        call.enqueue(new Callback<ECWeatherResponse>() {
            @Override
            public void onResponse(Call<ECWeatherResponse> call, Response<ECWeatherResponse> response) {
                // Non-2xx replies and empty bodies collapse to null here, so the nested checks
                // below need only test for null.
                ECWeatherData weatherData = response.isSuccessful() && response.body() != null ? response.body().getEcWeatherData() : null;
                // Weather is shown only when data, temperature and its Fahrenheit value are all
                // present; each missing level falls back to showViewsWithoutWeather, so every
                // response ends in a presenter call that shows the camera.
                if (weatherData != null){
                    if (weatherData.getTemperature() != null){
                        if (weatherData.getTemperature().getFahrenheit() != null){
                            presenter.showViewsWithWeather(item, weatherData);
                        } else {
                            presenter.showViewsWithoutWeather(item);
                        }
                    } else {
                        presenter.showViewsWithoutWeather(item);
                    }
                } else {
                    presenter.showViewsWithoutWeather(item);
                }
            }

            @Override
            public void onFailure(Call<ECWeatherResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather Failed: " + t.getMessage());
                // A failed weather call still shows the camera, just without weather.
                presenter.showViewsWithoutWeather(item);
            }
        });
    }

    @Override
    public void getCameraDetails(final CamItem camItem) {
        ECTVApi ectvApi = NetworkUtil.createService();
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Camera Details");
        final Call<ECPlayerResponse> camera;

        // Built before the endpoint is chosen and shared by every branch of the switch below, so
        // all camera kinds get the same response handling.
        Callback<ECPlayerResponse> callback = new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (checkIfDataIsNotNull(response)){
                    // A cc8_cam item is shown at once from its own CamItem data, without weather;
                    // the response list is still checked afterwards, so a non-empty list also
                    // saves its first item and starts a weather request.
                    if (Util.checkIfObjectIsNotNull(camItem.getItemType()) && camItem.getItemType().equals("cc8_cam")){
                        ECTVItem ectvItem = Cc8CamItem.Companion.transformToECTVFromCamItem(camItem);
                        presenter.setCurrentCamera(ectvItem);
                        presenter.showViewsWithoutWeather(ectvItem);
                    }

                    // With a usable first item, that item is saved as current and its weather
                    // fetched; the weather callback then does the showing.
                    if (checkIfListIsNotNullOrEmpty(response)){
                        ECTVItem ectvItem = response.body().getData().getEctvItems().get(0);
                        presenter.saveCurrentCamera(ectvItem);
                        doWeatherRequest(ectvItem);
                    } else {
                        // An empty list moves on through the watchlist, except for cc8_cam items,
                        // which were already shown above.
                        if (!Objects.equals(camItem.getItemType(), "cc8_cam")){
                            presenter.skipCameraIfWatchlistIsGoingForwardOrBackwards();
                        }
                    }
                } else {
                    // Body or data missing, but no transport failure, so there is no throwable to
                    // pass and null goes in its place.
                    presenter.logicForApiError(call.request(), null);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Camera Details: " + t.getMessage());
                presenter.logicForApiError(call.request(), t);
            }
        };

        // Picks the endpoint from the item type; a null type or any unlisted type uses
        // getCameraDetails. Example: a timelapse item whose getTimelapseType is "general" goes to
        // getBestOfTimelapseDetails with "general", "fetch" and its id; any other timelapse type
        // uses getTimelapseDetails.
        if (camItem.getItemType() != null){
            switch (camItem.getItemType()) {
                case "youtube":
                    camera = ectvApi.getYouTubeDetails(camItem.getId());
                    break;
                case "myec":
                    camera = ectvApi.getMyECDetails(camItem.getId());
                    break;
                case "timelapse":
                    if ("general".equals(camItem.getTimelapseType())){
                        camera = ectvApi.getBestOfTimelapseDetails(camItem.getTimelapseType(), "fetch", camItem.getId());
                    } else {
                        camera = ectvApi.getTimelapseDetails(camItem.getId());
                    }

                    break;
                default:
                    camera = ectvApi.getCameraDetails(camItem.getId());
                    break;
            }
        } else {
            camera = ectvApi.getCameraDetails(camItem.getId());
        }

        // Every branch assigns camera, so it is null only when the chosen ECTVApi method returned
        // null; the presenter then hears through setError and nothing is enqueued.
        if (camera != null){
            camera.enqueue(callback);
        } else {
            presenter.setError(camItem);

        }
    }

    @Override
    public void getCamera(String data) {
        ECTVApi ectvApi = NetworkUtil.createService();
        final Call<ECPlayerResponse> camera;

        // Looks the id up with the plain details endpoint whatever kind of camera it names, and
        // sets no Crashlytics service key first.
        camera = ectvApi.getCameraDetails(data);

        camera.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                ECPlayerResponse ecPlayerResponse = response.body();
                if (ecPlayerResponse != null){
                    // The message is compared ignoring case, unlike the exact match in doRequest;
                    // any other message or an empty list ends without a presenter call.
                    if (ecPlayerResponse.getMessage().equalsIgnoreCase("success") && !ecPlayerResponse.getData().getEctvItems().isEmpty()){
                        ECTVItem ectvItem = ecPlayerResponse.getData().getEctvItems().get(0);
                        presenter.goToPlaybackActivity(ectvItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // Logging and the Crashlytics key are skipped for a null message, but apiError
                // still runs.
                if (t.getMessage() != null) {
                    Log.e("MainActivity", t.getMessage(), t);
                    FirebaseCrashlytics.getInstance().setCustomKey("MainActivity", t.getMessage());
                }
                presenter.apiError(t);
            }
        });
    }

    /**
     * Assumes body and data are present, which checkIfDataIsNotNull establishes first in
     * getCameraDetails; size is tested before get(0), so an empty list returns false instead of
     * throwing.
     */
    private boolean checkIfListIsNotNullOrEmpty(Response<ECPlayerResponse> response){
        return response.body().getData().getEctvItems().size() > 0 && response.body().getData().getEctvItems().get(0) != null;
    }

    /**
     * getCameraDetails runs this before any other access to the body, which keeps the later
     * getData calls from meeting a null body or data.
     */
    private boolean checkIfDataIsNotNull(Response<ECPlayerResponse> response){
        return Util.checkIfObjectIsNotNull(response.body()) && Util.checkIfObjectIsNotNull(response.body().getData());
    }

    @Override
    public void setCurrentCamera(ECTVItem item) {
        this.ectvItem = item;
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ECTVItem getCurrentCamera() {
        return ectvItem;
    }

    @Override
    public void doConfigRequest() {
        ECTVApi ectvApi = NetworkUtil.createService();
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Config");

        ectvApi.getConfig().enqueue(new Callback<ECTVConfigResponse>() {
            @Override
            public void onResponse(Call<ECTVConfigResponse> call, Response<ECTVConfigResponse> response) {
                // Config is taken only with the exact msg "Config data ok"; any other body is
                // dropped without a presenter call.
                if (response.body() != null && response.body().msg.equals("Config data ok")){
                    ECTVConfigResponse configResponse = response.body();
                    presenter.setConfigData(configResponse.data);
                }
            }

            @Override
            public void onFailure(Call<ECTVConfigResponse> call, Throwable t) {
                // The order here is apiError then logicForApiError, the reverse of doRequest.
                presenter.apiError(t);
                presenter.logicForApiError(call.request(), t);
            }
        });
    }

    @Override
    public void fetchTimelapseClips() {
        // Uses the categories service instead of createService and sets no Crashlytics key.
        Call<ECPlayerResponse> call = NetworkUtil.createCamCategoriesService().getTimeLapseVideos();
        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success")){
                    List<ECTVItem> itemList = response.body().getData().getEctvItems();
                    presenter.sendVideos(itemList);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // Failures are only logged, so the presenter gets no call and sendVideos never
                // runs; String.valueOf turns a null message into the text "null" for Log.e.
                Log.e("MAINERROR", String.valueOf(t.getMessage()), t);
            }
        });
    }
}

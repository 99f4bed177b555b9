/*
 * Fetches camera lists and single-item details over the network for the search screen and reports
 * the results to a presenter. Each request builds a Retrofit service through NetworkUtil and
 * enqueues an asynchronous call, and the callbacks pass data on only when the body's message is
 * "success" and its data is present. The four detail requests hand the first returned ECTVItem to
 * presenter.getWeather, while the three list requests hand the whole item list to
 * presenter.sendItems. doWeatherRequest looks up weather for one item and answers with either
 * setWeather or passItem on every outcome. setPresenter must run before any callback fires.
 */
package com.cysatro.earthcamtv.browsecategories.search;

import android.util.Log;

import androidx.leanback.widget.Presenter;

import com.cysatro.earthcamtv.ECTVApi;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySearchModel implements MySearchContract.Model {
    /**
     * Read inside each callback when the response arrives, not when the request is made, so it
     * only has to be set before the first response; if it is still null then, the callback throws
     * NullPointerException.
     */
    private MySearchContract.Presenter presenter;

    @Override
    public void setPresenter(MySearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void doCameraDetailsNetworkRequest(Object item, Presenter.ViewHolder viewHolder) {
        ECTVApi ecapi = NetworkUtil.createService();
        Call<ECPlayerResponse> call = ecapi.getCameraDetails(((CamItem)item).getId());

        // Crashlytics keeps one value per key, so each request overwrites this entry and a crash
        // report shows only the latest service.
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Camera Details");

        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                // Retrofit gives a null body for non-2xx responses, so HTTP errors, a missing body
                // and any message other than "success" all end here with no presenter call.
                if (response.body() != null && response.body().getMessage().equals("success")) {
                    ECPlayerResponse ecPlayerResponse = response.body();
                    // Only the first of the returned items is used; with no data or an empty list
                    // the request ends without telling the presenter.
                    if (ecPlayerResponse.getData() != null && ecPlayerResponse.getData().getEctvItems().size() != 0) {
                        ECTVItem ectvItem = ecPlayerResponse.getData().getEctvItems().get(0);
                        presenter.getWeather(ectvItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" so the log gets a
                // non-null string; failures are only logged and tagged, and the presenter gets no
                // callback.
                Log.e("Details ERROR", String.valueOf(t.getMessage()));
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service Error", "Camera Details: " + t.getMessage());
            }
        });
    }

    @Override
    public void doMyECDetailsNetworkRequest(Object item, Presenter.ViewHolder viewHolder) {
        ECTVApi ecapi = NetworkUtil.createService();
        // Kept in a final local so the callback can pass the original CamItem to
        // cameraNetworkFailed.
        final CamItem camitem = (CamItem)item;
        Call<ECPlayerResponse> call = ecapi.getMyECDetails(camitem.getId());

        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Camera Details");

        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success")) {
                    ECPlayerResponse ecPlayerResponse = response.body();
                    if (ecPlayerResponse.getData() != null && ecPlayerResponse.getData().getEctvItems().size() != 0) {
                        ECTVItem ectvItem = ecPlayerResponse.getData().getEctvItems().get(0);
                        presenter.getWeather(ectvItem);
                    } else {
                        // Unlike the other detail requests, an empty or missing data block is
                        // reported to the presenter here; a non-success message or an HTTP error
                        // still ends silently.
                        presenter.cameraNetworkFailed(camitem);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", String.valueOf(t.getMessage()));
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service Error", "Camera Details: " + t.getMessage());
            }
        });
    }

    @Override
    public void doTimelapseNetworkRequest(Object item, Presenter.ViewHolder viewHolder) {
        ECTVApi ecapi = NetworkUtil.createService();
        // Same flow as doCameraDetailsNetworkRequest against the timelapse details endpoint; the
        // returned item's type then decides in doWeatherRequest whether past weather is fetched.
        Call<ECPlayerResponse> call = ecapi.getTimelapseDetails(((CamItem)item).getId());

        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Camera Details");

        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success")) {
                    ECPlayerResponse ecPlayerResponse = response.body();
                    if (ecPlayerResponse.getData() != null && ecPlayerResponse.getData().getEctvItems().size() != 0) {
                        ECTVItem camera = ecPlayerResponse.getData().getEctvItems().get(0);
                        presenter.getWeather(camera);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", String.valueOf(t.getMessage()));
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service Error", "Camera Details: " + t.getMessage());
            }
        });
    }

    //------------- public network methods -------------------

    @Override
    public void getMyEcCams() {
        // List requests use the categories service and pass the whole list to sendItems, so an
        // empty list reaches the presenter as is, while a failed or non-success response sends
        // nothing.
        Call<ECPlayerResponse> call = NetworkUtil.createCamCategoriesService().getMyECCams();
        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success") && response.body().getData() != null) {
                    List<ECTVItem> myEcCamList = response.body().getData().getEctvItems();
                    presenter.sendItems(myEcCamList);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getTimelapseCams() {
        // Same checks as getMyEcCams, applied to the timelapse list.
        Call<ECPlayerResponse> call = NetworkUtil.createCamCategoriesService().getTimeLapseVideos();
        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success") && response.body().getData() != null) {
                    List<ECTVItem> myEcCamList = response.body().getData().getEctvItems();
                    presenter.sendItems(myEcCamList);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getYouTubeVids() {
        // Same checks again, applied to the YouTube list.
        Call<ECPlayerResponse> call = NetworkUtil.createCamCategoriesService().getYoutubeVideos();
        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success") && response.body().getData() != null) {
                    List<ECTVItem> ytCamList = response.body().getData().getEctvItems();
                    presenter.sendItems(ytCamList);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    //---------- weather details for metar code -------------

    @Override
    public void doWeatherRequest(ECTVItem ectvItem) {
        ECTVApi ecapi = NetworkUtil.createService();
        Call<ECWeatherResponse> weatherCall;

        // Uses the same key the detail requests set, so this replaces their value; onFailure below
        // overwrites it again with the failure text.
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather");

        // Timelapse items ask for the weather at the time they were recorded
        if (ectvItem.getItemType() != null) {
            if (ectvItem.getItemType().equals("timelapse")) {
                weatherCall = ecapi.getPreviousWeather(ectvItem.getMetar(), ectvItem.getTimeStamp());
            } else {
                weatherCall = ecapi.getWeather(ectvItem.getMetar());
            }
        } else {
            // An item with no type takes the current-weather path, the same as every type other
            // than "timelapse".
            weatherCall = ecapi.getWeather(ectvItem.getMetar());
        }

        // The callbacks capture ectvItem, so the same object goes back to the presenter whichever
        // branch runs, with or without weather data.
        weatherCall.enqueue(new Callback<ECWeatherResponse>() {

            @Override
            public void onResponse(Call<ECWeatherResponse> call, Response<ECWeatherResponse> response) {
                // On a 2xx response, a null body or null weather data passes the item on without
                // weather. A non-2xx response passes the item on without weather.
                if (response.isSuccessful()) {
                    ECWeatherData ecWeatherData;
                    if (Util.checkIfObjectIsNotNull(response.body()) && Util.checkIfObjectIsNotNull(response.body().getEcWeatherData())) {
                        ecWeatherData = response.body().getEcWeatherData();
                        presenter.setWeather(ectvItem, ecWeatherData);
                    } else {
                        presenter.passItem(ectvItem);
                    }
                } else {
                    presenter.passItem(ectvItem);
                }
            }

            @Override
            public void onFailure(Call<ECWeatherResponse> call, Throwable t) {
                // Unlike the detail failures, a weather failure still passes the item on, so a
                // weather outage does not stop the item from reaching the presenter.
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather Failed: " + t.getMessage());
                presenter.passItem(ectvItem);
            }
        });
    }

    @Override
    public void doYouTubeDetailsNetworkRequest(Object item, Presenter.ViewHolder viewHolder) {
        ECTVApi ecapi = NetworkUtil.createService();
        // Same flow as doCameraDetailsNetworkRequest against the YouTube details endpoint; empty
        // data and failures end without a presenter call.
        Call<ECPlayerResponse> call = ecapi.getYouTubeDetails(((CamItem)item).getId());

        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Camera Details");

        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null && response.body().getMessage().equals("success")) {
                    ECPlayerResponse ecPlayerResponse = response.body();
                    if (ecPlayerResponse.getData() != null && ecPlayerResponse.getData().getEctvItems().size() != 0) {
                        ECTVItem ectvItem = ecPlayerResponse.getData().getEctvItems().get(0);
                        presenter.getWeather(ectvItem);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", String.valueOf(t.getMessage()));
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service Error", "Camera Details: " + t.getMessage());
            }
        });
    }
}

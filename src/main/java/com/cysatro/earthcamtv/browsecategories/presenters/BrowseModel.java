/*
 * Loads the data for the browse screen over Retrofit and passes each result back to the presenter
 * stored by setPresenter. List loaders fetch a row of items and hand it to the presenter with a
 * row title, and getCategories saves the categories before setup continues. Single-camera detail
 * lookups take the first returned item and pass it to presenter.doWeatherRequest, or call
 * setError(camItem). getWeather then adds weather to a detail item and hands it on through
 * setWeather or saveDataToBeSent. Every callback uses the presenter field, so setPresenter has to
 * run before any request is started.
 */
package com.cysatro.earthcamtv.browsecategories.presenters;

import android.util.Log;

import com.cysatro.earthcamtv.ECTVApi;
import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.BrowseContract;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.browsecategories.DataCategoryResponse;
import com.cysatro.earthcamtv.browsecategories.ECCategoryResponse;
import com.cysatro.earthcamtv.utilities.NetworkUtil;
import com.cysatro.earthcamtv.utilities.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowseModel implements BrowseContract.BrowseModel {
    /**
     * Null until setPresenter runs. Every Retrofit callback and prepareBackgroundManager call
     * methods on it, so it must be set before any method here is used.
     */
    private BrowseContract.BrowsePresenter presenter;


    @Override
    public void getBestOfDetails(final CamItem camItem) {
        final Call<ECPlayerResponse> call = NetworkUtil.createMyEcService().getBestOfTimelapseDetails(camItem.getTimelapseType(), "fetch", camItem.getId());
        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    // Only a body whose message is "success" reaches the presenter. Any other
                    // message is reported as an error for this camItem.
                    if (response.body().getMessage().equals("success")) {
                        ECPlayerResponse playerResponse = response.body();
                        // An empty item list counts as a failure. Only index 0 is used, so a
                        // response with three items sends only the first one on to the weather
                        // step.
                        if (playerResponse.getData().getEctvItems().size() > 0) {
                            presenter.doWeatherRequest(playerResponse.getData().getEctvItems().get(0), camItem);
                        } else {
                            presenter.setError(camItem);

                        }
                    } else {
                        presenter.setError(camItem);
                    }
                } else {
                    presenter.setError(camItem);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // A network failure is logged with its throwable and then ends the same way as a
                // bad body, through setError for this camItem.
                Log.e("Best Error", "Best Of Failure", t);
                presenter.setError(camItem);
            }
        });
    }

    @Override
    public void getBestOfVideos() {

        final Call<ECPlayerResponse> call = NetworkUtil.createCamCategoriesService().getBestOfVideos();

        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        List<ECTVItem> items = response.body().getData().getEctvItems();
                        presenter.sendVideos(items, "Top Videos");
                        Log.e("Network", "Got Best Of!");
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getCameraDetails(final CamItem camItem) {
        final Call<ECPlayerResponse> modelResponseCall = NetworkUtil.createService().getCameraDetails(camItem.getId());

        modelResponseCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {

                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        ECPlayerResponse playerResponse = response.body();
                        if (playerResponse.getData().getEctvItems().size() == 0) {
                            presenter.setError(camItem);
                        } else {
                            presenter.doWeatherRequest(playerResponse.getData().getEctvItems().get(0), camItem);
                        }
                    } else {
                        presenter.setError(camItem);
                    }
                } else {
                    presenter.setError(camItem);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // The error is reported before the log line, so the presenter hears about the
                // failure even if logging changes.
                presenter.setError(camItem);

                Log.e("Details ERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Loads the category list, then starts the rest of setup. Any non-null body is used, whatever
     * its message. A failure only logs, so neither setup branch runs.
     */
    public void getCategories() {
        final Call<ECCategoryResponse> categoryCall = NetworkUtil.createCamCategoriesService().getCategories();

        categoryCall.enqueue(new Callback<ECCategoryResponse>() {
            @Override
            public void onFailure(Call<ECCategoryResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }

            @Override
            public void onResponse(Call<ECCategoryResponse> call, Response<ECCategoryResponse> response) {

                if (response.body() != null) {
                    ECCategoryResponse categoryResponse = response.body();
                    // Categories are saved before the branch below, so whichever setup path runs
                    // next already has them in the presenter.
                    presenter.saveCategories(categoryResponse.getCategoryData().getCategories());

                    // A non-null, non-empty authentication value sends setup through
                    // BrowseModelKotlin.Companion.getCc8Cams with this presenter. Null or "" goes
                    // straight to setThingsUp.
                    if (presenter.getAuthentication() != null && !presenter.getAuthentication().equals("")) {
                        BrowseModelKotlin.Companion.getCc8Cams(presenter);
                    } else {
                        presenter.setThingsUp();
                    }
                    // Runs after either branch has been started, and logs the response message
                    // whichever path was taken.
                    Log.e("MAIN", String.valueOf(categoryResponse.getMessage()));
                }
            }
        });
    }

    @Override
    public void getMyCysaTroDetails(final CamItem camItem) {
        final Call<ECPlayerResponse> modelResponseCall = NetworkUtil.createMyEcService().getMyECDetails(camItem.getId());

        modelResponseCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    // Same first-item rule as getBestOfDetails, using the MyCysaTro service.
                    if (response.body().getMessage().equals("success")) {
                        ECPlayerResponse playerResponse = response.body();
                        if (playerResponse.getData().getEctvItems().size() > 0) {
                            presenter.doWeatherRequest(playerResponse.getData().getEctvItems().get(0), camItem);
                        } else {
                            presenter.setError(camItem);
                        }
                    } else {
                        presenter.setError(camItem);
                    }
                } else {
                    presenter.setError(camItem);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // A failure is logged with the throwable and then reported as an error for this
                // camera.
                Log.e("ECFAIL", "Failed to load EC Camera", t);
                presenter.setError(camItem);
            }
        });
    }

    @Override
    public void getMyEarthCams() {
        // Uses the category service, while the single-camera MyCysaTro lookup uses the MyCysaTro
        // service.
        final Call<ECPlayerResponse> retrofitCall = NetworkUtil.createCamCategoriesService().getMyECCams();
        retrofitCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        List<ECTVItem> items = response.body().getData().getEctvItems();
                        // Items go out under the row title "MyCysaTro". A non-success message
                        // leaves the presenter untold.
                        presenter.sendVideos(items, "MyCysaTro");
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getNewCameras() {
        final Call<ECCategoryResponse> retrofitCall = NetworkUtil.createCamCategoriesService().getNewCameras();
        retrofitCall.enqueue(new Callback<ECCategoryResponse>() {
            @Override
            public void onResponse(Call<ECCategoryResponse> call, Response<ECCategoryResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        ECCategoryResponse categoryResponse = response.body();
                        // The three sub-responses are read straight from public fields of the
                        // category data.
                        DataCategoryResponse ecData = categoryResponse.getCategoryData().ecnResponse;
                        DataCategoryResponse myECData = categoryResponse.getCategoryData().myEcResponse;
                        DataCategoryResponse ytData = categoryResponse.getCategoryData().youTubeResponse;

                        // Order of the addAll calls is the order shown in "What's New": ECN cam
                        // items first, then MyCysaTro, then YouTube. The last two arrive as
                        // ECTVItems and are converted to CamItems first.
                        List<CamItem> probableNewCams = new ArrayList<>();
                        probableNewCams.addAll(ecData.getCamItems());
                        probableNewCams.addAll(Util.createListOfCamItems(myECData.getEctvItems()));
                        probableNewCams.addAll(Util.createListOfCamItems(ytData.getEctvItems()));

                        // Uses sendCamItemVideos because the merged list holds CamItems, not
                        // ECTVItems. With 2 ECN, 1 MyCysaTro and 3 YouTube items, the row has 6
                        // entries and the MyCysaTro one sits at index 2.
                        presenter.sendCamItemVideos(probableNewCams, "What's New");
                    }
                }
            }

            @Override
            public void onFailure(Call<ECCategoryResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getTimeLapseDetails(final CamItem camItem) {
        final Call<ECPlayerResponse> modelResponseCall = NetworkUtil.createMyEcService().getTimelapseDetails(camItem.getId());
        modelResponseCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        ECPlayerResponse playerResponse = response.body();
                        // When no items come back, the error path is taken instead of reading
                        // index 0.
                        if (playerResponse.getData().getEctvItems().size() > 0) {
                            presenter.doWeatherRequest(playerResponse.getData().getEctvItems().get(0), camItem);
                        } else {
                            presenter.setError(camItem);
                        }
                    } else {
                        presenter.setError(camItem);
                    }
                } else {
                    presenter.setError(camItem);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("YT Fail", "Youtube failure", t);
                presenter.setError(camItem);
            }
        });
    }

    @Override
    public void getTimeLapseVideos() {
        final Call<ECPlayerResponse> retrofitCall = NetworkUtil.createCamCategoriesService().getTimeLapseVideos();
        retrofitCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        List<ECTVItem> items = response.body().getData().getEctvItems();
                        presenter.sendVideos(items, "Time-lapse");
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void getTimeLapseVideos(final int amtRequested) {
        final Call<ECPlayerResponse> retrofitCall = NetworkUtil.createCamCategoriesService().getTimeLapseVideos(String.valueOf(amtRequested));
        retrofitCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        List<ECTVItem> items = response.body().getData().getEctvItems();
                        // The title depends on the amount: 0 gives the "Time-lapse" title, and any
                        // other value, for example 12, sends the same items with an empty title
                        // "".
                        if (amtRequested == 0) {
                            presenter.sendVideos(items, "Time-lapse");
                        } else {
                            presenter.sendVideos(items, "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                presenter.setError(call.toString());
            }
        });

    }

    @Override
    public void getTrendingFeaturedCameras() {
        // Records in the Crashlytics dashboard which network call is running and whether it failed.
        final Call<ECPlayerResponse> retrofitCall = NetworkUtil.createService().getPlaylist();
        // The key is set before enqueue, so it is already recorded while the request is in flight.
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Featured and Trending");

        retrofitCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {

                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        ECPlayerResponse ecPlayerResponse = response.body();
                        presenter.setUpTrendingAndFeaturedCams(ecPlayerResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // On a failure only the Crashlytics key is overwritten with the error message. The
                // presenter gets no callback, so the trending and featured setup does not run.
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Featured and Trending failed: " + t.getMessage());

            }
        });
    }

    @Override
    public void getWeather(final ECTVItem ectvItem, final CamItem camItem) {
        final ECTVApi api = NetworkUtil.createService();
        final Call<ECWeatherResponse> retrofitCall;
        FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather");

        // The null check keeps equals off a null type, and a null type falls through to current
        // weather. The match is case-sensitive, so only exactly "timelapse" asks for weather at
        // the item's timestamp. Every other type asks for current weather by METAR.
        if (ectvItem.getItemType() != null && ectvItem.getItemType().equals("timelapse")) {
            retrofitCall = api.getPreviousWeather(ectvItem.getMetar(), ectvItem.getTimeStamp());
        } else {
            retrofitCall = api.getWeather(ectvItem.getMetar());
        }
        retrofitCall.enqueue(new Callback<ECWeatherResponse>() {
            @Override
            public void onResponse(Call<ECWeatherResponse> call, Response<ECWeatherResponse> response) {
                // A non-2xx response falls back to saveDataToBeSent, so the item still goes
                // through without weather. A 2xx response with no body or no weather data takes
                // the same fallback.
                if (response.isSuccessful()) {
                    if (Util.checkIfObjectIsNotNull(response.body())
                            && Util.checkIfObjectIsNotNull(response.body().getEcWeatherData())) {
                        // Only reached once both the body and its weather data have passed the
                        // null checks.
                        ECWeatherData ecWeatherData = response.body().getEcWeatherData();
                        presenter.setWeather(ectvItem, camItem, ecWeatherData);
                    } else {
                        presenter.saveDataToBeSent(ectvItem, camItem);
                    }
                } else {
                    presenter.saveDataToBeSent(ectvItem, camItem);
                }

            }

            @Override
            public void onFailure(Call<ECWeatherResponse> call, Throwable t) {
                // The failure message replaces the "Weather" key value, and the item still goes on
                // through saveDataToBeSent.
                FirebaseCrashlytics.getInstance().setCustomKey("Network Service", "Weather Failed: " + t.getMessage());
                presenter.saveDataToBeSent(ectvItem, camItem);
            }
        });
    }

    @Override
    public void getYouTubeDetails(final CamItem camItem) {
        final Call<ECPlayerResponse> modelResponseCall = NetworkUtil.createMyEcService().getYouTubeDetails(camItem.getId());

        modelResponseCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        ECPlayerResponse playerResponse = response.body();
                        if (playerResponse.getData().getEctvItems().size() > 0) {
                            presenter.doWeatherRequest(playerResponse.getData().getEctvItems().get(0), camItem);
                        } else {
                            presenter.setError(camItem);
                        }
                    } else {
                        presenter.setError(camItem);
                    }
                } else {
                    presenter.setError(camItem);
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                // The failure is logged with its throwable before the error is reported.
                Log.e("YT Fail", "Youtube failure", t);
                presenter.setError(camItem);
            }
        });
    }

    @Override
    public void getYouTubeVids() {
        final Call<ECPlayerResponse> call = NetworkUtil.createCamCategoriesService().getYoutubeVideos();

        call.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    if (response.body().getMessage().equals("success")) {
                        List<ECTVItem> items = response.body().getData().getEctvItems();
                        presenter.sendVideos(items, "YouTube");
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("MAINERROR", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void prepareBackgroundManager() {
        presenter.setBackground();
        presenter.setMetrics();
    }

    @Override
    public void setPresenter(BrowseContract.BrowsePresenter presenter) {
        this.presenter = presenter;
    }

}

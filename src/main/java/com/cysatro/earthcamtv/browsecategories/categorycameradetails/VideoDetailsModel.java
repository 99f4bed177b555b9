/*
 * Wraps the network service for the video-details screen in two styles: methods returning a Single
 * that the presenter subscribes to and combines, and fire-and-forget Retrofit calls whose
 * callbacks push a successful result back to the presenter. Each call builds its service through
 * NetworkUtil.createService(). The callback paths read mPresenter, so setPresenter must run before
 * any reply arrives; the presenter's constructor does this. Failures and non-success replies are
 * only logged, so callers get no signal when a request goes wrong.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.util.Log;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse;
import com.cysatro.earthcamtv.iap.ECLikeResponse;
import com.cysatro.earthcamtv.iap.UserIapData;
import com.cysatro.earthcamtv.utilities.NetworkUtil;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoDetailsModel implements VideoDetailsContract.VideoDetailsModel {
    /**
     * Receiver of callback results; set by setPresenter and read inside every enqueued Retrofit
     * callback.
     */
    private VideoDetailsContract.VideoDetailsPresenter mPresenter;

    @Override
    public void favorite(UserIapData userIapData, String cameraId) {
        if (userIapData != null) {
            Call<ECLikeResponse> extendCall = NetworkUtil.createService().sendLikes(userIapData.getAmazonUserId(), cameraId);
            extendCall.enqueue(new Callback<ECLikeResponse>() {
                @Override
                public void onResponse(Call<ECLikeResponse> call, Response<ECLikeResponse> response) {
                    if (response.body() != null) {
                        if (response.body().status.equalsIgnoreCase("200")) {
                            Log.e("Likes API", "Like sent");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ECLikeResponse> call, Throwable t) {
                    Log.e("Likes API", "Like failed");
                }
            });
        }
    }

    @Override
    public Single<ArchiveResponse> fetchArchives(String archiveId, boolean isArchivesFeatureEnabled) {
        // With the feature off, no request is made and an empty ArchiveResponse is emitted at
        // once, so a caller zipping this Single with others still receives a value.
        if(!isArchivesFeatureEnabled){
            return Single.just(new ArchiveResponse());
        }else{
            return NetworkUtil.createService().fetchArchives(archiveId);
        }
    }

    @Override
    public Single<ECPlayerResponse> networkFetchRelatedTimelapseByTimelapseType(String type, String relatedId){
        // Returns the service's Single unsubscribed; nothing is sent until a caller subscribes.
        return NetworkUtil.createService().getRelatedTimelapseArchivesByTypeAndRelatedIdSingle(type, relatedId);
    }

    @Override
    public Single<ECPlayerResponse> fetchCameraDetailsSingle(String camId){
        return NetworkUtil.createService().getCameraDetailsSingle(camId);
    }

    @Override
    public Single<ECPlayerResponse> grabBestOf(String camId){
     // Asks the related-top-videos endpoint; the presenter feeds this result both to its best-of
     // row and to the last slot of its zipped detail request.
     return   NetworkUtil.createService().getRelatedTopVideosSingle(camId);
    }


    @Override
    public void setPresenter(VideoDetailsContract.VideoDetailsPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void grabCameraDetails(String camId, ArrayObjectAdapter rowsAdapter, ClassPresenterSelector mPresenterSelector) {
        Call<ECPlayerResponse> getDetailsCall = NetworkUtil.createService().getCameraDetails(camId);
        getDetailsCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    ECPlayerResponse detailsResponse = response.body();
                    if (detailsResponse.getMessage().equals("success")) {
                        if(rowsAdapter == null || mPresenterSelector == null){
                            mPresenter.grabResponse(detailsResponse);
                        }else{
                            mPresenter.grabExtraResponse(detailsResponse);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", t.getMessage());
            }
        });
    }

    @Override
    public void grabTimelapseDetails(String timelapseId) {
        Call<ECPlayerResponse> getDetailsCall = NetworkUtil.createService().getTimelapseDetails(timelapseId);
        getDetailsCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    ECPlayerResponse detailsResponse = response.body();
                    if (detailsResponse.getMessage().equals("success")) {
                        mPresenter.grabResponse(detailsResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", t.getMessage());
            }
        });
    }

    @Override
    public void grabTopTimelapseDetails(String bestofId, String timelapseId) {
        // The constant "fetch" is passed between the best-of id and the timelapse id in the
        // request.
        Call<ECPlayerResponse> getDetailsCall = NetworkUtil.createService().getBestOfTimelapseDetails(bestofId,"fetch",timelapseId);
        getDetailsCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    ECPlayerResponse detailsResponse = response.body();
                    if (detailsResponse.getMessage().equals("success")) {
                        mPresenter.grabResponse(detailsResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", t.getMessage());
            }
        });
    }

    @Override
    public void grabYouTubeDetails(String cameraId) {
        Call<ECPlayerResponse> getDetailsCall = NetworkUtil.createService().getYouTubeDetails(cameraId);
        getDetailsCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    ECPlayerResponse detailsResponse = response.body();
                    if (detailsResponse.getMessage().equals("success")) {
                        mPresenter.grabResponse(detailsResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", t.getMessage());
            }
        });
    }

    @Override
    public void grabMyEarthCameraDetails(String myCamId) {
        Call<ECPlayerResponse> getDetailsCall = NetworkUtil.createService().getMyECDetails(myCamId);
        getDetailsCall.enqueue(new Callback<ECPlayerResponse>() {
            @Override
            public void onResponse(Call<ECPlayerResponse> call, Response<ECPlayerResponse> response) {
                if (response.body() != null) {
                    ECPlayerResponse detailsResponse = response.body();
                    if (detailsResponse.getMessage().equals("success")) {
                        mPresenter.grabResponse(detailsResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ECPlayerResponse> call, Throwable t) {
                Log.e("Details ERROR", t.getMessage());
            }
        });
    }

}

/*
 * Declares the Retrofit endpoints the app calls for cameras, timelapses, playlists, config, FAQ
 * and legal text, weather, likes and archives. Retrofit builds the implementation. Methods
 * returning Call give a request to run with execute or enqueue. Single ones need an RxJava3 call
 * adapter and start the request on subscribe. Paths starting with "/" resolve from the host root,
 * while the others are appended to the base URL's path. Query strings fixed in the annotation are
 * kept, and each @Query argument is added to them.
 */
package com.cysatro.earthcamtv;

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherResponse;
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse;
import com.cysatro.earthcamtv.browsecategories.Cc8CamItem;
import com.cysatro.earthcamtv.faq.FAQResponse;
import com.cysatro.earthcamtv.faq.TOSResponse;
import com.cysatro.earthcamtv.iap.ECLikeResponse;
import com.cysatro.earthcamtv.quickguide.QuickGuideResponse;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface
 */
public interface ECTVApi {

    @GET("api/dotcom/camera?r=camera&a=fetch")
    Call<ECPlayerResponse> getCameraDetails(@Query("id") String id);


    @GET("api/dotcom/myec?r=myec&a=fetch")
    Call<ECPlayerResponse> getMyECDetails(@Query("id") String id);

    /**
     * Unlike the sibling timelapse calls, the action goes in through the a argument instead of
     * being fixed to fetch.
     */
    @GET("/api/dotcom/timelapse?r=timelapse")
    Call<ECPlayerResponse> getBestOfTimelapseDetails(@Query("timelapse_type") String timelapse_type, @Query("a") String action, @Query("id") String id);

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Call<ECPlayerResponse> getBestOfTimelapse(@Query("best") int best);

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Call<ECPlayerResponse> getRelatedTimelapseArchivesByTypeAndRelatedId(@Query("timelapse_type") String timelapse_type, @Query("related_id") String related_id);

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Call<ECPlayerResponse> getRelatedTopVideos(@Query("related_id") String related_id);


    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Call<ECPlayerResponse> getTimelapseDetails(@Query("id") String id);

    @GET("api/dotcom/youtube?r=youtube&a=fetch")
    Call<ECPlayerResponse> getYouTubeDetails(@Query("id") String id);

    /**
     * Takes no arguments; the nc value is fixed in the path.
     */
    @GET("api/ectv/player/playlist?r=playlist&a=fetch&nc=10")
    Call<ECPlayerResponse> getPlaylist();


    @GET("api/ectv/config")
    Call<ECTVConfigResponse> getConfig();


    @GET("/api/ectv/faq")
    Call<FAQResponse> getFAQResponse(@Query("platform") String platform);

    /**
     * Same path and query as getFAQResponse; the two differ only in name.
     */
    @GET("/api/ectv/faq")
    Call<FAQResponse> getFlowFAQResponse(@Query("platform") String platform);

    @GET("/api/dotcom/tos")
    Call<TOSResponse> getTOSResponse();

    @GET("/api/dotcom/privacypolicy")
    Call<TOSResponse> getPrivacyPolicyResponse();

    @GET("api/weather/weather?icons=simple")
    Call<ECWeatherResponse> getWeather(@Query("metar") String metar);

    /**
     * Adds a timestamp, passed as a string, to the same weather query as getWeather.
     */
    @GET("api/weather/weather?icons=simple")
    Call<ECWeatherResponse> getPreviousWeather(@Query("metar") String metar, @Query("timestamp") String timestamp);

    /**
     * Saves a like through a GET request, with the action fixed to save in the query.
     */
    @GET("api/ectv/user/likes?r=likes&a=save")
    Call<ECLikeResponse> sendLikes(@Query("uid") String uid, @Query("id") String id);

    @GET("/core/v0/clients/2793/streams")
    Call<List<Cc8CamItem>> getListOfCC8Cameras();


    /**
     * Rx versions of the Call methods above, with the same paths and queries, so the two kinds can
     * be swapped without changing the request.
     */
    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Single<ECPlayerResponse> getRelatedTimelapseArchivesByTypeAndRelatedIdSingle(@Query("timelapse_type") String timelapse_type, @Query("related_id") String related_id);

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Single<ECPlayerResponse> getRelatedTopVideosSingle(@Query("related_id") String related_id);

    @GET("/api/ectv/quickguide")
    Single<QuickGuideResponse> getQuickGuideResponse();

    @GET("api/dotcom/camera?r=camera&a=fetch")
    Single<ECPlayerResponse> getCameraDetailsSingle(@Query("id") String id);


    /**
     * The argument is sent under the query key netid.
     */
    @GET("api/dotcom/get_archives")
    Single<ArchiveResponse> fetchArchives(@Query("netid") String netResult);
}

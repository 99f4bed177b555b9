/*
 * Retrofit service for the browse endpoints. Each method is a GET whose fixed query parameters
 * select the resource, and it returns either a Call to execute or enqueue, or an RxJava Single for
 * the same URL. Paths with a leading slash resolve from the base URL's host root; paths without
 * one are appended to the base URL's path.
 */
package com.cysatro.earthcamtv.browsecategories;

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CamCategoriesApi {

    @GET("api/dotcom/timelapse?r=timelapse&a=fetch&best=1")
    Call<ECPlayerResponse> getBestOfVideos();

    @GET("api/dotcom/youtube?r=youtube&a=fetch")
    Call<ECPlayerResponse> getYoutubeVideos();

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Call<ECPlayerResponse> getTimeLapseVideos();


    /**
     * start is sent as a String, so callers holding an int page must convert it first.
     */
    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Call<ECPlayerResponse> getTimeLapseVideos(@Query("start") String page);

    @GET("/api/dotcom/timelapse?r=timelapse&a=fetch")
    Single<ECPlayerResponse> getRxTimeLapseVideos();

    @GET("/api/dotcom/categories?r=categories&a=fetch")
    Call<ECCategoryResponse> getCategories();

    @GET("api/dotcom/categories_cams?r=categories_cams&a=fetch&usemyec")
    Call<ECCategoryResponse> getCams();

    @GET("api/dotcom/youtube?r=youtube&a=fetch")
    Single<ECPlayerResponse> getRxYoutubeCams();

    @GET("api/dotcom/myec?r=myec&a=fetch")
    Call<ECPlayerResponse> getMyECCams();

    @GET("api/dotcom/myec?r=myec&a=fetch")
    Single<ECPlayerResponse> getRxMyECCams();

    @GET("api/dotcom/newcams?r=newcams&a=fetch")
    Call<ECCategoryResponse> getNewCameras();

}

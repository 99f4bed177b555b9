/*
 * Declares the view, presenter and model roles of the camera details screen. The view builds
 * Leanback rows such as best-of, archives and related cameras, and exposes the Application and a
 * LifecycleOwner. The presenter takes requests for camera, timelapse, YouTube, archive and best-of
 * data, plus watchlist and favorite actions. The model fetches the details, some through callbacks
 * and some as RxJava Single results. attach gives the presenter its view, and setPresenter gives
 * the model its presenter.
 */
package com.cysatro.earthcamtv.browsecategories.categorycameradetails;

import android.app.Application;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.lifecycle.LifecycleOwner;

import com.cysatro.earthcamtv.adapters.apiresponses.ECPlayerResponse;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.browsecategories.ArchiveResponse;
import com.cysatro.earthcamtv.browsecategories.CamItem;
import com.cysatro.earthcamtv.iap.IAPViewContract;
import com.cysatro.earthcamtv.iap.UserIapData;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

 public interface VideoDetailsContract {
     /**
      * Also takes on every method of IAPViewContract, so any implementation has to cover the
      * in-app purchase callbacks too.
      */
     interface VideoDetailsView extends IAPViewContract {
        void initDatabaseAndViews();
        void setUpBestofRow(List<ECTVItem> BESTOFTIMELAPSE);
        void setUpTopCameraArchivesRow();
        void changeDetailOverViewRow(CamItem camItem);
        void doIntentStuff(ECTVItem tvItem);
        void setupArchivesRow(List<CamItem> archiveCamItemList);
        void setupRelatedCameraListRow();
        void setupAdapterBackgroundAndOnItemViewClickedListener();
        void setupDetailsOverviewRowPresenter(CamItem camItem);
        void setupDetailOverviewRow();
        void addRelatedLiveCameraRowAdapter(ECTVItem tvliveItem);
        Application getAppContext();
        LifecycleOwner getLifecycleOwner();
    }
    interface VideoDetailsPresenter {
        void attach(VideoDetailsView videoDetailsView);
        void initializeDetailRows(CamItem selectedCamItem, ECTVItem tvItem, boolean detailsOverViewRowAdded);
        void grabExtraResponse(ECPlayerResponse extraResponse);
        void grabBestOfTimelapse(List<ECTVItem> bestOfList);
        void getMyCysaTroResponse(String cameraID);
        void getTimeLapseResponse(String timelapseID);
        void getYouTubeResponse(String youTubeID);
        void getTopTimeLapseResponse(String restTimelapseID, String cameraID);
        void grabResponse(ECPlayerResponse response);
        void setDataBase(AppDataBase aAppDatabase);
        /**
         * The caller passes in the row adapter and presenter selector, which receive the rows
         * built from the response at that URL.
         */
        void getResponse(String videoDetailsUpdateURL, ArrayObjectAdapter adapter, ClassPresenterSelector selector);
        void launchMethods(CamItem relatedItem);
        void requestRelatedTimelapseArchivesByType(String cameraID, String type);
        void fetchArchives(String cameraIdString, ECTVItem camItem);
        void requestBestOfRow(String assetType);
        void addToWatchlist();
        void deleteFromWatchlist();
        void disposeCompositeDisposable();
        void addFavorite(UserIapData userIapData, String assetId);
        void deleteFavorite();
     }
     interface VideoDetailsModel {
        /**
         * Returns nothing, so its result must arrive by another path; fetchCameraDetailsSingle
         * returns the same kind of response as a Single.
         */
        void grabCameraDetails(String cameraId, ArrayObjectAdapter adapter, ClassPresenterSelector selector);
        Single<ECPlayerResponse> fetchCameraDetailsSingle(String cameraId);
        void grabMyEarthCameraDetails(String requestUrl);
        void grabTimelapseDetails(String timelapseTypeRequestUrl);
        void grabTopTimelapseDetails(String  requestUrl, String timelapseType);
        void grabYouTubeDetails(String youTubeRequestURL);
        void setPresenter(VideoDetailsPresenter presenter);
        Single<ECPlayerResponse> grabBestOf(String eventTimelapseUrl);
        /**
         * The boolean picks between program and camera archives for the same id.
         */
        Single<ArchiveResponse> fetchArchives(String cameraIdString, boolean isProgram);
        Single<ECPlayerResponse> networkFetchRelatedTimelapseByTimelapseType(String date, String cameraId);
        void favorite(UserIapData userIapData, String assetId);
    }
}

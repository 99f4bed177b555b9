/*
 * Declares the three roles of the search screen's view–presenter–model split, linked through
 * attach and setPresenter so each side holds the one it reports to. The view starts work through
 * Presenter methods such as getCameraDetails, and the Model declares the network requests. Results
 * come back to the view through the setUpIntent overloads, failedToLoadCamera or setUpYTECTVItems.
 */
package com.cysatro.earthcamtv.browsecategories.search;

import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECTVItem;
import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.cysatro.earthcamtv.browsecategories.CamItem;

import java.util.List;

public interface MySearchContract {
    /**
     * MySearchFragment implements this. The three setUpIntent overloads differ only in which
     * weather data, if any, comes with the clicked item.
     */
    interface View{
        void setUpIntent(final ECTVItem clickedCamCategory, final ECWeatherData ecWeatherData);
        void setUpIntent(final ECTVItem clickedCamCategory);
        void setUpIntent(final ECTVItem clickedCamCategory, final ECWeather ecWeather);
        void failedToLoadCamera(final CamItem camItem);
        void setUpYTECTVItems(List<ECTVItem> ectvItems);
    }
    /**
     * Each setWeather overload takes the same weather type as one of the view's setUpIntent
     * overloads. The fragment calls checkIfAvailable only for cameras whose state is non-null, and
     * falls back to checkIfAvailableWithoutState whenever that check fails.
     */
    interface Presenter{
        void getCameraDetails(final Object item, final androidx.leanback.widget.Presenter.ViewHolder itemViewHolder);
        void passItem(final ECTVItem clickedCamCategory);
        void setWeather(final ECTVItem weatherCamCategory, final ECWeatherData ecWeatherData);
        void setWeather(final ECTVItem weatherCamCategory, final ECWeather ecWeather);
        void getWeather(final ECTVItem ectvItem);
        void fetchYouTubeCameras();
        void fetchMyEcCameras();
        void fetchTimelapseCameras();
        void sendItems(List<ECTVItem> ectvItems);
        void attach(View view);
        void cameraNetworkFailed(CamItem camItem);
        boolean checkIfAvailableWithoutState(CamItem camItem, String mQuery);
        boolean checkIfAvailable(CamItem camItem, String mQuery);
    }
    /**
     * setPresenter gives the model the presenter it reports to. The request methods take the
     * clicked item typed only as Object, together with its card holder.
     */
    interface Model{
        void doCameraDetailsNetworkRequest(final Object clickedCamCategory, final androidx.leanback.widget.Presenter.ViewHolder itemViewHolder);
        void doMyECDetailsNetworkRequest(final Object clickedCamCategory, final androidx.leanback.widget.Presenter.ViewHolder itemViewHolder);
        void doTimelapseNetworkRequest(final Object clickedCamCategory, final androidx.leanback.widget.Presenter.ViewHolder itemViewHolder);
        void doYouTubeDetailsNetworkRequest(final Object clickedCamCategory, final androidx.leanback.widget.Presenter.ViewHolder itemViewHolder);
        void doWeatherRequest(final ECTVItem weatherCamCategory);
        void getYouTubeVids();
        void getMyEcCams();
        void getTimelapseCams();
        void setPresenter(final Presenter presenter);
    }
}

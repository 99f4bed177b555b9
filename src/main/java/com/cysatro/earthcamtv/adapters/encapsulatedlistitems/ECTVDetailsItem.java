package com.cysatro.earthcamtv.adapters.encapsulatedlistitems;

import com.cysatro.earthcamtv.adapters.apiresponses.ECWeatherData;
import com.cysatro.earthcamtv.browsecategories.CamItem;

/**
 * This is a wrapper class for the ECTVItem, together with its CamItem and weather.
 */

public class ECTVDetailsItem {
    /**
     * a cameraDetails object stored here
     */
    private ECTVItem cameraDetails;

    private ECWeather ecWeather;

    private ECWeatherData ecWeatherData;

    /**
     * A CamItem object stored here
     */
    private CamItem camItem;

    /**
     * Weather and weather data start out null and are filled in later through the setters, so
     * readers must check them before use.
     */
    public ECTVDetailsItem(ECTVItem cameraDetails, CamItem camItem) {
        this.cameraDetails = cameraDetails;
        this.camItem = camItem;
    }

    public CamItem getCamItem() {
        return camItem;
    }

    /**
     * Getter method for camera details object
     */
    public ECTVItem getCameraDetails() {
        return this.cameraDetails;
    }

    public ECWeather getEcWeather() {
        return this.ecWeather;
    }

    public ECWeatherData getEcWeatherData() {
        return this.ecWeatherData;
    }

    /**
     * Weather and weather data are set separately, so one can be present without the other.
     */
    public void setWeather(ECWeather ecWeather) {
            this.ecWeather = ecWeather;
    }

    public void setWeatherData(ECWeatherData ecWeatherData) {
        this.ecWeatherData = ecWeatherData;
    }
}

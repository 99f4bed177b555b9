package com.cysatro.earthcamtv.adapters.apiresponses;

import com.cysatro.earthcamtv.adapters.encapsulatedlistitems.ECWeather;
import com.google.gson.annotations.SerializedName;

/**
 * This class represents the cam player weather response. This class will contain
 * two objects. A weather object and weather data object. We use two separate classes from the weather API response.
 * In this way, we can treat the weather API response as if it were a single object.
 */
public class ECWeatherResponse {
    /**
     * Both tags come from the same response, and either one stays null when its tag is missing.
     */
    @SerializedName("weather")
    private ECWeather ecWeather;

    @SerializedName("data")
    private ECWeatherData ecWeatherData;

    public ECWeather getEcWeather() {
        return ecWeather;
    }

    public ECWeatherData getEcWeatherData() {
        return ecWeatherData;
    }

    /**
     * Lets the weather part be replaced after parsing; the data part has no setter.
     */
    public void setEcWeather(ECWeather ecWeather) {
        this.ecWeather = ecWeather;
    }
}

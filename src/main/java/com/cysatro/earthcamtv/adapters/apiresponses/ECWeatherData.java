/*
 * Holds current weather readings mapped from JSON by Gson and lets them travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same nine fields
 * in the same order, so a change to one must be mirrored in the other or later fields will read
 * the wrong bytes. Nested values go through each type's own Parcelable code, and the visibility
 * list goes through Visibility.CREATOR.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the data tag in the JSON weather API response. There are two tags in the response.
 * One tag is a weather object and the other tag is a data object. Inside of the data object there are several other tags
 * available.
 */

public class ECWeatherData implements Parcelable {

    @SerializedName("Temperature")
    private Temperature temperature;

    @SerializedName("FeelsLike")
    public FeelsLike feelsLike;

    @SerializedName("HeatIndex")
    public HeatIndex heatIndex;

    @SerializedName("Wind")
    public Wind wind;

    @SerializedName("RelativeHumidity")
    public float relativeHumidity;

    @SerializedName("CurrentConditions")
    public String currentConditions;

    @SerializedName("Visibility")
    public List<Visibility> visibilities;

    @SerializedName("Time")
    public Time time;

    @SerializedName("Icon")
    public Icon icon;


    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<ECWeatherData> CREATOR = new Parcelable.Creator<ECWeatherData>() {
        public ECWeatherData createFromParcel(Parcel in) {
            return new ECWeatherData(in);
        }

        public ECWeatherData[] newArray(int size) {
            return new ECWeatherData[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them, temperature first and icon last; a
     * nested value written as null comes back as null.
     */
    public ECWeatherData(Parcel in) {
        temperature = (Temperature) in.readParcelable(Temperature.class.getClassLoader());
        feelsLike = (FeelsLike) in.readParcelable(FeelsLike.class.getClassLoader());
        heatIndex = (HeatIndex) in.readParcelable(HeatIndex.class.getClassLoader());
        wind = (Wind) in.readParcelable(Wind.class.getClassLoader());
        relativeHumidity = in.readFloat();
        currentConditions = in.readString();

        // readTypedList fills a list that already exists, so one is created before the call.
        if (visibilities == null) {
            visibilities = new ArrayList<>();
        }

        in.readTypedList(visibilities, Visibility.CREATOR);

        time = (Time) in.readParcelable(Time.class.getClassLoader());
        icon = (Icon) in.readParcelable(Icon.class.getClassLoader());

    }

    public Temperature getTemperature() {
        return temperature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(temperature, flags);
        dest.writeParcelable(feelsLike, flags);
        dest.writeParcelable(heatIndex, flags);
        dest.writeParcelable(wind, flags);
        dest.writeFloat(relativeHumidity);
        dest.writeString(currentConditions);
        // Writes the list size followed by each item, which readTypedList reads back into the list
        // made in the constructor.
        dest.writeTypedList(visibilities);
        dest.writeParcelable(time, flags);
        dest.writeParcelable(icon, flags);
    }

}

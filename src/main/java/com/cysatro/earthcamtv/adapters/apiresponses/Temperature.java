/*
 * Stores a temperature in both scales as nullable Integers, filled by Gson and passed between
 * screens as a Parcelable; the getters are the only read access.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the temperature in the weather data JSON API response, in both scales as sent.
 */
public class Temperature implements Parcelable {
    /**
     * Boxed Integers, unlike the ints in FeelsLike, so a missing key stays null and that null
     * survives parcelling.
     */
    @SerializedName("Fahrenheit")
    private Integer fahrenheit;

    @SerializedName("Celsius")
    private Integer celsius;

    public Temperature(Parcel in) {
        // readValue pairs with writeValue, which writes a type tag before each value, so a null
        // written by writeToParcel comes back as null; the two fields are read in the order they
        // are written.
        fahrenheit = (Integer) in.readValue(Integer.class.getClassLoader());
        celsius = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Temperature> CREATOR = new Parcelable.Creator<Temperature>() {
        public Temperature createFromParcel(Parcel in) {
            return new Temperature(in);
        }

        public Temperature[] newArray(int size) {
            return new Temperature[size];
        }
    };

    public Integer getFahrenheit() {
        return fahrenheit;
    }

    public Integer getCelsius() {
        return celsius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(fahrenheit);
        dest.writeValue(celsius);
    }
}

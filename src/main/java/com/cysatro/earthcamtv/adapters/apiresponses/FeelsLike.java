/*
 * Stores a feels-like temperature in both scales, filled by Gson from the "Fahrenheit" and
 * "Celsius" keys and passed between screens as a Parcelable.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the feels-like temperature in the weather data JSON API response.
 */
public class FeelsLike implements Parcelable {
    /**
     * Primitive int fields, so a missing key leaves 0 rather than null.
     */
    @SerializedName("Fahrenheit")
    public int fahrenheit;

    @SerializedName("Celsius")
    public int celsius;


    /**
     * Reads fahrenheit and then celsius, the order in which writeToParcel writes them.
     */
    public FeelsLike(Parcel in) {
        fahrenheit = in.readInt();
        celsius = in.readInt();
    }

    public static final Parcelable.Creator<FeelsLike> CREATOR = new Parcelable.Creator<FeelsLike>() {
        public FeelsLike createFromParcel(Parcel in) {
            return new FeelsLike(in);
        }

        public FeelsLike[] newArray(int size) {
            return new FeelsLike[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fahrenheit);
        dest.writeInt(celsius);
    }
}

/*
 * Heat index as whole-number Fahrenheit and Celsius values, mapped from JSON by Gson and made
 * Parcelable so it can travel inside ECWeatherData.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the heat index value in the JSON response.
 */
public class HeatIndex implements Parcelable {
    @SerializedName("Fahrenheit")
    public int fahrenheit;

    @SerializedName("Celsius")
    public int celsius;

    /**
     * Reads Fahrenheit before Celsius, the same order writeToParcel writes them.
     */
    public HeatIndex(Parcel in) {
        fahrenheit = in.readInt();
        celsius = in.readInt();
    }

    public static final Parcelable.Creator<HeatIndex> CREATOR = new Parcelable.Creator<HeatIndex>() {
        public HeatIndex createFromParcel(Parcel in) {
            return new HeatIndex(in);
        }

        public HeatIndex[] newArray(int size) {
            return new HeatIndex[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value takes one int slot in the Parcel, Fahrenheit first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fahrenheit);
        dest.writeInt(celsius);
    }
}

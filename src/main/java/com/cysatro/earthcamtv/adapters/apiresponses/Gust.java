/*
 * Wind gust speed in knots and miles per hour, mapped from JSON by Gson and made Parcelable; the
 * two floats are written and read in the same order, knots first.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a wind gust in the weather data JSON API response.
 */
public class Gust implements Parcelable {
    @SerializedName("Knots")
    public float knots;

    @SerializedName("MilesPerHour")
    public float milesPerHour;

    /**
     * Reads knots then miles per hour, matching writeToParcel; swapping either side would exchange
     * the two values.
     */
    public Gust(Parcel in) {
        knots = in.readFloat();
        milesPerHour = in.readFloat();
    }

    public static final Parcelable.Creator<Gust> CREATOR = new Parcelable.Creator<Gust>() {
        public Gust createFromParcel(Parcel in) {
            return new Gust(in);
        }

        public Gust[] newArray(int size) {
            return new Gust[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(knots);
        dest.writeFloat(milesPerHour);
    }

}

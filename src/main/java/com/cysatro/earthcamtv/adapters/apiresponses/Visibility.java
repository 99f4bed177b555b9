/*
 * Stores one visibility distance in miles, filled by Gson from the "Miles" key and passed between
 * screens as a Parcelable.
 */
package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents one visibility reading in the weather data JSON API response.
 */
public class Visibility implements Parcelable {
    /**
     * A primitive float, so a missing key leaves 0.0.
     */
    @SerializedName("Miles")
    public float miles;


    /**
     * Reads the one float that writeToParcel writes.
     */
    public Visibility(Parcel in) {
        miles = in.readFloat();
    }

    public static final Parcelable.Creator<Visibility> CREATOR = new Parcelable.Creator<Visibility>() {
        public Visibility createFromParcel(Parcel in) {
            return new Visibility(in);
        }

        public Visibility[] newArray(int size) {
            return new Visibility[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(miles);
    }
}

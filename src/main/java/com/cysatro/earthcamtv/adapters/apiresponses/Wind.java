package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents the wind in the weather data JSON API response: its speed and its gusts,
 * each in knots and miles per hour (the same shape, so both are read as a Gust).
 */
public class Wind implements Parcelable {
    @SerializedName("Speed")
    public Gust speed;

    @SerializedName("Gust")
    public Gust gust;


    public Wind(Parcel in) {
        speed = (Gust) in.readParcelable(Gust.class.getClassLoader());
        gust = (Gust) in.readParcelable(Gust.class.getClassLoader());
    }

    public static final Parcelable.Creator<Wind> CREATOR = new Parcelable.Creator<Wind>() {
        public Wind createFromParcel(Parcel in) {
            return new Wind(in);
        }

        public Wind[] newArray(int size) {
            return new Wind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(speed, flags);
        dest.writeParcelable(gust, flags);
    }
}

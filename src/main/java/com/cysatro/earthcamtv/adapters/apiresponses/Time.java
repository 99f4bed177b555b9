package com.cysatro.earthcamtv.adapters.apiresponses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class represents the observation time object in the weather data JSON API response. The app
 * reads none of its values; it is carried along with the rest of the weather data.
 */
public class Time implements Parcelable {
    public Time(Parcel in) {
    }

    public static final Parcelable.Creator<Time> CREATOR = new Parcelable.Creator<Time>() {
        public Time createFromParcel(Parcel in) {
            return new Time(in);
        }

        public Time[] newArray(int size) {
            return new Time[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

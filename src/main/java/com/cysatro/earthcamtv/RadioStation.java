/*
 * Holds one radio station that Gson fills from the JSON keys id, name and url, and carries it
 * between components as a Parcelable.
 */
package com.cysatro.earthcamtv;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One soundtrack from the config "radio" list: its id, the name shown in settings and its stream.
 */
public class RadioStation implements Parcelable {
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("url")
    public String url;

    /**
     * Reads id, name and url in the same order that writeToParcel writes them; changing the order
     * on one side alone would shift the values into the wrong fields.
     */
    protected RadioStation(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<RadioStation> CREATOR = new Creator<RadioStation>() {
        @Override
        public RadioStation createFromParcel(Parcel in) {
            return new RadioStation(in);
        }

        @Override
        public RadioStation[] newArray(int size) {
            return new RadioStation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
    }
}

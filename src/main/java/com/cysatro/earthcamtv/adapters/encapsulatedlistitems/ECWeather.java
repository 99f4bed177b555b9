/*
 * Holds one weather report as plain strings that Gson fills from the JSON keys named in each
 * @SerializedName, and lets Android pass it between components as a Parcelable. The Parcel
 * constructor and writeToParcel walk the same 23 fields in one fixed order, and CREATOR rebuilds
 * instances through that constructor. No value is parsed or converted here, so paired fields such
 * as tempf and tempc are stored independently and nothing keeps them in step.
 */
package com.cysatro.earthcamtv.adapters.encapsulatedlistitems;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ECWeather implements Parcelable {

    /**
     * Declared first but parceled twentieth, after w_gust_kph; parcel order follows the read and
     * write lists, not declaration order.
     */
    @SerializedName("weather")
    private String weather;
    @SerializedName("metar")
    private String metar;
    @SerializedName("tempf")
    private String tempf;
    @SerializedName("tempc")
    private String tempc;
    @SerializedName("feelsf")
    private String feelsf;
    @SerializedName("feelsc")
    private String feelsc;
    @SerializedName("heatf")
    private String heatf;
    @SerializedName("heatc")
    private String heatc;
    @SerializedName("w_mps")
    private String w_mps;
    @SerializedName("w_mph")
    private String w_mph;
    @SerializedName("w_dir")
    private String w_dir;
    @SerializedName("rel_hum")
    private String rel_hum;
    @SerializedName("clouds")
    private String clouds;
    @SerializedName("vis_mi")
    private String vis_mi;
    @SerializedName("vis_km")
    private String vis_km;
    @SerializedName("icon")
    private String icon;
    /**
     * Unlike the other fields, the JSON key "icon_url" maps to a camelCase field name, so renaming
     * the field is safe only while the annotation keeps the key.
     */
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("w_gust_knots")
    private String w_gust_knots;
    @SerializedName("w_gust_mph")
    private String w_gust_mph;
    @SerializedName("w_gust_kph")
    private String w_gust_kph;
    @SerializedName("rawtime")
    private String rawtime;
    @SerializedName("phase")
    private String phase;
    @SerializedName("time")
    private String time;

    /**
     * Reads the 23 strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value.
     */
    protected ECWeather(Parcel in) {
        // Starts with metar, not weather, to match the first writeString call in writeToParcel.
        metar = in.readString();
        tempf = in.readString();
        tempc = in.readString();
        feelsf = in.readString();
        feelsc = in.readString();
        heatf = in.readString();
        heatc = in.readString();
        w_mps = in.readString();
        w_mph = in.readString();
        w_dir = in.readString();
        rel_hum = in.readString();
        clouds = in.readString();
        vis_mi = in.readString();
        vis_km = in.readString();
        icon = in.readString();
        iconUrl = in.readString();
        w_gust_knots = in.readString();
        w_gust_mph = in.readString();
        w_gust_kph = in.readString();
        // Read here, between w_gust_kph and rawtime, because writeToParcel writes it at that same
        // position.
        weather = in.readString();
        rawtime = in.readString();
        phase = in.readString();
        time = in.readString();
    }

    /**
     * Android finds this factory by the public static field name CREATOR when unparceling, so the
     * name must stay as is.
     */
    public static final Creator<ECWeather> CREATOR = new Creator<ECWeather>() {
        @Override
        public ECWeather createFromParcel(Parcel in) {
            return new ECWeather(in);
        }

        @Override
        public ECWeather[] newArray(int size) {
            return new ECWeather[size];
        }
    };

    /**
     * Leaves every field null until a setter runs; Gson can also use this no-argument constructor
     * when building instances from JSON.
     */
    public ECWeather() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same 23 fields in the same order the Parcel constructor reads them. A null field
     * is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(metar);
        dest.writeString(tempf);
        dest.writeString(tempc);
        dest.writeString(feelsf);
        dest.writeString(feelsc);
        dest.writeString(heatf);
        dest.writeString(heatc);
        dest.writeString(w_mps);
        dest.writeString(w_mph);
        dest.writeString(w_dir);
        dest.writeString(rel_hum);
        dest.writeString(clouds);
        dest.writeString(vis_mi);
        dest.writeString(vis_km);
        dest.writeString(icon);
        dest.writeString(iconUrl);
        dest.writeString(w_gust_knots);
        dest.writeString(w_gust_mph);
        dest.writeString(w_gust_kph);
        // Written twentieth to line up with the read of weather in the Parcel constructor; moving
        // it means moving that read as well.
        dest.writeString(weather);
        dest.writeString(rawtime);
        dest.writeString(phase);
        dest.writeString(time);
    }

    /**
     * Getters return the stored string unchanged, with no unit handling or trimming; for example
     * getTempf and getTempc come from separate JSON keys and are not derived from each other.
     */
    public String getClouds() {
        return clouds;
    }

    public String getFeelsc() {
        return feelsc;
    }

    public String getFeelsf() {
        return feelsf;
    }

    public String getHeatc() {
        return heatc;
    }

    public String getHeatf() {
        return heatf;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMetar() {
        return metar;
    }

    public String getPhase() {
        return phase;
    }

    public String getRawtime() {
        return rawtime;
    }

    public String getRel_hum() {
        return rel_hum;
    }

    public String getTempc() {
        return tempc;
    }

    public String getTempf() {
        return tempf;
    }

    public String getTime() {
        return time;
    }

    public String getVis_km() {
        return vis_km;
    }

    public String getVis_mi() {
        return vis_mi;
    }

    public String getW_dir() {
        return w_dir;
    }

    public String getW_gust_knots() {
        return w_gust_knots;
    }

    public String getW_gust_kph() {
        return w_gust_kph;
    }

    public String getW_gust_mph() {
        return w_gust_mph;
    }

    public String getW_mph() {
        return w_mph;
    }

    public String getW_mps() {
        return w_mps;
    }

    public String getWeather() {
        return weather;
    }

    /**
     * Setters store the value as given, with no validation; null and empty strings are accepted
     * and are parceled as they stand.
     */
    public void setClouds(String clouds) {
        this.clouds = clouds;
    }

    public void setFeelsc(String feelsc) {
        this.feelsc = feelsc;
    }

    public void setFeelsf(String feelsf) {
        this.feelsf = feelsf;
    }

    public void setHeatc(String heatc) {
        this.heatc = heatc;
    }

    public void setHeatf(String heatf) {
        this.heatf = heatf;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMetar(String metar) {
        this.metar = metar;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setRawtime(String rawtime) {
        this.rawtime = rawtime;
    }

    public void setRel_hum(String rel_hum) {
        this.rel_hum = rel_hum;
    }

    public void setTempc(String tempc) {
        this.tempc = tempc;
    }

    public void setTempf(String tempf) {
        this.tempf = tempf;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVis_km(String vis_km) {
        this.vis_km = vis_km;
    }

    public void setVis_mi(String vis_mi) {
        this.vis_mi = vis_mi;
    }

    public void setW_dir(String w_dir) {
        this.w_dir = w_dir;
    }

    public void setW_gust_knots(String w_gust_knots) {
        this.w_gust_knots = w_gust_knots;
    }

    public void setW_gust_kph(String w_gust_kph) {
        this.w_gust_kph = w_gust_kph;
    }

    public void setW_gust_mph(String w_gust_mph) {
        this.w_gust_mph = w_gust_mph;
    }

    public void setW_mph(String w_mph) {
        this.w_mph = w_mph;
    }

    public void setW_mps(String w_mps) {
        this.w_mps = w_mps;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}

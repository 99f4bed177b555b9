/*
 * Gson-mapped record for one archived clip. Each field is bound by @SerializedName to its JSON
 * key, so renaming a Java field is harmless, but editing an annotation string changes which key is
 * read. Keys absent from the JSON leave the matching field null, or 0 for duration.
 */
package com.cysatro.earthcamtv.browsecategories;

import com.google.gson.annotations.SerializedName;

public class ArchiveClip {

    @SerializedName("date_stamp")
    private String dateStamp;
    @SerializedName("time")
    private String time;
    /**
     * Read as a JSON number. No unit is applied or converted here.
     */
    @SerializedName("duration")
    private long duration;
    @SerializedName("clip")
    private String clip;
    /**
     * Filled from clip_html5 independently of clip, so either one can be null while the other is
     * set.
     */
    @SerializedName("clip_html5")
    private String htmlClip;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("thumbnail_large")
    private String thumbnailLarge;

    public String getClip() {
        return clip;
    }

    public String getDateStamp() {
        return dateStamp;
    }

    public long getDuration() {
        return duration;
    }

    public String getHtmlClip() {
        return htmlClip;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailLarge() {
        return thumbnailLarge;
    }

    public String getTime() {
        return time;
    }

    public void setClip(String clip) {
        this.clip = clip;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHtmlClip(String htmlClip) {
        this.htmlClip = htmlClip;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailLarge(String thumbnailLarge) {
        this.thumbnailLarge = thumbnailLarge;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

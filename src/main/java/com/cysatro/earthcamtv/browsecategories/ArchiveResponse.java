/*
 * Gson-mapped envelope for an archive query. It holds the start, end and current dates as raw
 * strings, plus the ArchiveClip entries found under clips.
 */
package com.cysatro.earthcamtv.browsecategories;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArchiveResponse {

    @SerializedName("startdate")
    private String startDate;

    @SerializedName("enddate")
    private String endDate;

    @SerializedName("curdate")
    private String curDate;

    /**
     * Null rather than empty when the JSON has no clips key, so callers of getClips must check for
     * null.
     */
    @SerializedName("clips")
    private List<ArchiveClip> clips;

    public List<ArchiveClip> getClips() {
        return clips;
    }

    public String getCurDate() {
        return curDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setClips(List<ArchiveClip> clips) {
        this.clips = clips;
    }

    public void setCurDate(String curDate) {
        this.curDate = curDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The clips list prints through List.toString. ArchiveClip defines no toString, so each clip
     * shows as a class name and hash.
     */
    @Override
    public String toString() {
        return "ArchiveResponse{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", curDate='" + curDate + '\'' +
                ", clips=" + clips +
                '}';
    }
}

package com.cysatro.earthcamtv.media.spotify;

/**
 * Plain result object that showPlaybackInformation fills from stored preferences.
 */
public class SpotifyPlaybackDetails {
    public String uri;
    public long progress;
    public int track;
    public String type;
}

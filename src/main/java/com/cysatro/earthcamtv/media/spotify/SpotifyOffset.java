package com.cysatro.earthcamtv.media.spotify;

/**
 * Holds one double position value for a SpotifyBody offset.
 */
public class SpotifyOffset {
    public double position;
}

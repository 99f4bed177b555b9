/*
 * Public-field holder pairing a context URI, a SpotifyOffset and a double position.
 */
package com.cysatro.earthcamtv.media.spotify;

public class SpotifyBody {
    public String context_uri;
    public SpotifyOffset offset;
    public double position_ms;

}

/*
 * Extends Throwable, so the parsed play response can also serve as an error.
 */
package com.cysatro.earthcamtv.media.spotify.playlistsresponse;

public class SpotifyError extends Throwable{
    public SError error;
}

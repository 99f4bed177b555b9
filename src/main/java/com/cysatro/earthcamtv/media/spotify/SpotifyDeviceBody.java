/*
 * Holds device id strings in a public list field named device_ids.
 */
package com.cysatro.earthcamtv.media.spotify;

import java.util.ArrayList;

public class SpotifyDeviceBody {
    public ArrayList<String> device_ids;
}

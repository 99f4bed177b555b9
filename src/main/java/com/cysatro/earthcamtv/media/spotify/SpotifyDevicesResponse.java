/*
 * Wraps a list of SpotifyDevice entries in a public devices field.
 */
package com.cysatro.earthcamtv.media.spotify;

import java.util.ArrayList;

public class SpotifyDevicesResponse {
    public ArrayList<SpotifyDevice> devices;
}

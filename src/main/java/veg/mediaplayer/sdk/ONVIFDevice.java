/*
 * Holds what is known about one ONVIF device: its credentials, basic network info, device details
 * and a list of media profiles added through addProfile. The info and profile types are inner
 * classes, so each one belongs to an enclosing ONVIFDevice. getFullStreamUrlWithAuthFor joins a
 * stream URL with this device's username and password.
 */
package veg.mediaplayer.sdk;

import java.util.ArrayList;

public class ONVIFDevice {
    public enum ONVIFDeviceState {
        ONVIFDEVICE_STATE_INFO_GATHERING(0),
        ONVIFDEVICE_STATE_INFO_GATHERED(1);

        private final int value;
        private ONVIFDeviceState(int value) {
            this.value = value;
        }
        /**
         * Returns the enum's numeric code, for example 1 for ONVIFDEVICE_STATE_INFO_GATHERED.
         */
        public static int forType(ONVIFDeviceState type) {
            return type.value;
        }
    }

    public class ONVIFDeviceBasicInfo {
        public int type = 0;
        public String endpointReference = "";
        public int https = 0;
        public int port = 0;
        public String host = "";
        public String url = "";
    }

    public class ONVIFDeviceInfo {
        public String manufacturer = "";
        public String model = "";
        public String firmwareVersion = "";
        public String serialNumber = "";
        public String hardwareId = "";
    }

    public class ONVIFDeviceProfile {
        public String name = "";
        public String token = "";
        public String stream_url = "";
    }

    public String username = "";
    public String password = "";
    public String localIP = "";

    public ONVIFDeviceBasicInfo basicInfo = new ONVIFDeviceBasicInfo();
    public ONVIFDeviceInfo deviceInfo = new ONVIFDeviceInfo();
    public ONVIFDeviceProfile currentProfile = new ONVIFDeviceProfile();
    public ArrayList<ONVIFDeviceProfile> profiles = new ArrayList<ONVIFDeviceProfile>();
    /**
     * A new device starts in the gathered state, not the gathering state.
     */
    public ONVIFDeviceState state = ONVIFDeviceState.ONVIFDEVICE_STATE_INFO_GATHERED;

    public void clearAll() {
    }

    public void close() {
    }

    /**
     * Appends without checking for duplicates, so the same token can be listed twice.
     */
    public void addProfile(String name, String token, String stream_url) {
        ONVIFDeviceProfile profile = new ONVIFDeviceProfile();
        profile.name = name;
        profile.token = token;
        profile.stream_url = stream_url;
        profiles.add(profile);
    }

    // Inserts the credentials after the scheme; returns an empty string if the URL has no "://".
    public String getFullStreamUrlWithAuthFor(String stream_url) {
        String full_stream_url = "";
        String[] groups = stream_url.split("://");
        if (groups.length > 1) {
            full_stream_url = groups[0] + "://" + username + ":" + password + "@" + groups[1];
        }
        return full_stream_url;
    }
}

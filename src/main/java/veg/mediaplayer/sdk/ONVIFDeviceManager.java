/*
 * Wraps a native ONVIF discovery engine. open() creates the native instance, whose handle lands in
 * onvif_inst, start() and stop() control discovery, and close() stops it before tearing it down.
 * Native code calls back into the protected methods below, which build ONVIFDevice records in the
 * devices map keyed by host and port and tell the listener about each new one. getInfo asks native
 * code for device details, which come back through the GetInfo callbacks and fill in the stored
 * record. close, start, stop and getInfo do nothing (getInfo returns -1) until a nonzero handle
 * exists.
 */
package veg.mediaplayer.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ONVIFDeviceManager {

    static {
        // Runs once when the class is initialized, before any native method of this class can be
        // called.
        SystemUtils.loadLibs();
    }

    /**
     * A one-element array lets the native init write the handle back by reference; zero means no
     * native instance.
     */
    private long []onvif_inst = new long[1];
    private ONVIFDeviceManagerListener listener = null;
    /**
     * Filled from native callbacks; a device reported again under the same host:port replaces the
     * earlier entry.
     */
    public Map<String, ONVIFDevice> devices = new HashMap<>();
    private final String TAG = "ONVIFDeviceManager (" + hashCode() + ")";
    protected transient Context context;

    public ONVIFDeviceManager(Context context) {
        this.context = context;
    }

    public interface ONVIFDeviceManagerListener {
        int OnONVFDeviceDetected(ONVIFDevice device);
    }

    public void setListener(ONVIFDeviceManagerListener listener) {
        this.listener = listener;
    }

    public void open() {
        // If init fails (negative result) or leaves the handle at zero, open stops here, and the
        // other control methods stay no-ops.
        if (nativeOnvifInit(onvif_inst, this) < 0 || onvif_inst[0] == 0)
            return;

        nativeOnvifOpen(onvif_inst);
    }

    public void close() {
        if (onvif_inst[0] == 0)
            return;

        // Discovery is stopped before the native close and uninit so no scan is running while the
        // instance is torn down.
        stop();

        nativeOnvifClose(onvif_inst);
        nativeOnvifUninit(onvif_inst);
    }

    public void start() {
        if (onvif_inst[0] == 0)
            return;

        nativeOnvifStart(onvif_inst);
    }

    public void stop() {
        if (onvif_inst[0] == 0)
            return;

        nativeOnvifStop(onvif_inst);
    }

    public int getInfo(final ONVIFDevice samDevice) {
        if (onvif_inst[0] == 0)
            return -1;

        // The return value is only the native call's result; the details arrive later through
        // callbacks matched by host and port, so they land only if this device is already in the
        // map under the same key.
        return nativeOnvifGetInfo(onvif_inst, samDevice.basicInfo.host, samDevice.basicInfo.port, samDevice.username, samDevice.password);
    }

    // Callbacks below are invoked from native code; devices are keyed by "host:port".
    protected int onONVIFDeviceAdd(int type, String endpointReference, int https, String host, int port, String url) {
        Log.v(TAG, "onONVIFDeviceAdd: type: " + type + ", endpointReference: " + endpointReference + ", https: " + https + ", port: " + port + ", host: " + host + ", url: " + url);
        // For example, host cam1 and port 80 give the key cam1:80, the same key every later
        // callback rebuilds.
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = new ONVIFDevice();
        device.basicInfo.type = type;
        device.basicInfo.endpointReference = endpointReference;
        device.basicInfo.https = https;
        device.basicInfo.port = port;
        device.basicInfo.host = host;
        device.basicInfo.url = url;

        devices.put(deviceUID, device);

        // The listener runs after the put, so it can already find the device in devices; its
        // return value is ignored.
        if (listener != null)
            listener.OnONVFDeviceDetected(device);

        return 0;
    }

    protected int onONVIFDeviceGetInfo_GetDeviceInformation(String host, int port, String manufacturer, String model, String firmwareVersion,
                                                            String serialNumber, String hardwareId) {
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = devices.get(deviceUID);
        // Information for a host:port that was never added is dropped; the callback returns 0
        // either way.
        if (device == null)
            return 0;

        device.deviceInfo.manufacturer = manufacturer;
        device.deviceInfo.model = model;
        device.deviceInfo.firmwareVersion = firmwareVersion;
        device.deviceInfo.serialNumber = serialNumber;
        device.deviceInfo.hardwareId = hardwareId;

        Log.v(TAG, "onONVIFDeviceGetInfo_GetDeviceInformation: host: " + host + ", port: " + port + ", manufacturer: " + manufacturer + ", model: " + model + ", firmwareVersion: " + firmwareVersion + ", serialNumber: " + serialNumber + ", hardwareId: " + hardwareId);

        return 0;
    }

    protected int onONVIFDeviceGetInfo_AddProfile(String host, int port, String name, String token, String stream_url) {
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = devices.get(deviceUID);
        if (device == null)
            return 0;

        device.addProfile(name, token, stream_url);

        Log.v(TAG, "onONVIFDeviceGetInfo_AddProfile: host: " + host + ", port: " + port + ", name: " + name + ", token: " + token + ", stream_url: " + stream_url);

        return 0;
    }

    protected int onONVIFDeviceGetInfo_CurrentProfile(String host, int port, String name, String token, String stream_url) {
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = devices.get(deviceUID);
        if (device == null || device.profiles.size() <= 0)
            return 0;

        // The first stored profile becomes current; the name, token and URL passed in reach only
        // the log, and nothing changes if no profile has been added yet.
        device.currentProfile = device.profiles.get(0);

        Log.v(TAG, "onONVIFDeviceGetInfo_CurrentProfile: host: " + host + ", port: " + port + ", name: " + name + ", token: " + token + ", stream_url: " + stream_url);

        return 0;
    }

    /**
     * The start, ready and stop gathering notifications all return 0 and change no state.
     */
    protected int OnONVFDeviceInfoStartGathering(String host, int port) {
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = devices.get(deviceUID);

        return 0;
    }

    protected int OnONVFDeviceInfoReady(String host, int port) {
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = devices.get(deviceUID);

        return 0;
    }

    protected int OnONVFDeviceInfoStopGathering(String host, int port) {
        final String deviceUID = host + ":" + port;

        ONVIFDevice device = devices.get(deviceUID);

        return 0;
    }

    // native
    private native long nativeOnvifInit(long[] onvif_inst, ONVIFDeviceManager deviceMngr);
    private native int nativeOnvifUninit(long[] onvif_inst);
    private native int nativeOnvifOpen(long[] onvif_inst);
    private native int nativeOnvifClose(long[] onvif_inst);
    private native int nativeOnvifStart(long[] onvif_inst);
    private native int nativeOnvifStop(long[] onvif_inst);
    private native int nativeOnvifGetInfo(long[] onvif_inst, String host, int port, String username, String password);
}

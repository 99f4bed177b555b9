// Stand-in for the veg.mediaplayer.sdk MediaPlayerConfig (the native player SDK is not rebuilt): the
// connection, decoding and rendering settings a player would be opened with.
package veg.mediaplayer.sdk;

public class MediaPlayerConfig {
    public String connectionUrl = "";
    public int connectionNetworkProtocol;
    public int contentProviderLibrary;
    /** Milliseconds spent detecting the stream. */
    public int connectionDetectionTime;
    /** Milliseconds buffered before playback. */
    public int connectionBufferingTime;
    public int decodingType;
    public int rendererType;
    public int synchroEnable;
    public int synchroNeedDropVideoFrames;
    public int enableColorVideo;
    public int enableAspectRatio;
    /** Milliseconds without data before the connection counts as lost. */
    public int dataReceiveTimeout;
    /** 0 lets the player pick. */
    public int numberOfCPUCores;
    public int startPreroll;
}

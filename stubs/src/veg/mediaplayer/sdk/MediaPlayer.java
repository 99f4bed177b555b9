// Stand-in for the veg.mediaplayer.sdk MediaPlayer (the native player SDK is not rebuilt): the
// callback interface its users implement to hear the player's status and received data.
package veg.mediaplayer.sdk;

import java.nio.ByteBuffer;

public class MediaPlayer {

    public interface MediaPlayerCallback {
        /** A player status code; the callee returns it, or its own code. */
        int Status(int op);

        /** A block of received stream data of the given type. */
        int OnReceiveData(ByteBuffer buffer, int size, long dataType);
    }
}

package com.cysatro.earthcamtv.playback

/** A short message about what playback could not do. */
sealed interface PlaybackAlert {
    /**
     * Each case carries only the text its message needs.
     */
    data class Offline(val cameraName: String) : PlaybackAlert
    data class NeedsSubscription(val description: String) : PlaybackAlert
    data class Panorama(val message: String) : PlaybackAlert
}

/*
 * Three playback kinds, Live, TwentyFourHour and Playback, as a closed enum.
 */
package com.cysatro.earthcamtv.playback

enum class PlaybackKind {
    Live,
    TwentyFourHour,
    Playback
}

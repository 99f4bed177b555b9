/*
 * Two focus values, Bar and Controls, forming a closed enum set.
 */
package com.cysatro.earthcamtv.playback

enum class PlaybackFocus {
    Bar,
    Controls
}

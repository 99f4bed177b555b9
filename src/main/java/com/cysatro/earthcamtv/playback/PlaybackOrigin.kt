/*
 * Six origin values, carried by PlaybackRequest beside its kind and source.
 */
package com.cysatro.earthcamtv.playback

enum class PlaybackOrigin {
    Home,
    Categories,
    Search,
    NotificationCenter,
    Recommendation,
    Details
}

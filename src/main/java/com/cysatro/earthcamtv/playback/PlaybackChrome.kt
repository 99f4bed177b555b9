package com.cysatro.earthcamtv.playback

/**
 * Page chrome shown over the bare player. A snapshot carries only what one live page
 * reports.
 */
data class PlaybackChrome(
    val cameraName: String? = null,
    val location: String? = null,
    val time: String? = null,
    val temperature: String? = null,
    val views: String? = null,
    val likes: String? = null,
    /** Overlay URL reported by the page, or null when the page has none. */
    val streamOverlayUrl: String? = null,
    /** Whether the live badge should be shown. */
    val showLiveBadge: Boolean = false,
    /** Whether the logo should be shown over the player. */
    val showLogo: Boolean = false,
    /** Time the snapshot was published; lets two otherwise equal snapshots differ. */
    val shownAt: Long = 0
)

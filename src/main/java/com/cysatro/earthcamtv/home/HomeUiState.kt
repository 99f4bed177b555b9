/*
 * Holds one immutable snapshot of home-screen display data; every field has a default, so
 * HomeUiState() is a valid empty state.
 */
package com.cysatro.earthcamtv.home

/**
 * Being a data class, equality compares all fields, and copy derives changed snapshots.
 */
data class HomeUiState(
    val cameraKey: String? = null,
    val shownAt: Long = 0L,

    val cameraName: String? = null,
    val location: String? = null,
    val temperature: String? = null,
    val time: String? = null,
    val views: String? = null,
    val likes: String? = null,
    val streamOverlayUrl: String? = null,

    val showLiveBadge: Boolean = false,

    val showLogo: Boolean = false,

    val keepLogo: Boolean = false,

    val shuffleFlashedAt: Long = 0L,
)

package com.cysatro.earthcamtv.home.composables

/**
 * Camera-chrome display data plus the timestamp [shownAt] at which this chrome was shown.
 */
internal data class CameraChrome(
    val cameraKey: String?,
    val shownAt: Long,
    val cameraName: String?,
    val location: String?,
    val time: String?,
    val temperature: String?,
    val views: String?,
    val likes: String?,
    val streamOverlayUrl: String?,
    val showLiveBadge: Boolean,
    val showLogo: Boolean,
)

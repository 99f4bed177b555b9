package com.cysatro.earthcamtv.chrome

data class CameraLabels(
    val cameraName: String? = null,
    val location: String? = null,
    val time: String? = null,
    val temperature: String? = null,
    val views: String? = null,
    val likes: String? = null,
    val streamOverlayUrl: String? = null,
) {
    /**
     * True only when all four detail fields are null; name, location and overlay URL are ignored,
     * and an empty string counts as present.
     */
    val detailRowIsEmpty: Boolean
        get() = time == null && temperature == null && views == null && likes == null
}

package com.cysatro.earthcamtv.cameradetails.presentation.composables

/** Target width and height for an image request. */
data class ImageSize(val width: Int, val height: Int)

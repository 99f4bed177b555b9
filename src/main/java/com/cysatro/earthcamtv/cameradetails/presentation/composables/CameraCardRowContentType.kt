/*
 * Maps a lazy-row index to its item's content type using the supplied per-item function.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

private class CameraCardRowContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

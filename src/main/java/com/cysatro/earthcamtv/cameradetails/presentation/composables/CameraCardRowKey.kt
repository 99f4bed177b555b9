/*
 * Maps a lazy-row index to the stable key of the item there.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

private class CameraCardRowKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

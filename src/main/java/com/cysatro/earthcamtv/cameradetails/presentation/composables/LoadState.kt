/*
 * Load states, where CACHED appears instantly and LOADED fades in.
 */
package com.cysatro.earthcamtv.cameradetails.presentation.composables

internal enum class LoadState { LOADING, CACHED, LOADED }

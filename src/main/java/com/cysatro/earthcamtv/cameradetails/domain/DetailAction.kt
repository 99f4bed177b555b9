/*
 * Lists the actions a camera-details screen offers, including a disabled watch.
 */
package com.cysatro.earthcamtv.cameradetails.domain

/** One camera-details action. */
enum class DetailAction {
    WATCH, WATCH_DISABLED, ADD_FAVORITE, REMOVE_FAVORITE, ADD_TO_WATCHLIST, REMOVE_FROM_WATCHLIST,
}
